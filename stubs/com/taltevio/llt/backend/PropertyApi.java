/*
 * Stand-in for the consumer app's backend server, which can't be had: property. Rooms to let with
 * filters, a company's own rooms, repair orders and their ratings, and feedback.
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PropertyApi {
    private PropertyApi() {
    }

    /** A room as RoomInfor; str is the row title, e.g. "A座5层501". */
    private static JsonObject room(JsonObject o) {
        JsonObject room = Data.out(o);
        room.addProperty("str", Data.s(o, "mansion_name") + Data.s(o, "mansion_floor_name") + Data.s(o, "no"));
        room.addProperty("company_name", Data.companyName(Data.s(o, "_company")));
        return room;
    }

    /** recommendRoomList: recommended rooms to let (status 2) of the sent incubator, as RoomInfor[]. */
    static Object recommendRooms(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Data.scoped(Data.rooms, r.s("incubator_id"))) {
            if (o.has("_recommend") && "2".equals(Data.s(o, "mansion_room_physical_status"))) {
                out.add(room(o));
            }
        }
        return out;
    }

    private static boolean priceMatches(String range, String monthly) {
        double price = Double.parseDouble(monthly);
        if (range.isEmpty() || "0".equals(range)) {
            return true;
        }
        if (range.startsWith("+")) {
            return price >= Double.parseDouble(range.substring(1));
        }
        String[] bounds = range.split("-");
        if (bounds.length != 2) {
            throw new Backend.Fail(400, "租金参数有误");
        }
        return price >= Double.parseDouble(bounds[0]) && price < Double.parseDouble(bounds[1]);
    }

    /** mansionroom/list: type ("11" office, "10" workstation), monthly price range, orientation, status; paged. */
    static Object rooms(Req r) {
        String type = r.s("type");
        String wantedType = "11".equals(type) ? "办公室" : "10".equals(type) ? "工位" : type;
        String orientation = r.s("orientation");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : Data.scoped(Data.rooms, r.s("incubator_id"))) {
            if ((wantedType.isEmpty() || "0".equals(wantedType) || wantedType.equals(Data.s(o, "mansion_type")))
                    && priceMatches(r.s("price"), Data.s(o, "mansion_room_price_month"))
                    && (orientation.isEmpty() || "0".equals(orientation) || orientation.equals(Data.s(o, "mansion_room_orientation")))
                    && (r.s("status").isEmpty() || r.s("status").equals(Data.s(o, "mansion_room_physical_status")))) {
                rows.add(room(o));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", r.page(rows, "暂无符合条件的房屋信息"));
        return o;
    }

    /** getCompanyRoom: the company's own rooms as PropertyRoomResponse ({id, room_name}). */
    static Object companyRooms(Req r) {
        String company = r.need("company_id", "请先入驻企业");
        JsonArray list = new JsonArray();
        for (JsonObject o : Data.where(Data.rooms, "_company", company)) {
            list.add(Data.obj("id", Data.s(o, "id"), "room_name", Data.s(o, "mansion_name") + Data.s(o, "mansion_room_doorplate")));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** maintainAdd: a repair order (state 0) of the member's company; mansion_room_id "0" = public area. */
    static Object addRepair(Req r) {
        JsonObject member = r.needMember("member_id");
        String company = r.need("company_id", "请先入驻企业后再报修");
        if (!company.equals(Data.s(member, "company_id"))) {
            throw new Backend.Fail(400, "只能为本企业报修");
        }
        String roomId = r.need("mansion_room_id", "请选择报修区域");
        JsonObject room = Data.find(Data.rooms, "id", roomId);
        if (!"0".equals(roomId) && (room == null || !company.equals(Data.s(room, "_company")))) {
            throw new Backend.Fail(400, "报修房间不存在");
        }
        String content = r.need("maintain_content", "请填写报修内容");
        if (content.length() > 500) {
            throw new Backend.Fail(400, "报修内容不能超过500字");
        }
        JsonObject o = Data.obj("id", Data.nextId(Data.maintain, "id"), "member_id", Data.s(member, "id"),
                "mansion_room_id", roomId, "company_id", company, "maintain_content", content, "maintain_state", "0",
                "user_id", "0", "staff_id", "0", "maintain_amount", "0.00", "maintain_create_time", Data.seconds(),
                "maintain_start_time", "0", "maintain_end_time", "0");
        Data.maintain.add(o);
        return Boolean.TRUE;
    }

    /** The mean of the three scores with one decimal, or null when not rated. */
    private static Float score(JsonObject o) {
        JsonObject s = o.getAsJsonObject("_score");
        if (s == null) {
            return null;
        }
        double sum = Double.parseDouble(Data.s(s, "quality")) + Double.parseDouble(Data.s(s, "attitude"))
                + Double.parseDouble(Data.s(s, "service"));
        return Math.round(sum / 3 * 10) / 10f;
    }

    /** A repair order as ListBean. */
    private static JsonObject repairBean(JsonObject o) {
        JsonObject bean = Data.out(o);
        bean.addProperty("company_name", Data.companyName(Data.s(o, "company_id")));
        Float score = score(o);
        bean.addProperty("maintain_score", score == null ? "" : String.format(Locale.ROOT, "%.1f", score));
        return bean;
    }

    /** maintainList: the company's repair orders, newest first, as PropertyRepairListItem. */
    static Object repairs(Req r) {
        String company = r.s("company_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (!company.isEmpty()) {
            for (JsonObject o : Data.newestFirst(Data.where(Data.maintain, "company_id", company), "maintain_create_time")) {
                rows.add(repairBean(o));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", r.page(rows, null));
        return o;
    }

    private static JsonObject repairOf(Req r, String idField) {
        JsonObject o = Data.find(Data.maintain, "id", r.need(idField, "缺少报修单号"));
        if (o == null || (!r.s("company_id").isEmpty() && !r.s("company_id").equals(Data.s(o, "company_id")))) {
            throw new Backend.Fail(400, "报修单不存在");
        }
        return o;
    }

    /** getMaintainDetail (field maintion_id, sic) as ListBean. */
    static Object repair(Req r) {
        return repairBean(repairOf(r, "maintion_id"));
    }

    /** maintainComment: rates a finished repair (state 2 to 3); score = {"quality":"q","attitude":a,"service":s}, 0-5. */
    static Object rate(Req r) {
        JsonObject o = repairOf(r, "id");
        String state = Data.s(o, "maintain_state");
        if ("3".equals(state)) {
            throw new Backend.Fail(400, "该报修单已评价");
        }
        if (!"2".equals(state)) {
            throw new Backend.Fail(400, "维修完成后才能评价");
        }
        String sentScore = r.need("score", "请评分");
        JsonObject score = new JsonObject();
        try {
            JsonObject sent = JsonParser.parseString(sentScore).getAsJsonObject();
            for (String key : new String[] {"quality", "attitude", "service"}) {
                int value = Integer.parseInt(Data.s(sent, key));
                if (value < 0 || value > 5) {
                    throw new NumberFormatException(key);
                }
                score.addProperty(key, value);
            }
        } catch (RuntimeException e) {
            throw new Backend.Fail(400, "评分有误，每项应为0-5分");
        }
        o.add("_score", score);
        o.addProperty("maintain_state", "3");
        return Boolean.TRUE;
    }

    /** getCommentList: the member's rated repairs with the mean score, as EvaluatorListModle. */
    static Object ratings(Req r) {
        JsonObject member = r.memberBy("member_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (member != null) {
            String avatar = Data.s(member, "head_pic").isEmpty() ? "" : "http://app.example/" + Data.s(member, "head_pic");
            for (JsonObject o : Data.newestFirst(Data.where(Data.maintain, "member_id", Data.s(member, "id")), "maintain_end_time")) {
                if (o.has("_score")) {
                    JsonObject item = Data.obj("maintain_end_time", Data.s(o, "maintain_end_time"), "id", Data.s(o, "id"),
                            "member_avatar", avatar, "member_name", Data.s(member, "name"));
                    item.addProperty("maintain_score", score(o));
                    rows.add(item);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", r.page(rows, null));
        return o;
    }

    /** News/addFeedback: stores the text (with the member, when one is sent). */
    static Object feedback(Req r) {
        JsonObject member = r.memberBy("member_id");
        String content = r.need("feedback_content", "请输入反馈内容");
        if (content.length() > 500) {
            throw new Backend.Fail(400, "反馈内容不能超过500字");
        }
        Data.feedback.add(Data.obj("member_id", member == null ? "" : Data.s(member, "id"),
                "feedback_content", content, "create_time", Data.seconds()));
        return Boolean.TRUE;
    }
}
