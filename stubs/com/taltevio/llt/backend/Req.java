/*
 * Stand-in for the consumer app's backend server, which can't be had: one request as the handlers
 * see it (lower-case path, form fields, uploaded files) with the checks they share: required
 * fields, paging, the member behind a token or an id.
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Req {
    final String path;
    final Map<String, String> form = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Req(String path) {
        this.path = path.toLowerCase(Locale.ROOT);
    }

    /** Reads an application/x-www-form-urlencoded body; a bare "name" counts as an empty value. */
    void parseForm(String body) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads a multipart/form-data body: text parts go to form, parts with a filename to files. */
    void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                int from = headerEnd + 4;
                int to = Math.max(from, next - 2);
                byte[] content = java.util.Arrays.copyOfRange(body, from, to);
                if (attribute(headers, "filename") != null) {
                    files.put(name, content);
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A field as text; missing, empty and the text "null" (a Java null sent as-is) all give "". */
    String s(String name) {
        String v = form.get(name);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    /** A field that must be present, else failure 400 with the given message. */
    String need(String name, String message) {
        String v = s(name);
        if (v.isEmpty()) {
            throw new Backend.Fail(400, message);
        }
        return v;
    }

    int i(String name, int fallback) {
        try {
            return Integer.parseInt(s(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * One page of rows, 1-based by "page", sized by "page_count" (or "page_size"), default 10. An
     * empty page 2+ is failure 500; so is an empty page 1 when emptyMessage is given.
     */
    JsonArray page(List<JsonObject> rows, String emptyMessage) {
        JsonArray out = new JsonArray();
        for (int k = first(); k < rows.size() && k < first() + size(); k++) {
            out.add(rows.get(k));
        }
        if (out.size() == 0 && first() > 0) {
            throw new Backend.Fail(500, "没有更多数据了");
        }
        if (out.size() == 0 && emptyMessage != null) {
            throw new Backend.Fail(500, emptyMessage);
        }
        return out;
    }

    private int size() {
        int size = i("page_count", i("page_size", 10));
        return size < 1 ? 10 : size;
    }

    /** Index of the first row of the asked page. */
    int first() {
        return (Math.max(1, i("page", 1)) - 1) * size();
    }

    /** The member who holds the sent token; failure 501 without a valid one. */
    JsonObject member() {
        String id = Data.tokens.get(s("token"));
        JsonObject m = id == null ? null : Data.find(Data.members, "id", id);
        if (m == null) {
            throw new Backend.Fail(501, "登录已失效，请重新登录");
        }
        return m;
    }

    /** The member named by a user-id field; null when the field is empty, failure 501 when unknown. */
    JsonObject memberBy(String field) {
        String id = s(field);
        if (id.isEmpty()) {
            return null;
        }
        JsonObject m = Data.find(Data.members, "id", id);
        if (m == null) {
            throw new Backend.Fail(501, "用户不存在，请重新登录");
        }
        return m;
    }

    /** Like memberBy, but a member is required. */
    JsonObject needMember(String field) {
        JsonObject m = memberBy(field);
        if (m == null) {
            throw new Backend.Fail(501, "请先登录");
        }
        return m;
    }
}
