package com.taltevio.llt.consumer.biz;

import com.taltevio.llt.consumer.AppTestSupport;
import com.taltevio.llt.consumer.Replies;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.model.ShopModelList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopBizTest {
    private final Replies replies = new Replies();
    private UserBiz biz;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        biz = new UserBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(replies);
    }

    private List<ShopModel> page(String catId, int page) {
        biz.getShoppingList(catId, page);
        return replies.ok(ShopModelList.class).list;
    }

    private static List<String> ids(List<ShopModel> shops) {
        List<String> ids = new ArrayList<String>();
        for (ShopModel shop : shops) {
            ids.add(shop.id);
        }
        return ids;
    }

    /** Both pages of all shops seen from the stored position, which must come nearest first. */
    private List<ShopModel> allFrom(String longitude, String latitude) {
        MainApplication.mDbConfig.setUser_longitude(longitude);
        MainApplication.mDbConfig.setUser_latitude(latitude);
        List<ShopModel> shops = page("", 1);
        shops.addAll(page("", 2));
        for (int k = 1; k < shops.size(); k++) {
            assertTrue("nearest first", Double.parseDouble(shops.get(k - 1).distance) <= Double.parseDouble(shops.get(k).distance));
        }
        return shops;
    }

    private static String distanceOf(String name, List<ShopModel> shops) {
        for (ShopModel shop : shops) {
            if (shop.company_name.equals(name)) {
                return shop.distance;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void shopsComeTenAPageAndAnEmptyLaterPageFails() {
        List<String> first = ids(page("", 1));
        List<String> second = ids(page("", 2));
        assertEquals(10, first.size());
        assertFalse(second.isEmpty());
        for (String id : second) {
            assertFalse("page 2 repeats shop " + id, first.contains(id));
        }
        biz.getShoppingList("", 3);
        replies.fails(500);
    }

    @Test
    public void aCategoryListsOnlyShopsOfThatCategory() {
        List<ShopModel> pharmacies = page("7", 1);
        assertFalse(pharmacies.isEmpty());
        for (ShopModel shop : pharmacies) {
            assertEquals(shop.company_name, "7", shop.company_type);
        }
    }

    @Test
    public void aNameSearchFindsTheShopsWhoseNameHoldsIt() {
        biz.getShoppingListByName("便利店", 1);
        List<ShopModel> found = replies.ok(ShopModelList.class).list;
        assertFalse(found.isEmpty());
        for (ShopModel shop : found) {
            assertTrue(shop.company_name, shop.company_name.contains("便利店"));
        }
        biz.getShoppingListByName("不存在的店", 1);
        assertTrue(replies.fails(500).contains("不存在的店"));
    }

    @Test
    public void distancesAreMeasuredFromTheStoredPosition() {
        List<ShopModel> fromPharmacy = allFrom("120.2160", "30.2070");
        assertEquals("海王星辰大药房", fromPharmacy.get(0).company_name);
        assertEquals("0.0", fromPharmacy.get(0).distance);
        List<ShopModel> fromGym = allFrom("120.0230", "30.2930");
        assertEquals("动力健身工作室", fromGym.get(0).company_name);
        assertEquals("0.0", fromGym.get(0).distance);
        String apart = distanceOf("动力健身工作室", fromPharmacy);
        assertTrue(apart, Double.parseDouble(apart) > 1000);
        assertEquals(apart, distanceOf("海王星辰大药房", fromGym));
    }

    @Test
    public void aCollectionTogglesListsAndRefusesADuplicate() {
        AppTestSupport.signIn("13800000003", "abc12345");
        biz.addRequestCode(313);
        biz.collectionShop("9", false);
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        biz.getCollectionShops(1);
        ShopModel newest = replies.ok(ShopModelList.class).list.get(0);
        assertEquals("9", newest.id);
        assertEquals("1", newest.is_store);

        biz.addRequestCode(313);
        biz.collectionShop("9", false);
        assertTrue(replies.fails(400).contains("已收藏"));
        assertEquals(313, replies.requestCode);

        biz.collectionShop("9", true);
        assertEquals(Boolean.TRUE, replies.ok(Boolean.class));
        biz.getCollectionShops(1);
        assertFalse(ids(replies.ok(ShopModelList.class).list).contains("9"));
    }
}
