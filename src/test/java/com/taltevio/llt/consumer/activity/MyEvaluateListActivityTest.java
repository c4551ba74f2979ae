/*
 * Checks the member's ratings list, opened from the Me tab. After the seeded member rates repair
 * 3, the list must show the new average before an older one. Loading more at the end must toast
 * the end message and add no rows. Asking PropertyBiz directly must return the same ratings. The
 * backend is stopped after the test.
 */
package com.taltevio.llt.consumer.activity;

import android.widget.ListView;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.model.EvaluatorListModle;
import com.taltevio.llt.consumer.model.PropertyRepairListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.seedBackend;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyEvaluateListActivityTest {

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void theMembersRatingsAreListedNewestFirstUntilThePagesEnd() {
        seedBackend();
        AppTestSupport.signIn("13800000001", "123456");
        // Scores 5, 3 and 4 average to 4.0, the value the list must show ahead of the older
        // rating's 4.7.
        new PropertyBiz(RuntimeEnvironment.getApplication()).submitPropertyRepairEvaluate("3", 5, 3, 4);
        AppTestSupport.settle();
        MainActivity main = startOnMeTab();
        me(main).findViewById(R.id.ci_thrid).performClick();
        MyEvaluateListActivity ratings = openStarted(main, MyEvaluateListActivity.class);
        List<String> texts = texts(ratings);
        assertTrue(texts.indexOf("平均4.0分") >= 0);
        // Index order in the collected texts stands for screen order, so the new average must come
        // first.
        assertTrue(texts.indexOf("平均4.0分") < texts.indexOf("平均4.7分"));

        ratings.onLoadMore();
        AppTestSupport.settle();
        assertEquals("没有更多数据了", toast());
        // The end message leaves the list with its two ratings, the seeded one and the new one.
        assertEquals(2, ((ListView) ratings.findViewById(R.id.lv_server)).getAdapter().getCount());

        // the property biz asks for the same list, and adds no repair while at it
        Replies replies = new Replies();
        PropertyBiz.getNewBiz(RuntimeEnvironment.getApplication(), replies).getPropertyRepairEvaluateList("3");
        // Asked directly, the server returns the same two ratings for repair 3.
        assertEquals(2, replies.ok(EvaluatorListModle.class).list.size());
        PropertyBiz.getNewBiz(RuntimeEnvironment.getApplication(), replies).getPropertyRepairList("", 1, 10);
        // Asked for page 1 with 10 per page and an empty filter, the member's repair list has four
        // entries.
        assertEquals(4, replies.ok(PropertyRepairListItem.class).list.size());
    }
}
