package com.taltevio.llt.consumer.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.model.ShopModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static com.taltevio.llt.consumer.activity.MeTestSupport.click;
import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.seedBackend;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void collectedShopsComeTenAPageAndAShopRemovedInItsDetailIsGoneOnReturn() {
        seedBackend();
        AppTestSupport.signIn("13800000003", "abc12345");
        UserBiz biz = new UserBiz(RuntimeEnvironment.getApplication());
        // Collects shops 2 to 11, settling after each so the requests finish in that order. The
        // assertions below expect this member to have shop 1 already, which makes 11 in all.
        for (int shop = 2; shop <= 11; shop++) {
            biz.collectionShop(String.valueOf(shop), false);
            AppTestSupport.settle();
        }
        MainActivity main = startOnMeTab();
        me(main).findViewById(R.id.ci_my_collection).performClick();
        ActivityController<CollectionActivity> controller = start(CollectionActivity.class, next(main));
        CollectionActivity collection = controller.get();
        // Newest first: shop 11, collected last, heads the first page of ten.
        assertEquals("11", ids(collection).get(0));
        assertEquals(10, ids(collection).size());
        // Calls the load-more handler directly instead of dragging the list.
        collection.onLoadMore();
        AppTestSupport.settle();
        // Index 10 is the first row of the second page, the eleventh shop, "1".
        assertEquals("1", ids(collection).get(10));
        collection.onLoadMore();
        AppTestSupport.settle();
        // A third page has nothing, so a toast is shown and the list keeps its 11 shops.
        assertEquals("没有更多数据了", toast());
        assertEquals(11, ids(collection).size());

        ListView list = (ListView) collection.findViewById(R.id.lv_server);
        // Row 0 is shop 11, so its detail opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShopDetailActivity detail = openStarted(collection, ShopDetailActivity.class);
        // In the detail, the imb_left click removes the shop from the collection, as the
        // assertions after the return show.
        click(detail, R.id.imb_left);
        detail.finish();
        // Replays the lifecycle of coming back from another screen; the assertions require the
        // list to reload from the backend here.
        controller.pause().stop().restart().start().resume();
        AppTestSupport.settle();
        assertEquals(10, ids(collection).size());
        assertFalse(ids(collection).contains("11"));
    }

    @Test
    public void aMemberWithoutCollectedShopsSeesTheEmptyNoticeUntilAShopIsCollected() {
        seedBackend();
        AppTestSupport.signIn("13800000002", "123456");
        MainActivity main = startOnMeTab();
        me(main).findViewById(R.id.ci_my_collection).performClick();
        ActivityController<CollectionActivity> controller = start(CollectionActivity.class, next(main));
        // Member 13800000002 has no collected shops, so the empty notice is among the texts.
        assertTrue(texts(controller.get()).contains("暂无收藏"));

        // a shop of Home collected, then back to the collection
        main.findViewById(R.id.first_page).performClick();
        AppTestSupport.settle();
        RecyclerView shops = (RecyclerView) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeRecommendRecyclerView);
        shops.getChildAt(0).findViewById(R.id.item_layout).performClick();
        ShopDetailActivity detail = openStarted(main, ShopDetailActivity.class);
        // Here the same imb_left click adds the shop, since this member had none.
        click(detail, R.id.imb_left);
        detail.finish();
        controller.pause().stop().restart().start().resume();
        AppTestSupport.settle();
        List<String> shown = texts(controller.get());
        // The shop's company name comes from the "shop" extra the detail was started with.
        assertTrue(shown.contains(((ShopModel) detail.getIntent().getSerializableExtra("shop")).company_name));
        assertFalse(shown.contains("暂无收藏"));
    }

    /**
     * Reads ids from the adapter rather than the laid-out rows, so every loaded shop counts,
     * including those scrolled out of view.
     */
    private static List<String> ids(CollectionActivity collection) {
        ListView list = (ListView) collection.findViewById(R.id.lv_server);
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((ShopModel) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }
}
