/*
 * Tests the service catalogue across four screens: a category's packages, a package's companies,
 * the consult chat, and a company's page. packagesOf() and the company-list tests build screens
 * from hand-made model extras, in the form the app's own callers pass them. Later steps take the
 * intent a click starts (AppTestSupport.next) and start the following screen from it. A test
 * backend is started before each test, and signIn switches the account where the behaviour depends
 * on the member.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.ServiceCompany;
import com.taltevio.llt.consumer.model.ServicePackage;
import com.taltevio.llt.consumer.model.SubServerList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service catalogue: packages of a category, the companies of a package, a company's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCatalogueTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from a fresh backend state.
        AppTestSupport.startBackend();
    }

    /** HotServicePackageActivity as ServerFragment's "all categories" dialog starts it. */
    private static HotServicePackageActivity packagesOf(String id, String name) {
        HomeModule category = new HomeModule();
        category.setId(id);
        category.setService_category_name(name);
        // The category goes in as the "id" extra, with "show_more" set to true.
        Intent intent = new Intent().putExtra("id", category).putExtra("show_more", true);
        HotServicePackageActivity activity = Robolectric.buildActivity(HotServicePackageActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /** Opens "all categories" and taps the named one. */
    private static void switchTo(HotServicePackageActivity activity, String name) {
        activity.findViewById(R.id.all_services_category).performClick();
        // The categories dialog is the latest one shown. Its grid items are HomeModule objects,
        // matched by category name.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.server_category_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HomeModule) grid.getAdapter().getItem(i)).getService_category_name())) {
                // performItemClick with a null view still reports the position. settle() then
                // waits for the new category's packages.
                grid.performItemClick(null, i, i);
                AppTestSupport.settle();
                return;
            }
        }
        // Reaching here means no grid item had that name.
        throw new AssertionError(name + " is not in the dialog");
    }

    @Test
    public void packagesOfACategorySwitchCategoryAndOpenTheCompaniesOfAPackage() {
        HotServicePackageActivity activity = packagesOf("1", "工商注册");
        List<String> texts = AppTestSupport.texts(activity);
        // The first category lists its packages, each with its price.
        assertTrue(texts.containsAll(Arrays.asList("公司注册全包", "￥800", "工商变更", "￥500")));

        switchTo(activity, "财务代理");
        texts = AppTestSupport.texts(activity);
        assertTrue(texts.contains("财务代理"));
        assertTrue(texts.contains("小规模代理记账"));
        // Switching category replaces the rows, so the first category's package is gone.
        assertFalse(texts.contains("公司注册全包"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.common_recycler);
        list.getChildAt(0).findViewById(R.id.common_item_layout).performClick();
        Intent next = AppTestSupport.next(activity);
        // The first row of the new category starts the company list with a ServicePackage extra
        // whose id is "3". Starting that screen from the same intent lists the package's
        // companies.
        assertEquals("3", ((ServicePackage) next.getSerializableExtra("service_company")).getId());
        CommenServerListActivity companies = AppTestSupport.start(CommenServerListActivity.class, next).get();
        assertTrue(AppTestSupport.texts(companies.findViewById(R.id.lv_server)).contains("启航财税"));
    }

    @Test
    public void aCategoryWithoutPackagesShowsTheEmptyViewAndDropsTheOldRows() {
        HotServicePackageActivity activity = packagesOf("1", "工商注册");
        switchTo(activity, "投融资");
        assertEquals("暂无服务项套餐", ((TextView) activity.findViewById(R.id.tev_content)).getText().toString());
        assertTrue(activity.findViewById(R.id.not_available).isShown());
        // A category with no packages shows the empty view and empties the adapter. Rows from the
        // previous category do not stay behind.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.common_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void companiesOfAPackageAfterTheProtocolConsultOnlineOrByPhone() {
        AppTestSupport.signIn("13800000001", "123456");
        ServicePackage registration = new ServicePackage();
        registration.setId("1");
        registration.setPackage_name("公司注册全包");
        Intent intent = new Intent().putExtra("service_company", registration).putExtra("show_more", true);
        CommenServerListActivity activity = Robolectric.buildActivity(CommenServerListActivity.class, intent).setup().get();
        AppTestSupport.settle();
        ListView list = (ListView) activity.findViewById(R.id.lv_server);
        // Each company row contributes its name, its introduction and two consult labels, in row
        // order.
        assertEquals(Arrays.asList("启航财税", "十年财税经验，服务企业3000余家", "在线咨询", "电话咨询",
                "智权知识产权", "商标、专利、版权一站式服务", "在线咨询", "电话咨询"), AppTestSupport.texts(list));

        // The protocol dialog appears on opening. Agreeing dismisses it and stores the agreement
        // flag in the user config.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        protocol.findViewById(R.id.btn_agree).performClick();
        assertFalse(protocol.isShowing());
        assertTrue(MainApplication.mDbConfig.getIsAgreeProtocol());

        // Pulling up finds no further page: the screen toasts and keeps the two rows. Pulling down
        // reloads the same two.
        AppTestSupport.drag(activity.findViewById(R.id.refresh), -300);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        AppTestSupport.drag(activity.findViewById(R.id.refresh), 300);
        assertEquals(2, list.getAdapter().getCount());
        // The latest dialog is still the same instance, so the reload showed no new protocol
        // dialog after the agreement.
        assertTrue("no protocol once agreed", ShadowDialog.getLatestDialog() == protocol);

        // Online consult on the second row passes that company as a ServiceCompany. The chat
        // screen uses its name as the title.
        list.getChildAt(1).findViewById(R.id.onlineConsult).performClick();
        Intent chat = AppTestSupport.next(activity);
        assertEquals("智权知识产权", ((ServiceCompany) chat.getSerializableExtra("server_item_detal")).getService_content_name());
        ServerConsultActivity consult = AppTestSupport.start(ServerConsultActivity.class, chat).get();
        assertEquals("智权知识产权", ((TextView) consult.findViewById(R.id.tv_tittle)).getText().toString());

        // Phone consult starts ACTION_CALL with a tel: URI built from the row's customer-service
        // number.
        list.getChildAt(0).findViewById(R.id.callConsult).performClick();
        AppTestSupport.settle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-85550001", call.getDataString());
    }

    @Test
    public void companiesArrivingAfterTheCategoriesFailedAreShown() {
        ServicePackage registration = new ServicePackage();
        registration.setId("1");
        registration.setPackage_name("公司注册全包");
        Intent intent = new Intent().putExtra("service_company", registration).putExtra("show_more", true);
        // Only create() runs, so the failure below arrives before the screen has started or loaded
        // its list.
        ActivityController<CommenServerListActivity> controller = Robolectric.buildActivity(CommenServerListActivity.class, intent).create();
        // the category request fails before the company list is in
        controller.get().onFailure("网络连接失败", -1, 200);
        // Starting and showing the screen afterwards still loads and lists the companies, so the
        // earlier failure does not block them.
        controller.start().resume().visible();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(controller.get()).contains("启航财税"));
    }

    @Test
    public void aCompanysConsultButtonDependsOnTheMember() {
        // SubServerListItem is a non-static inner class, so it needs an enclosing SubServerList
        // instance.
        SubServerList.SubServerListItem lawyer = new SubServerList().new SubServerListItem();
        lawyer.service_content_id = "2";
        lawyer.service_content_name = "正义律师事务所";
        lawyer.service_content_introduce = "专注企业法律顾问与合同纠纷";
        lawyer.service_content_customer_service = "0571-85550002";
        Intent intent = new Intent().putExtra("server_item_detal", lawyer);

        ConsultCompanyActivity guest = Robolectric.buildActivity(ConsultCompanyActivity.class, intent).setup().get();
        // A guest's consult click goes to LoginActiviy.
        guest.findViewById(R.id.btn_consult).performClick();
        assertEquals(LoginActiviy.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn("13800000002", "123456");
        ConsultCompanyActivity visitor = Robolectric.buildActivity(ConsultCompanyActivity.class, intent).setup().get();
        visitor.findViewById(R.id.btn_consult).performClick();
        AppTestSupport.settle();
        // For the second account, consult shows a dialog with the incubator's introduction instead
        // of a chat.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("\t\t滨江创业孵化器面向互联网与物联网初创团队，提供办公空间、创业辅导与投融资对接。"));

        AppTestSupport.signIn("13800000001", "123456");
        ConsultCompanyActivity member = Robolectric.buildActivity(ConsultCompanyActivity.class, intent).setup().get();
        // For the first account the company page shows the phone number and the send label.
        // Consult then closes the page and opens the chat.
        assertTrue(AppTestSupport.texts(member).containsAll(Arrays.asList("0571-85550002", "发送信息")));
        member.findViewById(R.id.btn_consult).performClick();
        assertTrue(member.isFinishing());
        ServerConsultActivity chat = AppTestSupport.openStarted(member, ServerConsultActivity.class);
        List<String> texts = AppTestSupport.texts(chat);
        assertEquals("正义律师事务所", texts.get(0));
        // The chat lists the company name first, and the question comes before its answer.
        assertTrue(texts.indexOf("请问合同审核需要多久？") < texts.indexOf("一般两个工作日内给出意见。"));
    }
}
