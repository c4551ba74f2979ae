/*
 * Drives property repair through small helpers, and each test starts the test backend and signs in
 * first. openPicker taps the room row and captures the for-result request. picker builds
 * RepairRoomActivity from that request's intent. receiveResult hands the picker's result back, so
 * the two screens exchange data only through intents. submit enters text and sends, and
 * newestRepair reads the first row of My orders' repair tab to see what the server stored. Repair
 * texts carry System.nanoTime(), so the row found belongs to this run.
 */
package com.taltevio.llt.consumer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.fragment.PropertyOrder;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.model.PropertyRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.settle;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Property repair (PropertyActivity) with its room picker (RepairRoomActivity): a repair is sent
 * for a company room or a public area and shows among my repair orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyActivityTest {

    /** Opens the room picker as the room row does; the returned request is answered with receive(). */
    private static ShadowActivity.IntentForResult openPicker(PropertyActivity property) {
        // The room row starts the picker for a result. The returned record keeps the intent, which
        // carries the currently picked room.
        property.findViewById(R.id.property_room).performClick();
        return shadowOf(property).getNextStartedActivityForResult();
    }

    private static RepairRoomActivity picker(Intent intent) {
        // settle() lets the room list request answer before rows are read.
        RepairRoomActivity picker = Robolectric.buildActivity(RepairRoomActivity.class, intent).setup().get();
        settle();
        return picker;
    }

    /** The room names listed, each with a "*" when it is the checked one. */
    private static List<String> rooms(RepairRoomActivity picker) {
        // Idling first lets pending adapter updates attach their rows. Then only laid-out children
        // are read, as names with a star on the checked one, for example ["A*", "B"].
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.meeting_room_recyclerView);
        List<String> rooms = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts as checked only while its right icon is VISIBLE.
            boolean checked = row.findViewById(R.id.item_right_icon).getVisibility() == View.VISIBLE;
            rooms.add(texts(row).get(0) + (checked ? "*" : ""));
        }
        return rooms;
    }

    private static void submit(PropertyActivity property, String content) {
        ((EditText) property.findViewById(R.id.property_content_edt)).setText(content);
        // tv_right is the send action of the title bar. settle() waits for the submit request and
        // its toast.
        property.findViewById(R.id.tv_right).performClick();
        settle();
    }

    /** The first row of the repair tab of My orders. */
    private static ListBean newestRepair() {
        // A fresh My orders screen reloads from the server. The repair page is found by type among
        // the attached fragments, and if none is attached an AssertionError is thrown.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        settle();
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page instanceof PropertyOrder) {
                return (ListBean) ((ListView) page.getView().findViewById(R.id.lv_order_list)).getAdapter().getItem(0);
            }
        }
        throw new AssertionError("no repair tab");
    }

    @Test
    public void aRepairOfAPickedCompanyRoomIsSentOnceItHasTextAndShowsInMyRepairs() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        // Whitespace-only content is refused first. Real content with no room picked then gets the
        // room prompt, and the screen stays open in both cases.
        submit(property, "  ");
        assertEquals("请输入维修内容", ShadowToast.getTextOfLatestToast());
        submit(property, "窗户关不上");
        assertEquals("请选择维修房间号", ShadowToast.getTextOfLatestToast());
        assertFalse(property.isFinishing());

        ShadowActivity.IntentForResult request = openPicker(property);
        RepairRoomActivity picker = picker(request.intent);
        List<String> listed = rooms(picker);
        // With no room picked yet, the picker lists the company's two rooms and checks the first.
        assertEquals("the company's rooms, the first checked", 2, listed.size());
        assertTrue(listed.toString(), listed.get(0).endsWith("*"));
        // The row whose tag is the Integer 1 is the second row, whose name the test then reads as
        // picked.
        picker.findViewById(R.id.meeting_room_recyclerView).findViewWithTag(1).performClick();
        String picked = rooms(picker).get(1);
        // Picking moves the check: the second row gains the star and the first loses it.
        assertTrue(rooms(picker).toString(), picked.endsWith("*") && !rooms(picker).get(0).endsWith("*"));
        picker.findViewById(R.id.confirm_repair).performClick();
        assertTrue(picker.isFinishing());
        // This passes the picker's result code and intent back to the repair screen, as the system
        // would. The screen then shows the picked room's name.
        shadowOf(property).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(texts(property).contains(picked.replace("*", "")));
        request = openPicker(property);
        // The next request's intent carries the earlier pick, so a new picker checks the second
        // row again.
        assertEquals("the picker opens on the room picked before", picked, rooms(picker(request.intent)).get(1));

        String content = "窗户关不上 " + System.nanoTime();
        submit(property, content);
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());
        assertTrue(property.isFinishing());
        ListBean newest = newestRepair();
        assertEquals(content, newest.maintain_content);
        // The "repair_room_id" extra is a PropertyRoom. The server stores its id as the repair's
        // mansion_room_id.
        assertEquals(((PropertyRoom) request.intent.getSerializableExtra("repair_room_id")).getId(), newest.mansion_room_id);
    }

    @Test
    public void aPublicAreaRepairNeedsNoRoom() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        property.findViewById(R.id.property_area).performClick();
        // Item 1 of the area dialog is the public area. Choosing it hides the room row, so sending
        // needs no room.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(View.GONE, property.findViewById(R.id.property_room).getVisibility());
        assertTrue(texts(property).contains("公共区域"));

        String content = "电梯异响 " + System.nanoTime();
        submit(property, content);
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());
        ListBean newest = newestRepair();
        assertEquals(content, newest.maintain_content);
        // A public-area repair is stored with room id "0".
        assertEquals("0", newest.mansion_room_id);
    }

    @Test
    public void aVisitorSeesNoRoomsToPickAndACompanyWithoutRoomsGetsNone() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000002", "123456");
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        // For the second account the picker shows its empty-list text and lays out no rows.
        RepairRoomActivity picker = picker(openPicker(property).intent);
        assertTrue(texts(picker).contains("暂无可报修房间号"));
        assertEquals(0, rooms(picker).size());

        // A third account signs in while the repair screen stays open. The next picker queries the
        // rooms for this account, and it lists none.
        AppTestSupport.signIn("13800000003", "abc12345");
        ShadowActivity.IntentForResult request = openPicker(property);
        picker = picker(request.intent);
        assertEquals(0, rooms(picker).size());
        // Confirming with nothing checked and handing that result back still leaves no room. The
        // send therefore gets the room prompt.
        picker.findViewById(R.id.confirm_repair).performClick();
        shadowOf(property).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        submit(property, "空调漏水");
        assertEquals("请选择维修房间号", ShadowToast.getTextOfLatestToast());
    }
}
