package com.rallara.ui.activitys.weibo.login;

import static com.rallara.ui.activitys.weibo.login.LoginActivityTest.app;
import static com.rallara.ui.activitys.weibo.login.LoginActivityTest.openFromTitleBar;
import static com.rallara.ui.activitys.weibo.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.rallara.R;
import com.rallara.testing.StandInTest;
import com.rallara.ui.control.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Registering by email from the login screen, which then logs in with the new account. */
public class RegisterByEmailActivityTest extends StandInTest {
	private LoginActivity login;
	private ShadowActivity.IntentForResult started;

	private RegisterByEmailActivity register(String email, String password) {
		login = openFromTitleBar();
		login.findViewById(R.id.fl_lg_register).performClick();
		started = shadowOf(login).getNextStartedActivityForResult();
		RegisterByEmailActivity register = Robolectric.buildActivity(RegisterByEmailActivity.class, started.intent)
				.setup().get();
		type(register, R.id.fl_rg_email, email);
		type(register, R.id.fl_rg_email_pwd, password);
		type(register, R.id.fl_rg_email_pwd_again, password);
		register.findViewById(R.id.fl_rg_btn).performClick();
		return register;
	}

	@Test
	public void registersThenTheLoginScreenLogsIn() {
		RegisterByEmailActivity register = register("eve@mail.example", "secret5");
		waitFor("registered", register::isFinishing);
		assertEquals(5, shadowOf(register).getResultCode());
		shadowOf(login).receiveResult(started.intent, 5, shadowOf(register).getResultIntent());

		waitFor("login", () -> UserData.isLogin(app()));
		assertEquals("eve@mail.example", UserData.getUserName(app()));
		assertEquals("eve", UserData.getNickName(app()));
		assertEquals(UserData.getUuid(app()), app().getSharedPreferences("propertiesInfo", 0).getString("uuid", ""));
	}

	@Test
	public void anEmailAlreadyRegisteredIsRefused() throws Exception {
		RegisterByEmailActivity register = register("ben@mail.example", "other12");
		waitFor("the tip", () -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		assertEquals("secret2", server.data.weibo.getJSONArray("users").getJSONObject(1).optString("password"));
	}
}
