/*
 * Stand-in for the consumer app's backend server (https://server.example and
 * https://api.consumer.example), which can't be had. A small working replacement: the JDK's
 * HttpServer on 127.0.0.1, Gson, state in memory seeded from seed.json beside this class; every
 * endpoint the app's biz classes call computes its reply from the form fields and that state.
 *
 * Wire format: POST, application/x-www-form-urlencoded UTF-8 (the avatar upload is
 * multipart/form-data); paths are matched case-insensitively. The reply is always HTTP 200 JSON
 * {"code":200,"msg":"...","data":<payload>}, or {"code":<n>,"msg":"<text to toast>","data":null}
 * on failure: 500 = no (more) data, 501 = not logged in / bad token, 400 = wrong input.
 * A GET of the path an avatar upload answered returns the uploaded bytes; any other GET is 404.
 *
 * Seed members (password login takes the mobile or the name as member_name):
 *   id 1  13800000001  password 123456    type 2  company 1 杭州云帆科技有限公司 (rooms 11, 12), incubator 1
 *   id 2  13800000002  password 123456    type 3  visitor, no company, incubator 1
 *   id 3  13800000003  password abc12345  type 2  company 2 杭州青禾文化传媒有限公司 (no rooms), incubator 1
 * Member 1 has meeting orders 1001-1004 in states 0,1,2,3, repair orders 1-4 in states 0,1,2,3,
 * collected shops, mail and two conversations. SMS codes are printed to System.out and readable
 * through lastCode(mobile).
 */
