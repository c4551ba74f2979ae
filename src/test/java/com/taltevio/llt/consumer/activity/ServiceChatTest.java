/*
 * Drives the service feedback list and the chat with one company under Robolectric, each test
 * against a newly started backend. The first test signs in and opens the feedback screen from the
 * Me tab. It checks the row order, the paging toast and the refresh, then follows a row's intent
 * into ServerConsultActivity. The second test builds the chat straight from an intent carrying
 * "id" and "name", then checks blank input, the ten-message window and loading older messages.
 * Both read chat rows through the adapter, after send has typed, tapped and settled.
 */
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

/**
 * Service feedback (the member's conversations) and the chat with one company.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    /**
     * Puts the text into et_reply and clicks btn_reply, then settles so that whatever the click
     * started has finished before a caller reads the list or the latest toast.
     */
    private static void send(ServerConsultActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_reply)).setText(text);
        chat.findViewById(R.id.btn_reply).performClick();
        AppTestSupport.settle();
    }

    /**
     * Reads the adapter item rather than a visible child, so a position counts from the start of
     * the loaded data even when that row is scrolled out of view.
     */
    private static String message(ListView list, int position) {
        return ((MessageDetail) list.getAdapter().getItem(position)).getMessage();
    }

    @Test
    public void feedbackListsTheConversationsAndARowOpensItsChat() {
        // Stopping before starting gives this test a backend that is started anew rather than one
        // left running by another test.
        Backend.stop();
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        MainActivity main = MeTestSupport.startOnMeTab();
        // ci_second on the Me tab starts ServerFeetbackActivity, and openStarted returns the
        // activity that the click started from main.
        MeTestSupport.me(main).findViewById(R.id.ci_second).performClick();
        ServerFeetbackActivity feedback = AppTestSupport.openStarted(main, ServerFeetbackActivity.class);
        ListView rows = (ListView) feedback.findViewById(R.id.lv_server_featback);
        List<String> texts = AppTestSupport.texts(rows);
        // The two company names must render in this order, and the list must hold exactly these
        // two conversations.
        assertTrue(texts.indexOf("启航财税") < texts.indexOf("正义律师事务所"));
        assertEquals(2, rows.getAdapter().getCount());

        // A drag of -300 pulls up to ask for the next page, and with only two conversations the
        // toast reports that there is no more data. The drag of +300 pulls down to refresh, and
        // the count stays at 2.
        AppTestSupport.drag(feedback.findViewById(R.id.refresh), -300);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        AppTestSupport.drag(feedback.findViewById(R.id.refresh), 300);
        assertEquals(2, rows.getAdapter().getCount());

        // Position 1 is 正义律师事务所. Its intent must carry CHAT_SOME_COMPANY, and the chat built from
        // it shows that name as its title and its two messages, oldest first.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = AppTestSupport.next(feedback);
        assertTrue(open.hasExtra(Constants.CHAT_SOME_COMPANY));
        ServerConsultActivity chat = AppTestSupport.start(ServerConsultActivity.class, open).get();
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
        // The chat reads the conversation id and the company name from the "id" and "name" extras,
        // the same keys a notification intent carries in MyReceiverTest.
        Intent intent = new Intent().putExtra("id", "4").putExtra("name", "众才人力");
        ServerConsultActivity chat = Robolectric.buildActivity(ServerConsultActivity.class, intent).setup().get();
        AppTestSupport.settle();
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        // Conversation 4 starts with no messages for this member.
        assertEquals(0, list.getAdapter().getCount());

        // Input of only spaces is refused with a toast, and nothing is added to the list.
        send(chat, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        // Twelve messages are sent, but the list shows a window of ten. The 12 - 10 = 2 oldest are
        // left out, so position 0 is 第3条 and position 9 is 第12条, and the reply box is empty again
        // afterwards.
        for (int i = 1; i <= 12; i++) {
            send(chat, "第" + i + "条");
        }
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("第3条", message(list, 0));
        assertEquals("第12条", message(list, 9));
        // texts reads the rendered rows, so this checks that the list scrolled to its last row,
        // which needs the touch mode set above.
        assertTrue("the newest is in sight", AppTestSupport.texts(list).contains("第12条"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_reply)).getText().toString());

        // The list is moved to its top before the pull, and the pull down then brings in the two
        // older messages, for 12 items running from 第1条 to 第12条.
        list.setSelection(0);
        AppTestSupport.settle();
        AppTestSupport.drag(chat.findViewById(R.id.refresh), 300);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("第1条", message(list, 0));
        assertEquals("第12条", message(list, 11));
    }
}
