/*
 * Opens ShopDetailActivity from Home's recommended shops under Robolectric and checks the details
 * it renders, the collect toggle and the phone row. openRecommended puts the user beside 星空KTV
 * before Home loads, so row 0 is 星空KTV and row 1 is the hotpot shop. grant adds a runtime
 * permission to the shadow application, and the distance and call checks behave differently before
 * and after it. icon reads the collect state from the drawable resource id that the shadow
 * recorded.
 */
package com.taltevio.llt.consumer.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    /** Opens the recommended shop of that row of Home, as seen from beside 星空KTV. */
    private static ShopDetailActivity openRecommended(int row) {
        // The coordinates are set before HomeShopSteps.main() builds Home, so the recommended list
        // is ordered from this point and row 0 is 星空KTV.
        MainApplication.mDbConfig.setUser_longitude("120.2210");
        MainApplication.mDbConfig.setUser_latitude("30.2160");
        MainActivity main = HomeShopSteps.main();
        // Key 0 of baseFragmentHashMap holds the Home fragment. Clicking a row's item_layout
        // starts ShopDetailActivity, and openStarted returns it.
        RecyclerView shops = (RecyclerView) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeRecommendRecyclerView);
        shops.getChildAt(row).findViewById(R.id.item_layout).performClick();
        return AppTestSupport.openStarted(main, ShopDetailActivity.class);
    }

    private static String text(ShopDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, which tells
     * collect_select apart from collect_default.
     */
    private static int icon(ShopDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.imb_left)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Grants the permission on the shadow of the application, so screens opened afterwards see it
     * as allowed.
     */
    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void aShopShowsItsDetailsAndItsDistanceOnceLocationIsAllowed() {
        AppTestSupport.startBackend();
        ShopDetailActivity ktv = openRecommended(0);
        // Without a location permission the distance stays empty, even though coordinates were
        // set.
        assertEquals("", text(ktv, R.id.tv_distance));
        assertTrue(AppTestSupport.texts(ktv).containsAll(Arrays.asList("星空KTV", "14:00-02:00",
                "地址: 滨江区星光大道100号五楼", "0571-86110012", "免费停车，免费wifi")));

        // With ACCESS_FINE_LOCATION granted, the distance shown must equal Utils.m2km of the
        // distance that the ShopModel in the "shop" extra carried, and the text ends in "m".
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        ShopDetailActivity hotpot = openRecommended(1);
        ShopModel listed = (ShopModel) hotpot.getIntent().getSerializableExtra("shop");
        assertEquals("川味坊火锅（滨江店）", text(hotpot, R.id.tv_shop_name));
        // The text rendered right after the 环境设施 label is the facilities value.
        assertEquals("免费wifi", AppTestSupport.texts(hotpot).get(AppTestSupport.texts(hotpot).indexOf("环境设施") + 1));
        assertEquals(Utils.m2km(listed.distance), text(hotpot, R.id.tv_distance));
        assertTrue(text(hotpot, R.id.tv_distance).endsWith("m"));
    }

    @Test
    public void collectingNeedsASignInThenTogglesAndAShopCollectedElsewhereShowsCollected() {
        Backend.stop();
        AppTestSupport.startBackend();
        ShopDetailActivity detail = openRecommended(1);
        // Before anyone signs in, the collect button opens LoginActiviy instead of collecting.
        detail.findViewById(R.id.imb_left).performClick();
        AppTestSupport.openStarted(detail, LoginActiviy.class);

        AppTestSupport.signIn("13800000002", "123456");
        // After sign-in the first tap switches the icon to collect_select, and the first broadcast
        // the application recorded carries 7006 in its int extra "intent". The next tap switches
        // the icon back to collect_default.
        detail.findViewById(R.id.imb_left).performClick();
        AppTestSupport.settle();
        assertEquals(R.drawable.collect_select, icon(detail));
        assertEquals(7006, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getIntExtra("intent", 0));
        detail.findViewById(R.id.imb_left).performClick();
        AppTestSupport.settle();
        assertEquals(R.drawable.collect_default, icon(detail));

        // A second screen is built from the same intent while the shop is uncollected. The first
        // screen then collects it, so the tap on the second screen gets a toast containing 已收藏 and
        // the second screen's icon shows collect_select.
        ShopDetailActivity other = Robolectric.buildActivity(ShopDetailActivity.class, detail.getIntent()).setup().get();
        AppTestSupport.settle();
        detail.findViewById(R.id.imb_left).performClick();
        AppTestSupport.settle();
        other.findViewById(R.id.imb_left).performClick();
        AppTestSupport.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已收藏"));
        assertEquals(R.drawable.collect_select, icon(other));
    }

    @Test
    public void thePhoneRowAsksForTheCallPermissionThenCalls() {
        AppTestSupport.startBackend();
        ShopDetailActivity detail = openRecommended(0);
        // The phone row opens a dialog showing the number. Confirming without CALL_PHONE only
        // requests that permission.
        detail.findViewById(R.id.ci_mobile).performClick();
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0571-86110012"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_yes).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);

        // After the grant, earlier started activities are cleared, so getNextStartedActivity
        // returns the call: ACTION_CALL with a tel: URI of the number.
        grant(Manifest.permission.CALL_PHONE);
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.ci_mobile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_yes).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-86110012", call.getDataString());
    }
}
