/*
 * Drives the sign-in screen against a seeded Backend in three ways: an SMS-code sign-in reached
 * from the Me tab, a password sign-in, and a password reset on the forgotten-password screen
 * followed by a password sign-in. Each test types, clicks and lets queued work run through the
 * MeTestSupport helpers. It then reads the outcome from the latest toast, from whether the screen
 * is finishing, and from the user record in MainApplication.mDbConfig. A wrong code or password is
 * always tried before the right one, so the error path is checked on the same screen that later
 * succeeds.
 */
package com.taltevio.llt.consumer.activity;

import android.widget.Button;
import android.widget.RadioButton;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.wrong;
import static com.taltevio.llt.consumer.activity.MeTestSupport.click;
import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.seedBackend;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static com.taltevio.llt.consumer.activity.MeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActiviyTest {

    @After
    public void tearDown() {
        // The reset test changes a seed member's password, so the server is stopped after every
        // test rather than left running with that change.
        Backend.stop();
    }

    @Test
    public void smsCodeSignInKeepsTheMemberRefreshesTheMeTabAndCloses() {
        seedBackend();
        MainActivity main = startOnMeTab();
        // On the signed-out Me tab, this tap is what starts LoginActiviy, and openStarted picks up
        // the screen it started.
        me(main).findViewById(R.id.company_name).performClick();
        LoginActiviy login = openStarted(main, LoginActiviy.class);
        type(login, R.id.et_mobile, "13800000003");
        click(login, R.id.btn_send_auth_code);
        // Requesting a code disables the send button at once, before any reply is read.
        assertFalse(login.findViewById(R.id.btn_send_auth_code).isEnabled());
        // The code the server issued for this number is read back from Backend, so the test never
        // has to know how codes are made.
        String code = Backend.lastCode("13800000003");

        // wrong(code) differs from the issued code, so the server's error toast must show and the
        // screen must stay open.
        type(login, R.id.et_verifi_code, wrong(code));
        click(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());

        type(login, R.id.et_verifi_code, code);
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals("13800000003", MainApplication.mDbConfig.getUserMobile());
        // This SMS sign-in stores user type 2, while the password sign-in of 13800000002 below
        // stores 3, and a failed attempt leaves 0.
        assertEquals(2, MainApplication.mDbConfig.getUser_type());
        // The Me tab of the main screen that stayed open underneath is read again, so it must
        // already show the name and the order row without being restarted.
        assertTrue(AppTestSupport.texts(me(main)).contains(MainApplication.mDbConfig.getUserName()));
        assertTrue(AppTestSupport.texts(me(main)).contains("我的订单"));
    }

    @Test
    public void passwordSignInShowsTheServersMessageForAWrongPassword() {
        seedBackend();
        // Built directly from its class, so this test does not depend on how the screen is
        // reached.
        LoginActiviy login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        ((RadioButton) login.findViewById(R.id.rb_pwd_login)).setChecked(true);
        // With the password radio button checked, the login button uses et_password instead of a
        // code.
        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", toast());
        // A refused password stores nothing: the user type stays at 0.
        assertEquals(0, MainApplication.mDbConfig.getUser_type());

        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals(3, MainApplication.mDbConfig.getUser_type());
        assertEquals("13800000002", MainApplication.mDbConfig.getUserMobile());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndThenSignsIn() {
        seedBackend();
        LoginActiviy login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPWDActivity forget = openStarted(login, ForgetPWDActivity.class);
        // Ten digits fail the local phone-pattern check, so the pattern message shows and, as
        // lastCode being null confirms, no code is requested from the server.
        type(forget, R.id.et_mobile, "1380000000");
        click(forget, R.id.btn_send_auth_code);
        assertEquals(forget.getString(R.string.faild_register_pattern_phone), toast());
        assertNull(Backend.lastCode("1380000000"));

        type(forget, R.id.et_mobile, "13800000002");
        click(forget, R.id.btn_send_auth_code);
        assertEquals("验证码已发送", toast());
        Button send = (Button) forget.findViewById(R.id.btn_send_auth_code);
        assertFalse(send.isEnabled());
        // The button label turns into a countdown ending in "秒后重发" while it stays disabled.
        assertTrue(send.getText().toString().endsWith("秒后重发"));
        String code = Backend.lastCode("13800000002");
        // The new password is typed before the code, so both the wrong-code attempt and the right
        // one carry it.
        type(forget, R.id.et_password, "newpass88");
        type(forget, R.id.et_verifi_code, wrong(code));
        click(forget, R.id.btn_login);
        assertEquals("验证码错误", toast());

        type(forget, R.id.et_verifi_code, code);
        click(forget, R.id.btn_login);
        assertEquals("密码修改成功", toast());

        ((RadioButton) login.findViewById(R.id.rb_pwd_login)).setChecked(true);
        // The login screen stayed open under the reset screen, so it is reused here: signing in
        // with the new password proves the server stored it.
        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_password, "newpass88");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals(3, MainApplication.mDbConfig.getUser_type());
    }
}
