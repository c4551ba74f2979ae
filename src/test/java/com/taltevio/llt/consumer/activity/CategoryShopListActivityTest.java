package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryShopListActivityTest {

    /**
     * Reads only the rows currently laid out as list children, so rows scrolled out of view are
     * not counted; the set folds repeated names into one.
     */
    private static Set<String> names(ListView list) {
        Set<String> names = new HashSet<String>();
        for (int row = 0; row < list.getChildCount(); row++) {
            names.add(((TextView) list.getChildAt(row).findViewById(R.id.item_floor)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachShopTileListsOnlyTheShopsOfItsCategory() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        GridView tiles = (GridView) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeMyGridView);
        // Tile index to expected category code, e.g. tile 0 sends 5 and tile 3 sends 7.
        int[] codes = {5, 6, 4, 7, 8};
        Set<String> seen = new HashSet<String>();
        for (int tile = 0; tile < 5; tile++) {
            // Each click starts a new screen from main; openStarted takes that latest started
            // intent, so each tile's list is checked before the next click.
            tiles.performItemClick(tiles.getChildAt(tile), tile, tile);
            CategoryShopListActivity list = AppTestSupport.openStarted(main, CategoryShopListActivity.class);
            assertEquals(codes[tile], list.getIntent().getIntExtra("position", -1));
            String label = ((TextView) tiles.getChildAt(tile).findViewById(R.id.tv_item)).getText().toString();
            assertEquals(label, ((TextView) list.findViewById(R.id.tv_tittle)).getText().toString());
            Set<String> shops = names((ListView) list.findViewById(R.id.lv_server));
            assertFalse(label, shops.isEmpty());
            for (String shop : shops) {
                // add returns false when an earlier tile already listed the name, which fails the
                // test.
                assertTrue(shop + " is in two categories", seen.add(shop));
            }
        }
        // the five categories share out all the shops of the Shop tab
        assertEquals(14, seen.size());
    }

    @Test
    public void loadMorePastTheEndKeepsTheShopsAndAnEmptyCategoryShowsNoData() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        GridView tiles = (GridView) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeMyGridView);
        // Tile 3, which sends code 7 by the table in the first test.
        tiles.performItemClick(tiles.getChildAt(3), 3, 3);
        CategoryShopListActivity pharmacies = AppTestSupport.openStarted(main, CategoryShopListActivity.class);
        ListView shops = (ListView) pharmacies.findViewById(R.id.lv_server);
        // Scrolled to the last row first, so the pull up below happens at the end of the list and
        // asks for more.
        HomeShopSteps.scrollTo(shops, shops.getCount() - 1);
        Set<String> firstPage = names(shops);
        AppTestSupport.drag(pharmacies.findViewById(R.id.refresh), -300);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The load past the end must leave the laid-out rows as they were.
        assertEquals(firstPage, names(shops));

        // no tile maps to a category without shops in the stand-in: code 3 has none
        Intent empty = new Intent(main, CategoryShopListActivity.class).putExtra("position", 3);
        // Built directly rather than through a tile, since the intent carries its own code.
        CategoryShopListActivity none = Robolectric.buildActivity(CategoryShopListActivity.class, empty).setup().get();
        AppTestSupport.settle();
        // The empty state hides the refresh layout and shows the not_available view with its text
        // instead.
        assertEquals(View.GONE, none.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.not_available).getVisibility());
        assertEquals("暂无商家", ((TextView) none.findViewById(R.id.tev_content)).getText().toString());
    }
}
