/*
 * Checks log-in on the Loading screen and the steps around it. Local checks reject a bad phone or
 * password with a toast before any request, the server refuses a wrong password, and a successful
 * log-in opens MainActivity and saves the uid and phone so the next Loading fills in both fields.
 * It also covers resetting the password through LookForPassword with an SMS code, and Loading's
 * download of a picture into the big-picture folder. Outcomes arrive after the click returns, so
 * tests wait on a toast, on the screen finishing or on a file's size.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import android.app.Activity;

import com.pelrazo.BackendTestBase;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, the checks before it, resetting the password and Loading's picture download. */
public class SignInTest extends BackendTestBase {

	private static Loading loading() {
		return Robolectric.buildActivity(Loading.class).setup().get();
	}

	private static void logIn(Loading loading, String phone, String password) {
		loading.phoneInput.setText(phone);
		loading.passwordInput.setText(password);
		loading.loginButton.performClick();
	}

	/**
	 * Waits until the latest toast reads exactly the given text.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void logInOpensMainKeepsTheAccountAndPrefillsTheNextLoading() throws Exception {
		String phone = newPhone();
		String uid = register(phone, "abc123", "小林", "北京");
		Loading loading = loading();

		// abc124 differs from the registered abc123 by one character, so the server's refusal
		// toast appears and the screen stays open.
		logIn(loading, phone, "abc124");
		waitForToast("密码错误");
		assertFalse(loading.isFinishing());

		// ABC123 in upper case logs in an account registered as abc123, and the next Loading
		// prefills it exactly as typed.
		logIn(loading, phone, "ABC123");
		waitFor("log-in", loading::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(loading));
		assertEquals(uid, UserSession.getUid(loading));
		assertEquals(phone, UserSession.getPhone(loading));

		Loading next = loading();
		assertEquals(phone, next.phoneInput.getText().toString());
		assertEquals("ABC123", next.passwordInput.getText().toString());
	}

	@Test
	public void logInChecksPhoneAndPasswordBeforeAnyRequest() {
		Loading loading = loading();
		// Each case is phone, password, expected toast: an empty phone or password, a phone of ten
		// digits, an eleven-digit phone beginning with 12, and a password containing an
		// underscore.
		String[][] cases = { { "", "abc123", "手机号或密码不能为空！" }, { "13800000000", "", "手机号或密码不能为空！" },
				{ "1380000000", "abc123", "输入的手机号码不合法！" }, { "12000000000", "abc123", "输入的手机号码不合法！" },
				{ "13800000000", "abc_123", "输入的密码包含了非法字符！" } };
		for (String[] check : cases) {
			logIn(loading, check[0], check[1]);
			assertEquals(check[2], ShadowToast.getTextOfLatestToast());
			// The loading dialog never shows, which means no request was started for any case.
			assertFalse(loading.loadingDialog.isShowing());
		}
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void resetPasswordWithTheSmsCodeThenOnlyTheNewPasswordLogsInAsTyped() throws Exception {
		String phone = newPhone();
		register(phone, "abc123", "小周", "上海");
		Loading loading = loading();
		loading.forgetPasswordLink.performClick();
		assertEquals(LookForPassword.class.getName(), nextStarted(loading));
		LookForPassword reset = Robolectric.buildActivity(LookForPassword.class).setup().get();

		// Clearing checkCode makes the wait below see only the code from this request.
		UserSession.checkCode = "";
		reset.phoneInput.setText(phone);
		reset.getCodeButton.performClick();
		waitFor("the SMS code", () -> UserSession.checkCode.length() == 6);
		reset.newPasswordInput.setText("Spruce77");
		// A wrong code lets the request reach the server, which refuses it, and the reset screen
		// stays open.
		reset.codeInput.setText("bad");
		reset.submitButton.performClick();
		waitForToast("密码设置失败！验证码错误");
		assertFalse(reset.isFinishing());

		reset.codeInput.setText(UserSession.checkCode);
		reset.submitButton.performClick();
		waitForToast("密码设置成功,请重新登录！");
		assertTrue(reset.isFinishing());
		// A flag of 0 means the old password no longer logs in.
		assertEquals(0, new JSONObject(api("user/login", "phone=" + phone + "&password=abc123")).getInt("flag"));
		Loading next = loading();
		logIn(next, phone, "Spruce77");
		waitFor("log-in", next::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(next));
	}

	@Test
	public void loadingFetchesTheServersPictureIntoTheBigPictureFolder() throws Exception {
		// The Index activity is only built, not set up, to give createAppDirs a Context.
		AppUtils.createAppDirs(Robolectric.buildActivity(Index.class).get());
		File picture = new File(AppUtils.getBigPicDir(), "123.jpg");
		// Deleting any earlier copy makes the size check below depend on this download.
		picture.delete();
		byte[] served;
		// The same URL is fetched directly to know the exact bytes Loading should save.
		try (InputStream in = new URL("http://api.example/PelraZo/api/Public/Common/Img/Photo/1458015623.jpg").openStream()) {
			served = in.readAllBytes();
		}
		loading();
		// Waits until the file reaches the served length, then compares its bytes one for one.
		waitFor("the picture", () -> picture.length() == served.length);
		assertArrayEquals(served, Files.readAllBytes(picture.toPath()));
	}
}
