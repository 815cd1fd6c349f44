// Stand-in for the offers SDK's server (not app code). BackendStandIn serves it under "/wecommerce/"
// (and "/wecommerce/sandbox/" for the sandbox stage). It keeps, per signed-in user (the bearer access
// token the app opens its offers session with):
//  - sessions: GET api/token/app gives a session token and the user's approval and consent flags;
//  - versioned legal texts from the data file offers/legaltexts.json: GET legal/{consent|datasecurity}/versions
//    (latest version and the one the user accepted), GET legal/{id}/text (major 0: the latest; 404 when missing),
//    PUT legal/{id}/approval (the user's answer, stored); POST profile stores the approval status (with a session
//    token or the access token a session was opened with, as are events);
//  - offers from offers/offers.json: GET offers picks the nearest offer within 25 km of the location sent
//    (one the user was not given yet first) and adds it to the user's history; GET history lists them with
//    the user's rating, favourite flag and seen time; POST events stores an event and applies it;
//    POST offers/{id}/coupon generates the user's coupon for that offer once and repeats it afterwards;
//  - vehicle data: POST vehicledata stores trip and route data, GET vehicledata/lasttrip gives the last trip id;
//  - POST distance: the great-circle distance from the origin sent to each destination sent, with a travel time at
//    the average speed of the mode sent (driving 50 km/h, else walking 5 km/h).
// Calls that need a session answer 401 without a known session token.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request has its "/wecommerce/" or "/wecommerce/sandbox/" prefix stripped, its query string,
 * bearer token and JSON body (JSON null when empty) parsed, and is then dispatched by route while
 * holding this object's lock, so requests run one at a time against the shared in-memory maps. A
 * user's state is keyed by the access token: a session token is looked up in sessions to reach
 * that key, while any other bearer, even one with no session, is used as the key itself, and a
 * missing bearer shares the empty key. The offer and legal-text files are read again on every call
 * that needs them. A runtime failure, such as a body that is not JSON, answers 500 with the
 * exception text.
 */
public final class OffersStandIn {
    private static final double RANGE_KM = 25.0;

    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<>();          // session token -> user
    private final Map<String, UserState> users = new LinkedHashMap<>();
    private final List<JsonObject> vehicleData = new ArrayList<>();

    private static final class UserState {
        String userId;
        Boolean approved;
        final Map<String, JsonObject> approvals = new HashMap<>();          // text id -> {approval, majorVersion, timestamp}
        final Map<String, JsonObject> history = new LinkedHashMap<>();     // offer id -> stored offer
        final Map<String, JsonObject> coupons = new HashMap<>();           // offer id -> coupon
        final List<JsonObject> events = new ArrayList<>();
    }

