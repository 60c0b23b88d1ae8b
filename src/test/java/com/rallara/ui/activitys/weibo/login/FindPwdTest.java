package com.rallara.ui.activitys.weibo.login;

import static com.rallara.ui.activitys.weibo.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.rallara.R;
import com.rallara.standin.AccountCommands;
import com.rallara.testing.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The find-password screen's two tabs, by email and by text message. */
public class FindPwdTest extends StandInTest {

	/** The find-password screen as the login screen starts it, on the tab asked for ("mobile", "email"). */
	private static Activity tab(String id) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.fl_lg_findpwd).performClick();
		FindPwdTabActivity host = Robolectric
				.buildActivity(FindPwdTabActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		host.getTabHost().setCurrentTabByTag(id);
		return host.getLocalActivityManager().getActivity(id);
	}

	@Test
	public void byEmailTheStandInSendsTheResetMail() {
		Activity tab = tab("email");
		type(tab, R.id.fl_findpwd_email, "chen@mail.example");
		tab.findViewById(R.id.fl_reset_btn).performClick();

		waitFor("the tip", () -> "A mail to reset your password was sent to chen@mail.example"
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("103", AccountCommands.of(server).outbox.get(0).optString("uuid"));
	}

	@Test
	public void anEmptyEmailGetsTheCodesMessage() {
		Activity tab = tab("email");
		tab.findViewById(R.id.fl_reset_btn).performClick();

		assertEquals(tab.getString(R.string.fl_findpwd_input_email),
				String.valueOf(((EditText) tab.findViewById(R.id.fl_findpwd_email)).getError()));
		assertEquals(0, server.count("user/mailresetpassword"));
	}

	@Test
	public void byTextMessageTheNewPasswordLogsIn() throws Exception {
		Activity tab = tab("mobile");
		type(tab, R.id.fl_findpwd_reset_pwd, "newpass7");
		type(tab, R.id.fl_findpwd_reset_pwd2, "newpass7");
		tab.findViewById(R.id.fl_reset_btn).performClick();

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		waitFor("the text message", () -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("106900000000", sent.getDestinationAddress());
		// The SMS gateway hands the message from Ada's phone to the service.
		assertEquals(200, gateway("13800000101", sent.getText()));

		waitFor("the reset", () -> "Your password was reset: log in with the new one"
				.equals(ShadowToast.getTextOfLatestToast()));
		logIn("ada@mail.example", "newpass7");
	}

	private int gateway(String from, String text) throws Exception {
		byte[] body = ("from=" + from + "&text=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(server.getBase() + "/sms").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		return conn.getResponseCode();
	}
}
