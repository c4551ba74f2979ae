/*
 * Walks a company member through renting a meeting room. A day is picked on CalenderActivity,
 * half-hour slots on RentTimeActivity, and a room and service package on MeetingRentActivity,
 * which then turns them into an order. The screens are chained by hand: next reads the intent a
 * screen started, start builds the next screen from it, and a for-result reply is handed back with
 * receiveResult. Two helpers tap by position: tapDay sends touch events to a calendar cell, and
 * tap clicks a button in the list row whose text matches. Further tests check that booked slots
 * stay out of every selection, that an empty selection is refused with one toast, and that a
 * visitor gets no rent controls.
 */
package com.taltevio.llt.consumer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.constants.ConstantBean;
import com.taltevio.llt.consumer.model.MeetingRoom;
import com.taltevio.llt.consumer.model.RentMeetingOrderResponse;
import com.taltevio.llt.consumer.model.RentMeetingResponse;
import com.taltevio.llt.consumer.model.RentTimeChild;
import com.taltevio.llt.consumer.model.SerializableMap;
import com.taltevio.llt.consumer.widget.calendar.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetingRentFlowTest {

    /** A tap on the given day of the month the calendar shows. */
    private static void tapDay(CalendarView calendar, int day) {
        // The first of the shown month comes from calendar.getDate(): characters 0-3 are the year
        // and 5-6 the month, 1-based, hence the -1.
        Calendar month = Calendar.getInstance();
        month.set(Integer.parseInt(calendar.getDate().substring(0, 4)), Integer.parseInt(calendar.getDate().substring(5, 7)) - 1, 1);
        // The grid has seven columns starting on Sunday, so DAY_OF_WEEK - 1 blank cells come
        // before the 1st; a month starting on Wednesday (4) puts day 15 at cell 3 + 14 = 17.
        int cell = month.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // x is the centre of the column, each a seventh of the width; cell 17 is column 3, so x is
        // 3.5/7 of the width.
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        // The height is split into sevenths and the first is skipped, so row r is centred at (r +
        // 1.5)/7; cell 17 is row 2, so y is 3.5/7 of the height.
        float y = (cell / 7 + 1.5f) * calendar.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a single tap on that cell.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the row of a half-hour slot, or on a row button of the first group with it. */
    private static void tap(ExpandableListView list, int textId, String text, int buttonId) {
        // Only laid-out children are searched, so the row must be visible; rows without textId
        // give null and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) {
                list.getChildAt(i).findViewById(buttonId).performClick();
                // Runs the work the click posted before the list is searched again.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails loudly instead of tapping nothing when no visible row has the text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aCompanyMemberPicksDaySlotsRoomAndServiceAndGetsAnOrderToPay() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        MeetingRentActivity rent = Robolectric.buildActivity(MeetingRentActivity.class).setup().get();
        rent.findViewById(R.id.meeting_rent).performClick();
        // Renting before a time is chosen is refused on the spot with this toast.
        assertEquals("请选择租用会议室时间", ShadowToast.getTextOfLatestToast());

        rent.findViewById(R.id.meeting_time).performClick();
        CalenderActivity calendar = openStarted(rent, CalenderActivity.class);
        TextView month = (TextView) calendar.findViewById(R.id.txt_select_month);
        String thisMonth = month.getText().toString();
        // One step back and one forward must land on the month shown at first.
        calendar.findViewById(R.id.img_select_last_month).performClick();
        calendar.findViewById(R.id.img_select_next_month).performClick();
        assertEquals(thisMonth, month.getText().toString());
        calendar.findViewById(R.id.img_select_next_month).performClick();
        String nextMonth = month.getText().toString();
        // A day in the next month is in the future on any run date.
        tapDay((CalendarView) calendar.findViewById(R.id.calendarView), 15);
        calendar.findViewById(R.id.calendar_data).performClick();
        Intent toSlots = next(calendar);
        // The month label reads yyyy年MM月, so characters 0-3 and 5-6 give the day as yyyyMM15.
        String day = nextMonth.substring(0, 4) + nextMonth.substring(5, 7) + "15";
        assertEquals(day, toSlots.getStringExtra("data"));

        RentTimeActivity slots = start(RentTimeActivity.class, toSlots).get();
        // Characters 5-7 are "MM月", so the slot screen is headed "MM月15日".
        assertTrue(AppTestSupport.texts(slots).contains(nextMonth.substring(5, 8) + "15日"));
        // a lone slot takes its neighbour: 09:00 gives the hour 09:00-10:00
        tap((ExpandableListView) slots.findViewById(R.id.rent_expandlist), R.id.rent_child_time, "09:00 - 09:30", R.id.rent_child_layout);
        // The slot times sent back are the day followed by HHmmss: two half-hours that start at
        // 09:00 and 09:30 and end at 09:30 and 10:00.
        slots.findViewById(R.id.rent_consult).performClick();
        AppTestSupport.settle();
        Intent back = next(slots);
        assertEquals(Arrays.asList(day + "090000", day + "093000"), back.getStringArrayListExtra("start_time"));
        assertEquals(Arrays.asList(day + "093000", day + "100000"), back.getStringArrayListExtra("end_time"));

        // The slot screen's result intent starts a new MeetingRentActivity, carrying the times and
        // the free rooms in "data".
        rent = start(MeetingRentActivity.class, back).get();
        List<MeetingRoom> free = ((RentMeetingResponse) back.getSerializableExtra("data")).getList();
        rent.findViewById(R.id.meeting_room).performClick();
        AlertDialog rooms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The room dialog lists exactly the free rooms in the same order, so item 1 is
        // free.get(1).
        assertEquals(free.size(), shadowOf(rooms).getItems().length);
        shadowOf(rooms).clickOnItem(1);
        MeetingRoom room = free.get(1);
        List<String> shown = AppTestSupport.texts(rent);
        // The room number, market price and member price are read by position: the first two after
        // their labels, the member price before the per-half-hour unit.
        assertEquals(room.getRoom_number(), shown.get(shown.indexOf("会议室房间号") + 1));
        assertEquals(room.getRoom_price_market(), shown.get(shown.indexOf("市场价格") + 1));
        assertEquals(room.getRoom_price_member(), shown.get(shown.indexOf("元/半小时") - 1));

        rent.findViewById(R.id.meeting_service).performClick();
        // Services are opened for a result, so their intent comes from
        // getNextStartedActivityForResult and their result is handed back below.
        Intent forServices = shadowOf(rent).getNextStartedActivityForResult().intent;
        MeetingServiceActivity services = start(MeetingServiceActivity.class, forServices).get();
        ExpandableListView packages = (ExpandableListView) services.findViewById(R.id.expandlist);
        String pack = ((TextView) packages.getChildAt(0).findViewById(R.id.group_item_category)).getText().toString();
        // Two taps on the first package's add button make a quantity of 2, which the order names
        // as "pack x2".
        tap(packages, R.id.group_item_category, pack, R.id.service_add);
        tap(packages, R.id.group_item_category, pack, R.id.service_add);
        services.findViewById(R.id.meeting_service_consult).performClick();
        // Gives rent the services screen's result code and intent as if that screen had finished.
        shadowOf(rent).receiveResult(forServices, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());

        rent.findViewById(R.id.meeting_rent).performClick();
        AppTestSupport.settle();
        RentMeetingOrderResponse order = (RentMeetingOrderResponse) next(rent).getSerializableExtra("order");
        // The room price is the member half-hour price times the two slots; compareTo ignores
        // scale, so "50" x 2 equals "100.00".
        assertEquals(0, new BigDecimal(room.getRoom_price_member()).multiply(BigDecimal.valueOf(2)).compareTo(new BigDecimal(order.getRoom_price())));
        assertEquals(pack + " x2", order.getOrder_service().get(0).getService_name());
    }

    @Test
    public void bookedSlotsStayOutOfEverySelection() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        // Group 0, index 3 is 09:00 and group 1, index 2 is 12:30; setClick(0) marks them booked
        // in the map handed to the screen.
        Map<Integer, List<RentTimeChild>> slots = ConstantBean.getRentTimeChild();
        slots.get(0).get(3).setClick(0); // 09:00 - 09:30 is booked
        slots.get(1).get(2).setClick(0); // 12:30 - 13:00 is booked
        SerializableMap map = new SerializableMap();
        map.setMap(slots);
        // Started directly with a fixed day and the changed map, without the calendar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentTimeActivity.class)
                .putExtra("data", "20300105").putExtra("format_data", "01月05日").putExtra("map", map);
        RentTimeActivity rentTime = Robolectric.buildActivity(RentTimeActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) rentTime.findViewById(R.id.rent_expandlist);
        // Only an expanded group has laid-out rows, so group 1 is expanded and idled before its
        // 12:00 row is tapped, then group 0 again.
        list.collapseGroup(0);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, R.id.rent_child_time, "12:00 - 12:30", R.id.rent_child_layout);
        list.collapseGroup(1);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The toggling must not drop the 12:00 chosen in group 1, and no select-all may pick up
        // the booked 09:00.
        for (int k = 0; k < 3; k++) { // all, none, all again
            tap(list, R.id.rent_child_time, "全部", R.id.rent_child_layout);
        }
        rentTime.findViewById(R.id.rent_consult).performClick();
        AppTestSupport.settle();
        List<String> starts = next(rentTime).getStringArrayListExtra("start_time");
        // 08:00 comes from select-all and 12:00 from the hand pick; 12:00 alone would take its
        // neighbour 12:30, but that slot is booked.
        assertTrue(starts.toString(), starts.contains("20300105080000") && starts.contains("20300105120000"));
        assertTrue(starts.toString(), !starts.contains("20300105090000") && !starts.contains("20300105123000"));
    }

    @Test
    public void noSlotChosenIsAskedForOnTheSpotAndABrowsingMemberCannotRent() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentTimeActivity.class)
                .putExtra("data", "20300105").putExtra("format_data", "01月05日");
        RentTimeActivity slots = Robolectric.buildActivity(RentTimeActivity.class, intent).setup().get();
        slots.findViewById(R.id.rent_consult).performClick();
        assertEquals("请选择租赁时间", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        // After settle the count is still one, so the refusal toasts once and nothing is started.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(slots).getNextStartedActivity());

        // a visitor without a company sees the rooms only: no date, no rent, no consult
        AppTestSupport.signIn("13800000002", "123456");
        // After signing in as 13800000002, the rent screen hides the date, rent and consult
        // controls.
        MeetingRentActivity rent = Robolectric.buildActivity(MeetingRentActivity.class).setup().get();
        assertEquals(View.GONE, rent.findViewById(R.id.meeting_time).getVisibility());
        assertEquals(View.GONE, rent.findViewById(R.id.meeting_rent).getVisibility());
        assertEquals(View.GONE, rent.findViewById(R.id.meeting_consult).getVisibility());
        rent.findViewById(R.id.meeting_room).performClick();
        // For this visitor the room row opens no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
