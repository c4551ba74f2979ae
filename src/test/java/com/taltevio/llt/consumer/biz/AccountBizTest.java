package com.taltevio.llt.consumer.biz;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.model.UserResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AccountBizTest {
    private final Replies replies = new Replies();
    private UserBiz biz;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        biz = new UserBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(replies);
    }

    @Test
    public void onlyTheSmsCodeLastSentSignsIn() {
        biz.sendAuthCode("13800000002", 1);
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        String code = Backend.lastCode("13800000002");

        biz.login("", "13800000002", 1, AppTestSupport.wrong(code));
        assertEquals("验证码错误", replies.fails(400));

        biz.login("", "13800000002", 1, code);
        UserResponse user = replies.ok(UserResponse.class);
        assertEquals("13800000002", user.mobile);
        assertEquals(3, user.member_type);
        assertFalse(user.token.isEmpty());
    }

    @Test
    public void aWrongPasswordDoesNotSignIn() {
        biz.login("13800000001", "654321", 1);
        assertEquals("用户名或密码错误", replies.fails(400));
    }
}
