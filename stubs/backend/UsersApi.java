// Stand-in for the company's driver-app backend: users, login with OTP, sessions, profiles,
// registration, language, terms and policies (paths users/... and uberization/userProfile).
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static backend.Backend.Auth.LOGIN;
import static backend.Backend.Auth.NONE;
import static backend.Backend.Auth.SESSION;
import static backend.Store.bool;
import static backend.Store.str;

final class UsersApi {
    /** The profile fields userProfile returns (the keys of a user record). */
    private static final String[] PROFILE = {"driverName", "driverMobileNum", "isVerified", "licenceNum", "expDate",
            "extUserID", "licenceFrontURL", "licenceBackURL", "sector", "companyProfile", "sectorType", "businessSince",
            "city", "state", "pinCode", "cementCompanyName", "companyName", "driverType", "driverRole", "isBalckListed",
            "isRaiseRequestToShow", "lang"};
    /** Fields a registration or profile update may set. */
    private static final String[] EDITABLE = {"driverName", "driverRole", "licenceNum", "expDate", "plantCode",
            "transporterCode", "city", "state", "pinCode", "sector", "sectorType", "businessSince", "companyProfile",
            "cementCompanyName", "companyName", "deviceType"};
    /** Days a temporary driver's login lasts. */
    private static final int TEMPORARY_DAYS = 15;

    private UsersApi() {
    }

    static void register(Backend b) {
        Store store = b.store;
        b.route("users/login", NONE, r -> login(store, r));
        b.route("users/getOTP", LOGIN, r -> resendOtp(store, r));
        b.route("users/validateOTP", LOGIN, r -> validateOtp(store, r));
        b.route("users/save/fcmtocken", SESSION, r -> set(store, r, "fcmToken", r.str("fcmToken"), "FCM token saved"));
        b.route("users/updateLanguage", SESSION, r -> set(store, r, "lang", r.str("lang"), "Language updated"));
        b.route("users/userProfile", SESSION, r -> Reply.ok("Profile", profile(store.user(r.mobile()))));
        b.route("uberization/userProfile", SESSION, r -> Reply.ok("Profile", profile(store.user(r.mobile()))));
        b.route("users/logOutService", SESSION, r -> {
            store.revoke(r.session);
            return Reply.ok("Logged out");
        });
        b.route("users/acceptTemsAndConditions", SESSION,
                r -> set(store, r, "isAcceptedTermsAndConditions", true, "Terms and conditions accepted"));
        b.route("users/getPolicyDetails", NONE, r -> policy(store, r));
        b.route("users/getAppVersion", SESSION, r -> Reply.ok("App version", store.section("appVersion").deepCopy()));
        b.route("users/registration", SESSION, r -> registration(b, r));
        b.route("users/registrationSkipped", SESSION, r -> set(store, r, "registrationSkipped", true, "Registration skipped"));
        b.route("users/externaluserregistartion", SESSION, r -> externalRegistration(b, r));
        b.route("users/updateExternalUserProfile", SESSION, r -> externalUpdate(b, r));
        b.route("users/externalToInternal", SESSION, r -> externalToInternal(store, r));
    }

