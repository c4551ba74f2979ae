package com.taltevio.llt.consumer.biz;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.model.MeetingOrderList;
import com.taltevio.llt.consumer.model.MeetingPackage;
import com.taltevio.llt.consumer.model.MeetingRoom;
import com.taltevio.llt.consumer.model.MeetingServiceResponse;
import com.taltevio.llt.consumer.model.RentMeetingOrderResponse;
import com.taltevio.llt.consumer.model.RentMeetingResponse;
import com.taltevio.llt.consumer.model.ServiceResponce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeetingBizTest {
    private final Replies replies = new Replies();
    private ListenerBiz biz;
    private PropertyBiz orders;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        biz = new ListenerBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(replies);
        orders = PropertyBiz.getNewBiz(RuntimeEnvironment.getApplication(), replies);
    }

    /** The day in yyyyMMdd, the given days from today. */
    private static String day(int days) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Half-hour slots as RentTimeActivity sends them: from, to = yyyyMMdd + HHmm + "00". */
    private static List<String> times(String day, String... hhmm) {
        List<String> out = new ArrayList<String>();
        for (String t : hhmm) {
            out.add(day + t + "00");
        }
        return out;
    }

    private List<String> freeRooms(List<String> starts, List<String> ends) {
        biz.rentMeeting(starts, ends);
        List<String> numbers = new ArrayList<String>();
        for (MeetingRoom room : replies.ok(RentMeetingResponse.class).getList()) {
            numbers.add(room.getRoom_number());
        }
        return numbers;
    }

    private MeetingOrderList.MeetingOrderItem listed(String orderId) {
        orders.getMeetingOrderList(1, 10);
        for (MeetingOrderList.MeetingOrderItem item : replies.ok(MeetingOrderList.class).list) {
            if (item.order_id.equals(orderId)) {
                return item;
            }
        }
        throw new AssertionError("order " + orderId + " is not listed");
    }

    @Test
    public void anOrderWithServicesIsPricedListedAndCancelled() {
        String day = day(10);
        List<String> starts = times(day, "1000", "1030");
        List<String> ends = times(day, "1030", "1100");
        biz.rentMeeting(starts, ends);
        MeetingRoom room = replies.ok(RentMeetingResponse.class).getList().get(0);
        biz.meetingService();
        List<MeetingPackage> packages = replies.ok(MeetingServiceResponse.class).getList();
        packages.get(0).setNum("2");
        BigDecimal pack = BigDecimal.ZERO;
        for (int k = 0; k < packages.get(0).getChild_service().size(); k++) {
            pack = pack.add(new BigDecimal(packages.get(0).getChild_service().get(k).getService_price()));
        }

        biz.addRequestCode(300);
        biz.rentMeetingRoom(room.getId(), packages, starts, ends);
        RentMeetingOrderResponse order = replies.ok(RentMeetingOrderResponse.class);
        BigDecimal roomPrice = new BigDecimal(room.getRoom_price_member()).multiply(BigDecimal.valueOf(2));
        assertEquals(0, roomPrice.compareTo(new BigDecimal(order.getRoom_price())));
        ServiceResponce line = order.getOrder_service().get(0);
        assertEquals(packages.get(0).getService_name() + " x2", line.getService_name());
        assertEquals(0, pack.multiply(BigDecimal.valueOf(2)).compareTo(new BigDecimal(line.getService_price())));
        assertEquals(0, roomPrice.add(new BigDecimal(line.getService_price())).compareTo(new BigDecimal(order.getOrder_price())));

        MeetingOrderList.MeetingOrderItem item = listed(order.getOrder_id());
        assertEquals("0", item.state);
        assertEquals(room.getRoom_number(), item.room_number);
        assertEquals(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) + " 10:00-10:30，10:30-11:00", item.content);

        biz.addRequestCode(301);
        biz.cancelOrder(order.getOrder_id(), "2");
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        assertEquals("2", listed(order.getOrder_id()).state);
        assertTrue("a cancelled order frees its room", freeRooms(starts, ends).contains(room.getRoom_number()));
    }

    @Test
    public void aBookedRoomIsHeldForItsPeriodAndAPaidOrderCanBeUnsubscribed() {
        String day = day(12);
        biz.rentMeeting(times(day, "1400"), times(day, "1430"));
        MeetingRoom room = replies.ok(RentMeetingResponse.class).getList().get(0);
        biz.rentMeetingRoom(room.getId(), null, times(day, "1400"), times(day, "1430"));
        String orderId = replies.ok(RentMeetingOrderResponse.class).getOrder_id();

        List<String> overlapping = freeRooms(times(day, "1330", "1400"), times(day, "1400", "1430"));
        assertFalse(overlapping.contains(room.getRoom_number()));
        assertFalse(overlapping.isEmpty());
        assertTrue(freeRooms(times(day, "1430"), times(day, "1500")).contains(room.getRoom_number()));
        biz.rentMeetingRoom(room.getId(), null, times(day, "1400"), times(day, "1430"));
        replies.fails(400);

        assertTrue(Backend.markPaid(orderId));
        assertEquals("1", listed(orderId).state);
        orders.unsubscribeMeetingOrder(orderId, "3");
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        assertEquals("3", listed(orderId).state);
    }
}
