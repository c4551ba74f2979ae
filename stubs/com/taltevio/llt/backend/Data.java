/*
 * Stand-in for the consumer app's backend server, which can't be had: the in-memory state, loaded
 * from seed.json on every start, and the small helpers the handlers share (lookups, ids, times,
 * distance, money, hashes). Keys starting with "_" are the server's own and never leave it.
 */
package com.taltevio.llt.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

final class Data {
    static final Object LOCK = new Object();
    static final SecureRandom RANDOM = new SecureRandom();

    static JsonObject config;
    static List<JsonObject> incubators, companies, members, shops, news, mailTypes, mail, rooms;
    static List<JsonObject> meetingRooms, meetingServices, meetingOrders, payTypes, maintain;
    static List<JsonObject> serviceGroups, serviceCategories, modules, packages, contents, messages;
    static List<JsonObject> feedback, calls;
    /** token to member id */
    static Map<String, String> tokens;
    /** "mobile/purpose" to {code, issued millis} */
    static Map<String, String[]> codes;
    /** mobile to the last code sent to it, whatever the purpose */
    static Map<String, String> lastCodes;
    static Path uploads;

    private Data() {
    }

    static void load() {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath beside Backend.class");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        incubators = list(seed, "incubators");
        companies = list(seed, "companies");
        members = list(seed, "members");
        shops = list(seed, "shops");
        news = list(seed, "news");
        mailTypes = list(seed, "mail_types");
        mail = list(seed, "mail");
        rooms = list(seed, "rooms");
        meetingRooms = list(seed, "meeting_rooms");
        meetingServices = list(seed, "meeting_services");
        meetingOrders = list(seed, "meeting_orders");
        payTypes = list(seed, "pay_types");
        maintain = list(seed, "maintain");
        serviceGroups = list(seed, "service_groups");
        serviceCategories = list(seed, "service_categories");
        modules = list(seed, "modules");
        packages = list(seed, "packages");
        contents = list(seed, "contents");
        messages = list(seed, "messages");
        feedback = new ArrayList<JsonObject>();
        calls = new ArrayList<JsonObject>();
        tokens = new HashMap<String, String>();
        codes = new HashMap<String, String[]>();
        lastCodes = new HashMap<String, String>();
        MeetingApi.placeSeedOrders();
        if (uploads == null) {
            try {
                uploads = Files.createTempDirectory("backend-uploads");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray array = seed.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The value as text: "" for a missing key or JSON null, the plain text of a number. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(List<JsonObject> rows, String key, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : rows) {
            if (s(o, key).equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    /** A copy that the client may see: every key not starting with "_". */
    static JsonObject out(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return copy;
    }

    static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Next numeric id of a table (largest id + 1). */
    static String nextId(List<JsonObject> rows, String key) {
        long max = 0;
        for (JsonObject o : rows) {
            try {
                max = Math.max(max, Long.parseLong(s(o, key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** Rows by a time key, latest first (unix seconds or "yyyy-MM-dd HH:mm"); on a tie the later added first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, final String key) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
        Collections.reverse(sorted);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = Data.s(a, key);
                String y = Data.s(b, key);
                return x.length() != y.length() ? y.length() - x.length() : y.compareTo(x);
            }
        });
        return sorted;
    }

    static JsonObject incubator(String id) {
        JsonObject found = find(incubators, "id", id);
        return found != null ? found : incubators.get(0);
    }

    /** Rows of the sent incubator when it has any, else all rows ("0" and unknown ids see all). */
    static List<JsonObject> scoped(List<JsonObject> rows, String incubatorId) {
        List<JsonObject> own = where(rows, "incubator_id", incubatorId);
        return own.isEmpty() ? rows : own;
    }

    static String companyName(String companyId) {
        return s(find(companies, "id", companyId), "company_name");
    }

    /** Great-circle distance in metres with one decimal, "" when either position is unknown. */
    static String distance(String lng1, String lat1, String lng2, String lat2) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat1));
            double la2 = Math.toRadians(Double.parseDouble(lat2));
            double dLa = la2 - la1;
            double dLo = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                    + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
            return String.format(Locale.ROOT, "%.1f", 2 * 6371008.8 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** For sorting by a distance string: unknown distances go last. */
    static double metres(String distance) {
        return distance.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(distance);
    }

    static String seconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(millis));
    }

    static String display(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
