package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's data: stubs/standin/seed.json, read again on each {@link #reset()}. Tests
 * may change these lists and records between reset and their requests (e.g. the version record).
 * Times in the seed are "daysAgo" (0 = today), turned into createTime/ts at reset.
 * Goods are kept in one shape for all four shops ("shop" tb/jd/pdd/vip, id, title, cat, catName,
 * price, listPrice, coupon, quota, sales, rate in percent, img, shopName, pingouPrice for JD
 * group-buy goods); the gateways turn them into each shop's answer.
 */
public final class Store {

    public static List<JsonObject> users, orders, withdrawals, collects, merchants, streets, banners, popups, pddOpts, goods;
    public static List<String> inviteCodes;
    public static JsonObject version;
    /** Uploaded avatars by URL path, served back by the image handler. */
    public static final Map<String, byte[]> uploads = new HashMap<>();
    public static int nextUcid;
    public static int nextUid;

    private Store() {
    }

    public static synchronized void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users = list(seed, "users");
        orders = list(seed, "orders");
        withdrawals = list(seed, "withdrawals");
        collects = list(seed, "collects");
        merchants = list(seed, "merchants");
        streets = list(seed, "streets");
        banners = list(seed, "banners");
        popups = list(seed, "popups");
        pddOpts = list(seed, "pddOpts");
        goods = list(seed, "goods");
        inviteCodes = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("inviteCodes")) {
            inviteCodes.add(e.getAsString());
        }
        version = seed.getAsJsonObject("version");
        uploads.clear();
        for (int i = 0; i < orders.size(); i++) {
            stamp(orders.get(i), i);
        }
        for (int i = 0; i < withdrawals.size(); i++) {
            stamp(withdrawals.get(i), i);
        }
        nextUcid = 1;
        for (JsonObject c : collects) {
            nextUcid = Math.max(nextUcid, c.get("ucid").getAsInt() + 1);
        }
        nextUid = Integer.parseInt(users.get(users.size() - 1).get("uid").getAsString()) + 1;
    }

    /** The seed file: found from the working directory (the project root in mvn test and start). */
    static Path seedFile() {
        List<Path> roots = new ArrayList<>();
        if (System.getProperty("standin.dir") != null) {
            roots.add(Paths.get(System.getProperty("standin.dir")));
        }
        for (Path p = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); p != null; p = p.getParent()) {
            roots.add(p.resolve("stubs/standin"));
        }
        try {
            for (Path p = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()); p != null; p = p.getParent()) {
                roots.add(p.resolve("stubs/standin"));
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // no class location: the working directory has to do
        }
        for (Path root : roots) {
            if (Files.isRegularFile(root.resolve("seed.json"))) {
                return root.resolve("seed.json");
            }
        }
        throw new IllegalStateException("stubs/standin/seed.json not found from " + System.getProperty("user.dir"));
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    /** Today's records a few minutes before now (not before midnight); older ones at 10:00 + i min. */
    private static void stamp(JsonObject o, int i) {
        int days = o.get("daysAgo").getAsInt();
        long midnight = startOfDay(0);
        long ts = days == 0 ? Math.max(midnight + 60000L * i, System.currentTimeMillis() - 60000L * (i + 1))
                : startOfDay(days) + 36000000L + 60000L * i;
        setTime(o, ts);
    }

    static void setTime(JsonObject o, long ts) {
        o.addProperty("ts", ts);
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ts)));
    }

    /** Local midnight, days before today. */
    static long startOfDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    /** Local midnight of the first day of the month, months before this one. */
    static long startOfMonth(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(0));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        return c.getTimeInMillis();
    }

    static JsonObject userById(String uid) {
        for (JsonObject u : users) {
            if (u.get("uid").getAsString().equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** The goods of one shop (tb, jd, pdd, vip), in seed order. */
    static List<JsonObject> goods(String shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if (g.get("shop").getAsString().equals(shop)) {
                out.add(g);
            }
        }
        return out;
    }

    static JsonObject good(String shop, long id) {
        for (JsonObject g : goods(shop)) {
            if (g.get("id").getAsLong() == id) {
                return g;
            }
        }
        return null;
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The page (1-based) of a list, size rows a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
