// Stand-in for the company's driver-app backend: the load market for external users (zones,
// states, plants, load listings, interests in loads and where the driver of an approved one is,
// transporter contacts) and their vehicles with counts per type (paths uberization/...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.Auth.SESSION;
import static backend.Store.csv;
import static backend.Store.str;

final class LoadsApi {
    private LoadsApi() {
    }

    static void register(Backend b) {
        Store store = b.store;
        b.route("uberization/getZone", SESSION, r -> Reply.list("Zones", store.zones));
        b.route("uberization/getState", SESSION, r -> Reply.list("States", store.states.stream()
                .filter(s -> zoneIds(store, r.str("zone")).contains(str(s, "zoneId")))
                .map(s -> pick(s, "stateId", "stateName")).collect(Collectors.toList())));
        b.route("uberization/getNearbyStates", SESSION, r -> {
            // One row a neighbour of the named state: the state, then the neighbour.
            List<JsonObject> states = nearbyStates(store, r.str("stateName"));
            return Reply.list("Nearby states", states.stream().skip(1).map(s -> {
                JsonObject item = pick(states.get(0), "stateId", "stateName");
                item.addProperty("nearbyStateCode", str(s, "stateId"));
                item.addProperty("nearbyStateName", str(s, "stateName"));
                return item;
            }).collect(Collectors.toList()));
        });
        b.route("uberization/getPlant", SESSION, r -> Reply.list("Plants", store.plants.stream()
                .filter(p -> csv(r.str("state")).contains(str(p, "stateId"))).collect(Collectors.toList())));
        b.route("uberization/viewLoadListings", SESSION, r -> blacklisted(store, r) ? BLACKLISTED
                : Reply.list("Loads", loads(store, r, listingFilter(store, r))));
        b.route("uberization/getNearbyLoads", SESSION, r -> {
            if (blacklisted(store, r)) return BLACKLISTED;
            List<String> near = nearbyStates(store, r.str("currentStateName").isEmpty() ? r.str("stateName") : r.str("currentStateName"))
                    .stream().map(s -> str(s, "stateId")).collect(Collectors.toList());
            Predicate<JsonObject> filter = l -> near.contains(str(l, "state"));
            if (!r.str("scheduleDate").isEmpty()) filter = filter.and(l -> scheduleDate(l).equals(r.str("scheduleDate")));
            return Reply.list("Nearby loads", loads(store, r, filter));
        });
        b.route("uberization/getInterestList", SESSION, r -> Reply.list("Interested loads", interests(store, r)));
        b.route("uberization/saveInterest", SESSION, r -> saveInterest(store, r));
        b.route("uberization/deInterest", SESSION, r -> {
            boolean removed = store.interests.removeIf(i -> str(i, "userMobileNo").equals(r.mobile()) && str(i, "loadIntId").equals(r.str("loadIntId")));
            return removed ? Reply.ok("Interest removed") : Reply.of("404", "No interest in this load");
        });
        b.route("uberization/addTransporterDriverDetails", SESSION, r -> {
            JsonObject interest = store.interests.stream()
                    .filter(i -> str(i, "userMobileNo").equals(r.mobile()) && str(i, "loadIntId").equals(r.str("loadIntId")))
                    .findFirst().orElse(null);
            if (interest == null) return Reply.of("404", "No interest in this load");
            interest.addProperty("actualDriverName", r.str("actualDriverName"));
            interest.addProperty("actualDriverMobNo", r.plain("actualDriverMobNo"));
            return Reply.ok("Driver added");
        });
        b.route("uberization/updateVehicleLastLocation", SESSION, r -> lastLocation(store, r));
        b.route("uberization/getPlantTransporterContacts", SESSION, r -> Reply.list("Transporters", store.transporters.stream()
                .filter(t -> str(t, "plantCode").equals(r.plain("plantCode"))).collect(Collectors.toList())));
        b.route("uberization/getVehicleTypes", SESSION, r -> Reply.list("Vehicle types", store.vehicleTypes));
        b.route("uberization/getVehicleDetails", SESSION, r -> vehicleDetails(store, r));
        b.route("uberization/saveVehicleCountDetails", SESSION, r -> saveCounts(store, r));
        b.route("uberization/saveVehicle", SESSION, r -> saveVehicle(b, r));
    }

    /** The reply to a blacklisted user's search or interest (the profile's isBalckListed). */
    private static final JsonObject BLACKLISTED = Reply.of("401", "You are blacklisted and cannot look for loads");

    private static boolean blacklisted(Store store, Backend.Request r) {
        return Store.bool(store.user(r.mobile()), "isBalckListed");
    }

