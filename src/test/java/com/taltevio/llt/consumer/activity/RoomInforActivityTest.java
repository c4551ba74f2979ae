/*
 * Checks the room listing: ten rows per page, more on pull-up, drop-down filters, and opening a
 * room's detail. listed() asks RoomInforBiz for pages 1 and 2 directly, so the expected rows come
 * from the same server answers the screen gets. shown() reads only the laid-out rows, and the tall
 * screen qualifier lets every loaded row be laid out at once. filter() taps a tab and an option
 * the way a user does, so each step checks the screen's query against listed() with the same
 * values.
 */
package com.taltevio.llt.consumer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.RoomInforBiz;
import com.taltevio.llt.consumer.model.RoomInfor;
import com.taltevio.llt.consumer.model.RoomInforResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.drag;
import static com.taltevio.llt.consumer.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RoomInforActivityTest {
    private RoomInforActivity screen;

    /** The rooms the stand-in lists for these filters, pages 1 and 2 (empty when it has none). */
    private static List<String> listed(String type, String price, String orientation) {
        // Rows from both pages are joined in order. With 12 rooms, for example, this gives 10 from
        // page 1 and then 2 from page 2.
        List<String> rooms = new ArrayList<String>();
        for (int page = 1; page <= 2; page++) {
            final List<RoomInfor> found = new ArrayList<RoomInfor>();
            RoomInforBiz biz = new RoomInforBiz(RuntimeEnvironment.getApplication());
            biz.setHttpListener(new OnHttpListener() {
                @Override
                public void onResponse(Object response, int requestCode) {
                    found.addAll(((RoomInforResponse) response).getList());
                }

                // A page request may fail, but only with response code 500. Anything else fails
                // the test, and a failed page adds no rows.
                @Override
                public void onFailure(String message, int responseCode, int requestCode) {
                    assertEquals(500, responseCode);
                }
            });
            // settle() after each page makes sure found is filled before it is read, because the
            // answer comes back through the listener.
            biz.getRoonInforList(type, price, orientation, page);
            AppTestSupport.settle();
            for (RoomInfor room : found) {
                rooms.add(room.getStr());
            }
        }
        return rooms;
    }

    private RecyclerView rows() {
        // The rows live in the content view of the RefreshLoadMoreLayout inside the drop-down
        // menu.
        return (RecyclerView) ((RefreshLoadMoreLayout) screen.findViewById(R.id.dropDownMenu).findViewById(R.id.refresh)).getContentView();
    }

    private List<String> shown() {
        List<String> rooms = new ArrayList<String>();
        RecyclerView list = rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            rooms.add(((TextView) list.getChildAt(i).findViewById(R.id.room_item_floor)).getText().toString());
        }
        return rooms;
    }

    /** Opens a filter of the drop-down menu (0 type, 1 rent, 2 orientation) and picks an option. */
    private void filter(int menu, int option) {
        ViewGroup dropDown = (ViewGroup) screen.findViewById(R.id.dropDownMenu);
        ((ViewGroup) dropDown.getChildAt(0)).getChildAt(menu).performClick();
        // The options list is the third child of the third child of the menu. performItemClick
        // with a null view still reports the position to the listener.
        ListView options = (ListView) ((ViewGroup) dropDown.getChildAt(2)).getChildAt(2);
        options.performItemClick(null, option, option);
        AppTestSupport.settle();
    }

    @Test
    public void roomsArePagedFilteredAndOpenTheirDetail() {
        AppTestSupport.startBackend();
        List<String> all = listed("0", "0", "0");
        // Needing more than ten rooms makes sure a second page exists, because the first screen
        // shows only the first ten.
        assertTrue("more than a page of rooms", all.size() > 10);
        screen = Robolectric.buildActivity(RoomInforActivity.class).setup().get();
        AppTestSupport.settle();
        assertEquals(all.subList(0, 10), shown());
        View refresh = screen.findViewById(R.id.dropDownMenu).findViewById(R.id.refresh);
        // A drag of -300 pulls up to load the next page. A second pull finds nothing left, toasts,
        // and leaves the rows as they were.
        drag(refresh, -300);
        assertEquals(all, shown());
        drag(refresh, -300);
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(all, shown());

        // Option 1 of the type tab sends type "11", and option 2 of the rent tab sends
        // "1000-5000". Each step must match listed() with the same values.
        filter(0, 1);
        assertEquals(listed("11", "0", "0"), shown());
        filter(1, 2);
        List<String> offices = listed("11", "1000-5000", "0");
        assertEquals(offices, shown());
        filter(2, 1);
        assertEquals(listed("11", "1000-5000", "正南"), shown());
        // For this combination the empty-state text is on screen.
        assertTrue(AppTestSupport.texts(screen).contains("暂无房屋信息"));
        // Option 0 of the orientation tab sends "0" again, so the list returns to the office
        // rooms.
        filter(2, 0);
        assertEquals(offices, shown());

        // Tapping a row starts the detail screen with that row's RoomInfor as "room_details".
        rows().getChildAt(1).findViewById(R.id.item_layout).performClick();
        RoomInfor room = (RoomInfor) next(screen).getSerializableExtra("room_details");
        assertEquals(offices.get(1), room.getStr());
    }
}