    private static JsonObject login(Store store, Backend.Request r) {
        String mobile = r.plain("driverMobileNum");
        JsonObject user = store.user(mobile);
        if (user == null) return Reply.of("404", "Mobile number is not registered");
        if (bool(user, "locked")) return Reply.of("401", "Your account has been locked, please contact your transporter");
        Store.Session session = store.login(mobile);
        String otp = Store.newOtp();
        store.otps.put(mobile, otp);
        Backend.sendSms(mobile, otp, "login");

        JsonObject dto = new JsonObject();
        dto.addProperty("driverMobileNum", mobile);
        dto.addProperty("authToken", session.token);
        for (String key : new String[]{"driverName", "driverType", "driverRole", "extUserID", "lang"}) {
            dto.addProperty(key, str(user, key));
        }
        for (String key : new String[]{"isLogedin", "isRegistrationDone", "isAcceptedTermsAndConditions"}) {
            dto.addProperty(key, bool(user, key));
        }
        String expiry = "";
        if ("Temporary".equalsIgnoreCase(str(user, "driverType"))) {
            Date end = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(TEMPORARY_DAYS));
            expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(end);
        }
        dto.addProperty("authTokenExpiryTime", expiry);
        return Reply.ok("OTP sent to your mobile number", dto);
    }

    /** The body is the (encrypted) mobile number as a JSON string. */
    private static JsonObject resendOtp(Store store, Backend.Request r) {
        String mobile = Crypto.open(r.body != null && r.body.isJsonPrimitive() ? r.body.getAsString() : r.str("driverMobileNum"));
        if (!mobile.equals(r.mobile())) return Reply.of("401", "Mobile number does not match the login");
        String otp = Store.newOtp();
        store.otps.put(mobile, otp);
        Backend.sendSms(mobile, otp, "login");
        return Reply.ok("OTP sent to your mobile number");
    }

    private static JsonObject validateOtp(Store store, Backend.Request r) {
        String mobile = r.plain("driverMobileNum");
        String expected = store.otps.get(mobile);
        if (!mobile.equals(r.mobile()) || expected == null || !expected.equals(r.str("otp"))) {
            return Reply.of("401", "OTP is not valid");
        }
        store.otps.remove(mobile);
        r.session.verified = true;
        JsonObject user = store.user(mobile);
        user.addProperty("isLogedin", true);
        JsonObject dto = new JsonObject();
        dto.addProperty("driverMobileNum", mobile);
        dto.addProperty("isLogedin", true);
        return Reply.ok("OTP verified", dto);
    }

    private static JsonObject set(Store store, Backend.Request r, String key, Object value, String message) {
        JsonObject user = store.user(r.mobile());
        if (value instanceof Boolean) user.addProperty(key, (Boolean) value);
        else user.addProperty(key, String.valueOf(value));
        return Reply.ok(message);
    }

    private static JsonObject policy(Store store, Backend.Request r) {
        JsonObject policies = store.section("policies");
        String type = r.str("type");
        if (!policies.has(type)) return Reply.of("404", "No policy of type " + type);
        JsonObject texts = policies.getAsJsonObject(type);
        String lang = texts.has(r.str("lang")) ? r.str("lang") : "en";
        JsonObject dto = new JsonObject();
        dto.addProperty("type", type);
        dto.addProperty("description", str(texts, lang));
        return Reply.ok("Policy details", dto);
    }

    /** Registers the logged-in driver (internal or external): details, licence photos, an external user id. */
    private static JsonObject registration(Backend b, Backend.Request r) {
        JsonObject user = b.store.user(r.mobile());
        update(b, user, r);
        if (str(user, "driverType").equals("EXTERNAL_DRIVER") && str(user, "extUserID").isEmpty()) {
            int next = b.store.users.values().stream().mapToInt(u -> str(u, "extUserID").isEmpty() ? 0 : Integer.parseInt(str(u, "extUserID"))).max().orElse(100) + 1;
            user.addProperty("extUserID", String.valueOf(next));
        }
        user.addProperty("isRegistrationDone", true);
        JsonObject dto = new JsonObject();
        dto.addProperty("extUserID", str(user, "extUserID"));
        return Reply.ok("Registration successful", dto);
    }

    /**
     * An external user not yet registered registers once, as a driver (name, licence expiry and
     * both licence photos), a fleet owner (name) or a transporter (company name), each of the last
     * two with a city, a pincode and a sector; anything else is refused with 400.
     */
    private static JsonObject externalRegistration(Backend b, Backend.Request r) {
        JsonObject user = b.store.user(r.mobile());
        if (!str(user, "driverType").equals("EXTERNAL_DRIVER") || bool(user, "isRegistrationDone")) {
            return Reply.of("400", "This user is already registered");
        }
        String role = r.str("driverRole");
        String missing = role.equals("EXTERNAL_DRIVER") ? missingDriverDetails(r, true) : missingBusinessDetails(r);
        if (missing != null) return Reply.of("400", missing);
        return registration(b, r);
    }

    /**
     * A registered external user updates the profile (a driver's name, licence expiry and either
     * licence photo) or changes the role (the fleet owner's or transporter's details).
     */
    private static JsonObject externalUpdate(Backend b, Backend.Request r) {
        JsonObject user = b.store.user(r.mobile());
        if (!str(user, "driverType").equals("EXTERNAL_DRIVER") || !bool(user, "isRegistrationDone")) {
            return Reply.of("400", "This user is not registered");
        }
        String missing = r.dto.has("driverRole") ? missingBusinessDetails(r) : missingDriverDetails(r, false);
        if (missing != null) return Reply.of("400", missing);
        update(b, user, r);
        return Reply.ok("Profile updated", profile(user));
    }

    private static String missingDriverDetails(Backend.Request r, boolean photos) {
        if (r.plain("driverName").trim().isEmpty()) return "Name is required";
        if (r.str("expDate").isEmpty()) return "Licence expiry date is required";
        if (photos && !(r.files.containsKey("frontImage") && r.files.containsKey("backImage"))) {
            return "Both licence photos are required";
        }
        return null;
    }

    private static String missingBusinessDetails(Backend.Request r) {
        String role = r.str("driverRole");
        if (role.equals("EXTERNAL_OWNER") && r.plain("driverName").trim().isEmpty()) return "Name is required";
        if (role.equals("EXTERNAL_TRANSPORTER") && r.str("companyName").trim().isEmpty()) return "Company name is required";
        if (!role.equals("EXTERNAL_OWNER") && !role.equals("EXTERNAL_TRANSPORTER")) return "Unknown role " + role;
        if (r.str("city").trim().isEmpty()) return "City is required";
        if (!r.str("pinCode").matches("[1-9][0-9]{2}\\s?[0-9]{3}")) return "Pincode is not valid";
        String sector = r.str("sector");
        if (sector.equals("Cement") ? r.str("cementCompanyName").trim().isEmpty()
                : !sector.equals("Non Cement") || r.str("sectorType").trim().isEmpty()) {
            return "Sector details are required";
        }
        return null;
    }

    /** Copies the editable fields the request carries, and stores uploaded licence photos. */
    private static void update(Backend b, JsonObject user, Backend.Request r) {
        for (String key : EDITABLE) {
            if (r.dto.has(key)) user.addProperty(key, r.plain(key));
        }
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String name = r.mobile() + "-" + file.getKey() + ".jpg";
            b.store.files.put(name, file.getValue());
            user.addProperty(file.getKey().equals("backImage") ? "licenceBackURL" : "licenceFrontURL", b.baseUrl() + "files/" + name);
        }
    }

    /** An external driver who was given a trip becomes a temporary (internal) driver. */
    private static JsonObject externalToInternal(Store store, Backend.Request r) {
        JsonObject user = store.user(r.mobile());
        if (!str(user, "driverType").equals("EXTERNAL_DRIVER") || store.ongoingOrder(r.mobile()) == null) {
            return Reply.of("404", "No trip is assigned to this driver");
        }
        user.addProperty("driverType", "Temporary");
        user.addProperty("driverRole", "");
        return Reply.ok("Driver type changed to Temporary");
    }

    static JsonObject profile(JsonObject user) {
        JsonObject dto = new JsonObject();
        for (String key : PROFILE) {
            if (user.has(key)) dto.add(key, user.get(key).deepCopy());
        }
        return dto;
    }
}