    public OffersStandIn(File dataDir) {
        this.dataDir = dataDir;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/wecommerce/(sandbox/)?", "");
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String bearer = bearer(exchange.getRequestHeaders().getFirst("Authorization"));
            String bodyText = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement body = bodyText.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(bodyText);
            synchronized (this) {
                route(exchange, method, path, query, bearer, body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> query, String bearer,
                       JsonElement body) throws IOException {
        String[] parts = path.split("/");
        if (method.equals("GET") && path.equals("api/token/app")) {
            if (bearer == null) {
                send(ex, 401, "{}");
                return;
            }
            String session = "s-" + Long.toHexString(random.nextLong());
            sessions.put(session, bearer);
            UserState user = user(bearer);
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionToken", session);
            answer.addProperty("approved", Boolean.TRUE.equals(user.approved));
            answer.addProperty("consentGiven", given(user, "consent"));
            send(ex, 200, answer.toString());
        } else if (parts.length == 3 && parts[0].equals("legal") && method.equals("GET") && parts[2].equals("versions")) {
            JsonObject text = latestText(parts[1], query.get("language"));
            if (text == null) {
                send(ex, 404, "{}");
                return;
            }
            UserState user = user(bearer);
            if (query.get("userId") != null) user.userId = query.get("userId");
            JsonObject answer = new JsonObject();
            answer.addProperty("latestVersion", text.get("majorVersion").getAsInt());
            JsonObject approval = user.approvals.get(parts[1]);
            answer.add("consentedLegalText", approval != null && approval.get("approval").getAsBoolean() ? approval : JsonNull.INSTANCE);
            send(ex, 200, answer.toString());
        } else if (parts.length == 3 && parts[0].equals("legal") && method.equals("GET") && parts[2].equals("text")) {
            int major = query.get("major") == null ? 0 : Integer.parseInt(query.get("major"));
            JsonObject text = major == 0 ? latestText(parts[1], query.get("language")) : text(parts[1], major);
            if (text == null) {
                send(ex, 404, "{}");
            } else {
                send(ex, 200, text.get("text").getAsString());
            }
        } else if (parts.length == 3 && parts[0].equals("legal") && method.equals("PUT") && parts[2].equals("approval")) {
            JsonObject answer = body.getAsJsonObject();
            UserState user = user(bearer);
            user.userId = answer.has("userId") && !answer.get("userId").isJsonNull() ? answer.get("userId").getAsString() : user.userId;
            JsonObject approval = new JsonObject();
            approval.addProperty("approval", answer.get("approval").getAsBoolean());
            approval.addProperty("majorVersion", answer.has("majorVersion") && !answer.get("majorVersion").isJsonNull() ? answer.get("majorVersion").getAsInt() : 0);
            approval.addProperty("timestamp", System.currentTimeMillis() / 1000);
            user.approvals.put(parts[1], approval);
            send(ex, 200, "{}");
        } else if (path.equals("profile") && method.equals("POST")) {
            UserState user = tokenUser(bearer);
            if (user == null) {
                send(ex, 401, "{}");
                return;
            }
            JsonObject profile = body.getAsJsonObject();
            user.approved = profile.get("approvalStatus").getAsBoolean();
            profile.addProperty("_rev", "1");
            send(ex, 200, profile.toString());
        } else if (path.equals("offers") && method.equals("GET")) {
            UserState user = sessionUser(bearer);
            if (user == null) {
                send(ex, 401, "{}");
                return;
            }
            send(ex, 200, chooseOffers(user, Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude"))).toString());
        } else if (path.equals("history") && method.equals("GET")) {
            UserState user = sessionUser(bearer);
            if (user == null) {
                send(ex, 401, "{}");
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject offer : user.history.values()) list.add(offer);
            send(ex, 200, list.toString());
        } else if (path.equals("events") && method.equals("POST")) {
            UserState user = tokenUser(bearer);
            if (user == null) {
                send(ex, 401, "{}");
                return;
            }
            applyEvent(user, body.getAsJsonObject());
            send(ex, 200, "ok");
        } else if (parts.length == 3 && parts[0].equals("offers") && parts[2].equals("coupon") && method.equals("POST")) {
            UserState user = sessionUser(bearer);
            if (user == null) {
                send(ex, 401, "{}");
                return;
            }
            JsonObject offer = user.history.get(parts[1]);
            if (offer == null) {
                send(ex, 404, "{}");
                return;
            }
            JsonObject coupon = user.coupons.get(parts[1]);
            if (coupon == null) {
                coupon = new JsonObject();
                coupon.addProperty("offerId", parts[1]);
                coupon.addProperty("type", "couponCode");
                coupon.addProperty("value", (parts[1] + "-" + Long.toString(Math.abs(random.nextLong()), 36)).toUpperCase());
                coupon.addProperty("expirationTimestamp", offer.get("expirationTimestamp").getAsLong());
                user.coupons.put(parts[1], coupon);
            }
            send(ex, 200, coupon.toString());
        } else if (path.equals("vehicledata") && method.equals("POST")) {
            if (sessionUser(bearer) == null) {
                send(ex, 401, "{}");
                return;
            }
            vehicleData.add(body.getAsJsonObject());
            send(ex, 200, "{}");
        } else if (path.equals("vehicledata/lasttrip") && method.equals("GET")) {
            String tripId = null;
            for (JsonObject data : vehicleData) {
                JsonElement payload = data.get("payload");
                if (payload != null && payload.isJsonObject() && payload.getAsJsonObject().has("trip_id")) {
                    tripId = payload.getAsJsonObject().get("trip_id").getAsString();
                }
            }
            if (tripId == null) {
                send(ex, 404, "{}");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("tripId", tripId);
            send(ex, 200, answer.toString());
        } else if (path.equals("distance") && method.equals("POST")) {
            send(ex, 200, distances(body.getAsJsonObject()).toString());
        } else {
            send(ex, 404, "{}");
        }
    }

    /** One row from the origin (lat, lon) to each destination, as the distance matrix answers it. */
    private static JsonObject distances(JsonObject request) {
        double speedKmh = "driving".equals(request.has("mode") ? request.get("mode").getAsString() : null) ? 50.0 : 5.0;
        JsonArray elements = new JsonArray();
        JsonArray destinations = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("destinations")) {
            JsonObject to = e.getAsJsonObject();
            double km = distanceKm(request.get("lat").getAsDouble(), request.get("lon").getAsDouble(),
                    to.get("lat").getAsDouble(), to.get("lon").getAsDouble());
            long seconds = Math.round(km / speedKmh * 3600);
            JsonObject distance = new JsonObject();
            distance.addProperty("text", String.format(java.util.Locale.ROOT, "%.1f km", km));
            distance.addProperty("value", Math.round(km * 1000));
            JsonObject duration = new JsonObject();
            duration.addProperty("text", Math.max(1, Math.round(seconds / 60.0)) + " min");
            duration.addProperty("value", seconds);
            JsonObject element = new JsonObject();
            element.addProperty("status", "OK");
            element.add("distance", distance);
            element.add("duration", duration);
            elements.add(element);
            destinations.add(to.get("lat").getAsDouble() + "," + to.get("lon").getAsDouble());
        }
        JsonObject row = new JsonObject();
        row.add("elements", elements);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonArray origins = new JsonArray();
        origins.add(request.get("lat").getAsDouble() + "," + request.get("lon").getAsDouble());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("origin_addresses", origins);
        answer.add("destination_addresses", destinations);
        answer.add("rows", rows);
        return answer;
    }

    /** The nearest offer in range the user was not given yet (else the nearest in range), added to the history. */
    private JsonArray chooseOffers(UserState user, double latitude, double longitude) throws IOException {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        boolean bestIsNew = false;
        for (JsonElement e : readJson("offers/offers.json").getAsJsonArray()) {
            JsonObject offer = e.getAsJsonObject();
            JsonArray coordinates = offer.getAsJsonObject("geolocation").getAsJsonObject("geometry").getAsJsonArray("coordinates");
            double distance = distanceKm(latitude, longitude, coordinates.get(1).getAsDouble(), coordinates.get(0).getAsDouble());
            boolean isNew = !user.history.containsKey(offer.get("id").getAsString());
            if (distance <= RANGE_KM && ((isNew && !bestIsNew) || (isNew == bestIsNew && distance < bestDistance))) {
                best = offer;
                bestDistance = distance;
                bestIsNew = isNew;
            }
        }
        JsonArray list = new JsonArray();
        if (best != null) {
            String id = best.get("id").getAsString();
            JsonObject stored = user.history.get(id);
            if (stored == null) {
                stored = best.deepCopy();
                long now = System.currentTimeMillis() / 1000;
                stored.addProperty("expirationTimestamp", now + best.get("validDays").getAsLong() * 86400);
                stored.remove("validDays");
                stored.addProperty("creationTimestamp", now);
                stored.addProperty("seenDetailsTimestamp", 0);
                user.history.put(id, stored);
            }
            list.add(stored);
        }
        return list;
    }

    private void applyEvent(UserState user, JsonObject event) {
        user.events.add(event);
        JsonElement offerId = event.get("offerId");
        JsonObject offer = offerId == null || offerId.isJsonNull() ? null : user.history.get(offerId.getAsString());
        if (offer == null) return;
        String type = event.get("type").getAsString();
        String value = event.get("value").getAsString();
        if (type.equals("offer_rated")) {
            offer.addProperty("rating", value);
        } else if (type.equals("offer_favourite")) {
            offer.addProperty("favourite", Boolean.parseBoolean(value));
        } else if (type.equals("offer_seen") || type.equals("nearby_offer_seen")) {
            offer.addProperty("seenDetailsTimestamp", event.get("timestamp").getAsLong());
        }
    }

    private UserState user(String bearer) {
        String key = bearer == null ? "" : sessions.getOrDefault(bearer, bearer);
        return users.computeIfAbsent(key, k -> new UserState());
    }

    private UserState sessionUser(String bearer) {
        String key = bearer == null ? null : sessions.get(bearer);
        return key == null ? null : user(key);
    }

    /** The user of a session token, or of an access token a session was opened with. */
    private UserState tokenUser(String bearer) {
        UserState user = sessionUser(bearer);
        return user != null || bearer == null || !sessions.containsValue(bearer) ? user : user(bearer);
    }

    private static boolean given(UserState user, String textId) {
        JsonObject approval = user.approvals.get(textId);
        return approval != null && approval.get("approval").getAsBoolean();
    }

    private JsonObject latestText(String textId, String language) throws IOException {
        JsonObject latest = null;
        for (JsonObject text : texts(textId)) {
            if ((language == null || text.get("language").getAsString().equals(language) || language.isEmpty())
                    && (latest == null || text.get("majorVersion").getAsInt() > latest.get("majorVersion").getAsInt())) {
                latest = text;
            }
        }
        return latest;
    }

    private JsonObject text(String textId, int major) throws IOException {
        for (JsonObject text : texts(textId)) {
            if (text.get("majorVersion").getAsInt() == major) return text;
        }
        return null;
    }

    private List<JsonObject> texts(String textId) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = readJson("offers/legaltexts.json").getAsJsonObject().get(textId);
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
