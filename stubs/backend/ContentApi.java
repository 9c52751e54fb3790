// Stand-in for the company's driver-app backend: content for the driver (CMS banners, tips and
// articles, guide videos, notifications with their read status) and the files it serves
// (uploaded photos and slips; a plain placeholder image for seeded banners and tips).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import static backend.Backend.Auth.SESSION;
import static backend.Store.str;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Backend b) {
        Store store = b.store;
        b.route("users/getBanner", SESSION, r -> Reply.list("Banners", inLanguage(store, "banners", r).stream()
                .map(banner -> withImage(b, banner, "cmsDetailsDescription")).collect(Collectors.toList())));
        b.route("users/getCmsBanner", SESSION, r -> cmsBanners(b, r));
        b.route("users/getAllTips", SESSION, r -> {
            JsonObject reply = Reply.ok("Tips");
            reply.add("tipsList", Reply.array(tips(b, r)));
            return reply;
        });
        b.route("users/getArticles", SESSION, r -> Reply.list("Articles", tips(b, r)));
        b.route("users/getAllVideos", SESSION, r -> Reply.list("Videos", inLanguage(store, "videos", r)));
        b.route("users/getTipsAndToolsVideos", SESSION, r -> Reply.list("Tips and tools videos", inLanguage(store, "videos", r)
                .stream().filter(v -> str(v, "categoryId").equals("TIPS")).collect(Collectors.toList())));

        b.route("notification/getAllNotificationOfDriver", SESSION, r -> {
            JsonObject dto = new JsonObject();
            dto.add("notificationResponse", Reply.array(notifications(store, r.mobile(), r.str("notificationType"), false)));
            return Reply.ok("Notifications", dto);
        });
        b.route("notification/pushnotification", SESSION, r -> Reply.list("Critical notifications",
                notifications(store, r.mobile(), "ALERT", true)));
        b.route("notification/updateNotificationReadStatus", SESSION, r -> markRead(store, r));
        b.route("users/markAsRead", SESSION, r -> markRead(store, r));
        b.route("users/alertResponse", SESSION, r -> {
            JsonObject reply = markRead(store, r);
            if (reply.get("responseCode").getAsString().equals("200")) {
                notification(store, r).addProperty("response" + r.mobile(), r.str("response"));
            }
            return reply;
        });
    }

    /** Seeded items of a list in the request's language; English when there are none in it. */
    private static List<JsonObject> inLanguage(Store store, String list, Backend.Request r) {
        List<JsonObject> items = store.seed.getAsJsonArray(list).asList().stream().map(e -> e.getAsJsonObject().deepCopy())
                .collect(Collectors.toList());
        String lang = r.str("lang");
        List<JsonObject> inLang = items.stream().filter(i -> str(i, "lang").equals(lang)).collect(Collectors.toList());
        return inLang.isEmpty() ? items.stream().filter(i -> str(i, "lang").equals("en")).collect(Collectors.toList()) : inLang;
    }

    /** Replaces the seed's image file name in `key` with its URL on this server. */
    private static JsonObject withImage(Backend b, JsonObject item, String key) {
        item.addProperty(key, b.baseUrl() + "files/" + str(item, key));
        return item;
    }

    private static List<JsonObject> tips(Backend b, Backend.Request r) {
        return inLanguage(b.store, "tips", r).stream().map(t -> withImage(b, t, "imgUrl")).collect(Collectors.toList());
    }

    /** Whole-reply CMSContentResponse: contentDetailsVO[] of CMSContentDetails, each with cmsDetailsVO[] of banners. */
    private static JsonObject cmsBanners(Backend b, Backend.Request r) {
        JsonObject details = new JsonObject();
        details.add("cmsDetailsVO", Reply.array(inLanguage(b.store, "banners", r).stream()
                .map(banner -> withImage(b, banner, "cmsDetailsDescription")).collect(Collectors.toList())));
        JsonObject reply = Reply.ok("CMS banners");
        reply.add("contentDetailsVO", Reply.array(List.of(details)));
        return reply;
    }

    /** A driver's notifications (those addressed to every driver too) of one type, newest first. */
    private static List<JsonObject> notifications(Store store, String mobile, String type, boolean unreadOnly) {
        return store.notifications.stream()
                .filter(n -> str(n, "driverMobileNo").isEmpty() || str(n, "driverMobileNo").equals(mobile))
                .filter(n -> type.isEmpty() || str(n, "notificationType").equalsIgnoreCase(type))
                .filter(n -> !unreadOnly || !readBy(n, mobile))
                .sorted((x, y) -> Long.compare(y.get("notificationId").getAsLong(), x.get("notificationId").getAsLong()))
                .map(n -> {
                    JsonObject copy = n.deepCopy();
                    copy.remove("readBy");
                    copy.addProperty("isRead", readBy(n, mobile));
                    return copy;
                }).collect(Collectors.toList());
    }

    private static boolean readBy(JsonObject notification, String mobile) {
        return notification.has("readBy") && notification.getAsJsonArray("readBy").asList().stream().anyMatch(m -> m.getAsString().equals(mobile));
    }

    private static JsonObject notification(Store store, Backend.Request r) {
        String id = r.str("notificationId");
        return store.notifications.stream().filter(n -> str(n, "notificationId").equals(id)).findFirst().orElse(null);
    }

    private static JsonObject markRead(Store store, Backend.Request r) {
        JsonObject notification = notification(store, r);
        if (notification == null) return Reply.of("404", "Notification not found");
        if (!readBy(notification, r.mobile())) {
            if (!notification.has("readBy")) notification.add("readBy", new JsonArray());
            notification.getAsJsonArray("readBy").add(r.mobile());
        }
        return Reply.ok("Notification marked as read");
    }

    /** An uploaded file, or a plain placeholder picture for an image only named in the seed. */
    static byte[] file(Store store, String name) throws IOException {
        byte[] uploaded = store.files.get(name);
        if (uploaded != null) return uploaded;
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x1A, 0x23, 0x7E).getRGB();
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
