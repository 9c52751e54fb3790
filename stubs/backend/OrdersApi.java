// Stand-in for the company's driver-app backend: the driver's orders (OrderAllocationlistDto
// records), check-in, check-out with the customer's OTP, e-way bill extension, driver swap,
// geofence events and invoice copies (paths order/... and users/otpForCustomer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Backend.Auth.SESSION;
import static backend.Store.bool;
import static backend.Store.str;

final class OrdersApi {
    /** Order fields the server sends encrypted in order lists (the app decrypts them with gcmDecrypt). */
    private static final String[] ENCRYPTED = {"driverMobileNo", "trasporterMobileNo", "transporterName", "customerName"};

    private OrdersApi() {
    }

    static void register(Backend b) {
        Store store = b.store;
        b.route("order/getallorderofdriver", SESSION, r -> orders(store, r, false));
        b.route("order/getRealTimeInvoiceDetails", SESSION, r -> orders(store, r, true));
        b.route("order/getbydino", SESSION, r -> {
            JsonObject order = myOrder(store, r, "diNo");
            return order == null ? notFound() : list(List.of(order), false);
        });
        b.route("order/checkin", SESSION, r -> checkIn(store, r));
        b.route("order/checkout", SESSION, r -> checkOut(b, r));
        b.route("users/otpForCustomer", SESSION, r -> customerOtp(store, r));
        b.route("order/checkinoutdetails", SESSION, r -> {
            String invoiceNo = r.plain("invoiceNo");
            return Reply.list("Check-in and check-out history", store.checkInOut.stream()
                    .filter(e -> str(e, "driverMobileNo").equals(r.mobile()))
                    .filter(e -> invoiceNo.isEmpty() || str(e, "invoiceNo").equals(invoiceNo))
                    .collect(Collectors.toList()));
        });
        b.route("order/extend/ewbexpiry", SESSION, r -> {
            JsonObject order = myOrder(store, r, "diNo");
            if (order == null) return notFound();
            order.addProperty("ewbRequested", true);
            return Reply.ok("E-way bill extension requested");
        });
        b.route("order/driverSwap", SESSION, r -> swap(store, r));
        b.route("order/geofence", SESSION, r -> geofence(store, r));
        b.route("order/getPdfInvoivecopyfromDB", SESSION, r -> invoiceCopy(store, r));
        b.route("order/getInvoivecopy", SESSION, r -> invoiceCopy(store, r));
    }

    /**
     * The caller's orders of serviceDTO.tripStatus ("ALL" for every one); the real-time list adds the
     * distance driven and encrypts four fields (the app decrypts them on that list only).
     */
    private static JsonObject orders(Store store, Backend.Request r, boolean realTime) {
        String status = r.str("tripStatus");
        List<JsonObject> orders = store.ordersOf(r.mobile()).stream()
                .filter(o -> status.isEmpty() || status.equalsIgnoreCase("ALL") || status.equals(str(o, "tripStatus")))
                .map(JsonObject::deepCopy)
                .collect(Collectors.toList());
        if (realTime) {
            for (JsonObject order : orders) {
                order.addProperty("distanceCovered", TrackingApi.distanceKm(TrackingApi.points(store, r.mobile(), str(order, "tripId"))));
            }
        }
        return list(orders, realTime);
    }

