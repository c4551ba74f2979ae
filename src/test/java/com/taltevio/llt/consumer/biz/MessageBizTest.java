package com.taltevio.llt.consumer.biz;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.model.MessageDetail;
import com.taltevio.llt.consumer.model.MessageChatResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageBizTest {
    private final Replies replies = new Replies();

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void feedbackIsStored() {
        AppTestSupport.signIn("13800000001", "123456");
        PropertyBiz biz = PropertyBiz.getNewBiz(RuntimeEnvironment.getApplication(), replies);
        String text = "电梯按钮不灵 " + System.nanoTime();
        biz.submitSuggestAndFeedBack(text);
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        List<String> stored = Backend.feedbacks();
        assertEquals(text, stored.get(stored.size() - 1));
    }

    @Test
    public void sentChatMessagesAreListedNewestFirst() {
        String member = AppTestSupport.signIn("13800000001", "123456").id;
        ServerListBiz biz = new ServerListBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(replies);
        for (String text : new String[] {"想注册一个商标", "大概需要多久？"}) {
            biz.addRequestCode(302);
            biz.commitMessage("3", null, text);
            assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        }
        biz.addRequestCode(303);
        biz.getMessageDetail(1, "10", "3");
        List<MessageDetail> chat = replies.ok(MessageChatResponse.class).getList();
        assertEquals(303, replies.requestCode);
        assertEquals("大概需要多久？", chat.get(0).getMessage());
        assertEquals("想注册一个商标", chat.get(1).getMessage());
        assertEquals(member, chat.get(0).getMember_id());
    }
}
