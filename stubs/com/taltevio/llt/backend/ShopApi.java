/*
 * Stand-in for the consumer app's backend server, which can't be had: shops (list by category or
 * name, detail, distance from the sent position, collections) and the home screen (index,
 * banners, modules, incubators with distance).
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ShopApi {
    private ShopApi() {
    }

    private static final Comparator<JsonObject> BY_DISTANCE = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            return Double.compare(Data.metres(Data.s(a, "distance")), Data.metres(Data.s(b, "distance")));
        }
    };

    private static boolean collected(JsonObject member, String shopId) {
        return member != null && member.getAsJsonArray("_stores").contains(new JsonPrimitive(shopId));
    }

    /** A shop as ShopModel: distance in metres from longitude/latitude, is_store for the member. */
    private static JsonObject shop(JsonObject s, Req r, JsonObject member) {
        JsonObject o = Data.out(s);
        o.addProperty("distance", Data.distance(r.s("longitude"), r.s("latitude"), Data.s(s, "_lng"), Data.s(s, "_lat")));
        o.addProperty("is_store", collected(member, Data.s(s, "id")) ? "1" : "0");
        return o;
    }

    /** Shops nearest first when the position is known (the sort is stable, so else by id). */
    private static List<JsonObject> shops(List<JsonObject> rows, Req r, JsonObject member) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : rows) {
            out.add(shop(s, r, member));
        }
        Collections.sort(out, BY_DISTANCE);
        return out;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("list", rows);
        return o;
    }

    /** getCompany: by cat_id (empty = all) or by a company_name substring, paged. */
    static Object shops(Req r) {
        JsonObject member = r.memberBy("id");
        String cat = r.s("cat_id");
        String name = r.s("company_name");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : Data.shops) {
            if ((cat.isEmpty() || cat.equals(Data.s(s, "company_type")))
                    && (name.isEmpty() || Data.s(s, "company_name").contains(name))) {
                rows.add(s);
            }
        }
        String empty = !name.isEmpty() ? "没有找到与“" + name + "”相关的商铺" : "暂无该类商铺";
        return list(r.page(shops(rows, r, member), empty));
    }

    static Object myStore(Req r) {
        JsonObject member = r.needMember("id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray stores = member.getAsJsonArray("_stores");
        for (int k = stores.size() - 1; k >= 0; k--) {
            JsonObject s = Data.find(Data.shops, "id", stores.get(k).getAsString());
            if (s != null) {
                rows.add(shop(s, r, member));
            }
        }
        return list(r.page(rows, null));
    }

    static Object shopDetail(Req r) {
        JsonObject s = Data.find(Data.shops, "id", r.need("company_id", "缺少商铺编号"));
        if (s == null) {
            throw new Backend.Fail(400, "商铺不存在");
        }
        return shop(s, r, r.memberBy("id"));
    }

    /** status "1" collects the shop, "0" removes it from the collection. */
    static Object addStore(Req r) {
        JsonObject member = r.needMember("id");
        String shopId = r.need("company_id", "缺少商铺编号");
        if (Data.find(Data.shops, "id", shopId) == null) {
            throw new Backend.Fail(400, "商铺不存在");
        }
        JsonArray stores = member.getAsJsonArray("_stores");
        JsonPrimitive id = new JsonPrimitive(shopId);
        if ("1".equals(r.s("status"))) {
            if (stores.contains(id)) {
                throw new Backend.Fail(400, "该商铺已收藏");
            }
            stores.add(id);
        } else if ("0".equals(r.s("status"))) {
            if (!stores.remove(id)) {
                throw new Backend.Fail(400, "该商铺尚未收藏");
            }
        } else {
            throw new Backend.Fail(400, "收藏状态参数有误");
        }
        return Boolean.TRUE;
    }

    /** Banner news of the sent incubator (all incubators for "0"), newest first, as HomeBanner[]. */
    static JsonArray bannerArray(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject n : Data.newestFirst(Data.scoped(Data.news, r.s("incubator_id")), "news_time")) {
            if ("1".equals(Data.s(n, "news_recommend"))) {
                out.add(Data.out(n));
            }
        }
        return out;
    }

    static Object banners(Req r) {
        return bannerArray(r);
    }

    /** getIndex: banners, unread mail count and the recommended shops nearest first. */
    static Object homeIndex(Req r) {
        JsonObject member = r.memberBy("id");
        List<JsonObject> recommended = new ArrayList<JsonObject>();
        for (JsonObject s : Data.shops) {
            if (s.has("_recommend")) {
                recommended.add(s);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("read_num", InfoApi.unreadCount(member, null));
        o.add("banner_list", bannerArray(r));
        JsonArray companies = new JsonArray();
        for (JsonObject s : shops(recommended, r, member)) {
            companies.add(s);
        }
        o.add("company_list", companies);
        return o;
    }

    /** Incubators as HomeIncubatorList with distance from user_longitude/user_latitude; nearest first. */
    static Object incubators(Req r, int limit) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject inc : Data.incubators) {
            JsonObject o = new JsonObject();
            o.addProperty("incubator_id", Data.s(inc, "id"));
            for (String key : new String[] {"incubator_name", "incubator_logo", "incubator_customer_telephone",
                "incubator_introduce", "incubator_longitude", "incubator_latitude", "incubator_address"}) {
                o.addProperty(key, Data.s(inc, key));
            }
            o.addProperty("distance", Data.distance(r.s("user_longitude"), r.s("user_latitude"),
                    Data.s(inc, "incubator_longitude"), Data.s(inc, "incubator_latitude")));
            o.addProperty("isSelected", false);
            rows.add(o);
        }
        Collections.sort(rows, BY_DISTANCE);
        JsonArray out = new JsonArray();
        for (int k = 0; k < rows.size() && k < limit; k++) {
            out.add(rows.get(k));
        }
        return out;
    }

    /** The home/service modules as HomeModule: the service categories, then the fixed modules. */
    static JsonArray moduleArray() {
        JsonArray out = new JsonArray();
        for (JsonObject c : Data.serviceCategories) {
            out.add(Data.out(c));
        }
        for (JsonObject m : Data.modules) {
            out.add(Data.out(m));
        }
        return out;
    }

    static Object modules(Req r) {
        return moduleArray();
    }

    /** news/getIndex as HomeResponse: banners, recommended rooms and modules. */
    static Object newsIndex(Req r) {
        JsonObject o = new JsonObject();
        o.add("banner", bannerArray(r));
        o.add("list", (JsonElement) PropertyApi.recommendRooms(r));
        o.add("module", moduleArray());
        return o;
    }
}
