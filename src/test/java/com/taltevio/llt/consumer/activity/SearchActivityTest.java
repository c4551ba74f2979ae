/*
 * Tests keyword search of shops, opened from Home's search box. searchFor() types a keyword and
 * sends the keyboard's search action. history() and shops() read the two lists, each empty while
 * its list is hidden. The checks cover result lists, the saved keyword history and how it filters,
 * repeated keywords, blank input, pull-down reload and clearing the history.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;

    private SearchActivity open() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        main.baseFragmentHashMap.get(0).getView().findViewById(R.id.tv_search).performClick();
        // Tapping the search box on Home's first page starts SearchActivity, and the test takes it
        // from the started intent.
        return AppTestSupport.openStarted(main, SearchActivity.class);
    }

    private void type(String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        AppTestSupport.settle();
    }

    private void searchFor(String keyword) {
        type(keyword);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
    }

    private List<String> rows(int listId, int textId) {
        ListView list = (ListView) search.findViewById(listId);
        // Idling 50 ms lets delayed list updates run before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> rows = new ArrayList<String>();
        // A hidden list yields no rows, so a history list covered by results reads as empty.
        for (int row = 0; list.isShown() && row < list.getChildCount(); row++) {
            rows.add(((TextView) list.getChildAt(row).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private List<String> history() {
        return rows(R.id.lv_history, R.id.tv_key);
    }

    private List<String> shops() {
        return rows(R.id.lv_shop_list, R.id.item_floor);
    }

    @Test
    public void aSearchedKeywordIsKeptOnceNewestFirstAndItsShopsAreListed() {
        search = open();
        searchFor("便利店");
        assertEquals(Arrays.asList("快客便利店", "全家便利店（长河店）"), shops());
        searchFor("药");
        assertEquals(Arrays.asList("海王星辰大药房", "同仁堂药店", "康民24小时药房"), shops());
        // A repeated keyword is not added twice and keeps its place. Searching A, B, then A gives
        // [B, A], as asserted here.
        searchFor("便利店");
        type("");
        assertEquals(Arrays.asList("药", "便利店"), history());

        // With text in the box, the history list shows only the saved keywords matching that text.
        type("便");
        assertEquals(Collections.singletonList("便利店"), history());
        ListView history = (ListView) search.findViewById(R.id.lv_history);
        // Tapping a history row runs that keyword's search again.
        history.performItemClick(history.getChildAt(0), 0, 0);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("快客便利店", "全家便利店（长河店）"), shops());
    }

    @Test
    public void aBlankKeywordIsNotSearchedCleanEmptiesTheHistoryAndRefreshLoadsPageOneAgain() {
        search = open();
        // A whitespace-only keyword sends no company request and saves no history.
        searchFor("   ");
        assertTrue(shops().isEmpty());
        assertEquals(0, HomeShopSteps.requests("/v_1_app/Consumer/getCompany"));
        assertTrue(history().isEmpty());

        searchFor("便利店");
        // from beside 全家便利店 a reload lists it first
        MainApplication.mDbConfig.setUser_longitude("120.1950");
        MainApplication.mDbConfig.setUser_latitude("30.1980");
        // A downward drag of 300 is the pull-down refresh. It reloads page one using the
        // coordinates just stored, so the nearer shop comes first.
        AppTestSupport.drag(search.findViewById(R.id.refresh), 300);
        assertEquals(Arrays.asList("全家便利店（长河店）", "快客便利店"), shops());

        type("");
        // The history must be showing (the box is empty) before the clean tap empties it.
        search.findViewById(R.id.tv_clean).performClick();
        assertTrue(history().isEmpty());
    }
}
