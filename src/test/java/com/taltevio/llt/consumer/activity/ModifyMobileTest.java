/*
 * Changes a member's mobile across three screens on a seeded Backend. A code is confirmed on the
 * current number, the new number is entered, and a code sent to it is confirmed. Frames stay
 * paused for most of the flow and are let through only by settle, which answers requests and
 * advances one frame delay per round. enterCode tries a wrong code and then the right one on each
 * code screen. leave checks that a closed screen's countdown sends no further code. At the end,
 * the new number with the old password signs in as the same id.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.os.Looper;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.UserResponse;
import com.taltevio.llt.consumer.widget.VerifyCodeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static com.taltevio.llt.consumer.AppTestSupport.wrong;
import static com.taltevio.llt.consumer.activity.MeTestSupport.seedBackend;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static com.taltevio.llt.consumer.activity.MeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three screens of a mobile change. Their 60 s countdown is an animator that sends a new code
 * each time it runs out; the frames are paused here so that time moves only frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyMobileTest {

    @After
    public void tearDown() {
        // Unpaused after every test, failed ones included, since the paused state is global to the
        // Choreographer shadow.
        ShadowChoreographer.setPaused(false);
        Backend.stop();
    }

    @Test
    public void aCodeToTheCurrentThenOneToTheNewNumberChangesTheMobile() {
        // Paused before any screen exists, so no countdown animator advances except when settle
        // lets a frame through.
        ShadowChoreographer.setPaused(true);
        seedBackend();
        // seedBackend restored the seed first because this test changes the member's mobile.
        UserResponse member = AppTestSupport.signIn("13800000003", "abc12345");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.ci_mobile).performClick();
        ActivityController<ModifyMobileActivity> currentScreen = start(ModifyMobileActivity.class, next(account));
        ModifyMobileActivity current = currentScreen.get();
        assertTrue(texts(current).contains(member.mobile));
        // Tapped twice while frames are paused; the label still reads 60s after settle, so the
        // countdown has not moved.
        current.findViewById(R.id.button).performClick();
        current.findViewById(R.id.button).performClick();
        settle();
        assertTrue(texts(current).contains("60s后重新获取"));
        enterCode(current, Backend.lastCode(member.mobile));
        assertTrue(current.isFinishing());
        // The closed first screen's countdown must send no new code to the old number.
        leave(currentScreen, member.mobile);

        ModifyMobileNewPhoneActivity newPhone = openStarted(current, ModifyMobileNewPhoneActivity.class);
        // The next button is disabled while the number field is empty.
        assertFalse(newPhone.findViewById(R.id.button).isEnabled());
        type(newPhone, R.id.password_et, "13900000009");
        newPhone.findViewById(R.id.button).performClick();
        settle();

        ModifyMobileActivityNewMobile check = openStarted(newPhone, ModifyMobileActivityNewMobile.class);
        settle();
        // The check screen names the new number the code was sent to.
        assertTrue(texts(check).contains("验证码已发送至    +13900000009"));
        enterCode(check, Backend.lastCode("13900000009"));
        // The stored mobile changes as soon as the right code is accepted.
        assertEquals("13900000009", MainApplication.mDbConfig.getUserMobile());
        openStarted(check, MyAccountActivity.class);
        // Unpaused so pending frames run out before the final sign-in.
        ShadowChoreographer.setPaused(false);
        settle();
        // The same id for the new number and the old password shows the account was changed, not
        // replaced.
        assertEquals(member.id, AppTestSupport.signIn("13900000009", "abc12345").id);
    }

    /** Types a wrong code first, which shows the server's message, then the code sent. */
    private static void enterCode(Activity screen, String code) {
        // No button is pressed: filling the code field is enough for the screen to submit it.
        VerifyCodeView input = (VerifyCodeView) screen.findViewById(R.id.verify_code_view);
        input.getEditText().setText(wrong(code));
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        input.getEditText().setText(code);
        settle();
        assertTrue(screen.isFinishing());
    }

    /** Closes the screen and lets a countdown's time pass: nothing runs on and no code is sent. */
    private static void leave(ActivityController<? extends Activity> screen, String mobile) {
        // The last code is captured before closing, so any later send would change it.
        String sent = Backend.lastCode(mobile);
        // Runs the screen to its end, then advances the main looper 62 s, past the 60 s countdown.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        settle();
        // An unchanged code means no countdown run sent a code after the screen was gone.
        assertEquals(sent, Backend.lastCode(mobile));
    }

    /** Answers the requests; a reply waits behind the next frame, so a frame is let through. */
    private static void settle() {
        // Two rounds, since work done in one round can post more that waits for the next frame.
        for (int i = 0; i < 2; i++) {
            AppTestSupport.settle();
            // Advances the main looper by exactly one frame delay, so one paused frame runs.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }
}
