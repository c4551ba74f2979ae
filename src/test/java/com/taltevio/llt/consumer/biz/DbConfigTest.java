/*
 * Checks DbConfig's storage in the "config" shared preferences. A user written through one
 * instance reads back through a new instance, the avatar is stored encoded, no password is stored
 * under Constants.PASSWORD, and updateUserInfo(null) clears the values. The second test plants an
 * avatar that can't be decoded to check what the getter returns.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;

import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DbConfigTest {

    @Test
    public void keepsASignedInUserAndForgetsItOnSignOut() {
        Context context = RuntimeEnvironment.getApplication();
        UserResponse member = new UserResponse();
        member.id = "7";
        member.token = "tk-42";
        member.mobile = "13800000002";
        member.member_type = 2;
        member.company_id = "3";
        member.password = "abc12345";
        DbConfig config = new DbConfig(context);
        config.updateUserInfo(member);
        config.setUserAvatar("avatar/7.jpg");

        // A new instance over the same context reads what the first one wrote, which shows the
        // values live in the preferences and not in the instance.
        DbConfig again = new DbConfig(context);
        assertEquals("tk-42", again.getToken());
        assertEquals(2, again.getUser_type());
        assertEquals("13800000002", again.getUserMobile());
        assertEquals("avatar/7.jpg", again.getUserAvatar());
        // The raw value under ".avatar" must not contain the plain path.
        assertFalse("the avatar is kept encoded", context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString(".avatar", "").contains("avatar/"));
        assertEquals("the password is not kept", "", context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString(Constants.PASSWORD, ""));

        // Passing null signs the user out: token and avatar then read as empty strings and the
        // user type as 0.
        again.updateUserInfo(null);
        assertEquals("", again.getToken());
        assertEquals(0, again.getUser_type());
        assertEquals("", again.getUserAvatar());
    }

    @Test
    public void anAvatarThatCannotBeDecodedReadsAsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        DbConfig config = new DbConfig(context);
        // commit writes synchronously, so getUserAvatar sees the bad value, and it must come back
        // as "" instead of failing.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(".avatar", "%%not base64%%").commit();
        assertEquals("", config.getUserAvatar());
    }
}
