/*
 * Stand-in for the consumer app's backend server, which can't be had: the service catalogue
 * (categories, packages, providers, calls), incubated companies, news, the member's mail with read
 * marks, and the chat between members and service providers.
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InfoApi {
    private InfoApi() {
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("list", rows);
        return o;
    }

    private static boolean offers(JsonObject content, String packageId) {
        return content.getAsJsonArray("_packages").contains(new JsonPrimitive(packageId));
    }

    // ---- service catalogue

    /** getAllServiceCategoryList: the service categories as HomeModule[]. */
    static Object serviceCategories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Data.serviceCategories) {
            out.add(Data.out(c));
        }
        return out;
    }

    private static JsonObject categoryNode(JsonObject c, String parent, int sort) {
        return Data.obj("service_category_id", parent, "service_category_name", Data.s(c, "service_category_name"),
                "service_category_is_show", "1", "service_category_status", "1", "service_category_sort", String.valueOf(sort),
                "id", Data.s(c, "id"), "incubator_id", "0");
    }

    /** news/getCategory: the category groups with their sub-categories, as ServerList. */
    static Object serviceTree(Req r) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : Data.serviceGroups) {
            JsonObject node = categoryNode(g, "0", groups.size() + 1);
            JsonArray children = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("_children")) {
                JsonObject c = Data.find(Data.serviceCategories, "id", id.getAsString());
                children.add(categoryNode(c, Data.s(g, "id"), children.size() + 1));
            }
            node.add("list", children);
            groups.add(node);
        }
        return list(groups);
    }

    /** A package as ServicePackage, with its category's name. */
    private static JsonObject servicePackage(JsonObject p) {
        JsonObject o = Data.out(p);
        o.addProperty("service_category_name", Data.s(Data.find(Data.serviceCategories, "id", Data.s(p, "_category")), "service_category_name"));
        return o;
    }

    /** serviceCategoryPackageList: categories that have packages, each with them in "classes"; paged by category. */
    static Object packagesByCategory(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : Data.serviceCategories) {
            JsonArray classes = new JsonArray();
            for (JsonObject p : Data.where(Data.packages, "_category", Data.s(c, "id"))) {
                classes.add(servicePackage(p));
            }
            if (classes.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("service_category_name", Data.s(c, "service_category_name"));
                o.add("classes", classes);
                rows.add(o);
            }
        }
        return r.page(rows, null);
    }

    /** servicePackage: the packages of category "id" as ServicePackage[]; none is failure 500. */
    static Object packagesOf(Req r) {
        String category = r.need("id", "缺少服务分类");
        if (Data.find(Data.serviceCategories, "id", category) == null) {
            throw new Backend.Fail(400, "服务分类不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : Data.where(Data.packages, "_category", category)) {
            out.add(servicePackage(p));
        }
        if (out.size() == 0) {
            throw new Backend.Fail(500, "暂无数据");
        }
        return out;
    }

    /** packageServiceContent: providers of package "id" as ServiceCompany[], paged by page_size. */
    static Object providersOfPackage(Req r) {
        String packageId = r.need("id", "缺少服务套餐");
        if (Data.find(Data.packages, "id", packageId) == null) {
            throw new Backend.Fail(400, "服务套餐不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : Data.contents) {
            if (offers(c, packageId)) {
                String link = packageId + "_" + Data.s(c, "service_content_id");
                JsonObject o = Data.out(c);
                o.remove("service_content_code");
                o.addProperty("service_category_content_id", link);
                o.addProperty("id", link);
                o.addProperty("service_member_lastdateline", "");
                rows.add(o);
            }
        }
        return r.page(rows, null);
    }

    /** news/getServiceCategoryList: providers offering any package of category_id, as SubServerList. */
    static Object providersOfCategory(Req r) {
        String category = r.need("category_id", "缺少服务分类");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : Data.contents) {
            for (JsonObject p : Data.where(Data.packages, "_category", category)) {
                if (offers(c, Data.s(p, "id"))) {
                    JsonObject o = Data.obj("service_category_id", category, "cid", category,
                            "service_content_customer_service", Data.s(c, "service_content_kefu"));
                    for (String key : new String[] {"service_content_id", "service_content_code", "service_content_name",
                        "service_content_logo", "service_content_introduce"}) {
                        o.addProperty(key, Data.s(c, key));
                    }
                    rows.add(o);
                    break;
                }
            }
        }
        return list(r.page(rows, null));
    }

    /** serviceCall: records that the member phoned a provider of a package ("package_provider" link id). */
    static Object serviceCall(Req r) {
        JsonObject member = r.needMember("member_id");
        String link = r.need("service_category_content_id", "缺少服务编号");
        String[] parts = link.split("_");
        JsonObject content = parts.length == 2 ? Data.find(Data.contents, "service_content_id", parts[1]) : null;
        if (content == null || !offers(content, parts[0])) {
            throw new Backend.Fail(400, "服务不存在");
        }
        Data.calls.add(Data.obj("member_id", Data.s(member, "id"), "service_category_content_id", link, "create_time", Data.seconds()));
        return Boolean.TRUE;
    }

    /** Company/getCompanyList: the incubated companies of the sent incubator, as IncubatorEnterpriseModle. */
    static Object enterprises(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : Data.scoped(Data.companies, r.s("incubator_id"))) {
            JsonObject o = Data.out(c);
            o.remove("incubator_id");
            rows.add(o);
        }
        return list(r.page(rows, null));
    }

    /** index/declareInfo: the incubator's current call for applications and whom to call. */
    static Object declareInfo(Req r) {
        JsonObject inc = Data.incubator(r.s("incubator_id"));
        return Data.s(inc, "declare") + "，咨询电话：" + Data.s(inc, "incubator_investment_telephone");
    }

    // ---- news and mail

    /** News/getNewsList: news of type 1 扶持政策 / 2 新闻动态 / 3 活动通知, newest first, as NewsListModle. */
    static Object newsList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject n : Data.newestFirst(Data.where(Data.scoped(Data.news, r.s("incubator_id")), "news_type", r.s("type")), "news_time")) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"news_title", "id", "news_time", "url", "news_content"}) {
                o.addProperty(key, Data.s(n, key));
            }
            rows.add(o);
        }
        return list(r.page(rows, "暂无相关资讯"));
    }

    private static boolean visible(JsonObject mail, JsonObject member) {
        String to = Data.s(mail, "_member");
        return to.isEmpty() || member != null && to.equals(Data.s(member, "id"));
    }

    private static boolean read(JsonObject mail, JsonObject member) {
        return member != null && mail.getAsJsonObject("_read").has(Data.s(member, "id"));
    }

    /** Unread mail of the member, of one category or (type null) of all; 0 without a member. */
    static int unreadCount(JsonObject member, String type) {
        int n = 0;
        for (JsonObject m : Data.mail) {
            if (member != null && visible(m, member) && !read(m, member) && (type == null || type.equals(Data.s(m, "_type")))) {
                n++;
            }
        }
        return n;
    }

    /** getNewsTypes / Mail/list: the mail categories; mail_nums = unread for the member, else all visible. */
    static Object mailTypes(Req r, boolean unread) {
        JsonObject member = r.memberBy("id");
        JsonArray out = new JsonArray();
        for (JsonObject t : Data.mailTypes) {
            JsonObject o = Data.out(t);
            int n = 0;
            for (JsonObject m : Data.where(Data.mail, "_type", Data.s(t, "id"))) {
                n += visible(m, member) ? 1 : 0;
            }
            o.addProperty("mail_nums", String.valueOf(unread ? unreadCount(member, Data.s(t, "id")) : n));
            out.add(o);
        }
        return list(out);
    }

    /** Consumer/getMessage: the member's mail (of category news_type, if sent), newest first; a listed page is then read. */
    static Object mailList(Req r) {
        JsonObject member = r.memberBy("id");
        String type = r.s("news_type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> shown = new ArrayList<JsonObject>();
        for (JsonObject m : Data.newestFirst(Data.mail, "mail_create_time")) {
            if (visible(m, member) && (type.isEmpty() || type.equals(Data.s(m, "_type")))) {
                String category = Data.s(Data.find(Data.mailTypes, "id", Data.s(m, "_type")), "name");
                JsonObject o = Data.out(m);
                o.addProperty("name", category);
                o.addProperty("root_name", category);
                o.addProperty("mail_tags_is_read", read(m, member) ? "1" : "0");
                o.addProperty("mail_tags_read_time", member == null ? "" : Data.s(m.getAsJsonObject("_read"), Data.s(member, "id")));
                rows.add(o);
                shown.add(m);
            }
        }
        JsonArray page = r.page(rows, null);
        if (member != null) {
            for (int k = r.first(); k < r.first() + page.size(); k++) {
                JsonObject marks = shown.get(k).getAsJsonObject("_read");
                if (!marks.has(Data.s(member, "id"))) {
                    marks.addProperty(Data.s(member, "id"), Data.display(System.currentTimeMillis()));
                }
            }
        }
        return list(page);
    }

    /** Mail/noReadMailNums: {"no_read_number": unread mail of the member}. */
    static Object unreadMail(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("no_read_number", String.valueOf(unreadCount(r.memberBy("id"), null)));
        return o;
    }

    // ---- chat with service providers

    /** The member's conversations: provider id to its messages, in the order they were added. */
    private static Map<String, List<JsonObject>> conversationsOf(JsonObject member) {
        Map<String, List<JsonObject>> byProvider = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject m : Data.where(Data.messages, "_owner", Data.s(member, "id"))) {
            String provider = Data.s(m, "service_content_id");
            if (!byProvider.containsKey(provider)) {
                byProvider.put(provider, new ArrayList<JsonObject>());
            }
            byProvider.get(provider).add(m);
        }
        return byProvider;
    }

    /** One row per conversation, latest message first, with the provider's data and that message's time. */
    private static List<JsonObject> conversationRows(JsonObject member) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (member == null) {
            return rows;
        }
        for (Map.Entry<String, List<JsonObject>> e : conversationsOf(member).entrySet()) {
            JsonObject provider = Data.find(Data.contents, "service_content_id", e.getKey());
            JsonObject o = new JsonObject();
            for (String key : new String[] {"service_content_id", "service_content_name", "service_content_logo",
                "service_content_introduce", "service_content_kefu"}) {
                o.addProperty(key, Data.s(provider, key));
            }
            o.addProperty("id", e.getKey());
            o.addProperty("service_member_lastdateline", Data.s(Data.newestFirst(e.getValue(), "_time").get(0), "_time"));
            rows.add(o);
        }
        return Data.newestFirst(rows, "service_member_lastdateline");
    }

    /** ServiceMemberMessageList: the member's conversations as ChatListItem, paged. */
    static Object conversations(Req r) {
        return list(r.page(conversationRows(r.memberBy("member_id")), null));
    }

    /** getMessageCenterList: the conversations as ServiceCompany rows plus the number of unread provider replies. */
    static Object messageCenter(Req r) {
        JsonObject member = r.memberBy("member_id");
        JsonArray rows = new JsonArray();
        for (JsonObject o : conversationRows(member)) {
            rows.add(o);
        }
        int unread = 0;
        if (member != null) {
            for (JsonObject m : Data.where(Data.messages, "_owner", Data.s(member, "id"))) {
                unread += "0".equals(Data.s(m, "member_id")) && !m.get("_read").getAsBoolean() ? 1 : 0;
            }
        }
        JsonObject o = list(rows);
        o.addProperty("no_read_number", String.valueOf(unread));
        return o;
    }

    /** getServiceMemberMessageDetail: one conversation, newest first (page 1 = newest); shown replies become read. */
    static Object chat(Req r) {
        JsonObject member = r.needMember("member_id");
        String providerId = r.need("service_content_id", "缺少服务商");
        JsonObject provider = Data.find(Data.contents, "service_content_id", providerId);
        if (provider == null) {
            throw new Backend.Fail(400, "服务商不存在");
        }
        String avatar = Data.s(member, "head_pic").isEmpty() ? "" : "http://app.example/" + Data.s(member, "head_pic");
        List<JsonObject> messages = conversationsOf(member).get(providerId);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> sources = messages == null ? new ArrayList<JsonObject>() : Data.newestFirst(messages, "_time");
        for (JsonObject m : sources) {
            boolean fromProvider = "0".equals(Data.s(m, "member_id"));
            rows.add(Data.obj("member_id", Data.s(m, "member_id"), "message", Data.s(m, "message"),
                    "service_content_logo", fromProvider ? Data.s(provider, "service_content_logo") : avatar,
                    "create_time", Data.display(Long.parseLong(Data.s(m, "_time")) * 1000)));
        }
        JsonArray page = r.page(rows, null);
        for (int k = r.first(); k < r.first() + page.size(); k++) {
            sources.get(k).addProperty("_read", true);
        }
        return list(page);
    }

    /** ServiceMemberMessageAdd: stores the member's message to a provider. */
    static Object addMessage(Req r) {
        JsonObject member = r.needMember("member_id");
        String providerId = r.need("service_content_id", "缺少服务商");
        if (Data.find(Data.contents, "service_content_id", providerId) == null) {
            throw new Backend.Fail(400, "服务商不存在");
        }
        String text = r.need("message", "请输入内容");
        if (text.length() > 500) {
            throw new Backend.Fail(400, "消息不能超过500字");
        }
        JsonObject m = Data.obj("_owner", Data.s(member, "id"), "service_content_id", providerId, "member_id", Data.s(member, "id"),
                "message", text, "_time", Data.seconds(), "service_category_content_id", r.s("service_category_content_id"));
        m.addProperty("_read", true);
        Data.messages.add(m);
        return Boolean.TRUE;
    }
}
