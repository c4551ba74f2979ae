/*
 * Checks that each web-page row of the Me tab opens a screen showing its title and loading its URL
 * in a WebView. The about row opens AboutUsActivity with a fixed URL. The agreement row and the
 * privacy row both open H5ShowActivity, and the expected title and URL come from the extras of the
 * intent that started it.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.AppTestSupport.texts;
import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community introduction, the user agreement and the privacy policy of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void eachPageOfTheMeTabLoadsItsUrlUnderItsTitle() {
        AppTestSupport.startBackend();
        MainActivity main = startOnMeTab();
        View me = me(main);
        me.findViewById(R.id.ci_about_us).performClick();
        AboutUsActivity about = openStarted(main, AboutUsActivity.class);
        assertTrue(texts(about).contains("社区介绍"));
        assertEquals("http://www.community.example/web/wap/introduce",
                shadowOf((WebView) about.findViewById(R.id.wb_about_us)).getLastLoadedUrl());

        for (int row : new int[] {R.id.ci_user_proc, R.id.ci_personal_police}) {
            me.findViewById(row).performClick();
            // peekNextStartedActivity reads the intent without removing it, so openStarted can
            // still build the activity from that same intent.
            Intent intent = shadowOf(main).peekNextStartedActivity();
            H5ShowActivity page = openStarted(main, H5ShowActivity.class);
            assertTrue(texts(page).contains(intent.getStringExtra("title")));
            assertEquals(intent.getStringExtra("url"),
                    shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());
        }
    }
}
