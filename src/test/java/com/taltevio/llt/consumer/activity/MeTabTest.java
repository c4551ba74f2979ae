/*
 * Checks the Me tab of MainActivity signed out and as two signed-in accounts, with Backend started
 * before each test. Signed out, the tab shows the login prompt, hides the rows in MEMBER_ROWS,
 * shows the app version and cache size, and sends the collection row and avatar to LoginActiviy.
 * Also signed out, it clears the cache and offers a confirm dialog that dials customer service.
 * Signed in, the member account sees every row, while the visitor sees its own name without
 * MEMBER_ROWS.
 */
package com.taltevio.llt.consumer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.UserResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static com.taltevio.llt.consumer.activity.MeTestSupport.me;
import static com.taltevio.llt.consumer.activity.MeTestSupport.startOnMeTab;
import static com.taltevio.llt.consumer.activity.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Rows the signed-out tab and the visitor account never show.
     */
    private static final List<String> MEMBER_ROWS = Arrays.asList("我的订单", "服务反馈", "我的评价");

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void signedOutTheTabOffersLoginAndItsServiceCacheAndVersionRowsWork() throws Exception {
        // A 3 x 1024 byte file is placed in the cache directory before the tab opens, so the
        // cache-size row reads "3K".
        FileOutputStream cached = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page"));
        cached.write(new byte[3 * 1024]);
        cached.close();
        MainActivity main = startOnMeTab();
        View me = me(main);
        List<String> texts = AppTestSupport.texts(me);
        assertTrue(texts.contains(main.getString(R.string.login_notice)));
        for (String row : MEMBER_ROWS) {
            assertFalse(row, texts.contains(row));
        }
        // versionName is read from the package manager, so the check holds for any build.
        assertTrue(texts.contains(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName));
        assertTrue(texts.contains("3K"));

        me.findViewById(R.id.ci_my_collection).performClick();
        assertEquals(LoginActiviy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.icon_logo).performClick();
        assertEquals(LoginActiviy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // ci_five clears the cache: the size row then reads "0K" and the toast names the 3K
        // removed.
        me.findViewById(R.id.ci_five).performClick();
        assertTrue(AppTestSupport.texts(me).contains("0K"));
        assertEquals("清除了3K缓存", toast());

        // Granted before the tap, since confirming the dialog starts an ACTION_CALL intent, which
        // needs CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        me.findViewById(R.id.ci_customer_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("400-800-6688"));
        dialog.findViewById(R.id.btn_exit_yes).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-6688", call.getDataString());
    }

    @Test
    public void aMemberSeesEveryRowAndAVisitorItsNameWithTheReducedRows() {
        // Each sign-in comes before startOnMeTab builds a new MainActivity, so the tab shows that
        // account from its first frame.
        UserResponse member = AppTestSupport.signIn("13800000001", "123456");
        List<String> texts = AppTestSupport.texts(me(startOnMeTab()));
        assertTrue(texts.contains(member.name));
        assertTrue(texts.containsAll(MEMBER_ROWS));

        // The second sign-in replaces the first; this account gets its name but not the member
        // rows.
        UserResponse visitor = AppTestSupport.signIn("13800000002", "123456");
        texts = AppTestSupport.texts(me(startOnMeTab()));
        assertTrue(texts.contains(visitor.name));
        for (String row : MEMBER_ROWS) {
            assertFalse(row, texts.contains(row));
        }
    }
}
