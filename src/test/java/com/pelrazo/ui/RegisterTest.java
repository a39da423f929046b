/*
 * Walks account registration through its chain of screens. Register checks the phone, SMS code and
 * password and starts LocationCity; LocationCity stores the chosen city and starts PersonData;
 * PersonData's commit sends the registration and opens MainActivity. Later screens read what
 * earlier ones stored on the device (the phone in UserSession, and a person row with password and
 * city through PersonDao), so tests that begin partway along the chain seed that state first. The
 * helpers fill forms and click them, check which activity started next, and look up the server's
 * stored user by phone to confirm what was saved, or that nothing was.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.database.PersonDao;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;
import com.solrolin.swap.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering: SMS code and password, the city, the profile with its cropped avatar, user/reg. */
public class RegisterTest extends BackendTestBase {

	/**
	 * Takes the next started intent and fails unless it targets the expected class; the intent is
	 * returned so that its extras can be checked or used to build that screen.
	 */
	private static Intent nextStarted(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Every call overwrites all four fields before clicking, so one case's input does not carry
	 * into the next.
	 */
	private static void submit(Register register, String phone, String code, String password, String again) {
		register.phoneEdit.setText(phone);
		register.codeEdit.setText(code);
		register.passwordEdit.setText(password);
		register.passwordAgainEdit.setText(again);
		register.registerButton.performClick();
	}

	/** Types the profile and commits it. */
	private static void commit(PersonData data, String name) {
		// A fixed signature is typed along with the name; the tests vary only the nickname.
		data.etNickName.setText(name);
		data.etAutograph.setText("换点好玩的");
		data.findViewById(R.id.commit).performClick();
	}

	/** The server's stored user with this phone. */
	private static JSONObject user(String phone) throws Exception {
		// Scans the backend's state dump for a user with this phone; null means no account exists,
		// which the refusal test relies on.
		JSONArray users = new JSONObject(backend("state", "")).getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("phone").equals(phone)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void registerWithSmsCodeCityAndProfileOpensMainAndTheAccountLogsIn() throws Exception {
		String phone = newPhone();
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// Clearing smsCode first makes the length check below wait for the code delivered by this
		// request rather than one left over from before.
		UserSession.smsCode = "";
		register.phoneEdit.setText(phone);
		register.getCodeButton.performClick();
		waitFor("the SMS code", () -> UserSession.smsCode.length() == 6);
		// The password is typed with mixed case, and the server record is later expected to hold
		// it in lower case.
		submit(register, phone, UserSession.smsCode, "Abc123", "Abc123");

		Intent city = nextStarted(register, LocationCity.class);
		// An "update" extra of 0 tells LocationCity it is part of registration.
		assertEquals(0, city.getIntExtra("update", -1));
		LocationCity location = Robolectric.buildActivity(LocationCity.class, city).setup().get();
		// The second hot-city button picks the city later found in the server's record for this
		// user.
		location.hotButton2.performClick();
		location.nextView.performClick();

		PersonData data = Robolectric.buildActivity(PersonData.class, nextStarted(location, PersonData.class)).setup().get();
		data.findViewById(R.id.sex_layout).performClick();
		// Item 1 of the sex dialog is shown as the second choice and stored on the server as 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("女", data.tvSex.getText().toString());
		// Giving the picker a bitmap directly meets the avatar requirement without the gallery and
		// crop steps, which the last test covers.
		data.pickerUtils.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		commit(data, "小吴");
		waitFor("registration", data::isFinishing);
		nextStarted(data, MainActivity.class);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

		JSONObject user = user(phone);
		assertEquals(user.get("uid").toString(), UserSession.getUid(data));
		// Traced values: city from the hot button, the typed name, sex 1 from dialog item 1, and
		// the password typed as Abc123 stored as abc123.
		assertEquals("上海 小吴 1 abc123", user.getString("city") + " " + user.getString("name") + " "
				+ user.getInt("sex") + " " + user.getString("password"));
		// A flag of 1 means the new account logs in with the lower-cased password.
		assertEquals(1, new JSONObject(api("user/login", "phone=" + phone + "&password=abc123")).getInt("flag"));
	}

	@Test
	public void registrationRulesStopBeforeTheRequestOrShowTheServersRefusal() throws Exception {
		String phone = newPhone();
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// An empty confirmation field trips the empty-field check first, before the phone or
		// password rules are looked at.
		submit(register, phone, "1", "abc123", "");
		assertEquals("填写的内容不能为空", ShadowToast.getTextOfLatestToast());
		submit(register, "1234", "1", "abc123", "abc123");
		assertEquals("输入的手机号码不合法！", ShadowToast.getTextOfLatestToast());
		submit(register, phone, "1", "abc123", "abc124");
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		// Eleven digits are not enough on their own: a number beginning with 12 is still refused,
		// and here even the request for a code is refused.
		register.phoneEdit.setText("12000000000");
		register.getCodeButton.performClick();
		assertEquals("输入的手机号码不合法！", ShadowToast.getTextOfLatestToast());
		// None of the refused submits or code requests started the city screen.
		assertNull(shadowOf(register).getNextStartedActivity());

		// The password is kept lowercased, also when the phone's row is already there.
		submit(register, phone, "bad", "Abc123", "Abc123");
		// The code "bad" only fails later, at the server, so both submits reach the local row, and
		// the second password must replace the first.
		submit(register, phone, "bad", "Xyz789", "Xyz789");
		PersonDao people = new PersonDao(register);
		assertEquals("xyz789", people.findPerson(phone).getPassword());
		// Giving the row a city lets PersonData register without going through LocationCity.
		people.updateCity(phone, "杭州");

		// Built with no intent, PersonData works from the phone and person row that Register left
		// behind.
		PersonData data = Robolectric.buildActivity(PersonData.class).setup().get();
		commit(data, "");
		assertEquals("输入的内容不能为空！", ShadowToast.getTextOfLatestToast());
		commit(data, "小郑");
		// A name without an avatar is refused before any request is made.
		assertEquals("请点击头像，上传完再提交！", ShadowToast.getTextOfLatestToast());
		data.pickerUtils.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		commit(data, "小郑");
		// Now the request goes out, and the server refuses it because of the code typed earlier.
		waitFor("the refusal", () -> "注册失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(data.isFinishing());
		// After the refusal the screen stays open and the server holds no account for the phone.
		assertNull(user(phone));
	}

	@Test
	public void cityFromTheLetterIndexOrTheLocationGoesOnAndIsStored() throws Exception {
		String phone = newPhone();
		// The city the location lookup reports comes from this system property; it is cleared in
		// the finally block so no other test sees it.
		System.setProperty("location.city", "苏州");
		try {
			LocationCity location = Robolectric.buildActivity(LocationCity.class).setup().get();
			// The city screen saves its choice into the person row for the session's phone, so
			// both the phone and the row are set up first.
			UserSession.setPhone(location, phone);
			PersonInfo person = new PersonInfo();
			person.setUid(phone);
			location.cityStore.insertPerson(person);
			waitFor("the located city", () -> location.gpsCityView.getText().toString().equals("苏州"));

			// Position 16 of the letter index is S; its list holds five cities, and position 2
			// among them is selected.
			location.letterList.performItemClick(null, 16, 16);
			assertEquals("S", location.letterTitle.getText().toString());
			assertEquals(5, location.cityList.getAdapter().getCount());
			location.cityList.performItemClick(null, 2, 2);
			assertEquals("沈阳", location.selectedCityView.getText().toString());
			// Checking the located-city box replaces the chosen city with the located one, and
			// that located city is what gets stored.
			location.gpsCheckBox.setChecked(true);
			assertEquals("苏州", location.selectedCityView.getText().toString());

			location.nextView.performClick();
			nextStarted(location, PersonData.class);
			assertEquals("苏州", location.cityStore.findPerson(phone).getCity());
		} finally {
			System.clearProperty("location.city");
		}
	}

	@Test
	public void avatarFromTheGalleryIsCroppedShownAndUploadedWithTheRegistration() throws Exception {
		String phone = newPhone();
		PersonData data = Robolectric.buildActivity(PersonData.class).setup().get();
		// The temp-picture folder must exist for the crop screen to write its result.
		AppUtils.createAppDirs(data);
		UserSession.setPhone(data, phone);
		// This test skips the Register screen, so a valid code is requested straight from the API
		// and put where the registration reads it.
		UserSession.smsCode = new JSONObject(api("user/getSmsver", "type=0&phone=" + phone)).getString("data");
		PersonInfo person = new PersonInfo();
		person.setUid(phone);
		person.setPassword("abc123");
		data.userDao.insertPerson(person);
		data.userDao.updateCity(phone, "成都");
		// person is reassigned because the activity looked up its row when it was created, before
		// the row existed.
		data.person = data.userDao.findPerson(phone);

		File picture = new File(data.getCacheDir(), "gallery.png");
		// A solid red 300x200 picture lets the uploaded avatar be recognised by its centre pixel.
		Bitmap drawn = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		drawn.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		data.findViewById(R.id.photo).performClick();
		// Item 0 of the avatar dialog chooses the gallery, which is asked for content through
		// ACTION_GET_CONTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult gallery = shadowOf(data).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// Returning the gallery's result makes PersonData start the crop screen with the picture's
		// path.
		shadowOf(data).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		ShadowActivity.IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
		assertEquals(999, crop.requestCode);
		assertEquals(picture.getPath(), crop.intent.getStringExtra("imageurl"));
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
		ImageView frame = (ImageView) clip.clipLayout.getChildAt(0);
		// The crop frame shows the very bitmap the crop activity decoded.
		assertSame(clip.bitmap, ((BitmapDrawable) frame.getDrawable()).getBitmap());
		clip.okView.performClick();
		waitFor("the crop", clip::isFinishing);
		// The crop screen answers with result code 999 rather than RESULT_OK, and its "bitmap"
		// extra names a file in the temp-picture folder.
		assertEquals(999, shadowOf(clip).getResultCode());
		Intent cropped = shadowOf(clip).getResultIntent();
		assertTrue(new File(AppUtils.getTempPicDir(), cropped.getStringExtra("bitmap")).exists());

		// Feeding the crop result back loads the avatar into the picker and sets the same bitmap
		// as the photo view's background.
		shadowOf(data).receiveResult(crop.intent, 999, cropped);
		Bitmap avatar = data.pickerUtils.getBitmap();
		assertSame(avatar, ((BitmapDrawable) data.findViewById(R.id.photo).getBackground()).getBitmap());
		commit(data, "小何");
		waitFor("registration", data::isFinishing);
		String photo = user(phone).getString("photo");
		// The avatar is downloaded from the URL the server stored; matching width and a red centre
		// show that the cropped picture is what was uploaded.
		try (InputStream in = new URL(photo).openStream()) {
			Bitmap uploaded = BitmapFactory.decodeStream(in);
			assertEquals(avatar.getWidth(), uploaded.getWidth());
			assertEquals(Color.RED, uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2));
		}
	}
}
