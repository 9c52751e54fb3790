// Stand-in for the company's driver-app backend: the reply envelope
// {responseMessage, responseCode (a string), serviceDTO} of every answer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

final class Reply {
    private Reply() {
    }

    static JsonObject of(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseMessage", message);
        reply.addProperty("responseCode", code);
        return reply;
    }

    static JsonObject ok(String message, JsonObject serviceDTO) {
        JsonObject reply = of("200", message);
        reply.add("serviceDTO", serviceDTO);
        return reply;
    }

    static JsonObject ok(String message) {
        return ok(message, new JsonObject());
    }

    /** serviceDTO.list */
    static JsonObject list(String message, Collection<? extends JsonElement> items) {
        JsonObject dto = new JsonObject();
        dto.add("list", array(items));
        return ok(message, dto);
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
