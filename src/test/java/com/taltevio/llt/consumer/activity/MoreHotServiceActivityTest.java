/*
 * Checks the grid of hot-service modules that lie beyond the home grid. setUp fetches the module
 * list from a started backend through ListenerBiz. Each test opens MoreHotServiceActivity with the
 * modules in a chosen order, taps every tile and inspects the intent each tap started. One test
 * keeps the server's order and maps each module id to its target screen. The other reorders the
 * list so that service categories fall in this grid, and checks that each opens a package screen
 * listing the server's packages for that category.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.ServicePackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taltevio.llt.consumer.AppTestSupport.next;
import static com.taltevio.llt.consumer.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreHotServiceActivityTest {
    /**
     * Module list in the order the server returns it, fetched again before each test.
     */
    private ArrayList<HomeModule> modules;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        Replies reply = new Replies();
        ListenerBiz biz = new ListenerBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(reply);
        biz.getHomeHotService();
        // reply.ok reads the collected reply as a HomeModule array; it is copied into an ArrayList
        // so tests can take sublists and reorder it.
        modules = new ArrayList<HomeModule>(Arrays.asList(reply.ok(HomeModule[].class)));
    }

    /** The "more" grid as the home grid's "更多" tile would open it, with the modules in this order. */
    private MoreHotServiceActivity open(List<HomeModule> order) {
        // The copy is an ArrayList because the extra must be Serializable, and a subList view
        // passed by a caller is not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreHotServiceActivity.class)
                .putExtra("moreService", new ArrayList<HomeModule>(order));
        return Robolectric.buildActivity(MoreHotServiceActivity.class, intent).setup().get();
    }

    /** Taps each tile; returns the screens they opened, with the module each was handed. */
    private List<Intent> tapAll(MoreHotServiceActivity more, List<HomeModule> shown) {
        GridView grid = (GridView) more.findViewById(R.id.more_gv);
        // The adapter must hold exactly the expected modules, so a grid that also kept the
        // home-grid modules fails here before any tap.
        assertEquals(shown.size(), grid.getAdapter().getCount());
        List<Intent> opened = new ArrayList<Intent>();
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(shown.get(i).getService_category_name(), ((HomeModule) grid.getAdapter().getItem(i)).getService_category_name());
            // Clicks tile i with position and id both i; next(more) then takes the intent that tap
            // started, so the list of intents stays in tile order.
            grid.performItemClick(grid.getChildAt(i), i, i);
            opened.add(next(more));
        }
        return opened;
    }

    @Test
    public void eachModuleBeyondTheHomeGridOpensItsScreen() {
        // the home grid keeps the first 11 modules beside its "更多" tile; the rest are here
        List<HomeModule> shown = modules.subList(11, modules.size());
        // The whole list is handed to the screen, but only the modules from index 11 on are
        // expected in the grid.
        List<Intent> opened = tapAll(open(modules), shown);
        for (int i = 0; i < shown.size(); i++) {
            String id = shown.get(i).getId();
            Intent intent = opened.get(i);
            String screen = intent.getComponent().getShortClassName();
            // These three ids share the common-service screen, which is handed the module itself
            // under the "id" extra.
            if ("hdtz".equals(id) || "xwdt".equals(id) || "fczc".equals(id)) {
                assertEquals(".activity.CommonServieActivity", screen);
                assertEquals(id, ((HomeModule) intent.getSerializableExtra("id")).getId());
            } else if ("fwxx".equals(id)) {
                assertEquals(".activity.RoomInforActivity", screen);
            } else if ("zfqyxx".equals(id)) {
                assertEquals(".activity.IncubatorEnterpriseActivity", screen);
            } else {
                // Any other module in this grid must be ptjs, so an unexpected id fails here.
                assertEquals("ptjs", id);
                // the platform introduction: the page AboutUsActivity loads, titled by the module
                IncubatorIllustrationActivity page = start(IncubatorIllustrationActivity.class, intent).get();
                assertEquals(shown.get(i).getService_category_name(), AppTestSupport.texts(page.findViewById(R.id.tv_tittle)).get(0));
                // The page's web view must have loaded the introduction address.
                assertEquals("http://www.community.example/web/wap/introduce",
                        shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void aServiceCategoryInTheGridOpensItsPackages() {
        // a server that lists the fixed modules first leaves service categories to this grid
        List<HomeModule> order = new ArrayList<HomeModule>(modules.subList(9, modules.size()));
        order.addAll(modules.subList(0, 9));
        List<HomeModule> shown = order.subList(11, order.size());
        List<Intent> opened = tapAll(open(order), shown);
        for (int i = 0; i < shown.size(); i++) {
            // Each started intent is run as a package screen, whose first text must be the
            // category name.
            HotServicePackageActivity packages = start(HotServicePackageActivity.class, opened.get(i)).get();
            assertFalse("the package screen stays open", packages.isFinishing());
            List<String> texts = AppTestSupport.texts(packages);
            assertEquals(shown.get(i).getService_category_name(), texts.get(0));
            Replies reply = new Replies();
            ServerListBiz biz = new ServerListBiz(RuntimeEnvironment.getApplication());
            biz.setHttpListener(reply);
            // Asks the server directly for the packages of the same category, to compare with what
            // the screen lists.
            biz.getServicePackage(shown.get(i).getId());
            ServicePackage[] listed = reply.orNull(ServicePackage[].class);
            // A null reply counts as no packages, so only the title is checked then; otherwise
            // every package name must appear on the screen.
            for (ServicePackage p : listed == null ? new ServicePackage[0] : listed) {
                assertTrue(texts.contains(p.getPackage_name()));
            }
        }
    }
}
