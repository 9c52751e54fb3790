package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Tests read (and, like the server's own staff, change) the backend stand-in's in-memory records. */
public final class BackendRecords {
    private BackendRecords() {
    }

    /** Location points saved for the driver's trip, oldest first. */
    public static List<JsonObject> locations(Backend backend, String mobile, String tripId) {
        synchronized (backend.store) {
            return TrackingApi.points(backend.store, mobile, tripId);
        }
    }

    public static List<JsonObject> alerts(Backend backend) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.alerts);
        }
    }

    /** The user record of a mobile number: changes to it are the server's. */
    public static JsonObject user(Backend backend, String mobile) {
        synchronized (backend.store) {
            return backend.store.user(mobile);
        }
    }

    /** The app version the server announces (users/getAppVersion). */
    public static JsonObject appVersion(Backend backend) {
        synchronized (backend.store) {
            return backend.store.section("appVersion");
        }
    }

    /** The interests in loads, the owners' vehicles and their saved counts, as kept. */
    public static List<JsonObject> interests(Backend backend) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.interests);
        }
    }

    /** The dealer order requests: changes to them are the server's. */
    public static List<JsonObject> raiseRequests(Backend backend) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.raiseRequests);
        }
    }

    public static List<JsonObject> vehicles(Backend backend) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.vehicles);
        }
    }

    public static List<JsonObject> vehicleCounts(Backend backend) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.vehicleCounts);
        }
    }

    /** The order record itself: changes to it are the server's. */
    public static JsonObject order(Backend backend, long diNo) {
        synchronized (backend.store) {
            return backend.store.order(diNo);
        }
    }

    /** The check-ins and check-outs the server recorded, oldest first. */
    public static List<JsonObject> checkInOut(Backend backend) {
        synchronized (backend.store) {
            return new ArrayList<>(backend.store.checkInOut);
        }
    }
}
