/*
 * Stand-in for the consumer app's backend server, which can't be had: meeting-room leasing. Free
 * rooms for the asked half-hour periods, value-added services, orders priced from the room and the
 * services, order states, payment methods and the WeChat/Alipay payment data computed from the
 * order, and the incubator description.
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class MeetingApi {
    private static final long HALF_HOUR = 30 * 60 * 1000L;
    private static final String[] PAY_STATES = {"未支付", "已支付", "已取消", "退款中", "已退款"};

    private MeetingApi() {
    }

    /** Turns the seed's relative days and "HHmm-HHmm" slots into periods and prices. */
    static void placeSeedOrders() {
        for (JsonObject o : Data.meetingOrders) {
            long day = midnight(o.remove("_day").getAsInt());
            JsonArray periods = new JsonArray();
            for (JsonElement slot : o.remove("_slots").getAsJsonArray()) {
                String[] hhmm = slot.getAsString().split("-");
                JsonArray p = new JsonArray();
                p.add(day + minutes(hhmm[0]) * 60000L);
                p.add(day + minutes(hhmm[1]) * 60000L);
                periods.add(p);
            }
            o.add("_periods", periods);
            o.addProperty("_created", midnight(o.remove("_created_day").getAsInt()) + 10 * 3600000L);
            settle(o);
        }
    }

    /** Local midnight of today plus the given days. */
    private static long midnight(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2));
    }

    /** lease_date: JSON text [{"start_time":"yyyyMMddHHmmss","end_time":"..."}], as start/end millis. */
    private static List<long[]> periods(Req r) {
        List<long[]> out = new ArrayList<long[]>();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        f.setLenient(false);
        try {
            for (JsonElement e : JsonParser.parseString(r.s("lease_date")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                out.add(new long[] {f.parse(Data.s(p, "start_time")).getTime(), f.parse(Data.s(p, "end_time")).getTime()});
            }
        } catch (ParseException | RuntimeException e) {
            throw new Backend.Fail(400, "租用时间格式有误");
        }
        for (long[] p : out) {
            if (p[1] <= p[0]) {
                throw new Backend.Fail(400, "结束时间必须晚于开始时间");
            }
        }
        if (out.isEmpty()) {
            throw new Backend.Fail(400, "请选择租赁时间");
        }
        Collections.sort(out, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        return out;
    }

    /** Booked (0) and paid (1) orders hold their room; cancelled and refunded ones do not. */
    private static boolean free(String roomId, List<long[]> wanted) {
        for (JsonObject o : Data.meetingOrders) {
            String state = Data.s(o, "state");
            if (!Data.s(o, "_room").equals(roomId) || !("0".equals(state) || "1".equals(state))) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("_periods")) {
                long start = e.getAsJsonArray().get(0).getAsLong();
                long end = e.getAsJsonArray().get(1).getAsLong();
                for (long[] w : wanted) {
                    if (w[0] < end && start < w[1]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** meetingRoomList: the rooms free during all sent periods, as RentMeetingResponse. */
    static Object freeRooms(Req r) {
        r.member();
        List<long[]> wanted = periods(r);
        JsonArray list = new JsonArray();
        for (JsonObject room : Data.scoped(Data.meetingRooms, r.s("incubator_id"))) {
            if (free(Data.s(room, "id"), wanted)) {
                list.add(Data.out(room));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static BigDecimal packagePrice(JsonObject pack) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement child : pack.getAsJsonArray("child_service")) {
            sum = sum.add(new BigDecimal(Data.s(child.getAsJsonObject(), "service_price")));
        }
        return sum;
    }

    /** getUsedMeetingRoomService: the service packages with their child services. */
    static Object services(Req r) {
        r.member();
        JsonArray list = new JsonArray();
        for (JsonObject pack : Data.meetingServices) {
            JsonObject p = Data.out(pack);
            p.addProperty("num", "0");
            list.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Prices an order: room member price per half hour, plus each service package x count. */
    private static void settle(JsonObject order) {
        JsonObject room = Data.find(Data.meetingRooms, "id", Data.s(order, "_room"));
        long units = 0;
        for (JsonElement e : order.getAsJsonArray("_periods")) {
            long length = e.getAsJsonArray().get(1).getAsLong() - e.getAsJsonArray().get(0).getAsLong();
            units += (length + HALF_HOUR - 1) / HALF_HOUR;
        }
        BigDecimal roomPrice = new BigDecimal(Data.s(room, "room_price_member")).multiply(BigDecimal.valueOf(units));
        BigDecimal total = roomPrice;
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("_services")) {
            JsonObject pack = Data.find(Data.meetingServices, "id", Data.s(e.getAsJsonObject(), "service_id"));
            int count = Integer.parseInt(Data.s(e.getAsJsonObject(), "service_number"));
            BigDecimal price = packagePrice(pack).multiply(BigDecimal.valueOf(count));
            total = total.add(price);
            lines.add(Data.obj("service_name", Data.s(pack, "service_name") + " x" + count, "service_price", Data.money(price)));
        }
        order.addProperty("_room_price", Data.money(roomPrice));
        order.addProperty("_total", Data.money(total));
        order.add("_order_service", lines);
    }

    /** addMeetingOrder: an unpaid order (state 0) for a company member, as RentMeetingOrderResponse. */
    static Object addOrder(Req r) {
        JsonObject member = r.member();
        if (Data.s(member, "company_id").isEmpty()) {
            throw new Backend.Fail(400, "仅入驻企业可以租用会议室");
        }
        JsonObject room = Data.find(Data.meetingRooms, "id", r.need("room_id", "请选择会议室"));
        if (room == null) {
            throw new Backend.Fail(400, "会议室不存在");
        }
        List<long[]> wanted = periods(r);
        long now = System.currentTimeMillis();
        if (wanted.get(0)[0] < now) {
            throw new Backend.Fail(400, "所选时间段已过，请重新选择");
        }
        if (!free(Data.s(room, "id"), wanted)) {
            throw new Backend.Fail(400, "该会议室在所选时间段已被预订");
        }
        JsonArray services = new JsonArray();
        if (!r.s("room_service").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.s("room_service")).getAsJsonArray()) {
                String id = Data.s(e.getAsJsonObject(), "service_id");
                int count = Integer.parseInt(Data.s(e.getAsJsonObject(), "service_number"));
                if (Data.find(Data.meetingServices, "id", id) == null || count < 0) {
                    throw new Backend.Fail(400, "增值服务不存在");
                }
                if (count > 0) {
                    services.add(Data.obj("service_id", id, "service_number", String.valueOf(count)));
                }
            }
        }
        if (services.size() > 0 && wanted.get(0)[0] - now < 24 * 3600000L) {
            throw new Backend.Fail(400, "增值服务需要提前24小时预订");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", Data.nextId(Data.meetingOrders, "order_id"));
        order.addProperty("state", "0");
        order.addProperty("_member", Data.s(member, "id"));
        order.addProperty("_room", Data.s(room, "id"));
        JsonArray periods = new JsonArray();
        for (long[] w : wanted) {
            JsonArray p = new JsonArray();
            p.add(w[0]);
            p.add(w[1]);
            periods.add(p);
        }
        order.add("_periods", periods);
        order.add("_services", services);
        order.addProperty("_created", now);
        order.addProperty("_pay_method", "");
        settle(order);
        Data.meetingOrders.add(order);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", Data.s(order, "order_id"));
        o.addProperty("room_price", Data.s(order, "_room_price"));
        o.addProperty("order_price", Data.s(order, "_total"));
        o.add("order_service", order.get("_order_service").deepCopy());
        return o;
    }

    private static JsonObject ownOrder(Req r, JsonObject member) {
        JsonObject order = Data.find(Data.meetingOrders, "order_id", r.need("order_id", "缺少订单号"));
        if (order == null || !Data.s(order, "_member").equals(Data.s(member, "id"))) {
            throw new Backend.Fail(400, "订单不存在");
        }
        return order;
    }

    private static JsonArray roomTime(JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("_periods")) {
            out.add(Data.format("HH:mm", e.getAsJsonArray().get(0).getAsLong()) + "-"
                    + Data.format("HH:mm", e.getAsJsonArray().get(1).getAsLong()));
        }
        return out;
    }

    private static String bookDate(JsonObject order) {
        return Data.format("yyyy-MM-dd", order.getAsJsonArray("_periods").get(0).getAsJsonArray().get(0).getAsLong());
    }

    private static String content(JsonObject order) {
        StringBuilder text = new StringBuilder(bookDate(order));
        JsonArray times = roomTime(order);
        for (int k = 0; k < times.size(); k++) {
            text.append(k == 0 ? " " : "，").append(times.get(k).getAsString());
        }
        return text.toString();
    }

    /** orderList: the member's orders, newest first, as MeetingOrderList. */
    static Object orderList(Req r) {
        JsonObject member = r.member();
        List<JsonObject> orders = Data.where(Data.meetingOrders, "_member", Data.s(member, "id"));
        Collections.sort(orders, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("_created").getAsLong(), a.get("_created").getAsLong());
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject order : orders) {
            JsonObject room = Data.find(Data.meetingRooms, "id", Data.s(order, "_room"));
            rows.add(Data.obj("content", content(order), "create_time", Data.display(order.get("_created").getAsLong()),
                    "order_id", Data.s(order, "order_id"), "room_number", Data.s(room, "room_number"), "state", Data.s(order, "state")));
        }
        JsonObject o = new JsonObject();
        o.add("list", r.page(rows, null));
        return o;
    }

    /** orderInfo: one of the member's orders as MeetingOrderDetail. */
    static Object orderInfo(Req r) {
        JsonObject member = r.member();
        JsonObject order = ownOrder(r, member);
        JsonObject room = Data.find(Data.meetingRooms, "id", Data.s(order, "_room"));
        String state = Data.s(order, "state");
        JsonObject o = Data.obj("book_time", bookDate(order), "company_name", Data.companyName(Data.s(member, "company_id")),
                "content", content(order), "create_time", Data.display(order.get("_created").getAsLong()),
                "order_actual_payable", Data.s(order, "_total"), "order_amount_payable", Data.s(order, "_total"),
                "order_id", Data.s(order, "order_id"), "pay_method", "0".equals(state) || "2".equals(state) ? "" : Data.s(order, "_pay_method"),
                "pay_state", PAY_STATES[Integer.parseInt(state)], "room_headcount", Data.s(room, "room_headcount"),
                "room_number", Data.s(room, "room_number"), "room_price", Data.s(order, "_room_price"),
                "room_remark", Data.s(room, "room_remark"), "state", state);
        o.add("order_service", order.get("_order_service").deepCopy());
        o.add("room_time", roomTime(order));
        return o;
    }

    /** changeOrderState: "2" cancels an unpaid order, "3" unsubscribes a paid one before it starts. */
    static Object changeState(Req r) {
        JsonObject order = ownOrder(r, r.member());
        String state = Data.s(order, "state");
        String wanted = r.s("state");
        if ("2".equals(wanted)) {
            if (!"0".equals(state)) {
                throw new Backend.Fail(400, "只有未支付的订单可以取消");
            }
        } else if ("3".equals(wanted)) {
            if (!"1".equals(state)) {
                throw new Backend.Fail(400, "只有已支付的订单可以退订");
            }
            long start = order.getAsJsonArray("_periods").get(0).getAsJsonArray().get(0).getAsLong();
            if (start <= System.currentTimeMillis()) {
                throw new Backend.Fail(400, "会议已开始，无法退订");
            }
        } else {
            throw new Backend.Fail(400, "不支持的订单状态");
        }
        order.addProperty("state", wanted);
        return Boolean.TRUE;
    }

    static Object payTypes(Req r) {
        r.member();
        JsonArray out = new JsonArray();
        for (JsonObject t : Data.payTypes) {
            out.add(Data.out(t));
        }
        return out;
    }

    /** The member's unpaid order, with the chosen method (its name must contain the given word). */
    private static JsonObject payable(Req r, String word) {
        JsonObject order = ownOrder(r, r.member());
        if (!"0".equals(Data.s(order, "state"))) {
            throw new Backend.Fail(400, "订单当前状态不能支付");
        }
        JsonObject type = Data.find(Data.payTypes, "type_id", r.s("pay_method_id"));
        if (type == null || !Data.s(type, "type_name").contains(word)) {
            throw new Backend.Fail(400, "支付方式不正确");
        }
        order.addProperty("_pay_method", Data.s(type, "type_name"));
        return order;
    }

    /** Wxpay/index: a PayReq (WeChat SDK field names) signed the WeChat way (MD5 over sorted fields + key). */
    static Object wxPay(Req r) {
        JsonObject order = payable(r, "微信");
        Map<String, String> fields = new TreeMap<String, String>();
        fields.put("appid", Data.s(Data.config, "wx_app_id"));
        fields.put("partnerid", Data.s(Data.config, "wx_partner_id"));
        // The prepayid is built here from the current time and an MD5 of the order id and total,
        // with no call to WeChat. In WeChat Pay's real app flow, prepay_id comes back from
        // WeChat's unified-order request, so this value is unknown to WeChat's servers, and the
        // payment sheet could not open with it.
        fields.put("prepayid", "wx" + Data.format("yyyyMMddHHmmss", System.currentTimeMillis())
                + Data.hash("MD5", Data.s(order, "order_id") + "/" + Data.s(order, "_total")).substring(0, 18));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", Data.randomHex(16));
        fields.put("timestamp", Data.seconds());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(Data.s(Data.config, "wx_key"));
        JsonObject o = Data.obj("appId", fields.get("appid"), "partnerId", fields.get("partnerid"),
                "prepayId", fields.get("prepayid"), "packageValue", fields.get("package"), "nonceStr", fields.get("noncestr"),
                "timeStamp", fields.get("timestamp"), "sign", Data.hash("MD5", text.toString()).toUpperCase(Locale.ROOT),
                "signType", "MD5", "extData", Data.s(order, "order_id"));
        return o;
    }

    /** getAliPayOrderInfo: the Alipay app-pay order string for the order (signed with a SHA-256 stand-in). */
    static Object aliPay(Req r) {
        JsonObject order = payable(r, "支付宝");
        JsonObject room = Data.find(Data.meetingRooms, "id", Data.s(order, "_room"));
        JsonObject biz = Data.obj("out_trade_no", Data.s(order, "order_id"), "total_amount", Data.s(order, "_total"),
                "subject", "会议室" + Data.s(room, "room_number") + "租用", "product_code", "QUICK_MSECURITY_PAY");
        String text = "app_id=" + Data.s(Data.config, "alipay_app_id") + "&biz_content=" + biz
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + Data.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) + "&version=1.0";
        StringBuilder encoded = new StringBuilder();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            encoded.append(pair, 0, eq + 1).append(encode(pair.substring(eq + 1))).append('&');
        }
        // The sign is a hex SHA-256 digest of the unencoded string, made without any key. Alipay's
        // RSA2, which sign_type names, is instead an RSA signature with SHA-256 made with the
        // merchant's private key and sent as Base64. Alipay would therefore reject an order string
        // signed this way.
        return encoded.append("sign=").append(encode(Data.hash("SHA-256", text))).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** incubatorInfo: the sent incubator (the first one for "0") as IncubatorResponse. */
    static Object incubatorInfo(Req r) {
        return Data.out(Data.incubator(r.s("incubator_id")));
    }
}
