/*
 * Exercises the news list of one service category and the page a row opens. The test first fetches
 * up to 100 news items through ServerListBiz as the reference list. It then opens the screen with
 * the category in the "id" extra, pulls up twice and opens the last row's page. A second test
 * opens the screen without any extra and pulls up.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.NewsListModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.drag;
import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 3000dp-tall screen lets every loaded row be laid out, so texts(rows) and getChildAt(last)
 * reach all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommonServieActivityTest {

    @Test
    public void aCategorysNewsComePageByPageAndARowOpensItsPage() {
        AppTestSupport.startBackend();
        HomeModule category = new HomeModule();
        category.setId("xwdt");
        category.setService_category_name("新闻动态");
        Replies reply = new Replies();
        ServerListBiz biz = new ServerListBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(reply);
        // Page 1 with a size of 100 fetches the whole list in one reply, as the reference for what
        // the screen should show.
        biz.getNewsList(category.getService_category_name(), 1, 100);
        List<NewsListModle.NewsItem> news = reply.ok(NewsListModle.class).list;
        // More than ten items are needed so that the screen's first page of ten is not the whole
        // list.
        assertTrue("more than a page of news", news.size() > 10);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonServieActivity.class).putExtra("id", category);
        CommonServieActivity screen = Robolectric.buildActivity(CommonServieActivity.class, intent).setup().get();
        AppTestSupport.settle();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.common_recycler);
        List<String> shown = AppTestSupport.texts(rows);
        // The first page holds items 0 to 9: the tenth title is shown and the eleventh is not.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(shown.contains(news.get(9).news_title));
        assertFalse(shown.contains(news.get(10).news_title));

        drag(screen.findViewById(R.id.refresh), -300);
        // One pull up must bring all the remaining items, which holds only when the list has at
        // most 20.
        assertEquals(news.size(), rows.getAdapter().getItemCount());
        assertTrue(AppTestSupport.texts(rows).contains(news.get(news.size() - 1).news_title));
        drag(screen.findViewById(R.id.refresh), -300);
        // A second pull up past the end shows the toast and leaves the count unchanged.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(news.size(), rows.getAdapter().getItemCount());

        int last = news.size() - 1;
        rows.getChildAt(last).findViewById(R.id.common_item_layout).performClick();
        Intent opened = next(screen);
        // The opened page receives the same category in its own "id" extra.
        assertEquals(category.getId(), ((HomeModule) opened.getSerializableExtra("id")).getId());
        IncubatorIllustrationActivity page = start(IncubatorIllustrationActivity.class, opened).get();
        // The page's title and the URL its web view loaded must match the clicked item.
        assertEquals(news.get(last).news_title, AppTestSupport.texts(page.findViewById(R.id.tv_tittle)).get(0));
        assertEquals(news.get(last).url, shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());
    }

    @Test
    public void withoutACategoryTheScreenStaysOpenAndAPullUpLoadsNothing() {
        // Built with no intent extras and no backend started; the pull up must not close the
        // screen.
        CommonServieActivity screen = Robolectric.buildActivity(CommonServieActivity.class).setup().get();
        drag(screen.findViewById(R.id.refresh), -300);
        assertFalse(screen.isFinishing());
    }
}
