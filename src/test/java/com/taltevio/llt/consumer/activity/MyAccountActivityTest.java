/*
 * Exercises the account screen reached by tapping the avatar on the Me tab. setUp seeds the
 * backend, signs a member in, opens MainActivity on the Me tab, taps the avatar and starts the
 * activity that tap launched; the main activity and the account controller are kept for the tests.
 * The tests cover a new avatar from the camera or the gallery, passed through a crop and uploaded;
 * changing sex and quitting; and renaming through ChangeNameActivity. Each test checks the stored
 * config, the Me tab and, where it applies, the server. Helpers play the camera, gallery and crop
 * apps by answering the requests the screen starts, using a generated JPEG.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.UserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static com.taltevio.llt.consumer.activity.MeTestSupport.click;
import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.seedBackend;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static com.taltevio.llt.consumer.activity.MeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    /**
     * The member signed in by setUp; its id, name and mobile are compared with what the screens
     * show and store.
     */
    private UserResponse member;
    private MainActivity main;
    /**
     * Held as a controller rather than an activity, so a test can drive it through stop, restart
     * and resume.
     */
    private ActivityController<MyAccountActivity> account;

    @Before
    public void setUp() {
        seedBackend();
        member = AppTestSupport.signIn("13800000003", "abc12345");
        main = startOnMeTab();
        me(main).findViewById(R.id.icon_logo).performClick();
        // The account screen is built from the exact intent MainActivity started, so it gets
        // whatever extras the avatar tap passed.
        account = start(MyAccountActivity.class, next(main));
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void anAvatarFromTheCameraOrTheGalleryIsCroppedUploadedAndShownOnTheMeTab() {
        MyAccountActivity screen = account.get();
        assertTrue(texts(screen).contains(member.name));
        assertTrue(texts(screen).contains(member.mobile));

        IntentForResult camera = pick(screen, R.id.tv_pop_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request names the Uri the photo should be written to. Registering a JPEG
        // stream for that Uri gives the screen a photo to read from it.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(screen.getContentResolver()).registerInputStream(photo, jpeg());
        // The camera result has no data intent, so the screen must read the photo from the Uri it
        // passed out.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String fromCamera = cropAndUpload(screen);

        IntentForResult gallery = pick(screen, R.id.tv_pop_gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery result returns the same Uri as its data, so the stream registered for the
        // camera serves the photo again.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The second upload must store a different avatar path from the first, so a stale path
        // cannot pass.
        assertNotEquals(fromCamera, cropAndUpload(screen));
    }

    @Test
    public void theSignedInMembersCompanyAndSexShowTheGenderPopupSavesASexAndQuitClearsThem() {
        MyAccountActivity screen = account.get();
        // The seeded member's company and the label for an unset sex must both be shown.
        assertTrue(texts(screen).containsAll(Arrays.asList("杭州青禾文化传媒有限公司", "未设置")));
        // rl_pwd opens the popup; its login_shop button sets the sex that is then stored as "2"
        // and shown.
        click(screen, R.id.rl_pwd);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.login_shop).performClick();
        AppTestSupport.settle();
        assertEquals("性别修改成功", toast());
        assertEquals("2", MainApplication.mDbConfig.getSex());
        assertTrue(texts(screen).contains("女"));

        click(screen, R.id.btn_quit);
        // Quitting asks for confirmation; only the dialog's yes button signs the member out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_yes).performClick();
        AppTestSupport.settle();
        assertTrue(screen.isFinishing());
        // After quitting, the user type is 0, the Me tab shows the login notice and no orders
        // entry, and company and sex are reset to "" and "0".
        assertEquals(0, MainApplication.mDbConfig.getUser_type());
        assertTrue(texts(me(main)).contains(main.getString(R.string.login_notice)));
        assertFalse(texts(me(main)).contains("我的订单"));
        assertEquals("", MainApplication.mDbConfig.getCompany_name());
        assertEquals("0", MainApplication.mDbConfig.getSex());

        // A fresh account screen after another member signs in must show that member's company and
        // sex, not values left over from before.
        AppTestSupport.signIn("13800000001", "123456");
        MyAccountActivity next = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertTrue(texts(next).containsAll(Arrays.asList("杭州云帆科技有限公司", "男")));
    }

    @Test
    public void aNewNameIsSavedOnTheServerAndShownOnTheAccountAndTheMeTab() {
        click(account.get(), R.id.rl_name);
        ChangeNameActivity change = openStarted(account.get(), ChangeNameActivity.class);
        // Submitting an empty name shows a toast and keeps the rename screen open.
        click(change, R.id.tv_right);
        assertEquals("请输入名字", toast());
        assertFalse(change.isFinishing());

        // The name is typed with surrounding spaces; every later check expects it trimmed.
        type(change, R.id.mobile_et, " 王小强 ");
        click(change, R.id.tv_right);
        assertTrue(change.isFinishing());
        assertTrue(texts(me(main)).contains("王小强"));
        // Stopping and restarting the account screen checks that it shows the new name when the
        // member returns to it.
        account.pause().stop().restart().start().resume();
        assertTrue(texts(account.get()).contains("王小强"));
        // Signing in again returns the server's copy of the member, so the new name was saved on
        // the server.
        assertEquals("王小强", AppTestSupport.signIn("13800000003", "abc12345").name);
    }

    /** Opens the avatar popup and chooses camera or gallery: the request the app starts. */
    private static IntentForResult pick(MyAccountActivity screen, int source) {
        screen.findViewById(R.id.rl_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source).performClick();
        // Takes the request the choice started; each call takes the next unread request, so a
        // camera pick and a gallery pick each get their own.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Plays the crop app for the crop the screen asked for; answers the avatar path it stored. */
    private String cropAndUpload(MyAccountActivity screen) {
        // The crop request is the one the screen starts after it receives the camera or gallery
        // result.
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(screen.getContentResolver()).registerInputStream(cropped, jpeg());
        // The crop result carries an empty intent, so the screen must read the cropped picture
        // from the output Uri it chose.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.settle();
        String avatar = MainApplication.mDbConfig.getUserAvatar();
        // The stored path must be upload/avatar/, then the member id and an underscore, then
        // whatever follows.
        assertTrue(avatar, avatar.startsWith("upload/avatar/" + member.id + "_"));
        // Pixel (20, 15) lies inside the 40 x 30 picture; each channel of 0x3366cc must come
        // through JPEG compression within 8.
        int pixel = shown((ImageView) me(main).findViewById(R.id.icon_logo)).getPixel(20, 15);
        assertEquals(0x33, Color.red(pixel), 8);
        assertEquals(0x66, Color.green(pixel), 8);
        assertEquals(0xcc, Color.blue(pixel), 8);
        return avatar;
    }

    /** The uploaded 40 x 30 picture once the loader shows it in the view (20 s at most). */
    private static Bitmap shown(ImageView view) {
        // Each round idles the main looper so the loader's posted work runs, then checks the width
        // so that any drawable that is not 40 pixels wide is passed over.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("the uploaded picture is not shown");
    }

    private static ByteArrayInputStream jpeg() {
        // Builds a 40 x 30 opaque picture in colour 0xff3366cc and encodes it as JPEG at quality
        // 90. Each call returns a new stream, because a stream is used up once it is read.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
