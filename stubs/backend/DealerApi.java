// Stand-in for the company's driver-app backend: dealer order requests ("parchi") raised by
// drivers for a dealer's product (paths parchiclient/...): the dealers, each dealer's products,
// raising a request and a driver's requests, newest first.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import static backend.Backend.Auth.SESSION;
import static backend.Store.str;

final class DealerApi {
    private DealerApi() {
    }

    static void register(Backend b) {
        Store store = b.store;
        b.route("parchiclient/getDealerList", SESSION, r -> {
            JsonObject reply = Reply.ok("Dealers");
            reply.add("dealerList", Reply.array(store.dealers));
            return reply;
        });
        b.route("parchiclient/getProductList", SESSION, r -> {
            String dealer = r.str("dealerId").isEmpty() ? r.str("userId") : r.str("dealerId");
            List<JsonObject> products = productsOf(store, dealer);
            JsonObject reply = products.isEmpty() ? Reply.of("404", "No products for this dealer") : Reply.ok("Products");
            reply.add("productList", Reply.array(products));
            return reply;
        });
        b.route("parchiclient/raiseRequest", SESSION, r -> raise(store, r));
        b.route("parchiclient/getRequestList", SESSION, r -> Reply.list("Requests", store.raiseRequests.stream()
                .filter(q -> str(q, "userMobileNo").equals(r.mobile()))
                .sorted((x, y) -> Integer.compare(y.get("parchiDetailsId").getAsInt(), x.get("parchiDetailsId").getAsInt()))
                .collect(Collectors.toList())));
    }

    /** The products of the dealer with this userId (none for an unknown or empty one). */
    private static List<JsonObject> productsOf(Store store, String dealer) {
        return store.products.stream().filter(p -> !dealer.isEmpty() && str(p, "dealerId").equals(dealer))
                .collect(Collectors.toList());
    }

    /**
     * Stores the request as PENDING, for the dealer named by sapCode and one of its products; the
     * pickup code and the SAP order number come once the dealer accepts it.
     */
    private static JsonObject raise(Store store, Backend.Request r) {
        JsonObject dealer = store.dealers.stream().filter(d -> str(d, "sapCode").equals(r.str("sapCode"))).findFirst().orElse(null);
        if (dealer == null) return Reply.of("404", "Dealer not found");
        if (productsOf(store, str(dealer, "userId")).stream().noneMatch(p -> str(p, "productCode").equals(r.str("productType")))) {
            return Reply.of("404", "Product not found");
        }
        JsonObject request = r.dto.deepCopy();
        request.remove("driverMobileNum");
        request.addProperty("parchiDetailsId", Store.nextId(store.raiseRequests, "parchiDetailsId"));
        request.addProperty("userMobileNo", r.mobile());
        request.addProperty("customerName", str(dealer, "companyName"));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        request.addProperty("orderPlacedDate", utc.format(new Date()));
        request.addProperty("orderStatus", "PENDING");
        store.raiseRequests.add(request);
        JsonObject dto = new JsonObject();
        dto.add("parchiDetailsId", request.get("parchiDetailsId"));
        return Reply.ok("Request raised", dto);
    }
}
