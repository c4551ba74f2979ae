/*
 * Follows mail from the Home screen through the message centre, a category's mail list and one
 * mail's web page, with the Backend running. The first test reads the centre's rows and opens the
 * feedback screen from the last row. It then opens one category and one mail, and pulls for a page
 * past the end. The second test opens Home tiles 5 to 7 and a category that is empty for a
 * signed-out user. Rows are reached as RecyclerView children, so a list is scrolled and settled
 * before a child is read or tapped.
 */
package com.taltevio.llt.consumer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.HomeShopSteps;
import com.taltevio.llt.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bell's message centre, the mail tiles of Home, a category's mail and one mail's page. */
@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

    /**
     * getChildAt counts only the rows currently laid out, so row is an index among visible
     * children, not an adapter position.
     */
    private static void tapRow(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.common_item_layout).performClick();
    }

    @Test
    public void theBellListsTheNewsTypesAndARowOpensItsMailAndAMailItsPage() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        // homeTitleRight on the Home fragment, key 0, is the view that opens
        // MessageCenterActivity.
        main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeTitleRight).performClick();
        MessageCenterActivity center = AppTestSupport.openStarted(main, MessageCenterActivity.class);
        // The screen title comes first, then the categories in this fixed order.
        assertEquals(Arrays.asList("消息中心", "社区公告", "新闻", "社区活动", "活动通知", "报修通知", "会议室租赁通知"),
                AppTestSupport.texts(center).subList(0, 7));
        // after the seven categories comes the service-consultation row, which opens the feedback
        RecyclerView rows = (RecyclerView) center.findViewById(R.id.recycler);
        // Scrolling brings position 7 into layout; settle lets the list lay it out so that it is
        // the last child.
        rows.scrollToPosition(7);
        AppTestSupport.settle();
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("服务咨询", ((TextView) last.findViewById(R.id.item_title)).getText().toString());
        last.findViewById(R.id.common_item_layout).performClick();
        assertEquals(ServerFeetbackActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        // Scrolled back to the top so that child 0 is the first category again before tapRow uses
        // it.
        rows.scrollToPosition(0);
        AppTestSupport.settle();

        tapRow((RecyclerView) center.findViewById(R.id.recycler), 0);
        MailActivity mail = AppTestSupport.openStarted(center, MailActivity.class);
        List<String> texts = AppTestSupport.texts(mail);
        assertEquals(Arrays.asList("社区公告", "电梯维保公告"), texts.subList(0, 2));
        assertEquals("停水通知", texts.get(4));

        // Tapping mail row 1 opens a page titled with the category that loads the mail's h5 URL,
        // with the mail id as its query.
        tapRow((RecyclerView) mail.findViewById(R.id.common_recycler), 1);
        IncubatorIllustrationActivity page = AppTestSupport.openStarted(mail, IncubatorIllustrationActivity.class);
        assertEquals("社区公告", ((TextView) page.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("http://app.example/v_1_app/h5/html?id=201",
                shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());

        // the next page of two mails is past the end: the rows stay
        AppTestSupport.drag(mail.findViewById(R.id.refresh), -300);
        // The empty page's only reply is this toast; the item count below shows that nothing was
        // appended or cleared.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) mail.findViewById(R.id.common_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void homeTilesFiveToSevenOpenTheirCategoryAndAnEmptyOneSaysSo() {
        AppTestSupport.startBackend();
        MainActivity main = HomeShopSteps.main();
        GridView tiles = (GridView) main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeMyGridView);
        String[] newestMail = {"园区获评省级优秀孵化器", "电梯维保公告", "周五篮球友谊赛报名"};
        // Tiles 5, 6 and 7 map to indexes 0 to 2 of newestMail through tile - 5; for example, tile
        // 6 expects "电梯维保公告" as its newest mail.
        for (int tile = 5; tile < 8; tile++) {
            tiles.performItemClick(tiles.getChildAt(tile), tile, tile);
            MailActivity mail = AppTestSupport.openStarted(main, MailActivity.class);
            String label = ((TextView) tiles.getChildAt(tile).findViewById(R.id.tv_item)).getText().toString();
            // The mail screen's first text is the tile's own label, so the tile label and the
            // category title must match.
            assertEquals(label, AppTestSupport.texts(mail).get(0));
            assertEquals(newestMail[tile - 5], AppTestSupport.texts(mail).get(1));
        }

        // a signed-out user has no bills
        main.baseFragmentHashMap.get(0).getView().findViewById(R.id.homeTitleRight).performClick();
        MessageCenterActivity center = AppTestSupport.openStarted(main, MessageCenterActivity.class);
        // Row 4 of the centre is the repair-notice category; with no mail, its screen shows
        // not_available and the empty text "暂无报修通知".
        tapRow((RecyclerView) center.findViewById(R.id.recycler), 4);
        MailActivity bills = AppTestSupport.openStarted(center, MailActivity.class);
        assertEquals(View.VISIBLE, bills.findViewById(R.id.not_available).getVisibility());
        assertTrue(AppTestSupport.texts(bills).contains("暂无报修通知"));
    }
}
