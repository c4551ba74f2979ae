/*
 * Sends broadcasts shaped like JPush actions to the application and checks how the app reacts.
 * push wraps a type and a message into the JSON extra, settles, and returns the next activity the
 * application started, or null when none was started. The tests cover storing the registration id,
 * the screen each notification type opens when tapped, and a received consultation refreshing only
 * the chat of the conversation it names. setUp starts the backend before every test.
 */
package com.taltevio.llt.consumer.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.consumer.activity.OrderDetaiForMeeting;
import com.taltevio.llt.consumer.activity.OrderDetailForPropertyRepair;
import com.taltevio.llt.consumer.activity.ServerConsultActivity;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.model.MailItem;
import com.taltevio.llt.consumer.model.MessageDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JPush events, sent to the app as the push service sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * The Robolectric application: the broadcasts are sent through it, and its shadow records the
     * activities that get started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    private Intent push(String action, int type, String message) throws Exception {
        // The message is a JSON string nested as a string value inside the extra, as in
        // {"type":1,"message":"{\"order_id\":\"1002\"}"}.
        String extra = new JSONObject().put("type", type).put("message", message).toString();
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.EXTRA", extra));
        AppTestSupport.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theRegistrationIdIsStoredAsTheDeviceId() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b2c3d"));
        // Idling the main looper delivers the broadcast before the stored device id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1a0018970a8b2c3d", MainApplication.mDbConfig.getDeviceId());
    }

    @Test
    public void anOpenedNotificationOpensTheScreenOfItsType() throws Exception {
        AppTestSupport.signIn("13800000001", "123456");
        // Type 1 opens the chat with "id" and "name" copied from service_content_id and
        // company_name, and the intent carries FLAG_ACTIVITY_NEW_TASK.
        Intent consult = push("NOTIFICATION_OPENED", 1, "{\"service_content_id\":\"1\",\"company_name\":\"启航财税\"}");
        assertEquals(ServerConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("1", consult.getStringExtra("id"));
        assertEquals("启航财税", consult.getStringExtra("name"));
        assertTrue((consult.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Type 2 opens the meeting order with its order_id and the "notification" extra set to
        // true.
        Intent meeting = push("NOTIFICATION_OPENED", 2, "{\"order_id\":\"1002\"}");
        assertEquals(OrderDetaiForMeeting.class.getName(), meeting.getComponent().getClassName());
        assertEquals("1002", meeting.getStringExtra("order_id"));
        assertTrue(meeting.getBooleanExtra("notification", false));

        // Type 3 appends the signed-in user's id to the url, which ends in uid=. It passes the
        // result in a MailItem under "rent_notification" with the subject 活动通知.
        Intent activity = push("NOTIFICATION_OPENED", 3, "{\"url\":\"http://app.example/h5/activity?uid=\"}");
        assertEquals(IncubatorIllustrationActivity.class.getName(), activity.getComponent().getClassName());
        MailItem notice = (MailItem) activity.getSerializableExtra("rent_notification");
        assertEquals("http://app.example/h5/activity?uid=" + MainApplication.mDbConfig.getUserId(), notice.url);
        assertEquals("活动通知", notice.mail_subject);

        // Type 4 opens the repair order with the message's id.
        Intent repair = push("NOTIFICATION_OPENED", 4, "{\"id\":\"3\"}");
        assertEquals(OrderDetailForPropertyRepair.class.getName(), repair.getComponent().getClassName());
        assertEquals("3", repair.getStringExtra("id"));

        // Type 5 opens the same screen as type 3, but passes its url unchanged, with the subject
        // 租金催缴.
        Intent rent = push("NOTIFICATION_OPENED", 5, "{\"url\":\"http://app.example/h5/rent\"}");
        MailItem reminder = (MailItem) rent.getSerializableExtra("rent_notification");
        assertEquals(IncubatorIllustrationActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals("http://app.example/h5/rent", reminder.url);
        assertEquals("租金催缴", reminder.mail_subject);

        // Type 9 has no screen, so push returns null.
        assertNull("an unknown type opens nothing", push("NOTIFICATION_OPENED", 9, "{\"id\":\"3\"}"));
    }

    @Test
    public void aReceivedConsultationReloadsThatConversationOnly() throws Exception {
        AppTestSupport.signIn("13800000003", "abc12345");
        Intent intent = push("NOTIFICATION_OPENED", 1, "{\"service_content_id\":\"2\",\"company_name\":\"正义律师事务所\"}");
        // The chat is built from the intent the notification produced, so this also exercises the
        // extras the receiver sets.
        ServerConsultActivity chat = Robolectric.buildActivity(ServerConsultActivity.class, intent).setup().get();
        AppTestSupport.settle();
        assertEquals("正义律师事务所", ((TextView) chat.findViewById(R.id.tv_tittle)).getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        // The message count before any new message, used as the baseline for both pushes.
        int shown = list.getAdapter().getCount();

        // nanoTime makes the text unique, so the last row can only match the message sent here.
        String text = "合同第三条怎么改？" + System.nanoTime();
        // The message is posted to conversation 2 through a separate ServerListBiz, not through
        // the open chat. replies.ok(Object.class) is called on its listener before any push is
        // sent.
        ServerListBiz otherDevice = new ServerListBiz(app);
        Replies replies = new Replies();
        otherDevice.setHttpListener(replies);
        otherDevice.commitMessage("2", null, text);
        replies.ok(Object.class);

        // A push that names conversation 1 leaves the list of conversation 2 unchanged.
        push("NOTIFICATION_RECEIVED", 1, "{\"service_content_id\":\"1\",\"company_name\":\"启航财税\"}");
        assertEquals("another conversation's push", shown, list.getAdapter().getCount());
        push("NOTIFICATION_RECEIVED", 1, "{\"service_content_id\":\"2\",\"company_name\":\"正义律师事务所\"}");
        // A push for conversation 2 adds the message, but the window is capped at ten: with 4
        // shown the count becomes 5, and with 10 shown it stays 10. The new text is the last item.
        assertEquals(Math.min(shown + 1, 10), list.getAdapter().getCount());
        assertEquals(text, ((MessageDetail) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getMessage());
    }
}
