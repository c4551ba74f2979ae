/*
 * Tests the payment screen for a meeting-room order. openOrder signs in, books a half-hour slot
 * through ListenerBiz against the test backend, and opens PayOrderActivity with the order as an
 * extra. state() asks PropertyBiz for the same order's detail, so each test checks the state the
 * server recorded and not only the screen. The tests use different day offsets and slots, so no
 * two ask for the same booking. Together they cover the protocol check, the pay-type choice, the
 * back confirmation, the five-minute countdown, payment, and a screen opened with no order.
 */
package com.taltevio.llt.consumer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.model.MeetingOrderDetail;
import com.taltevio.llt.consumer.model.RentMeetingOrderResponse;
import com.taltevio.llt.consumer.model.RentMeetingResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {
    private RentMeetingOrderResponse order;
    private PayOrderActivity pay;

    /** An unpaid order for half an hour from hhmm, the given days ahead, opened to pay as MeetingRentActivity does. */
    private void openOrder(int days, String hhmm, String until) {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        // The L suffix makes the product a long. At int width, 25 days (2,160,000,000 ms) would
        // already pass the int maximum of 2,147,483,647.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
        // The slot times are the eight-digit day plus hhmm plus "00", a 14-digit yyyyMMddHHmmss
        // value. For "1600", the value ends in 160000.
        List<String> starts = Arrays.asList(day + hhmm + "00");
        List<String> ends = Arrays.asList(day + until + "00");
        Replies reply = new Replies();
        ListenerBiz biz = new ListenerBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(reply);
        // The room query must come first. Its answer, read back through reply.ok, supplies the id
        // of the first free room that rentMeetingRoom books for the same start and end lists.
        biz.rentMeeting(starts, ends);
        biz.rentMeetingRoom(reply.ok(RentMeetingResponse.class).getList().get(0).getId(), null, starts, ends);
        order = reply.ok(RentMeetingOrderResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("order", order);
        pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        AppTestSupport.settle();
    }

    private String state() {
        Replies reply = new Replies();
        // Each call gets a new Replies, so ok() returns this detail answer alone and not an
        // earlier reply.
        PropertyBiz.getNewBiz(RuntimeEnvironment.getApplication(), reply).getMeetingOrderDetail(order.getOrder_id());
        return reply.ok(MeetingOrderDetail.class).state;
    }

    private String text(int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void neitherPayAppPaysAndBackAsksBeforeCancelling() {
        openOrder(21, "1600", "1630");
        assertTrue(AppTestSupport.texts(pay).contains("￥" + order.getOrder_price()));
        ListView types = (ListView) pay.findViewById(R.id.lv_payList);
        // The pay list has two rows: the default first row, then the row that goes to Alipay.
        assertEquals(2, types.getAdapter().getCount());
        // One idle second lets the first tick run. The minute and second views are unpadded, so
        // five minutes less one second shows as "4:59".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4:59", text(R.id.pay_minute) + ":" + text(R.id.pay_second));

        // Confirming before the agreement box is ticked only toasts the reminder. No payment is
        // tried.
        pay.findViewById(R.id.confirm_pay).performClick();
        assertEquals("请选择“同意示范园区会议室租用管理规定”", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.pay_protocol).performClick();
        // The protocol link opens the agreement screen, which loads the payment agreement page
        // into its WebView.
        IncubatorIllustrationActivity agreement = openStarted(pay, IncubatorIllustrationActivity.class);
        assertEquals("支付协议", text(agreement, R.id.tv_tittle));
        assertEquals("https://server.example/v_1_app/h5/payagreement",
                shadowOf((WebView) agreement.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());

        pay.findViewById(R.id.pay_argee).performClick();
        pay.findViewById(R.id.confirm_pay).performClick();
        // The first pay type is still selected, and no app for it is installed, so confirm stops
        // at this toast.
        assertEquals("请安装支持支付的微信应用", ShadowToast.getTextOfLatestToast());
        // Selecting row 1 switches to the second pay type. The next confirm then checks for the
        // Alipay client.
        types.performItemClick(types.getChildAt(1), 1, 1);
        pay.findViewById(R.id.confirm_pay).performClick();
        AppTestSupport.settle();
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        // Registering a package under Alipay's package name makes the shadow package manager
        // report it installed, so the next confirm gets past the install check.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.confirm_pay).performClick();
        AppTestSupport.settle();
        // The toast count is unchanged, no activity is started, and the server state stays "0".
        // The payment answer of the test backend leaves the order unpaid.
        assertEquals("the billing stand-in answers unpaid: no word, no leaving", toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", state());

        // the title bar's back arrow
        ((ViewGroup) pay.findViewById(R.id.tv_tittle).getParent()).getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A full hardware back press (down then up) raises the same question instead of finishing.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back keeps the screen under its question", pay.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertTrue(pay.isFinishing());
        assertEquals("2", state());
    }

    /**
     * Same as text(int), but it reads from any activity, here the agreement screen.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountdownsEndCancelsTheOrder() {
        openOrder(22, "1630", "1700");
        // 300 one-second ticks, each posted a second after the last ran
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        AppTestSupport.settle();
        // Unpadded views show the end of the countdown as "0:0". Reaching it both finishes the
        // screen and cancels the order on the server.
        assertEquals("0:0", text(R.id.pay_minute) + ":" + text(R.id.pay_second));
        assertTrue(pay.isFinishing());
        assertEquals("2", state());
    }

    @Test
    public void aPaidOrderOutlivesTheCountdownAndAScreenWithoutAnOrderJustCloses() {
        openOrder(23, "1700", "1730");
        // what the pay task reports when Alipay took the money (the billing stand-in never does)
        pay.handlePayResult(true);
        assertTrue(pay.isFinishing());
        // Idling six minutes after payment gives the countdown time to run out. The state stays
        // "0", so payment stopped the timer's cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        AppTestSupport.settle();
        assertEquals("no cancel follows the payment", "0", state());

        // Built with no intent, the screen has no order, yet the back question still works. Its
        // positive answer finishes the screen.
        PayOrderActivity bare = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        ((ViewGroup) bare.findViewById(R.id.tv_tittle).getParent()).getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bare.isFinishing());
        // A second screen with no order, left alone, finishes by itself once the countdown has
        // passed.
        bare = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(bare.isFinishing());
    }
}
