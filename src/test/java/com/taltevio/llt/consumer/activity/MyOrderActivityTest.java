/*
 * Tests the My orders screen under Robolectric, with the backend restarted from seed data and a
 * member signed in before each test. Helpers find a tab's fragment by type, read every list row
 * through its adapter, tap the first row containing a text and return the intent it started, and
 * pull up at the end of a list to load more. The tests also run the detail screens from push
 * intents that carry only an id, and follow a rating through the detail, the list and the member's
 * ratings screen.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.fragment.MeetingFragmet;
import com.taltevio.llt.consumer.fragment.PropertyOrder;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.model.MeetingOrderList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.drag;
import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.settle;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders (Me tab): the meeting-room and repair tabs, their details, cancelling a booking and
 * rating a finished repair, as a seeded member with a company.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Before
    public void seedAndSignIn() {
        // Stops any backend still running first, so every test starts from fresh seed data.
        Backend.stop();
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
    }

    private static MyOrderActivity myOrders() {
        // settle lets the first page requests finish before a test reads the lists.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        settle();
        return orders;
    }

    /**
     * Returns the first fragment of the requested type and fails if the activity holds none.
     */
    private static <T extends Fragment> T page(MyOrderActivity orders, Class<T> type) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.lv_order_list);
    }

    /** The texts of each row of the list, as its adapter draws them. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is drawn by the adapter without a recycled view, so rows outside the
            // visible area are read too.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Taps the first row showing the text and returns the intent of the screen it started. */
    private static Intent tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rows(list).get(i).contains(text)) {
                // getChildAt counts from the first visible row, hence the offset; the row must be
                // on screen for the child to exist.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                // The list's context is the hosting activity, and the intent it started last is
                // returned.
                return next((Activity) list.getContext());
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    /** Scrolls the list to its last row and pulls up there to load more. */
    private static void pullUpAtTheEnd(Fragment page) {
        // Scrolls to the last row first, so that the upward drag of 300 happens at the end of the
        // list.
        HomeShopSteps.scrollTo(list(page), list(page).getAdapter().getCount() - 1);
        drag(page.getView().findViewById(R.id.refresh), -300);
    }

    @Test
    public void meTabOpensMyOrdersWhoseMeetingTabRefreshesPagesAndOpensAnOrder() {
        MainActivity main = MeTestSupport.startOnMeTab();
        // ci_first on the Me tab opens My orders.
        main.findViewById(R.id.ci_first).performClick();
        MyOrderActivity orders = openStarted(main, MyOrderActivity.class);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tb);
        assertEquals("会议室", tabs.getTabAt(0).getText().toString());
        assertEquals("物业报修", tabs.getTabAt(1).getText().toString());
        MeetingFragmet meetings = page(orders, MeetingFragmet.class);
        // isMenuVisible follows which tab's fragment is current, so selecting the repair tab must
        // swap the two flags.
        assertTrue("the first tab shows the meeting orders", meetings.isMenuVisible());
        tabs.getTabAt(1).select();
        assertTrue(page(orders, PropertyOrder.class).isMenuVisible());
        assertFalse(meetings.isMenuVisible());

        ListView list = list(meetings);
        List<List<String>> shown = rows(list);
        assertEquals("the member's four seeded orders", 4, shown.size());
        // The second and third rows are rooms 102 and 201.
        assertTrue(shown.get(1).contains("102") && shown.get(2).contains("201"));
        // A downward drag of 300 refreshes the list; the rows must come back unchanged.
        drag(meetings.getView().findViewById(R.id.refresh), 300);
        assertEquals("a refresh replaces the rows", shown, rows(list));
        pullUpAtTheEnd(meetings);
        // With all four orders shown, loading more toasts the end message and leaves the rows as
        // they were.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, rows(list));

        Intent detail = tapRow(list, "201");
        // The detail screen is handed the tapped order under Constants.PROPERTY_MEETING_ITEM, and
        // it must be the order for room 201.
        MeetingOrderList.MeetingOrderItem item = (MeetingOrderList.MeetingOrderItem) detail.getExtras()
                .getSerializable(Constants.PROPERTY_MEETING_ITEM);
        assertEquals("201", item.room_number);
        assertEquals(OrderDetaiForMeeting.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aPaidMeetingIsCancelledOnlyOnceConfirmedAndTheDetailShowsIt() {
        MyOrderActivity orders = myOrders();
        // Opens the first meeting row that shows the completed text.
        Intent started = tapRow(list(page(orders, MeetingFragmet.class)), "已完成");
        OrderDetaiForMeeting detail = start(OrderDetaiForMeeting.class, started).get();
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("102") && shown.contains("20人") && shown.contains("已支付"));
        assertTrue(shown.toString(), shown.contains("实付:￥300.00") && shown.contains("微信支付"));
        // The rental time sits in the text after its label and must end with both booked slots.
        assertTrue(shown.toString(), shown.get(shown.indexOf("租用时间") + 1).endsWith(" 14:00-15:00, 16:00-16:30"));

        detail.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("a dismissed question sends nothing", shown, texts(detail));

        detail.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("退款中") && shown.contains("已退订") && shown.contains("退款:￥300.00"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void aPushOpensAnUnpaidMeetingOrderByIdWithItsServicesAndNoCancel() {
        // The push carries only the order id and the notification flag, so the screen must load
        // order 1001 from the server itself.
        Intent push = new Intent().putExtra("order_id", "1001").putExtra("notification", true);
        OrderDetaiForMeeting detail = Robolectric.buildActivity(OrderDetaiForMeeting.class, push).setup().get();
        settle();
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("101") && shown.contains("未支付") && shown.contains("是"));
        assertTrue(shown.toString(), shown.contains("增值服务:茶歇套餐 x2:") && shown.contains("￥70.00"));
        // The amount due of 170.00 is the room's 100.00 plus 70.00 for two tea-break services.
        assertTrue(shown.toString(), shown.contains("应付:￥170.00") && shown.contains("会议室:￥100.00"));
        // An unpaid order offers no cancel button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void repairsArePagedByTenAndACompanyWithoutRepairsSeesTheEmptyView() {
        Replies replies = new Replies();
        PropertyBiz biz = PropertyBiz.getNewBiz(Robolectric.setupActivity(Activity.class), replies);
        // The seven new repairs join the member's four seeded ones, making eleven, one more than
        // the first page of ten; each reply is read as ok before the next submission.
        for (int k = 0; k < 7; k++) {
            biz.propertyRepair("0", "楼道灯不亮 " + k);
            replies.ok(Object.class);
        }
        MyOrderActivity orders = myOrders();
        PropertyOrder repairs = page(orders, PropertyOrder.class);
        ListView list = list(repairs);
        assertEquals(10, list.getAdapter().getCount());
        pullUpAtTheEnd(repairs);
        assertEquals("the eleventh, oldest repair is added", 11, list.getAdapter().getCount());
        // The eleventh row, at index 10, is the oldest seeded repair, so newer repairs come first.
        assertEquals("洗手间水龙头漏水", ((ListBean) list.getAdapter().getItem(10)).maintain_content);
        pullUpAtTheEnd(repairs);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getCount());
        // The empty view stays hidden while the list has rows.
        assertEquals(View.GONE, repairs.getView().findViewById(R.id.not_available).getVisibility());

        // The other seeded member's company has no repairs, so a fresh My orders shows no rows and
        // the empty view.
        AppTestSupport.signIn("13800000003", "abc12345");
        repairs = page(myOrders(), PropertyOrder.class);
        assertEquals(0, list(repairs).getAdapter().getCount());
        assertEquals(View.VISIBLE, repairs.getView().findViewById(R.id.not_available).getVisibility());
        assertTrue(texts(repairs.getView()).contains("暂无物业保修"));
    }

    @Test
    public void aPushedRepairShowsItsStateAndOnlyAFinishedOneOffersRating() {
        String[] states = {"未维修", "维修中", "已完成", "已评价"};
        // Pushed repairs 1 to 4 each show the state at the same place in the array; only repair 3,
        // the completed one, shows the rate button.
        for (int id = 1; id <= 4; id++) {
            Intent push = new Intent().putExtra("id", String.valueOf(id));
            OrderDetailForPropertyRepair detail = Robolectric.buildActivity(OrderDetailForPropertyRepair.class, push).setup().get();
            settle();
            assertTrue(texts(detail).contains(states[id - 1]));
            assertEquals(id == 3, detail.findViewById(R.id.btn_evaluate).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void ratingAFinishedRepairMarksItRatedInTheListTheDetailAndMyRatings() {
        MyOrderActivity orders = myOrders();
        ListView list = list(page(orders, PropertyOrder.class));
        // Opens the first repair shown as completed but not yet rated.
        OrderDetailForPropertyRepair detail = start(OrderDetailForPropertyRepair.class, tapRow(list, "完成未评价")).get();
        String content = ((ListBean) detail.getIntent().getSerializableExtra(Constants.PROPERTY_REPAIR_ITEM)).maintain_content;
        assertTrue(texts(detail).containsAll(Arrays.asList(content, "已完成", "评价")));
        detail.findViewById(R.id.btn_evaluate).performClick();
        Intent rate = next(detail);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rate).setup().get();
        // The rating screen starts with three scores at 5; setting quality to 3 must update its
        // label to 3.
        assertEquals(3, Collections.frequency(texts(evaluate), "5分"));
        ((RatingBar) evaluate.findViewById(R.id.rb_quality)).setRating(3);
        assertTrue(texts(evaluate).contains("3分"));
        evaluate.findViewById(R.id.btn_submit).performClick();
        settle();

        assertEquals("评价已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, evaluate.findViewById(R.id.btn_submit).getVisibility());
        // The detail that is already open and the list must both reflect the rating without being
        // reopened.
        assertTrue(texts(detail).contains("已评价"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
        for (List<String> row : rows(list)) {
            assertFalse("the list was refreshed: " + row, row.contains("完成未评价"));
            if (row.contains(content)) {
                assertTrue(row.toString(), row.contains("已评价"));
            }
        }

        MyEvaluateListActivity mine = Robolectric.buildActivity(MyEvaluateListActivity.class).setup().get();
        settle();
        // Scores 5, 3 and 5 average 13 / 3 ≈ 4.33, which is formatted to one decimal as 4.3.
        assertTrue(texts(mine).contains(String.format("平均%.1f分", (5 + 3 + 5) / 3f)));

        // Reusing the same intent submits a rating for the same repair again; the server refuses
        // it, and the submit button stays visible.
        EvaluateActivity again = Robolectric.buildActivity(EvaluateActivity.class, rate).setup().get();
        again.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("该报修单已评价", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_submit).getVisibility());

        // opened without a repair: nothing to rate, so submit sends nothing
        EvaluateActivity none = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        // Without a repair the submit button stays visible, and the latest toast must still be the
        // refusal text.
        none.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("该报修单已评价", ShadowToast.getTextOfLatestToast());
    }
}
