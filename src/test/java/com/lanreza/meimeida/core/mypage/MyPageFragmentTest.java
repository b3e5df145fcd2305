/*
 * Opens the main screen, switches to its my-page tab and checks what the tab shows and starts,
 * with the test server from the app rule behind login, the photo upload and the push setting.
 * openMyPage is the common path: it builds the main screen with its extras, settles, taps the
 * my-page button and settles again, returning the controller so a test can pause and resume the
 * screen. The photo tests act through the tab's dialog and hand each camera, gallery or crop
 * result back with receiveResult, since no camera or cropper runs. Before each test a position and
 * a city name and code are stored in prefs.
 */
package com.lanreza.meimeida.core.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.util.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** My page: user info or login, each entry's screen, the profile photo upload, and the push setting. */
@RunWith(RobolectricTestRunner.class)
public class MyPageFragmentTest {

    /**
     * The rule supplies app.server for TestEnv.login.
     */
    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /** The position and city the splash stores. */
    @Before
    public void storePositionAndCity() {
        TestEnv.storePosition();
        Application.prefs.setCityName("上海");
        Application.prefs.setCityCode("289");
    }

    private ActivityController<Main_Fragment> openMyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Fragment.class)
                .putExtra("countryName", "中国").putExtra("locationYn", "Y");
        ActivityController<Main_Fragment> main = Robolectric.buildActivity(Main_Fragment.class, intent).setup();
        // Settling once after setup and once after the tab tap lets each load finish before the
        // next step.
        TestEnv.settle();
        main.get().findViewById(R.id.btnMyPage).performClick();
        TestEnv.settle();
        // The controller is returned, not the activity, so a test can drive pause and resume
        // itself.
        return main;
    }

    /** Logged in on my page, with the user image tapped so its photo dialog is open. */
    private Main_Fragment openPhotoDialog() throws Exception {
        // The test media provider is registered under the media authority before the screen opens,
        // so the photo flow's media calls have a provider to reach.
        Robolectric.setupContentProvider(TestEnv.MediaScanner.class, MediaStore.AUTHORITY);
        TestEnv.login(app.server);
        Main_Fragment main = openMyPage().get();
        // The dialog opens only for a logged-in user; the logged-out test sees no dialog after the
        // same tap.
        page(main).findViewById(R.id.ivUserImg).performClick();
        return main;
    }

    private static View page(Main_Fragment main) {
        // The fragment is reached through the main screen's myPageFragment field.
        return main.myPageFragment.getView();
    }

    @Test
    public void loggedInShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        TestEnv.login(app.server);
        // The phone number stored in prefs is what the tab shows as the user name.
        Application.prefs.setPhoneNum(TestEnv.PHONE);
        Main_Fragment main = openMyPage().get();
        View v = page(main);
        assertEquals(View.VISIBLE, v.findViewById(R.id.liUserInfo).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.liLogin).getVisibility());
        assertEquals(TestEnv.PHONE, ((TextView) v.findViewById(R.id.tvUserName)).getText().toString());

        // LinkedHashMap keeps the listed order, and each tap is followed straight away by reading
        // the next started intent, so every assert sees exactly the intent its own tap started.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.btnBookmark, Act_Mypage_Bookmark.class);
        entries.put(R.id.btnBalance, Act_Mypage_Balance.class);
        entries.put(R.id.btnQnA, Act_Mypage_FaQ.class);
        entries.put(R.id.btnCosumerCenter, Act_Mypage_ConsumerCenter.class);
        entries.put(R.id.btnNotiList, Act_Mypage_NotiList.class);
        entries.put(R.id.btnMyPush, Act_Mypage_MyPush.class);
        entries.put(R.id.btnMyAdress, Act_Mypage_MyAdress.class);
        entries.put(R.id.btnEvaluate, Act_Mypage_Grade.class);
        entries.put(R.id.btnCouponUse, Act_Mypage_CouponUse.class);
        entries.put(R.id.btnAddCoupon, Act_Mypage_AddCoupon.class);
        entries.put(R.id.btnAddCard, Act_Mypage_AddCard.class);
        entries.put(R.id.btnSetting, Act_Mypage_Setting.class);
        for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
            v.findViewById(e.getKey()).performClick();
            assertEquals(e.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The call button dials the common phone number from prefs as a "tel:" URI with
        // ACTION_DIAL.
        v.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + Application.prefs.getCommonPhone(), call.getDataString());
    }

    @Test
    public void loggedOutShowsTheLoginRowWhichOpensLogin() {
        Main_Fragment main = openMyPage().get();
        View v = page(main);
        assertEquals(View.VISIBLE, v.findViewById(R.id.liLogin).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.liUserInfo).getVisibility());
        v.findViewById(R.id.ivUserImg).performClick();
        // Logged out, the image tap creates no dialog at all.
        assertTrue(main.myPageFragment.dialog == null);
        v.findViewById(R.id.liLogin).performClick();
        assertEquals(Act_Login.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPhotoTakenAndCroppedIsUploadedAndBecomesTheUserImage() throws Exception {
        Main_Fragment main = openPhotoDialog();
        View v = page(main);
        // The camera button starts image capture for a result, naming in EXTRA_OUTPUT the file the
        // photo is to be written to.
        main.myPageFragment.dialog.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real 400 by 300 JPEG is written at that path, as a camera would write it.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // A successful camera result makes the page start the crop.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Settling after the crop result lets the upload finish before the URL is read.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestEnv.settle();

        // The URL is read from the extra my page passes to the consumer centre; it starts with the
        // image host and "/upload/user/" once the upload has succeeded. The URL itself is the
        // failure message.
        v.findViewById(R.id.btnCosumerCenter).performClick();
        String userImgUrl = shadowOf(main).getNextStartedActivity().getStringExtra("userImgUrl");
        assertTrue(userImgUrl, userImgUrl.startsWith(AppConfig.DEFULT_IMG_URL + "/upload/user/"));
    }

    @Test
    public void aPickOrACropWithoutAnImageLeavesMyPageAsItWas() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no picture does not decode, as on a device
        Main_Fragment main = openPhotoDialog();
        View v = page(main);
        // The gallery pick returns a content URI that has no image behind it.
        main.myPageFragment.dialog.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // No crop is started for it.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        main.myPageFragment.dialog.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            // Text bytes stand where the camera's photo should be, so the file fails to decode.
            out.write("not a picture".getBytes());
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The crop result is passed back as well, and the page still shows the user info.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TestEnv.settle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.liUserInfo).getVisibility());
    }

    @Test
    public void pushTurnedOffInSettingsStaysOffWhenSettingsOpensAgain() throws Exception {
        TestEnv.login(app.server);
        ActivityController<Main_Fragment> mainScreen = openMyPage();
        Main_Fragment main = mainScreen.get();
        View v = page(main);
        v.findViewById(R.id.btnSetting).performClick();
        // The main screen is paused as the setting screen covers it; its resume below runs once
        // setting is closed.
        mainScreen.pause();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first setting screen is told push is on.
        assertEquals("Y", intent.getStringExtra("pushYn"));
        ActivityController<Act_Mypage_Setting> setting = Robolectric.buildActivity(Act_Mypage_Setting.class, intent).setup();
        View push = setting.get().findViewById(R.id.btnPush);
        assertTrue(push.isSelected());
        // Turning push off changes both the button and the pushAbled value in prefs.
        push.performClick();
        TestEnv.settle();
        assertFalse(push.isSelected());
        assertFalse(Application.prefs.getPushAbled());
        setting.get().findViewById(R.id.btnBack).performClick();
        // Setting is closed down before the main screen resumes, as on returning to it.
        setting.pause().stop().destroy();
        mainScreen.resume();
        TestEnv.settle();

        v.findViewById(R.id.btnSetting).performClick();
        // The intent started after the resume opens setting with push off, so the value passed
        // reflects the change.
        Act_Mypage_Setting again = Robolectric.buildActivity(Act_Mypage_Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestEnv.settle();
        assertFalse(again.findViewById(R.id.btnPush).isSelected());
    }
}
