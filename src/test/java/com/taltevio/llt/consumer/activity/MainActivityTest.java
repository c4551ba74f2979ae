/*
 * Starts MainActivity with the Backend running and checks the three tabs kept in
 * baseFragmentHashMap. Key 0 is HomeFragment, filled with recommended shops and categories from
 * Backend. Key 1 is ShopFragment, after a tap on server_page. Key 2 is MyFragment, which shows the
 * signed-out login prompt after a tap on my_page. settle runs after the start and after each tap
 * so replies reach the views before any text is read.
 */
package com.taltevio.llt.consumer.activity;

import android.view.View;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.fragment.HomeFragment;
import com.taltevio.llt.consumer.fragment.MyFragment;
import com.taltevio.llt.consumer.fragment.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeFilledFromTheBackendAndEachTabOpensItsFragment() {
        AppTestSupport.startBackend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        View content = activity.findViewById(R.id.content_fg);
        assertTrue(activity.baseFragmentHashMap.get(0) instanceof HomeFragment);
        assertTrue("the recommended shops come from the stand-in", AppTestSupport.texts(content).contains("江南小馆"));
        assertTrue(AppTestSupport.texts(content).contains("休闲娱乐"));

        activity.findViewById(R.id.server_page).performClick();
        AppTestSupport.settle();
        assertTrue(activity.baseFragmentHashMap.get(1) instanceof ShopFragment);
        assertTrue(activity.baseFragmentHashMap.get(1).isMenuVisible());

        activity.findViewById(R.id.my_page).performClick();
        AppTestSupport.settle();
        assertTrue(activity.baseFragmentHashMap.get(2) instanceof MyFragment);
        assertTrue(AppTestSupport.texts(activity.baseFragmentHashMap.get(2).getView()).contains("点击登录"));
    }
}
