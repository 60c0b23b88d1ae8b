package com.rallara.ui.activitys.weibo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.rallara.R;
import com.rallara.standin.SignInServices;
import com.rallara.testing.StandInTest;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.member.UserCenterActivity;
import com.rallara.ui.activitys.weibo.login.third.AuthActivity;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Logging in by email and password, and by Sina/QQ sign-in, from the login screen. */
public class LoginActivityTest extends StandInTest {
	/** The main screen as the splash starts it. */
	public static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
	}

	/** The login screen as the main screen's title bar starts it while logged out. */
	static LoginActivity openFromTitleBar() {
		MainActivity main = startMain();
		((TopTitleView) main.findViewById(R.id.top_title)).getLeftView().performClick();
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The authorisation screen started with this intent, after the user entered a name and confirmed. */
	public static AuthActivity authorise(Intent intent, String name) {
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(1)).setText(name);
		((EditText) form.getChildAt(2)).setText("any");
		((Button) form.getChildAt(3)).performClick();
		waitFor("authorised", auth::isFinishing);
		return auth;
	}

	@Test
	public void logsInByEmailAndGoesOnToTheUserCentre() {
		LoginActivity login = openFromTitleBar();
		type(login, R.id.fl_lg_account, "ada@mail.example");
		type(login, R.id.fl_lg_pwd, "secret1");
		assertTrue(login.findViewById(R.id.fl_lg_btn).isClickable());
		login.findViewById(R.id.fl_lg_btn).performClick();

		waitFor("login", () -> UserData.isLogin(app()));
		assertEquals("101", UserData.getUuid(app()));
		assertEquals("Ada", UserData.getNickName(app()));
		assertFalse(app().getSharedPreferences(UserData.FL_LOGIN_SUCCESS_INFO, 0).contains(UserData.FL_USER_PWD));
		assertEquals("101", app().getSharedPreferences("propertiesInfo", 0).getString("uuid", ""));
		assertTrue(login.isFinishing());
		assertEquals(UserCenterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheStandInsTip() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.fl_lg_account, "ada@mail.example");
		type(login, R.id.fl_lg_pwd, "wrong");
		login.findViewById(R.id.fl_lg_btn).performClick();

		waitFor("the tip", () -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserData.isLogin(app()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void signsInWithSinaThroughTheAuthorisationScreen() {
		LoginActivity login = openFromTitleBar();
		login.findViewById(R.id.accountbind_sina).performClick();

		ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(AuthActivity.class.getName(), auth.intent.getComponent().getClassName());
		AuthActivity authActivity = authorise(auth.intent, "lin");
		shadowOf(login).receiveResult(auth.intent, shadowOf(authActivity).getResultCode(),
				shadowOf(authActivity).getResultIntent());

		waitFor("login", () -> UserData.isLogin(app()));
		assertEquals("lin", UserData.getNickName(app()));
		assertEquals("2", UserData.getSource(app()));
	}

	@Test
	public void aSavedQQTokenLogsInWithoutAuthorising() {
		String[] token = SignInServices.of(server).authorize(SignInServices.QQ, "mei");
		OAuth.getInstance().saveOAuth(app(), OAuth.KEY_QQ, token[0], token[1], token[2]);
		LoginActivity login = openFromTitleBar();
		login.findViewById(R.id.accountbind_tencent).performClick();

		waitFor("login", () -> UserData.isLogin(app()));
		assertEquals(UserCenterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("mei", UserData.getNickName(app()));
		assertEquals("1", UserData.getSource(app()));
	}
}
