// Stand-in for the company's driver-app backend: its database, kept in memory. Loaded from
// seed.json (next to this file in the source tree, or /backend/seed.json on the class path; the JVM
// property driverapp.seed names another file); every record is a Gson JsonObject whose keys are
// the wire names, so replies are copies of records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public final class Store {
    /** A token issued by users/login; verified once the OTP is checked, revoked by logout or a newer login. */
    public static final class Session {
        final String token;
        final String mobile;
        boolean verified;

        Session(String token, String mobile) {
            this.token = token;
            this.mobile = mobile;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** mobile -> the OTP of its pending login; invoice number -> the customer's check-out OTP. */
    final Map<String, String> otps = new HashMap<>();
    /** Uploaded files (licence photos, RC images, slips) by name. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> orders;
    final List<JsonObject> checkInOut = new ArrayList<>();
    final List<JsonObject> locations;
    final List<JsonObject> alerts = new ArrayList<>();
    final List<JsonObject> notifications;
    final List<JsonObject> zones;
    final List<JsonObject> states;
    final List<JsonObject> plants;
    final List<JsonObject> transporters;
    final List<JsonObject> loads;
    final List<JsonObject> interests;
    final List<JsonObject> vehicleTypes;
    final List<JsonObject> vehicles;
    final List<JsonObject> vehicleCounts;
    final List<JsonObject> dealers;
    final List<JsonObject> products;
    final List<JsonObject> raiseRequests;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonObject user : list("users")) users.put(str(user, "driverMobileNum"), user);
        // External users of the registration jobs (9876543261: not registered, terms not accepted).
        for (JsonObject user : list("registrationUsers")) users.put(str(user, "driverMobileNum"), user);
        orders = list("orders");
        locations = list("locations");
        // Seed points are timed back from now, so this month's figures have data on any day.
        for (JsonObject point : locations) {
            if (point.has("minutesAgo")) point.addProperty("time", System.currentTimeMillis() - point.remove("minutesAgo").getAsLong() * 60_000);
        }
        notifications = list("notifications");
        zones = list("zones");
        states = list("states");
        plants = list("plants");
        transporters = list("transporters");
        loads = list("loads");
        interests = list("interests");
        vehicleTypes = list("vehicleTypes");
        vehicles = list("vehicles");
        vehicleCounts = list("vehicleCounts");
        dealers = list("dealers");
        products = list("products");
        raiseRequests = list("raiseRequests");
    }

    static Store load() throws IOException {
        String property = System.getProperty("driverapp.seed");
        Path source = Paths.get(property != null ? property : "stubs/backend/seed.json");
        if (Files.exists(source)) {
            try (Reader reader = Files.newBufferedReader(source, StandardCharsets.UTF_8)) {
                return new Store(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("seed.json not found (" + source.toAbsolutePath() + ")");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
        for (JsonElement item : array) items.add(item.getAsJsonObject().deepCopy());
        return items;
    }

    // region sessions and OTPs
    /** A new session for the mobile; an earlier token of it stops working. */
    Session login(String mobile) {
        sessions.values().removeIf(s -> s.mobile.equals(mobile));
        Session session = new Session(UUID.randomUUID().toString(), mobile);
        sessions.put(session.token, session);
        return session;
    }

    /** The session of an "Authorization: Bearer <token>" header, or null. */
    Session session(String authorization) {
        if (authorization == null) return null;
        return sessions.get(authorization.replace("Bearer ", "").trim());
    }

    void revoke(Session session) {
        sessions.remove(session.token);
    }

    static String newOtp() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }
    // endregion

    // region look-ups
    JsonObject user(String mobile) {
        return users.get(mobile);
    }

    List<JsonObject> ordersOf(String mobile) {
        return orders.stream().filter(o -> mobile.equals(str(o, "driverMobileNo"))).collect(Collectors.toList());
    }

    JsonObject order(long diNo) {
        return orders.stream().filter(o -> o.get("diNo").getAsLong() == diNo).findFirst().orElse(null);
    }

    /** A driver's ongoing trip, or null once every order of it is checked out. */
    JsonObject ongoingOrder(String mobile) {
        return ordersOf(mobile).stream().filter(o -> "ONGOING".equals(str(o, "tripStatus"))).findFirst().orElse(null);
    }

    /** Seed entry of a map in seed.json (policies, ratings, appVersion). */
    JsonObject section(String name) {
        return seed.has(name) ? seed.getAsJsonObject(name) : new JsonObject();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static int nextId(List<JsonObject> items, String key) {
        return items.stream().mapToInt(i -> i.has(key) ? i.get(key).getAsInt() : 0).max().orElse(0) + 1;
    }

    /** Splits "a,b, c" into its non-empty items. */
    static List<String> csv(String value) {
        List<String> items = new ArrayList<>();
        for (String item : value.split(",")) if (!item.trim().isEmpty()) items.add(item.trim());
        return items;
    }
    // endregion
}
