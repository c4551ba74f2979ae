package com.taltevio.llt.consumer.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.taltevio.llt.consumer.AppTestSupport.openStarted;
import static com.taltevio.llt.consumer.activity.MeTestSupport.click;
import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static com.taltevio.llt.consumer.activity.MeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void eachSuggestionIsStoredAndAnsweredWithTheResultDialogAndAnEmptyOneIsRefused() {
        AppTestSupport.startBackend();
        AppTestSupport.signIn("13800000001", "123456");
        MainActivity main = startOnMeTab();
        me(main).findViewById(R.id.ci_four).performClick();
        FeedbackActivity feedback = openStarted(main, FeedbackActivity.class);
        // The count before submitting, so only this test's additions are compared.
        int stored = Backend.feedbacks().size();
        // Submitting with nothing typed gives the toast and stores nothing.
        click(feedback, R.id.tv_right);
        assertEquals("请输入反馈内容", toast());
        assertEquals(stored, Backend.feedbacks().size());

        for (String text : Arrays.asList("电梯高峰期太慢", "希望增加共享单车停放点")) {
            type(feedback, R.id.editText, text);
            click(feedback, R.id.tv_right);
            Dialog result = ShadowDialog.getLatestDialog();
            assertTrue(result.isShowing());
            assertTrue(AppTestSupport.texts(result.getWindow().getDecorView()).contains("确定"));
            // tv_ok closes the dialog; the input must be cleared by then.
            result.findViewById(R.id.tv_ok).performClick();
            assertFalse(result.isShowing());
            assertEquals("", ((EditText) feedback.findViewById(R.id.editText)).getText().toString());
            // Each submission is appended, so the latest stored feedback is the text just sent.
            assertEquals(text, Backend.feedbacks().get(Backend.feedbacks().size() - 1));
        }
        // Two texts sent, two feedbacks added to the baseline.
        assertEquals(stored + 2, Backend.feedbacks().size());
    }
}