    /** The zone ids of the zone codes the app sends ("1,2", a zone's intZoneCode). */
    private static List<String> zoneIds(Store store, String codes) {
        List<String> wanted = csv(codes);
        return store.zones.stream().filter(z -> wanted.contains(str(z, "intZoneCode"))).map(z -> str(z, "zoneId")).collect(Collectors.toList());
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) if (from.has(key)) out.add(key, from.get(key));
        return out;
    }

    /** A state (by name), then the states next to it. */
    private static List<JsonObject> nearbyStates(Store store, String stateName) {
        JsonObject state = store.states.stream().filter(s -> str(s, "stateName").equalsIgnoreCase(stateName)).findFirst().orElse(null);
        if (state == null) return List.of();
        List<JsonObject> states = new ArrayList<>(List.of(state));
        state.getAsJsonArray("nearby").forEach(id -> states.addAll(store.states.stream()
                .filter(s -> str(s, "stateId").equals(id.getAsString())).collect(Collectors.toList())));
        return states;
    }

    /** The seed gives each load's day as an offset from today; the app asks in dd-MM-yyyy. */
    private static String scheduleDate(JsonObject load) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, load.get("scheduleDayOffset").getAsInt());
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** The filters of a listing request: any of zone, state, source (plant) as comma lists, stateName, date and slot. */
    private static Predicate<JsonObject> listingFilter(Store store, Backend.Request r) {
        Predicate<JsonObject> filter = l -> true;
        if (!r.str("zone").isEmpty()) {
            List<String> zones = zoneIds(store, r.str("zone"));
            filter = filter.and(l -> zones.contains(str(l, "zone")));
        }
        for (String key : new String[]{"state", "source"}) {
            List<String> wanted = csv(r.str(key));
            if (!wanted.isEmpty()) filter = filter.and(l -> wanted.contains(str(l, key)));
        }
        if (!r.str("stateName").isEmpty()) {
            String stateId = nearbyStates(store, r.str("stateName")).stream().map(s -> str(s, "stateId")).findFirst().orElse("");
            filter = filter.and(l -> str(l, "state").equals(stateId));
        }
        if (!r.str("scheduleDate").isEmpty()) filter = filter.and(l -> scheduleDate(l).equals(r.str("scheduleDate")));
        if (!r.str("scheduleSlot").isEmpty()) filter = filter.and(l -> str(l, "scheduleSlot").equalsIgnoreCase(r.str("scheduleSlot")));
        return filter;
    }

    /** Open loads matching the filter, as the app reads them (LoadModel), marked when the caller is interested. */
    private static List<JsonObject> loads(Store store, Backend.Request r, Predicate<JsonObject> filter) {
        return store.loads.stream().filter(l -> "OPEN".equals(str(l, "loadStatus"))).filter(filter)
                .map(l -> wire(store, l, r.mobile())).collect(Collectors.toList());
    }

    private static JsonObject wire(Store store, JsonObject load, String mobile) {
        JsonObject out = load.deepCopy();
        out.remove("scheduleDayOffset");
        JsonObject date = new JsonObject();
        date.addProperty("date", scheduleDate(load));
        date.addProperty("slot", str(load, "scheduleSlot"));
        out.add("scheduleDate", date);
        out.addProperty("scheduleSlotLocal", str(load, "scheduleSlot"));
        out.addProperty("isIntersted", store.interests.stream()
                .anyMatch(i -> str(i, "userMobileNo").equals(mobile) && str(i, "loadId").equals(str(load, "loadId"))));
        return out;
    }

    private static List<JsonObject> interests(Store store, Backend.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject interest : store.interests) {
            if (!str(interest, "userMobileNo").equals(r.mobile())) continue;
            store.loads.stream().filter(l -> str(l, "loadId").equals(str(interest, "loadId"))).findFirst().ifPresent(load -> {
                JsonObject item = wire(store, load, r.mobile());
                for (Map.Entry<String, JsonElement> field : interest.entrySet()) item.add(field.getKey(), field.getValue());
                out.add(item);
            });
        }
        return out;
    }

    private static JsonObject saveInterest(Store store, Backend.Request r) {
        if (blacklisted(store, r)) return BLACKLISTED;
        String loadId = r.str("loadId");
        if (store.loads.stream().noneMatch(l -> str(l, "loadId").equals(loadId) && "OPEN".equals(str(l, "loadStatus")))) {
            return Reply.of("404", "Load not available");
        }
        if (store.interests.stream().anyMatch(i -> str(i, "userMobileNo").equals(r.mobile()) && str(i, "loadId").equals(loadId))) {
            return Reply.of("409", "Interest already shown");
        }
        // The interest keeps who showed it and who drives; the load's own fields stay the load's.
        JsonObject interest = pick(r.dto, "driverName", "userType", "actualDriverName", "actualDriverMobNo", "currentLatLong");
        interest.addProperty("loadIntId", Store.nextId(store.interests, "loadIntId"));
        interest.addProperty("loadId", Integer.parseInt(loadId));
        interest.addProperty("userMobileNo", r.mobile());
        interest.addProperty("optedDateTime", System.currentTimeMillis());
        store.interests.add(interest);
        JsonObject dto = new JsonObject();
        dto.add("loadIntId", interest.get("loadIntId"));
        return Reply.ok("Interest saved", dto);
    }

    /** Where the driver of the caller's interests in loadInterestId[] is: kept on each interest. */
    private static JsonObject lastLocation(Store store, Backend.Request r) {
        List<String> ids = new ArrayList<>();
        r.dto.getAsJsonArray("loadInterestId").forEach(id -> ids.add(id.getAsString()));
        int updated = 0;
        for (JsonObject interest : store.interests) {
            if (!str(interest, "userMobileNo").equals(r.mobile()) || !ids.contains(str(interest, "loadIntId"))) continue;
            interest.addProperty("lastLatLong", r.str("lastLatLong"));
            interest.addProperty("lastLocation", r.str("lastLocation"));
            interest.addProperty("lastLocationTime", System.currentTimeMillis());
            updated++;
        }
        return updated > 0 ? Reply.ok("Last location saved") : Reply.of("404", "No such interest");
    }

    /** serviceDTO.vehicleCountDetailDTO[]: per vehicle type the saved count and the vehicles of the owner. */
    private static JsonObject vehicleDetails(Store store, Backend.Request r) {
        String owner = r.plain("ownerId");
        String association = r.str("associationType");
        JsonArray details = new JsonArray();
        for (JsonObject type : store.vehicleTypes) {
            String name = str(type, "vehicleType");
            List<JsonObject> vehicles = store.vehicles.stream()
                    .filter(v -> str(v, "ownerId").equals(owner) && str(v, "ownershipType").equals(association) && str(v, "vehicleType").equals(name))
                    .collect(Collectors.toList());
            JsonObject count = store.vehicleCounts.stream()
                    .filter(c -> str(c, "ownerId").equals(owner) && str(c, "associationType").equals(association) && str(c, "vehicleType").equals(name))
                    .findFirst().orElse(null);
            if (vehicles.isEmpty() && count == null) continue;
            JsonObject detail = new JsonObject();
            detail.addProperty("vehicleType", name);
            detail.addProperty("count", count != null ? count.get("count").getAsInt() : vehicles.size());
            detail.addProperty("countId", count != null ? count.get("countId").getAsInt() : 0);
            detail.add("vehicle", Reply.array(vehicles));
            details.add(detail);
        }
        JsonObject dto = new JsonObject();
        dto.add("vehicleCountDetailDTO", details);
        return Reply.ok("Vehicle details", dto);
    }

    private static JsonObject saveCounts(Store store, Backend.Request r) {
        String owner = r.plain("ownerId").isEmpty() ? r.mobile() : r.plain("ownerId");
        for (JsonElement element : r.dto.getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject();
            String association = str(item, "associationType").isEmpty() ? r.str("associationType") : str(item, "associationType");
            store.vehicleCounts.removeIf(c -> str(c, "ownerId").equals(owner) && str(c, "associationType").equals(association)
                    && str(c, "vehicleType").equals(str(item, "vehicleType")));
            JsonObject count = new JsonObject();
            count.addProperty("ownerId", owner);
            count.addProperty("associationType", association);
            count.addProperty("vehicleType", str(item, "vehicleType"));
            count.addProperty("count", item.get("count").getAsInt());
            count.addProperty("countId", Store.nextId(store.vehicleCounts, "countId"));
            store.vehicleCounts.add(count);
        }
        return Reply.ok("Vehicle counts saved");
    }

    /**
     * Adds a vehicle of the caller, or edits the caller's vehicle named by vehicleId; a vehicle
     * number is registered once. The RC image is kept as a file.
     */
    private static JsonObject saveVehicle(Backend b, Backend.Request r) {
        Store store = b.store;
        String vehicleId = r.str("vehicleId");
        String number = r.str("vehicleNumber");
        JsonObject vehicle = store.vehicles.stream().filter(v -> !vehicleId.isEmpty() && str(v, "vehicleId").equals(vehicleId)
                && str(v, "ownerId").equals(r.mobile())).findFirst().orElse(null);
        if (!vehicleId.isEmpty() && vehicle == null) return Reply.of("404", "Vehicle not found");
        JsonObject same = store.vehicles.stream().filter(v -> str(v, "vehicleNumber").equalsIgnoreCase(number)
                && !str(v, "vehicleId").equals(vehicleId)).findFirst().orElse(null);
        if (same != null) return Reply.of("404", "Vehicle already exist with VehicleType " + str(same, "vehicleType"));
        if (vehicle == null) {
            vehicle = new JsonObject();
            vehicle.addProperty("vehicleId", Store.nextId(store.vehicles, "vehicleId"));
            store.vehicles.add(vehicle);
        }
        for (String key : new String[]{"ownershipType", "vehicleNumber", "vehicleType", "vehicleCapacity", "ownerType"}) {
            vehicle.addProperty(key, r.str(key));
        }
        vehicle.addProperty("ownerId", r.mobile());
        vehicle.addProperty("capacityUnit", "MT");
        byte[] rc = r.files.get("rcImage");
        if (rc != null) {
            String name = str(vehicle, "vehicleId") + "-rcImage.jpg";
            store.files.put(name, rc);
            vehicle.addProperty("rcImage", b.baseUrl() + "files/" + name);
        }
        JsonObject dto = new JsonObject();
        dto.add("vehicleId", vehicle.get("vehicleId"));
        return Reply.ok("Vehicle saved", dto);
    }
}
