/*
 * Exercises the Home fragment, key 0 of MainActivity's baseFragmentHashMap, as
 * HomeShopSteps.main() opens it against a started backend. The tests cover the category grid built
 * from the home_category array, the title bar fading in over the banner height, a pull-to-refresh
 * that reorders the recommended shops from a new location, the list after a member signs out, and
 * banner taps that open IncubatorIllustrationActivity. HomeShopSteps.requests counts backend calls
 * by path, which shows that the refresh made a second load.
 */
package com.taltevio.llt.consumer.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.consumer.activity.MainActivity;
import com.taltevio.llt.consumer.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void theTilesComeFromHomeCategoryAndTheTitleBarTurnsWhiteAsThePageScrolls() {
        AppTestSupport.startBackend();
        View home = HomeShopSteps.main().baseFragmentHashMap.get(0).getView();
        String[] labels = home.getResources().getStringArray(R.array.home_category);
        GridView grid = (GridView) home.findViewById(R.id.homeMyGridView);
        // All eight tiles are laid out. Each one shows the label at the same index of
        // home_category and has an icon drawable.
        assertEquals(8, grid.getChildCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_item)).getText().toString());
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_item)).getDrawable());
        }

        View title = home.findViewById(R.id.title_rllayout);
        // Scrolling to half the dp_225 height gives a white background at alpha 0.5, as with 112.5
        // dp over 225 dp. Back at scroll 0 the background is transparent.
        float banner = home.getResources().getDimension(R.dimen.dp_225);
        home.findViewById(R.id.homeScrollView).scrollTo(0, (int) (banner / 2));
        assertEquals(Color.WHITE, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(0.5f, title.getAlpha(), 0.01f);
        home.findViewById(R.id.homeScrollView).scrollTo(0, 0);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) title.getBackground()).getColor());
    }

    @Test
    public void pullToRefreshLoadsTheRecommendedShopsAgain() {
        AppTestSupport.startBackend();
        View home = HomeShopSteps.main().baseFragmentHashMap.get(0).getView();
        List<String> before = AppTestSupport.texts(home);
        // With the default location, 江南小馆 is listed above 星空KTV.
        assertTrue(before.indexOf("江南小馆") < before.indexOf("星空KTV"));

        // standing at 星空KTV, the reloaded list puts it nearest
        MainApplication.mDbConfig.setUser_longitude("120.2210");
        MainApplication.mDbConfig.setUser_latitude("30.2160");
        // The pull reloads the shops with the new coordinates. The count of 2 for getIndex is the
        // first load plus this refresh.
        AppTestSupport.drag(home.findViewById(R.id.refresh), 300);
        List<String> after = AppTestSupport.texts(home);
        assertTrue(after.toString(), after.indexOf("星空KTV") < after.indexOf("江南小馆"));
        assertEquals(2, HomeShopSteps.requests("/v_1_app/Consumer/getIndex"));
    }

    @Test
    public void aType2MemberWhoSignsOutSeesTheRecommendedShopsOnHomeAgain() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        MainActivity main = HomeShopSteps.main();
        View home = main.baseFragmentHashMap.get(0).getView();
        // While this account is signed in, Home doesn't list 江南小馆. After updateUserInfo(null),
        // switching to the Me tab and back to Home is the step after which it is listed.
        assertFalse(AppTestSupport.texts(home).contains("江南小馆"));
        MainApplication.mDbConfig.updateUserInfo(null);
        main.findViewById(R.id.my_page).performClick();
        main.findViewById(R.id.first_page).performClick();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(home).contains("江南小馆"));
    }

    @Test
    public void aBannerTapOpensThatBannersPage() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        ViewPager pager = (ViewPager) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeViewPager);
        // The expected title and h5 URL of each banner, in the order the pager shows them.
        String[][] newestRecommendedNews = {{"创业沙龙第12期：物联网产品的冷启动", "http://app.example/v_1_app/h5/html?id=101"},
            {"园区新增共享会议室", "http://app.example/v_1_app/h5/html?id=102"}};
        for (String[] news : newestRecommendedNews) {
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Only the page whose left edge equals the pager's scrollX is on screen, so the
                // click reaches the visible banner. setCurrentItem then moves one page on without
                // animation for the next pass.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(c).performClick();
                }
            }
            IncubatorIllustrationActivity page = AppTestSupport.openStarted(main, IncubatorIllustrationActivity.class);
            assertEquals(news[0], ((TextView) page.findViewById(R.id.tv_tittle)).getText().toString());
            assertEquals(news[1], shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            AppTestSupport.settle();
        }
    }
}
