/*
 * Checks the office-room detail screen. A signed-in user taps the first recommended room on Home,
 * and the test compares the screen's texts. It then reopens the same room signed out and as a
 * second account to see where the consult button leads. open() builds each new screen from the
 * reused intent. Who is signed in lives in MainApplication.mDbConfig, which the test clears and
 * then resets by signing in again.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfficeTableDetailActivityTest {

    private static OfficeTableDetailActivity open(Intent roomOfTheList) {
        // setup() runs the activity through create, start and resume. settle() then lets the room
        // request answer before any view is read.
        OfficeTableDetailActivity room = Robolectric.buildActivity(OfficeTableDetailActivity.class, roomOfTheList).setup().get();
        AppTestSupport.settle();
        return room;
    }

    @Test
    public void aType2UsersRecommendedRoomShowsItsDetailsAndConsultFollowsTheUserType() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        MainActivity main = HomeShopSteps.main();
        // Each count is exactly one, so showing Home fired each list request once.
        assertEquals(1, HomeShopSteps.requests("/v_1_app/Mail/noReadMailNums"));
        assertEquals(1, HomeShopSteps.requests("/v_1_app/index/recommendRoomList"));
        // the first load of Home lists the recommended rooms
        RecyclerView rooms = (RecyclerView) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeRecommendRecyclerView);
        // The first laid-out row stands for the first recommended room. The click starts the
        // detail screen with that room in its intent.
        rooms.getChildAt(0).findViewById(R.id.item_layout).performClick();
        OfficeTableDetailActivity room = AppTestSupport.openStarted(main, OfficeTableDetailActivity.class);
        assertEquals(Arrays.asList("办公室详情", "楼宇", "A座", "楼号", "A座", "楼层", "5层", "门牌号", "501", "面积", "120m\u00B2",
                "朝向", "正南", "单价", "270元m\u00B2/天"), AppTestSupport.texts(room));

        // Clearing the stored user info signs out without a request. The next screen then sees a
        // guest, and its consult click starts LoginActiviy.
        MainApplication.mDbConfig.updateUserInfo(null);
        // Reusing the intent gives each later screen the same room extras, so only the account
        // changes between the three checks.
        Intent roomOfTheList = room.getIntent();
        OfficeTableDetailActivity signedOut = open(roomOfTheList);
        signedOut.findViewById(R.id.table_floor_consult).performClick();
        AppTestSupport.openStarted(signedOut, LoginActiviy.class);

        AppTestSupport.signIn("13800000002", "123456");
        OfficeTableDetailActivity visitor = open(roomOfTheList);
        visitor.findViewById(R.id.table_floor_consult).performClick();
        AppTestSupport.settle();
        // The dialog that the second account's consult click shows carries the incubator's
        // introduction, which begins with two tabs.
        Dialog lease = ShadowDialog.getLatestDialog();
        assertTrue(lease.isShowing());
        assertTrue(AppTestSupport.texts(lease.getWindow().getDecorView())
                .contains("\t\t滨江创业孵化器面向互联网与物联网初创团队，提供办公空间、创业辅导与投融资对接。"));
    }
}
