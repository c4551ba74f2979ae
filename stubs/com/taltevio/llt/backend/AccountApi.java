/*
 * Stand-in for the consumer app's backend server, which can't be had: accounts. SMS codes per
 * (mobile, purpose), code and password login with tokens, personal data, password, mobile number,
 * avatar upload, logout and the customer-service number.
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class AccountApi {
    private AccountApi() {
    }

    /** The member as UserResponse, with the token the client should keep. */
    static JsonObject user(JsonObject m, String token) {
        JsonObject u = Data.out(m);
        u.addProperty("password", "");
        u.addProperty("token", token);
        u.addProperty("company_name", Data.companyName(Data.s(m, "company_id")));
        return u;
    }

    private static JsonObject login(JsonObject m) {
        String token = Data.randomHex(16);
        Data.tokens.put(token, Data.s(m, "id"));
        return user(m, token);
    }

    static Object sendMessage(Req r) {
        String mobile = r.s("mobile");
        String purpose = r.s("login_type").isEmpty() ? "1" : r.s("login_type");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail(400, "手机号码格式不正确");
        }
        if ("2".equals(purpose) && Data.find(Data.members, "mobile", mobile) == null) {
            throw new Backend.Fail(400, "该手机号尚未注册");
        }
        int digits = Data.config.get("sms_code_length").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int k = 0; k < digits; k++) {
            code.append(Data.RANDOM.nextInt(10));
        }
        Data.codes.put(mobile + "/" + purpose, new String[] {code.toString(), String.valueOf(System.currentTimeMillis())});
        Data.lastCodes.put(mobile, code.toString());
        System.out.println("[SMS] to " + mobile + ": 您的验证码是" + code + "（用途 " + purpose + "），"
                + Data.s(Data.config, "sms_code_minutes") + "分钟内有效");
        return Boolean.TRUE;
    }

    /** Accepts only the code last sent to this mobile for this purpose, once. */
    private static void checkCode(String mobile, String purpose, String code) {
        String[] sent = Data.codes.get(mobile + "/" + purpose);
        if (sent == null || !sent[0].equals(code)) {
            throw new Backend.Fail(400, "验证码错误");
        }
        long minutes = Data.config.get("sms_code_minutes").getAsLong();
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > minutes * 60000L) {
            throw new Backend.Fail(400, "验证码已过期，请重新获取");
        }
        Data.codes.remove(mobile + "/" + purpose);
    }

    /** Code login; an unknown mobile registers a new visitor (type 3). */
    static Object codeLogin(Req r) {
        String mobile = r.need("mobile", "请输入手机号码");
        checkCode(mobile, r.s("login_type").isEmpty() ? "1" : r.s("login_type"), r.need("code", "请输入验证码"));
        JsonObject m = Data.find(Data.members, "mobile", mobile);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("id", Data.nextId(Data.members, "id"));
            m.addProperty("mobile", mobile);
            m.addProperty("name", r.s("name").isEmpty() ? "用户" + mobile.substring(7) : r.s("name"));
            m.addProperty("real_name", "");
            m.addProperty("member_type", 3);
            m.addProperty("company_id", "");
            m.addProperty("incubator_id", Data.s(Data.incubator(r.s("incubator_id")), "id"));
            m.addProperty("sex", "0");
            m.addProperty("head_pic", "");
            m.addProperty("ip", r.s("ip"));
            m.addProperty("create_time", Data.seconds());
            m.addProperty("update_time", Data.seconds());
            m.addProperty("_password", "");
            m.add("_stores", new JsonArray());
            Data.members.add(m);
        }
        return login(m);
    }

    static Object passwordLogin(Req r) {
        String name = r.need("member_name", "请输入手机号或用户名");
        String password = r.need("password", "请输入密码");
        JsonObject m = Data.find(Data.members, "mobile", name);
        if (m == null) {
            m = Data.find(Data.members, "name", name);
        }
        if (m == null || Data.s(m, "_password").isEmpty() || !Data.s(m, "_password").equals(password)) {
            throw new Backend.Fail(400, "用户名或密码错误");
        }
        return login(m);
    }

    private static void checkNewPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Backend.Fail(400, "密码长度应为6-20位");
        }
    }

    static Object forgotPassword(Req r) {
        String mobile = r.need("mobile", "请输入手机号码");
        String password = r.need("password", "请输入新密码");
        JsonObject m = Data.find(Data.members, "mobile", mobile);
        if (m == null) {
            throw new Backend.Fail(400, "该手机号尚未注册");
        }
        checkNewPassword(password);
        checkCode(mobile, "2", r.need("code", "请输入验证码"));
        m.addProperty("_password", password);
        m.addProperty("update_time", Data.seconds());
        return Boolean.TRUE;
    }

    /** With the member's own mobile: verifies the code only; with another: verifies and changes. */
    static Object updateMobile(Req r) {
        JsonObject m = r.needMember("id");
        String mobile = r.need("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail(400, "手机号码格式不正确");
        }
        JsonObject holder = Data.find(Data.members, "mobile", mobile);
        if (holder != null && holder != m) {
            throw new Backend.Fail(400, "该手机号已被其他账号使用");
        }
        checkCode(mobile, "3", r.need("code", "请输入验证码"));
        if (holder == null) {
            m.addProperty("mobile", mobile);
            m.addProperty("update_time", Data.seconds());
        }
        return Boolean.TRUE;
    }

    static Object modifyPassword(Req r) {
        JsonObject m = r.member();
        if (!Data.s(m, "_password").equals(r.s("old_password"))) {
            throw new Backend.Fail(400, "原密码错误");
        }
        String password = r.need("new_password", "请输入新密码");
        if (!password.equals(r.s("repeat_password"))) {
            throw new Backend.Fail(400, "两次输入的密码不一致");
        }
        checkNewPassword(password);
        m.addProperty("_password", password);
        m.addProperty("update_time", Data.seconds());
        return Boolean.TRUE;
    }

    /** Changes name and/or sex; empty (or "null") values leave a field as it is. */
    static Object updatePersonal(Req r) {
        JsonObject m = r.member();
        if (!r.s("id").isEmpty() && !r.s("id").equals(Data.s(m, "id"))) {
            throw new Backend.Fail(501, "登录已失效，请重新登录");
        }
        String name = r.s("name");
        String sex = r.s("sex");
        if (name.isEmpty() && sex.isEmpty()) {
            throw new Backend.Fail(400, "没有要修改的内容");
        }
        if (name.length() > 20) {
            throw new Backend.Fail(400, "用户名不能超过20个字");
        }
        if (!sex.isEmpty() && !sex.matches("[012]")) {
            throw new Backend.Fail(400, "性别参数有误");
        }
        if (!name.isEmpty()) {
            m.addProperty("name", name);
        }
        if (!sex.isEmpty()) {
            m.addProperty("sex", sex);
        }
        m.addProperty("update_time", Data.seconds());
        return user(m, r.s("token"));
    }

    static Object logout(Req r) {
        r.member();
        Data.tokens.remove(r.s("token"));
        return Boolean.TRUE;
    }

    /** Stores the uploaded image and answers its path relative to the image host. */
    static Object changeAvatar(Req r) {
        JsonObject m = r.member();
        if (!r.s("id").isEmpty() && !r.s("id").equals(Data.s(m, "id"))) {
            throw new Backend.Fail(501, "登录已失效，请重新登录");
        }
        byte[] image = r.files.get("avatar");
        if (image == null || image.length == 0) {
            throw new Backend.Fail(400, "请选择头像图片");
        }
        String relative = "upload/avatar/" + Data.s(m, "id") + "_" + System.currentTimeMillis() + ".jpg";
        try {
            Path file = Data.uploads.resolve(relative);
            Files.createDirectories(file.getParent());
            Files.write(file, image);
        } catch (IOException e) {
            throw new Backend.Fail(400, "头像保存失败");
        }
        m.addProperty("head_pic", relative);
        return relative;
    }

    /** The customer-service number of the sent incubator, else the platform's. */
    static Object serviceTel(Req r) {
        JsonObject inc = Data.find(Data.incubators, "id", r.s("incubator_id"));
        String tel = inc == null ? Data.s(Data.config, "service_tel") : Data.s(inc, "incubator_customer_telephone");
        JsonObject o = new JsonObject();
        o.addProperty("tel", tel);
        return o;
    }
}