    private static JsonObject list(List<JsonObject> orders, boolean encrypted) {
        JsonArray array = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject copy = order.deepCopy();
            if (encrypted) for (String key : ENCRYPTED) copy.addProperty(key, Crypto.encrypt(str(order, key)));
            array.add(copy);
        }
        JsonObject dto = new JsonObject();
        dto.add("orderAllocationlistDto", array);
        return Reply.ok(orders.isEmpty() ? "No orders" : "Orders", dto);
    }

    private static JsonObject notFound() {
        return Reply.of("404", "Order not found");
    }

    /** The caller's order whose diNo (or invoiceNo) is in the given field, encrypted or plain. */
    private static JsonObject myOrder(Store store, Backend.Request r, String field) {
        String value = r.plain(field);
        String key = field.startsWith("invoice") ? "invoiceNo" : "diNo";
        return store.ordersOf(r.mobile()).stream().filter(o -> str(o, key).equals(value)).findFirst().orElse(null);
    }

    private static JsonObject event(Backend.Request r, JsonObject order, String latLongKey) {
        JsonObject event = new JsonObject();
        event.addProperty("driverMobileNo", r.mobile());
        event.addProperty("diNo", str(order, "diNo"));
        event.addProperty("invoiceNo", str(order, "invoiceNo"));
        event.addProperty("checkInOutType", r.str("checkInOutType"));
        event.addProperty("latitudeLongitude", r.str(latLongKey));
        event.addProperty("locationAddress", r.str("locationAddress"));
        event.addProperty("time", System.currentTimeMillis());
        return event;
    }

    private static JsonObject checkIn(Store store, Backend.Request r) {
        JsonObject order = myOrder(store, r, "diNo");
        if (order == null) return notFound();
        order.addProperty("isCheckedInOut", true);
        store.checkInOut.add(event(r, order, "checkInLatitudeLongitude"));
        return Reply.ok("Checked in");
    }

    /** users/otpForCustomer: an OTP for the customer of the caller's invoice, "sent" by SMS. */
    private static JsonObject customerOtp(Store store, Backend.Request r) {
        JsonObject order = myOrder(store, r, "invoiceNum");
        if (order == null) return notFound();
        String otp = Store.newOtp();
        store.otps.put("invoice:" + str(order, "invoiceNo"), otp);
        Backend.sendSms(r.plain("customerMobNum"), otp, "delivery");
        return Reply.ok("OTP sent to the customer");
    }

    /**
     * Check-out: the OTP sent to the customer for the invoice (users/otpForCustomer) must be given
     * back, and one typed without any sent is wrong too; a check-out without an OTP is taken when
     * none was sent. It adds the offloaded quantity (MT) to the unloaded one, lowers the remaining
     * one, keeps the slips, and a completed one ends the delivery (EPOD pending).
     */
    private static JsonObject checkOut(Backend b, Backend.Request r) {
        JsonObject order = myOrder(b.store, r, "diNo");
        if (order == null) return notFound();
        String otpKey = "invoice:" + str(order, "invoiceNo");
        String expected = b.store.otps.get(otpKey);
        if (expected != null ? !expected.equals(r.str("otp")) : !r.str("otp").isEmpty()) return Reply.of("404", "OTP is not valid");
        b.store.otps.remove(otpKey);
        double offloaded = r.dto.has("offloadedQuantity") ? r.dto.get("offloadedQuantity").getAsDouble() : 0.0;
        double unloaded = order.get("unlodedQuantity").getAsDouble() + offloaded;
        order.addProperty("unlodedQuantity", unloaded);
        order.addProperty("remainingQuantity", Math.max(0.0, order.get("dispatchedQuantity").getAsDouble() - unloaded));
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String name = str(order, "invoiceNo") + "-" + file.getKey() + ".jpg";
            b.store.files.put(name, file.getValue());
            order.addProperty(file.getKey(), b.baseUrl() + "files/" + name);
        }
        if (bool(r.dto, "checkOutCompleted")) {
            order.addProperty("isCheckOutCompleted", true);
            order.addProperty("tripStatus", "EPODPENDING");
        }
        JsonObject event = event(r, order, "checkOutLatitudeLongitude");
        event.addProperty("offloadedQuantity", offloaded);
        if (r.dto.has("reason")) event.addProperty("reason", r.str("reason"));
        b.store.checkInOut.add(event);
        return Reply.ok("Checked out");
    }

    /**
     * The caller asks the transporter for another driver on the ongoing orders listed in diNoList
     * (swapRequested); asking again while one is open gets the "already initiated" reply.
     */
    private static JsonObject swap(Store store, Backend.Request r) {
        List<JsonObject> orders = new ArrayList<>();
        JsonArray diNos = r.dto.has("diNoList") ? r.dto.getAsJsonArray("diNoList") : new JsonArray();
        for (JsonElement diNo : diNos) {
            JsonObject order = store.order(Long.parseLong(Crypto.open(diNo.getAsString())));
            if (order != null && r.mobile().equals(str(order, "driverMobileNo")) && "ONGOING".equals(str(order, "tripStatus"))) orders.add(order);
        }
        if (orders.isEmpty()) return notFound();
        if (orders.stream().anyMatch(o -> bool(o, "swapRequested"))) {
            return Reply.of("404", "Driver swap request already initiated ,Please check with transporter .");
        }
        orders.forEach(o -> o.addProperty("swapRequested", true));
        return Reply.ok("Driver swap requested for " + orders.size() + " orders");
    }

    private static JsonObject geofence(Store store, Backend.Request r) {
        JsonObject order = myOrder(store, r, "diNo");
        if (order == null) return notFound();
        String side = r.str("geofenceType").toUpperCase().contains("EXIT") ? "Exit" : "Entry";
        order.addProperty("isGeofence" + side, true);
        order.addProperty("geoFence" + side + "time", String.valueOf(System.currentTimeMillis()));
        order.addProperty(side.toLowerCase() + "LatitudeLongitude", r.str("entryLatitudeLongitude"));
        return Reply.ok("Geofence " + side.toLowerCase() + " saved");
    }

    /** serviceDTO.fileBytes: the invoice (or e-way bill) PDF as a JSON array of signed bytes. */
    private static JsonObject invoiceCopy(Store store, Backend.Request r) {
        JsonObject order = myOrder(store, r, "invoiceNo");
        if (order == null) return notFound();
        boolean invoice = !r.dto.has("isInvoice") || bool(r.dto, "isInvoice");
        String title = (invoice ? "Invoice " + str(order, "invoiceNo") : "E-way bill " + str(order, "ewbNo"))
                + " - " + str(order, "customerName") + " - " + str(order, "orderQuantity") + " MT";
        JsonArray bytes = new JsonArray();
        for (byte value : pdf(title)) bytes.add(value);
        JsonObject dto = new JsonObject();
        dto.add("fileBytes", bytes);
        return Reply.ok("Invoice copy", dto);
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
