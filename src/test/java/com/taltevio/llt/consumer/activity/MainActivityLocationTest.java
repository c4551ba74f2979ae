/*
 * Checks how MainActivity handles the device position, which the test supplies through the
 * consumer.location system property once fine location is granted. The first fix is stored in
 * MainApplication.mDbConfig as text without trailing zeros, so 30.2070 becomes "30.207", and it
 * triggers exactly one recommended-incubator request. A pause and resume brings a second fix that
 * updates the stored values without a second request. The shop tab then measures distances from
 * that new position.
 */
package com.taltevio.llt.consumer.activity;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {

    @After
    public void noPosition() {
        // Cleared after each test so that no later test starts with a position set.
        System.clearProperty("consumer.location");
    }

    @Test
    public void theFirstFixIsStoredAndAsksForIncubatorsLaterFixesOnlyUpdateIt() {
        AppTestSupport.startBackend();
        // Grants the permission the location lookup needs before the activity is built.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("consumer.location", "30.2070,120.2160");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        assertEquals("30.207", MainApplication.mDbConfig.getUser_latitude());
        assertEquals("120.216", MainApplication.mDbConfig.getUser_longitude());
        // Exactly one incubator request, carrying the first fix's longitude and latitude as
        // parameters.
        assertEquals(1, HomeShopSteps.requests("/v_1_app/index/recommendIncubatorList?[user_longitude=120.216, user_latitude=30.207"));

        // moved to 动力健身工作室: the app resumes and gets the new fix
        System.setProperty("consumer.location", "30.2930,120.0230");
        // Pausing and resuming is what makes the activity read the position again.
        controller.pause().resume();
        AppTestSupport.settle();
        assertEquals("30.293", MainApplication.mDbConfig.getUser_latitude());
        assertEquals("120.023", MainApplication.mDbConfig.getUser_longitude());
        // Still one request for this path with any parameters: the new fix updates the stored
        // values but asks for no new list.
        assertEquals(1, HomeShopSteps.requests("/v_1_app/index/recommendIncubatorList"));

        controller.get().findViewById(R.id.server_page).performClick();
        AppTestSupport.settle();
        View shops = controller.get().baseFragmentHashMap.get(1).getView();
        List<String> texts = AppTestSupport.texts(shops);
        assertEquals("动力健身工作室", texts.get(1));
        // "0m" shows the distance is measured from the new fix, which sits at the shop's
        // coordinates.
        assertEquals("0m", texts.get(2));
    }
}
