package com.taltevio.llt.consumer.activity;

import android.widget.ListView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.model.IncubatorEnterpriseModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class IncubatorEnterpriseActivityTest {

    /**
     * Reads names from the adapter, so every loaded company counts whether laid out or not.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((IncubatorEnterpriseModle.EnterpriseItem) list.getAdapter().getItem(i)).company_name);
        }
        return names;
    }

    @Test
    public void theIncubatedCompaniesComePageByPageUntilNoMore() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        Replies reply = new Replies();
        ServerListBiz biz = new ServerListBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(reply);
        biz.getIncubatorEnterpriseList(1, 100);
        List<String> companies = new ArrayList<String>();
        for (IncubatorEnterpriseModle.EnterpriseItem item : reply.ok(IncubatorEnterpriseModle.class).list) {
            companies.add(item.company_name);
        }
        assertTrue("more than a page of companies", companies.size() > 10);

        IncubatorEnterpriseActivity screen = Robolectric.buildActivity(IncubatorEnterpriseActivity.class).setup().get();
        AppTestSupport.settle();
        ListView list = (ListView) screen.findViewById(R.id.lv_server);
        assertEquals(companies.subList(0, 10), names(list));
        // The tenth company is not only in the adapter but also drawn as a row's text.
        assertTrue(AppTestSupport.texts(list).contains(companies.get(9)));
        drag(screen.findViewById(R.id.refresh), -300);
        // A single pull up must load every remaining company, in the backend's order.
        assertEquals(companies, names(list));
        drag(screen.findViewById(R.id.refresh), -300);
        // This screen's toast text differs from the other lists' "没有更多数据了" in its last character,
        // so the exact string is checked.
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(companies, names(list));
    }
}
