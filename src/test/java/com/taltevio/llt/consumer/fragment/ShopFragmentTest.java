/*
 * Checks the shop tab, key 1 of baseFragmentHashMap. Page one holds 10 shops, pulling up at the
 * last row adds page two, and pulling down at the top goes back to page one. Tapping a row opens
 * ShopDetailActivity for the shop whose name that row shows.
 */
package com.taltevio.llt.consumer.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.MainActivity;
import com.taltevio.llt.consumer.activity.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @Test
    public void theShopTabPagesRefreshesToPageOneAndOpensAShop() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        main.findViewById(R.id.server_page).performClick();
        AppTestSupport.settle();
        View tab = main.baseFragmentHashMap.get(1).getView();
        ListView shops = (ListView) tab.findViewById(R.id.lv_server);
        assertEquals(10, shops.getCount());

        // The list is scrolled to its last row before the upward drag, which loads page two: 10 +
        // 4 = 14.
        HomeShopSteps.scrollTo(shops, 9);
        AppTestSupport.drag(tab.findViewById(R.id.refresh), -300);
        assertEquals("the 4 shops of page 2 follow", 14, shops.getCount());

        // At the top, the downward pull leaves 10 shops, so the second page is not kept after the
        // refresh.
        HomeShopSteps.scrollTo(shops, 0);
        AppTestSupport.drag(tab.findViewById(R.id.refresh), 300);
        assertEquals(10, shops.getCount());

        // The name is read from the row's item_floor text before the click, and the detail
        // screen's title must match it.
        String name = ((TextView) shops.getChildAt(2).findViewById(R.id.item_floor)).getText().toString();
        shops.performItemClick(shops.getChildAt(2), 2, 2);
        ShopDetailActivity detail = AppTestSupport.openStarted(main, ShopDetailActivity.class);
        assertEquals(name, ((TextView) detail.findViewById(R.id.tv_shop_name)).getText().toString());
    }
}
