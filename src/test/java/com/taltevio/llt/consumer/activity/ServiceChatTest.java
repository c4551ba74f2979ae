package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.MessageDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service feedback (the member's conversations) and the chat with one company.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    private static void send(ServerConsultActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_reply)).setText(text);
        chat.findViewById(R.id.btn_reply).performClick();
        AppTestSupport.settle();
    }

    private static String message(ListView list, int position) {
        return ((MessageDetail) list.getAdapter().getItem(position)).getMessage();
    }

    @Test
    public void feedbackListsTheConversationsAndARowOpensItsChat() {
        Backend.stop();
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_page).performClick();
        AppTestSupport.settle();
        main.baseFragmentHashMap.get(2).getView().findViewById(R.id.ci_second).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ServerFeetbackActivity feedback = Robolectric.buildActivity(ServerFeetbackActivity.class, intent).setup().get();
        AppTestSupport.settle();
        ListView rows = (ListView) feedback.findViewById(R.id.lv_server_featback);
        List<String> texts = AppTestSupport.texts(rows);
        assertTrue(texts.indexOf("启航财税") < texts.indexOf("正义律师事务所"));
        assertEquals(2, rows.getAdapter().getCount());

        Pull.up(feedback.findViewById(R.id.refresh));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        Pull.down(feedback.findViewById(R.id.refresh));
        assertEquals(2, rows.getAdapter().getCount());

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = shadowOf(feedback).getNextStartedActivity();
        assertTrue(open.hasExtra(Constants.CHAT_SOME_COMPANY));
        ServerConsultActivity chat = Robolectric.buildActivity(ServerConsultActivity.class, open).setup().get();
        AppTestSupport.settle();
        assertEquals("正义律师事务所", ((TextView) chat.findViewById(R.id.tv_tittle)).getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(Arrays.asList("请问合同审核需要多久？", "一般两个工作日内给出意见。"),
                Arrays.asList(message(list, 0), message(list, 1)));
    }

    @Test
    public void sentMessagesShowNewestLastAndPullingDownLoadsOlderOnes() {
        Backend.stop();
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000003", "abc12345");
        // A device is in touch mode once the user taps; only then does setSelection scroll to the newest.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent intent = new Intent().putExtra("id", "4").putExtra("name", "众才人力");
        ServerConsultActivity chat = Robolectric.buildActivity(ServerConsultActivity.class, intent).setup().get();
        AppTestSupport.settle();
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(0, list.getAdapter().getCount());

        send(chat, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        for (int i = 1; i <= 12; i++) {
            send(chat, "第" + i + "条");
        }
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("第3条", message(list, 0));
        assertEquals("第12条", message(list, 9));
        assertTrue("the newest is in sight", AppTestSupport.texts(list).contains("第12条"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_reply)).getText().toString());

        list.setSelection(0);
        AppTestSupport.settle();
        Pull.down(chat.findViewById(R.id.refresh));
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("第1条", message(list, 0));
        assertEquals("第12条", message(list, 11));
    }
}