package com.taltevio.llt.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService pool;
    private static String baseUrl;

    private Backend() {
    }

    /** A business failure: sent as {"code":code,"msg":message,"data":null}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) with fresh seed state and returns
     * its base URL, e.g. "http://127.0.0.1:54321". While it runs, further calls return that URL.
     */
    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        synchronized (Data.LOCK) {
            Data.load();
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("[backend] listening on " + baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    /** The last SMS code sent to a mobile (any purpose), or null. */
    public static String lastCode(String mobile) {
        synchronized (Data.LOCK) {
            return Data.lastCodes.get(mobile);
        }
    }

    /** The feedback texts stored so far, oldest first. */
    public static List<String> feedbacks() {
        synchronized (Data.LOCK) {
            List<String> texts = new ArrayList<String>();
            for (JsonObject f : Data.feedback) {
                texts.add(Data.s(f, "feedback_content"));
            }
            return texts;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            serveUpload(exchange, path);
            return;
        }
        try {
            Req r = new Req(path);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0];
                r.parseMultipart(body, boundary.replace("\"", "").trim());
            } else {
                if (exchange.getRequestURI().getRawQuery() != null) {
                    r.parseForm(exchange.getRequestURI().getRawQuery());
                }
                r.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            Object data;
            synchronized (Data.LOCK) {
                data = route(r);
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "成功");
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Fail f) {
            failure(reply, f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            failure(reply, 400, "请求参数有误");
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> " + reply.get("code"));
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void serveUpload(HttpExchange exchange, String path) throws IOException {
        Path file = Data.uploads.resolve(path.substring(1)).normalize();
        byte[] bytes = file.startsWith(Data.uploads) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        System.out.println("[backend] GET " + path + " -> " + (bytes == null ? 404 : 200));
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static void failure(JsonObject reply, int code, String message) {
        reply.addProperty("code", code);
        reply.addProperty("msg", message);
        reply.add("data", JsonNull.INSTANCE);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static Object route(Req r) {
        switch (r.path) {
            // account
            case "/v_1_app/consumer/sendmessage": return AccountApi.sendMessage(r);
            case "/v_1_app/consumer/login": return AccountApi.codeLogin(r);
            case "/v_1_app/member/login": return AccountApi.passwordLogin(r);
            case "/v_1_app/index/forgotpassword": return AccountApi.forgotPassword(r);
            case "/v_1_app/consumer/updatemobile": return AccountApi.updateMobile(r);
            case "/v_1_app/index/modifypassword": return AccountApi.modifyPassword(r);
            case "/v_1_app/consumer/updatepersonal": return AccountApi.updatePersonal(r);
            case "/v_1_app/index/logout": return AccountApi.logout(r);
            case "/v_1_app/consumer/changeavatar": return AccountApi.changeAvatar(r);
            case "/v_1_app/consumer/getservicetel": return AccountApi.serviceTel(r);
            // shops and home
            case "/v_1_app/consumer/getcompany": return ShopApi.shops(r);
            case "/v_1_app/consumer/mystore": return ShopApi.myStore(r);
            case "/v_1_app/consumer/getcompanydetail": return ShopApi.shopDetail(r);
            case "/v_1_app/consumer/addstore": return ShopApi.addStore(r);
            case "/v_1_app/consumer/getindex": return ShopApi.homeIndex(r);
            case "/v_1_app/index/recommendincubatorlist": return ShopApi.incubators(r, 3);
            case "/v_1_app/index/getallincubatorlist": return ShopApi.incubators(r, Integer.MAX_VALUE);
            case "/v_1_app/banner/bannerlist": return ShopApi.banners(r);
            case "/v_1_app/consumer/getcategory": return ShopApi.modules(r);
            case "/v_1_app/news/getindex": return ShopApi.newsIndex(r);
            // meeting rooms, orders, payment
            case "/v_1_app/leasemeetingroom/meetingroomlist": return MeetingApi.freeRooms(r);
            case "/v_1_app/leasemeetingroom/getusedmeetingroomservice": return MeetingApi.services(r);
            case "/v_1_app/leasemeetingroom/addmeetingorder": return MeetingApi.addOrder(r);
            case "/v_1_app/leasemeetingroom/orderlist": return MeetingApi.orderList(r);
            case "/v_1_app/leasemeetingroom/orderinfo": return MeetingApi.orderInfo(r);
            case "/v_1_app/leasemeetingroom/changeorderstate": return MeetingApi.changeState(r);
            case "/v_1_app/index/showpaymenttype": return MeetingApi.payTypes(r);
            case "/v_1_app/wxpay/index": return MeetingApi.wxPay(r);
            case "/v_1_app/leasemeetingroom/getalipayorderinfo": return MeetingApi.aliPay(r);
            case "/v_1_app/leasemeetingroom/incubatorinfo": return MeetingApi.incubatorInfo(r);
            // property: rooms, repairs, ratings, feedback
            case "/v_1_app/index/recommendroomlist": return PropertyApi.recommendRooms(r);
            case "/v_1_app/mansionroom/list": return PropertyApi.rooms(r);
            case "/v_1_app/maintain/getcompanyroom": return PropertyApi.companyRooms(r);
            case "/v_1_app/maintain/maintainadd": return PropertyApi.addRepair(r);
            case "/v_1_app/maintain/maintainlist": return PropertyApi.repairs(r);
            case "/v_1_app/maintain/getmaintaindetail": return PropertyApi.repair(r);
            case "/v_1_app/maintain/maintaincomment": return PropertyApi.rate(r);
            case "/v_1_app/maintain/getcommentlist": return PropertyApi.ratings(r);
            case "/v_1_app/news/addfeedback": return PropertyApi.feedback(r);
            // services, news, mail, chat, incubated companies
            case "/v_1_app/service/getallservicecategorylist": return InfoApi.serviceCategories(r);
            case "/v_1_app/news/getcategory": return InfoApi.serviceTree(r);
            case "/v_1_app/service/servicecategorypackagelist": return InfoApi.packagesByCategory(r);
            case "/v_1_app/service/servicepackage": return InfoApi.packagesOf(r);
            case "/v_1_app/service/packageservicecontent": return InfoApi.providersOfPackage(r);
            case "/v_1_app/news/getservicecategorylist": return InfoApi.providersOfCategory(r);
            case "/v_1_app/service/servicecall": return InfoApi.serviceCall(r);
            case "/v_1_app/company/getcompanylist": return InfoApi.enterprises(r);
            case "/v_1_app/index/declareinfo": return InfoApi.declareInfo(r);
            case "/v_1_app/news/getnewslist": return InfoApi.newsList(r);
            case "/v_1_app/consumer/getnewstypes": return InfoApi.mailTypes(r, false);
            case "/v_1_app/mail/list": return InfoApi.mailTypes(r, true);
            case "/v_1_app/consumer/getmessage": return InfoApi.mailList(r);
            case "/v_1_app/mail/noreadmailnums": return InfoApi.unreadMail(r);
            case "/v_1_app/servicemembermessage/servicemembermessagelist": return InfoApi.conversations(r);
            case "/v_1_app/servicemembermessage/getmessagecenterlist": return InfoApi.messageCenter(r);
            case "/v_1_app/servicemembermessage/getservicemembermessagedetail": return InfoApi.chat(r);
            case "/v_1_app/servicemembermessage/servicemembermessageadd": return InfoApi.addMessage(r);
            default: throw new Fail(404, "接口不存在: " + r.path);
        }
    }
}
