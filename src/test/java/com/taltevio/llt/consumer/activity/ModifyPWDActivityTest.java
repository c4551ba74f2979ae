/*
 * Drives the password-change screen under Robolectric against a seeded backend with a member
 * signed in. The first submit, without the confirmation field, is refused with a toast; the
 * second, with it filled, succeeds. The test then checks that the screen is finishing, the stored
 * user name is unchanged, no password is kept in the "config" preferences, and the server accepts
 * the new password for the same member id. tearDown stops the backend after each test.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Context;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.UserResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltevio.llt.consumer.activity.MeTestSupport.click;
import static com.taltevio.llt.consumer.activity.MeTestSupport.seedBackend;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static com.taltevio.llt.consumer.activity.MeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPWDActivityTest {

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void theConfirmedNewPasswordReplacesTheOldAndTheUserNameStays() {
        seedBackend();
        UserResponse member = AppTestSupport.signIn("13800000003", "abc12345");
        ModifyPWDActivity screen = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        // Judged by the values typed, mobile_et takes the current sign-in password, et_verifi_code
        // the new one and password_et its confirmation.
        type(screen, R.id.mobile_et, "abc12345");
        type(screen, R.id.et_verifi_code, "xyz98765");
        click(screen, R.id.tv_right);
        assertEquals("请输入确认密码", toast());

        type(screen, R.id.password_et, "xyz98765");
        click(screen, R.id.tv_right);
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(member.name, MainApplication.mDbConfig.getUserName());
        assertEquals("the new password is not kept", "", RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).getString(Constants.PASSWORD, ""));
        // Signing in with the new password must return the same member id, so the change applied
        // to this account and not to a new one.
        assertEquals(member.id, AppTestSupport.signIn("13800000003", "xyz98765").id);
    }
}
