// Stand-in for the company's driver-app backend: live tracking (socket/request and the AppSync
// GraphQL mutation SendOfflineLocation), device alerts, and the statistics built from them
// (tracking/getMilesCovered, getTripsDetails, getUserRatings).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static backend.Backend.Auth.SESSION;
import static backend.Store.str;

final class TrackingApi {
    private TrackingApi() {
    }

    static void register(Backend b) {
        Store store = b.store;
        b.route("socket/request", SESSION, r -> saveLocation(store, r.mobile(), r.dto));
        b.route("users/alert", SESSION, r -> {
            JsonObject alert = r.dto.deepCopy();
            alert.addProperty("driverMobileNo", r.mobile());
            alert.addProperty("receivedAt", System.currentTimeMillis());
            store.alerts.add(alert);
            return Reply.ok("Alert received");
        });
        b.route("tracking/getMilesCovered", SESSION, r -> milesCovered(store, r.mobile()));
        b.route("tracking/getTripsDetails", SESSION, r -> {
            List<JsonObject> orders = store.ordersOf(r.mobile());
            JsonObject dto = new JsonObject();
            dto.addProperty("numberOfTrips", orders.stream().map(o -> str(o, "tripId")).distinct().count());
            dto.addProperty("numberOfInvoices", orders.size());
            return Reply.ok("Trip details", dto);
        });
        b.route("tracking/getUserRatings", SESSION, r -> {
            JsonObject ratings = store.section("ratings");
            if (!ratings.has(r.mobile())) return Reply.of("404", "No ratings yet");
            return Reply.ok("Ratings", ratings.getAsJsonObject(r.mobile()).deepCopy());
        });
    }

    /**
     * Appends a location to the driver's ongoing trip. Without one the answer is 404 "TRIP is
     * completed", which makes the app forget the trip.
     */
    static JsonObject saveLocation(Store store, String mobile, JsonObject dto) {
        JsonObject order = store.ongoingOrder(mobile);
        if (order == null) return Reply.of("404", "TRIP is completed");
        JsonObject point = new JsonObject();
        point.addProperty("driverMobileNo", mobile);
        point.addProperty("tripId", str(order, "tripId"));
        point.addProperty("latitude", dto.get("latitude").getAsDouble());
        point.addProperty("longitude", dto.get("longitude").getAsDouble());
        point.addProperty("speed", dto.has("speed") ? dto.get("speed").getAsDouble() : 0.0);
        String time = dto.has("locationTime") ? str(dto, "locationTime") : str(dto, "time");
        point.addProperty("time", time.isEmpty() ? System.currentTimeMillis() : Long.parseLong(time));
        store.locations.add(point);
        return Reply.ok("Location saved");
    }

    /** The AppSync endpoint: only the SendOfflineLocation mutation, answered like socket/request. */
    static JsonObject graphql(Backend b, HttpExchange exchange) throws Exception {
        JsonObject request = JsonParser.parseString(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (!str(request, "query").contains("sendOfflineLocation")) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Unsupported operation");
            reply.add("errors", Reply.array(List.of(error)));
            return reply;
        }
        JsonObject dto = request.getAsJsonObject("variables").getAsJsonObject("locationReqData").getAsJsonObject("serviceDTO");
        JsonObject result;
        synchronized (b.store) {
            Store.Session session = b.store.session(exchange.getRequestHeaders().getFirst("Authorization"));
            result = session == null || !session.verified ? Reply.of("403", "Session expired") : saveLocation(b.store, session.mobile, dto);
        }
        JsonObject location = new JsonObject();
        location.addProperty("__typename", "LocationResponse");
        location.add("responseMessage", result.get("responseMessage"));
        location.add("responseCode", result.get("responseCode"));
        JsonObject data = new JsonObject();
        data.add("sendOfflineLocation", location);
        reply.add("data", data);
        return reply;
    }

    static List<JsonObject> points(Store store, String mobile, String tripId) {
        return store.locations.stream()
                .filter(p -> str(p, "driverMobileNo").equals(mobile) && (tripId.isEmpty() || str(p, "tripId").equals(tripId)))
                .sorted(Comparator.comparingLong(p -> p.get("time").getAsLong()))
                .collect(Collectors.toList());
    }

    /** Length in km of the path through the points, in their order. */
    static double distanceKm(List<JsonObject> points) {
        double km = 0;
        for (int i = 1; i < points.size(); i++) km += haversineKm(points.get(i - 1), points.get(i));
        return Math.round(km * 100) / 100.0;
    }

    private static double haversineKm(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Kilometres driven: in total, this month and last month, and per day of each month. */
    private static JsonObject milesCovered(Store store, String mobile) {
        List<JsonObject> points = points(store, mobile, "");
        Calendar calendar = Calendar.getInstance();
        String thisMonth = month(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        String lastMonth = month(calendar.getTime());
        JsonObject dto = new JsonObject();
        dto.addProperty("totalMilesCovered", distanceKm(points));
        dto.add("currentMonthTrackRecord", Reply.array(days(points, thisMonth)));
        dto.add("lastMonthTrackRecord", Reply.array(days(points, lastMonth)));
        dto.addProperty("currentMonthMilesCovered", distanceKm(inMonth(points, thisMonth)));
        dto.addProperty("lastMonthMilesCovered", distanceKm(inMonth(points, lastMonth)));
        return Reply.ok("Miles covered", dto);
    }

    private static String month(Date date) {
        return new SimpleDateFormat("MM/yyyy", Locale.ENGLISH).format(date);
    }

    private static List<JsonObject> inMonth(List<JsonObject> points, String month) {
        return points.stream().filter(p -> month(new Date(p.get("time").getAsLong())).equals(month)).collect(Collectors.toList());
    }

    private static List<JsonObject> days(List<JsonObject> points, String month) {
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Map<String, List<JsonObject>> byDay = inMonth(points, month).stream()
                .collect(Collectors.groupingBy(p -> day.format(new Date(p.get("time").getAsLong())), TreeMap::new, Collectors.toList()));
        return byDay.entrySet().stream().map(e -> {
            JsonObject record = new JsonObject();
            record.addProperty("date", e.getKey());
            record.addProperty("milesCovered", distanceKm(e.getValue()));
            return record;
        }).collect(Collectors.toList());
    }
}
