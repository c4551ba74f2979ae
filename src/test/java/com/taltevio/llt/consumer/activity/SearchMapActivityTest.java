/*
 * Tests the incubator map opened from Home. markers() reads the icon resource of each child image
 * of the map view, in order, so selection shows as which marker uses the checked icon. A tap on a
 * marker selects it and fills the bottom panel with that incubator's name, introduction and phone,
 * and a second tap on the selected marker hides the panel.
 */
package com.taltevio.llt.consumer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMapActivityTest {

    /**
     * Home's map button starts SearchMapActivity, and the test takes it from the started intent.
     */
    private static SearchMapActivity openFromHome() {
        MainActivity main = HomeShopSteps.main();
        main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeToMap).performClick();
        return AppTestSupport.openStarted(main, SearchMapActivity.class);
    }

    /** The icon of each marker, in the map stand-in's row. */
    private static List<Integer> markers(SearchMapActivity map) {
        ViewGroup view = (ViewGroup) map.findViewById(R.id.bmapView);
        List<Integer> icons = new ArrayList<Integer>();
        for (int k = 0; k < view.getChildCount(); k++) {
            // getCreatedFromResId gives the resource the drawable came from, so each marker reads
            // as checked or default.
            icons.add(shadowOf(((ImageView) view.getChildAt(k)).getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    @Test
    public void theMapMarksEveryIncubatorSelectsTheStoredOneAndAMarkerTapShowsItsIncubator() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000002", "123456");
        SearchMapActivity map = openFromHome();
        // The second account's stored incubator "1" reaches the map as the "incubator_id" extra.
        assertEquals("1", map.getIntent().getStringExtra("incubator_id"));
        int on = R.mipmap.incubator_checked;
        int off = R.mipmap.incubator_default;
        // All four incubators are marked. Only the stored one, the first, uses the checked icon,
        // and the panel shows its texts.
        assertEquals(Arrays.asList(on, off, off, off), markers(map));
        assertEquals(Arrays.asList("滨江创业孵化器", "滨江创业孵化器面向互联网与物联网初创团队，提供办公空间、创业辅导与投融资对接。",
                "0571-86001111"), AppTestSupport.texts(map));

        ((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(2).performClick();
        assertEquals(Arrays.asList(off, off, on, off), markers(map));
        assertEquals(Arrays.asList("未来科技城孵化园", "未来科技城孵化园服务人工智能与生物医药企业。", "0571-88003331"),
                AppTestSupport.texts(map));
        ((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(2).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.map_bottom).getVisibility());
    }

    @Test
    public void withoutAKnownIncubatorTheMapSaysItsCoordinatesAreWrong() {
        // With nobody signed in there is no known incubator: the map toasts, still draws all four
        // markers and keeps the panel hidden.
        AppTestSupport.startBackend();
        SearchMapActivity map = openFromHome();
        assertEquals("当前孵化器坐标信息有误", ShadowToast.getTextOfLatestToast());
        assertEquals(4, markers(map).size());
        assertEquals(View.GONE, map.findViewById(R.id.map_bottom).getVisibility());
    }
}
