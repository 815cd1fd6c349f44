// Stand-in for the app's backend and its OpenID Connect sign-in server (not app code).
// One small HTTP server on the loopback interface:
//  - REST: keeps every JSON document the app sends (POST adds to the collection at the path and
//    gives the new entry an "id"; PUT stores the document at the path) and answers GET from what
//    it keeps (the document at the path, the entry with that id, or the collection as an array);
//    DELETE removes it. Files under the data folder given at start (<path>.json) are served for
//    GET when nothing is stored at that path; the service-partner directory comes from
//    servicepartners/<country>.json there, filtered by change time or distance; "vehicles" lists the
//    vehicles the app created (vehicle/<vin>) with their VIN, server entry and stored details
//    (vehicle/<vin>/details); "isBackupNecessary"
//    answers that a backup may run, with the last backup time the app stored; the usage-data
//    tracker (track/...) answers {"success": true} for a record it keeps. The markets where usage
//    data is taken are the data file client/countries.json. A profile (profile/<tenant>) not yet
//    stored is the signed-in user's account with its e-mail. A short-term insurance opened at
//    stinsurance/entrypoint has the insurer's page at contracts/<id> (the app's download address with
//    the data id), which takes the purchase (VIN, product, period, insured person) and confirms it at
//    contracts/<id>/success; it is read back at stinsurance/insurance/<id> as the customer's contract.
//    A batch upload ({"data": [...]}, challenges as {"challenges": [...]} answered with each
//    entry's id also as challenge_id) to a backed-up collection (driverlogs, fuellogs, challenges,
//    achievements) keeps each entry: trips (driverlogs) and fuel logs (fuellogs) under their vehicle's
//    vehicle/<vin>/driverlogs and vehicle/<vin>/fuellog (fuel logs are read at user/fuellog/<vin>).
//    Challenges are read back in pages at challenges/v2.
//    Achievements are read back in pages at user/achievements/v2. A vehicle's last parking position
//    (vehicle/<vin>/last-parking-position) is one document with an id: the one sent last, whose id a
//    resend keeps. A tire (vehicle/<vin>/tires) is updated at the app's id for it (tires/<appTireId>).
//    A user setting (user-settings/<key>) is read back with its settingKey and id, alone or in the
//    list at user-settings. The dealer chosen for a vehicle (PUT vehicle/<vin>/specificDealer/<kvps>,
//    no body) is kept and listed with the vehicle in "vehicles", and GET vehicle/<vin> lists that vehicle
//    alone. A vehicle's service appointments (PUT vehicle/<vin>/appointment/<id>) are listed at
//    vehicle/<vin>/appointment, the images of one (uploaded to .../appointment/<id>/image) at
//    .../appointment/<id>/images; a multipart upload keeps its form fields in its entry and its file,
//    which a GET of the entry answers (images, trip attachments). A POSTed entry whose id is 0 or
//    negative (not created yet) gets one. Pro values (vehicle/provalue?vin=) are kept with their VIN and
//    read back by it. A vehicle's warning lights ({"warningLights": [...]} sent under
//    vehicle/<vin>/warning-lights) are read there as one such document, the latest of each light by
//    name; the user's consents ({"settings": [...]} POSTed to userconsent) likewise, by setting_name. The marketing
//    declaration comes from the data file marketing/declarations.json by country and language.
//    The marketing agreement the app stores (POST marketing/agreement, PUT marketing/agreement/<id>)
//    is read back by its country at marketing/agreement/<country>.
//    The maintenance-package page under finance/ is LeasingStandIn's.
//  - Sign-in: GET oidc/authorize answers with a redirect to the redirect_uri carrying a one-time
//    code (the user given to the stand-in signs in); POST oidc/token exchanges the code (PKCE
//    checked) or a refresh token for JWT-shaped tokens. REST calls with an unknown or expired
//    bearer token (access or ID token) get 401. A paged GET (page, limit) of a collection nothing
//    was sent to answers an empty first page.
// Start: java -cp <classes> standin.BackendStandIn [port] [dataDir]; prints the base URL.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStandIn {
    private final HttpServer server;
    private final File dataDir;
    private final Map<String, JsonElement> documents = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>();       // code -> {codeChallenge, nonce, scope}
    private final Map<String, Long> accessTokens = new HashMap<>();    // token -> expiry (ms)
    private final Map<String, String> refreshTokens = new HashMap<>(); // token -> scope
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private int failureStatus;
    private long tokenLifetimeMs = 3600_000L;
    private String user = "user@example.invalid";

    public BackendStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/wecommerce/", new OffersStandIn(dataDir)::handle);
        server.createContext("/finance/", new LeasingStandIn()::handle);
    }

    public static BackendStandIn start(int port, File dataDir) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port, dataDir);
        standIn.server.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = args.length > 1 ? new File(args[1]) : null;
        BackendStandIn standIn = start(port, data);
        System.out.println("backend stand-in at " + standIn.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets how long issued access tokens stay valid (0 or less: issued already expired). */
    public synchronized void setTokenLifetime(long millis) {
        tokenLifetimeMs = millis;
    }

    /** From now on every request is answered with this status (a server fault); 0 ends that. */
    public synchronized void setFailure(int status) {
        failureStatus = status;
    }

    /** Ends every session the server gave out: its access and refresh tokens are refused from now on. */
    public synchronized void revokeSessions() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    public synchronized void setUser(String user) {
        this.user = user;
    }

    /** Method and path of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    /** What is kept at the path (document, entry or collection), or null. */
    public synchronized JsonElement stored(String path) {
        return lookup(trim(path));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = trim(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> queryParams = parseForm(query);
            byte[] body = readAll(exchange.getRequestBody());
            int failure;
            synchronized (this) {
                requestLog.add(method + " " + path);
                failure = failureStatus;
            }
            if (failure != 0) {
                send(exchange, failure, error("server_error", "failure set on the stand-in"));
                return;
            }
            if (path.equals("oidc/authorize")) {
                authorize(exchange, parseForm(query));
            } else if (path.equals("oidc/token") || path.equals("token")) {
                token(exchange, parseForm(new String(body, StandardCharsets.UTF_8)));
            } else {
                rest(exchange, method, path, queryParams, body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error("server_error", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
        String redirect = params.get("redirect_uri");
        if (redirect == null || params.get("client_id") == null || !"code".equals(params.get("response_type"))) {
            send(exchange, 400, error("invalid_request", "client_id, redirect_uri and response_type=code are needed"));
            return;
        }
        String code = randomToken();
        synchronized (this) {
            codes.put(code, new String[]{params.get("code_challenge"), params.get("nonce"), params.get("scope")});
        }
        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?')
                .append("code=").append(enc(code));
        if (params.get("state") != null) {
            location.append("&state=").append(enc(params.get("state")));
        }
        exchange.getResponseHeaders().add("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
    }

    private synchronized void token(HttpExchange exchange, Map<String, String> params) throws IOException {
        String grant = params.get("grant_type");
        String scope;
        String nonce = null;
        if ("authorization_code".equals(grant)) {
            String[] issued = codes.remove(params.get("code"));
            if (issued == null || (issued[0] != null && !issued[0].equals(s256(params.get("code_verifier"))))) {
                send(exchange, 400, error("invalid_grant", "unknown, used or unverified code"));
                return;
            }
            nonce = issued[1];
            scope = issued[2];
        } else if ("refresh_token".equals(grant)) {
            scope = refreshTokens.get(params.get("refresh_token"));
            if (scope == null) {
                send(exchange, 400, error("invalid_grant", "unknown refresh token"));
                return;
            }
        } else {
            send(exchange, 400, error("unsupported_grant_type", String.valueOf(grant)));
            return;
        }
        long now = System.currentTimeMillis();
        String access = jwt(now + tokenLifetimeMs, null, params.get("client_id"));
        accessTokens.put(access, now + tokenLifetimeMs);
        String refresh = jwt(now + 30L * 24 * 3600_000L, null, params.get("client_id"));
        refreshTokens.put(refresh, scope == null ? "openid" : scope);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", tokenLifetimeMs / 1000L);
        out.addProperty("refresh_token", refresh);
        String id = jwt(now + tokenLifetimeMs, nonce, params.get("client_id"));
        // Some of the app's clients (the PDU remote service) send the ID token as bearer token.
        accessTokens.put(id, now + tokenLifetimeMs);
        out.addProperty("id_token", id);
        out.addProperty("scope", scope == null ? "openid" : scope);
        send(exchange, 200, out);
    }

    private synchronized void rest(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            Long expiry = accessTokens.get(auth.substring(7).trim());
            if (expiry == null || expiry <= System.currentTimeMillis()) {
                send(exchange, 401, error("invalid_token", "unknown or expired token"));
                return;
            }
        }
        if (path.startsWith("contracts/") && insurancePage(exchange, method, path, body)) {
            return;
        }
        switch (method) {
            case "GET": {
                if (files.containsKey(path)) {
                    sendFile(exchange, files.get(path));
                    return;
                }
                JsonElement found = path.equals("servicepartners") ? servicePartners(query)
                        : path.equals("vehicles") && lookup(path) == null ? vehicles(null)
                        : path.equals("vehicle/provalue") ? proValues(query.get("vin"))
                        : path.matches("vehicle/[^/]+") ? vehicles(path.substring(8))
                        : path.matches("vehicle/[^/]+/appointment") && lookup(path) == null ? documentsUnder(path)
                        : path.matches("vehicle/[^/]+/appointment/[^/]+/images") ? lookup(path.substring(0, path.length() - 1))
                        : path.matches("vehicle/[^/]+/warning-lights") ? latest(path, "warningLights", "name")
                        : path.equals("userconsent") ? latest(path, "settings", "setting_name")
                        : path.equals("user-settings") && lookup(path) == null ? userSettings()
                        : path.equals("isBackupNecessary") ? backupState()
                        : path.startsWith("stinsurance/insurance/") && lookup(path) == null ? insuranceContract(path)
                        : path.equals("marketing/declaration") ? declaration(query)
                        : path.startsWith("marketing/agreement/") && lookup(path) == null ? agreement(path.substring(20))
                        : path.startsWith("user/fuellog/") ? lookup("vehicle/" + path.substring(13) + "/fuellog")
                        : path.equals("user/achievements/v2") ? lookup("achievements")
                        : path.equals("challenges/v2") ? lookup("challenges")
                        : path.startsWith("profile/") && lookup(path) == null ? newProfile() : lookup(path);
                if (found == null) {
                    found = dataFile(path);
                }
                if (found == null && query.containsKey("page") && query.containsKey("limit")) {
                    // A paged read of a collection nothing was sent to yet: its first, empty page.
                    found = new JsonArray();
                }
                if (found == null) {
                    send(exchange, 404, error("not_found", path));
                } else if (found.isJsonArray() && query.containsKey("page") && query.containsKey("limit")) {
                    send(exchange, 200, page(found.getAsJsonArray(), Integer.parseInt(query.get("page")), Integer.parseInt(query.get("limit"))));
                } else {
                    send(exchange, 200, found);
                }
                return;
            }
            case "POST": {
                JsonElement sent = parse(body);
                if (isBatch(path, sent)) {
                    send(exchange, 201, batch(path, sent.getAsJsonObject().getAsJsonArray(batchKey(path))));
                } else if (sent != null && sent.isJsonObject()) {
                    JsonObject entry = sent.getAsJsonObject();
                    if (!entry.has("id") || entry.get("id").toString().matches("0|-[0-9.]+")) {
                        entry.addProperty("id", nextId++);
                    }
                    if (path.equals("vehicle/provalue")) {
                        entry.addProperty("vin", query.get("vin"));
                    }
                    if (path.endsWith("/last-parking-position")) {
                        // A vehicle has one last parking position: the one sent last.
                        documents.put(path, entry);
                    } else {
                        collections.computeIfAbsent(path, k -> new ArrayList<>()).add(entry);
                    }
                    if (path.startsWith("track/")) {
                        // The usage-data tracker answers whether it took the record.
                        JsonObject taken = new JsonObject();
                        taken.addProperty("success", true);
                        taken.add("id", entry.get("id"));
                        send(exchange, 201, taken);
                        return;
                    }
                    send(exchange, 201, entry);
                } else if (sent != null && sent.isJsonArray()) {
                    JsonArray saved = new JsonArray();
                    for (JsonElement e : sent.getAsJsonArray()) {
                        JsonObject entry = e.isJsonObject() ? e.getAsJsonObject() : wrap(e);
                        if (!entry.has("id")) {
                            entry.addProperty("id", nextId++);
                        }
                        collections.computeIfAbsent(path, k -> new ArrayList<>()).add(entry);
                        saved.add(entry);
                    }
                    send(exchange, 201, saved);
                } else {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", nextId++);
                    entry.addProperty("size", body.length);
                    Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                        if (part.getKey().equals("file")) {
                            files.put(path + "/" + entry.get("id").getAsString(), part.getValue());
                        } else {
                            entry.addProperty(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                        }
                    }
                    collections.computeIfAbsent(path, k -> new ArrayList<>()).add(entry);
                    send(exchange, 201, entry);
                }
                return;
            }
            case "PUT": {
                if (path.matches("vehicle/[^/]+/specificDealer/[^/]+")) {
                    // The vehicle's chosen dealer comes in the path, with no body.
                    JsonObject dealer = new JsonObject();
                    dealer.addProperty("kvpsId", path.substring(path.lastIndexOf('/') + 1));
                    JsonObject kept = new JsonObject();
                    kept.add("dealer", dealer);
                    documents.put(parent(path), kept);
                    send(exchange, 200, kept);
                    return;
                }
                JsonElement sent = parse(body);
                if (sent == null) {
                    send(exchange, 400, error("invalid_request", "JSON body needed"));
                    return;
                }
                if (isBatch(path, sent)) {
                    send(exchange, 200, batch(path, sent.getAsJsonObject().getAsJsonArray(batchKey(path))));
                    return;
                }
                if (path.startsWith("user-settings/") && sent.isJsonObject()) {
                    // A user setting is read back with its key and an id.
                    JsonElement kept = documents.get(path);
                    sent.getAsJsonObject().addProperty("settingKey", path.substring("user-settings/".length()));
                    sent.getAsJsonObject().add("id", kept != null && kept.isJsonObject() && kept.getAsJsonObject().has("id")
                            ? kept.getAsJsonObject().get("id") : new JsonPrimitive(nextId++));
                }
                if (path.endsWith("/last-parking-position") && sent.isJsonObject() && documents.get(path) != null) {
                    // The parking position sent again keeps its id.
                    sent.getAsJsonObject().add("id", documents.get(path).getAsJsonObject().get("id"));
                }
                JsonObject existing = entryOf(path);
                if (existing == null && path.matches("vehicle/[^/]+/tires/[^/]+")) {
                    // A tire is updated at the app's id for it (appTireId).
                    existing = collections.getOrDefault(parent(path), List.of()).stream().filter(tire -> tire.has("appTireId")
                            && tire.get("appTireId").getAsString().equals(path.substring(path.lastIndexOf('/') + 1))).findFirst().orElse(null);
                }
                if (existing != null && sent.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
                        existing.add(e.getKey(), e.getValue());
                    }
                    send(exchange, 200, existing);
                } else {
                    documents.put(path, sent);
                    send(exchange, 200, sent);
                }
                return;
            }
            case "DELETE": {
                boolean removed = documents.remove(path) != null;
                removed |= collections.remove(path) != null;
                JsonObject entry = entryOf(path);
                if (entry != null) {
                    collections.get(parent(path)).remove(entry);
                    removed = true;
                }
                for (String key : new ArrayList<>(collections.keySet())) {
                    if (key.startsWith(path + "/")) {
                        collections.remove(key);
                        removed = true;
                    }
                }
                send(exchange, removed ? 200 : 404, removed ? new JsonObject() : error("not_found", path));
                return;
            }
            default:
                send(exchange, 405, error("method_not_allowed", method));
        }
    }

    /**
     * A batch upload: {"data": [entries]} to one of the collections the app backs up in batches;
     * elsewhere such a body is a document (e.g. a vehicle's warning lights).
     */
    private static boolean isBatch(String path, JsonElement sent) {
        return List.of("driverlogs", "fuellogs", "challenges", "achievements").contains(path)
                && sent != null && sent.isJsonObject() && sent.getAsJsonObject().size() == 1
                && sent.getAsJsonObject().has(batchKey(path)) && sent.getAsJsonObject().get(batchKey(path)).isJsonArray();
    }

    /** The member a batch's entries come in: challenges under "challenges", the others under "data". */
    private static String batchKey(String path) {
        return path.equals("challenges") ? "challenges" : "data";
    }

    /**
     * Keeps each entry of a batch (an entry with an id replaces the kept one) in the collection it
     * is read back from: trips (driverlogs) and fuel logs (fuellogs) that name their vehicle
     * (vehicleIdentificationNumber) under vehicle/<vin>/driverlogs and vehicle/<vin>/fuellog, other
     * entries at the path. Answers the kept entries.
     */
    private JsonArray batch(String path, JsonArray data) {
        JsonArray saved = new JsonArray();
        String name = path.equals("driverlogs") ? "driverlogs" : path.equals("fuellogs") ? "fuellog" : null;
        for (JsonElement e : data) {
            JsonObject entry = e.isJsonObject() ? e.getAsJsonObject() : wrap(e);
            JsonElement vin = entry.get("vehicleIdentificationNumber");
            String home = name == null || vin == null || vin.isJsonNull() ? path : "vehicle/" + vin.getAsString() + "/" + name;
            List<JsonObject> list = collections.computeIfAbsent(home, k -> new ArrayList<>());
            if (entry.has("id")) {
                list.removeIf(kept -> kept.get("id").getAsString().equals(entry.get("id").getAsString()));
            } else {
                entry.addProperty("id", nextId++);
            }
            if (path.equals("challenges")) {
                entry.add("challenge_id", entry.get("id"));
            }
            list.add(entry);
            saved.add(entry);
        }
        return saved;
    }

    /**
     * The marketing declaration for the asked country and language, from the data file
     * marketing/declarations.json (a list of declarations with countryCode and language).
     */
    private JsonElement declaration(Map<String, String> query) throws IOException {
        JsonElement all = dataFile("marketing/declarations");
        if (all == null || !all.isJsonArray()) {
            return null;
        }
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("countryCode").getAsString().equalsIgnoreCase(String.valueOf(query.get("country")))
                    && d.get("language").getAsString().equalsIgnoreCase(String.valueOf(query.get("language")))) {
                return d;
            }
        }
        return null;
    }

    /**
     * The user's marketing agreement for the country: the one the app stored (POST marketing/agreement,
     * updated at marketing/agreement/<id>) with that countryCode, or null.
     */
    private JsonElement agreement(String country) {
        for (JsonObject kept : collections.getOrDefault("marketing/agreement", List.of())) {
            if (kept.has("countryCode") && kept.get("countryCode").getAsString().equalsIgnoreCase(country)) {
                return kept;
            }
        }
        return null;
    }

    /**
     * One page of a collection, as the app's paged reads take it: the entries under "content",
     * with the page number, the number of pages (at least 1) and the number of entries.
     */
    private static JsonObject page(JsonArray all, int page, int limit) {
        JsonArray content = new JsonArray();
        int size = Math.max(1, limit);
        for (int i = page * size; i >= 0 && i < all.size() && i < (page + 1) * size; i++) {
            content.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("number", page);
        out.addProperty("totalPages", Math.max(1, (all.size() + size - 1) / size));
        out.addProperty("totalElements", all.size());
        return out;
    }

    /**
     * The user's vehicles (or the one with that VIN): each vehicle the app created (POST vehicle/<vin>)
     * with its VIN, the created entry (its server id) under "vehicle" and the details the app stored
     * (vehicle/<vin>/details).
     */
    private JsonElement vehicles(String vin) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : collections.entrySet()) {
            String[] parts = e.getKey().split("/");
            if (parts.length != 2 || !parts[0].equals("vehicle") || e.getValue().isEmpty() || (vin != null && !vin.equals(parts[1]))) {
                continue;
            }
            JsonElement details = documents.get(e.getKey() + "/details");
            if (details == null || !details.isJsonObject()) {
                continue;
            }
            JsonObject vehicle = details.getAsJsonObject().deepCopy();
            vehicle.addProperty("vin", parts[1]);
            vehicle.add("vehicle", e.getValue().get(0));
            if (documents.containsKey(e.getKey() + "/specificDealer")) {
                vehicle.add("vehicleSpecificDealer", documents.get(e.getKey() + "/specificDealer"));
            }
            out.add(vehicle);
        }
        return out;
    }

    /** The documents stored directly under the path (path/<id>), or null when there are none. */
    private JsonElement documentsUnder(String path) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            if (e.getKey().startsWith(path + "/") && e.getKey().indexOf('/', path.length() + 1) < 0) {
                out.add(e.getValue());
            }
        }
        return out.size() == 0 ? null : out;
    }

    /** The pro values sent for the vehicle with that VIN, or null when there are none. */
    private JsonElement proValues(String vin) {
        JsonArray out = new JsonArray();
        for (JsonObject value : collections.getOrDefault("vehicle/provalue", new ArrayList<>())) {
            if (value.has("vin") && value.get("vin").getAsString().equals(vin)) {
                out.add(value);
            }
        }
        return out.size() == 0 ? null : out;
    }

    /**
     * One document {list: [...]} of the items the app sent under the path (documents at path/<id>, or
     * entries POSTed to the path), each with its list of items: the latest item of each key. Null when
     * nothing was sent.
     */
    private JsonElement latest(String path, String list, String key) {
        JsonArray sent = new JsonArray();
        JsonElement under = documentsUnder(path);
        if (under != null) {
            sent.addAll(under.getAsJsonArray());
        }
        collections.getOrDefault(path, new ArrayList<>()).forEach(sent::add);
        Map<String, JsonElement> items = new LinkedHashMap<>();
        for (JsonElement document : sent) {
            if (document.isJsonObject() && document.getAsJsonObject().has(list)) {
                for (JsonElement item : document.getAsJsonObject().getAsJsonArray(list)) {
                    items.put(item.getAsJsonObject().get(key).getAsString(), item);
                }
            }
        }
        if (items.isEmpty()) {
            return null;
        }
        JsonArray out = new JsonArray();
        items.values().forEach(out::add);
        JsonObject document = new JsonObject();
        document.add(list, out);
        return document;
    }

    /**
     * The parts of a multipart/form-data body (boundary from the content type): each form field by
     * its name, a file's bytes under "file". Empty for any other body.
     */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null || !contentType.startsWith("multipart/") ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so a file's bytes stay as they are.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start < 0 || !name.find() || name.start() > start || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(part.substring(0, start).contains("filename=") ? "file" : name.group(1), content);
        }
        return parts;
    }

    /** The user settings the app stored (user-settings/<key>), each with its settingKey and id. */
    private JsonElement userSettings() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            if (e.getKey().startsWith("user-settings/")) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    /**
     * The insurer's page of a short-term insurance opened at stinsurance/entrypoint, at the app's
     * download address with the data id (contracts/<id>): GET shows the purchase form (the car's VIN,
     * the product, the insurance period and the insured person, whose name the contact details the
     * app sent fill in), POST takes the purchase and leads to contracts/<id>/success, which confirms
     * it with the data id. False (nothing answered) for an id no insurance was opened with.
     */
    private boolean insurancePage(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        String[] parts = path.split("/");
        JsonObject opened = entryOf("stinsurance/entrypoint/" + parts[1]);
        if (opened == null) {
            return false;
        }
        if (method.equals("POST") && parts.length == 2) {
            JsonObject bought = new JsonObject();
            parseForm(new String(body, StandardCharsets.UTF_8)).forEach(bought::addProperty);
            opened.add("purchase", bought);
            exchange.getResponseHeaders().add("Location", "/" + path + "/success");
            exchange.sendResponseHeaders(303, -1);
            return true;
        }
        boolean success = parts.length == 3 && parts[2].equals("success") && opened.has("purchase");
        if (!method.equals("GET") || (parts.length != 2 && !success)) {
            return false;
        }
        JsonObject fields = new JsonObject();
        if (success) {
            fields = opened.getAsJsonObject("purchase").deepCopy();
            fields.add("id", opened.get("id"));
        } else {
            JsonObject contact = opened.has("contactDetails") ? opened.getAsJsonObject("contactDetails") : new JsonObject();
            for (String name : new String[]{"vehiclenumber", "productname", "insurancestart", "insuranceend"}) {
                fields.addProperty(name, "");
            }
            fields.add("firstname", contact.has("firstName") ? contact.get("firstName") : new JsonPrimitive(""));
            fields.add("lastname", contact.has("lastName") ? contact.get("lastName") : new JsonPrimitive(""));
        }
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/contracts/").append(parts[1]).append("\">");
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            form.append("<input name=\"").append(field.getKey()).append("\" value=\"")
                    .append(LeasingStandIn.escape(field.getValue().getAsString())).append("\">");
        }
        LeasingStandIn.page(exchange, 200, "Short-term insurance",
                form.append(success ? "" : "<input type=\"submit\" value=\"Buy\">").append("</form>").toString());
        return true;
    }

    /**
     * The short-term insurance opened with stinsurance/entrypoint (POST) and bought on its page,
     * read back by its id: the contract of the customer whose contact details the app sent, for the
     * product it asked for (the package) and what the page took (the VIN, product, insurance period
     * and insured person), with this server as its provider. None before the purchase.
     */
    private JsonElement insuranceContract(String path) {
        JsonObject opened = entryOf("stinsurance/entrypoint/" + path.substring(path.lastIndexOf('/') + 1));
        if (opened == null || !opened.has("purchase")) {
            return null;
        }
        JsonObject bought = opened.getAsJsonObject("purchase");
        JsonObject customer = new JsonObject();
        customer.add("contactDetails", opened.get("contactDetails"));
        JsonObject insured = new JsonObject();
        insured.addProperty("name", (bought.get("firstname").getAsString() + " " + bought.get("lastname").getAsString()).trim());
        insured.addProperty("self", true);
        JsonObject product = new JsonObject();
        product.add("id", opened.get("id"));
        product.add("insured", insured);
        JsonObject asked = opened.getAsJsonObject("insuranceData");
        if (asked != null) {
            product.add("packageTitle", asked.get("product"));
        }
        JsonObject period = new JsonObject();
        period.add("begin", bought.get("insurancestart"));
        period.add("end", bought.get("insuranceend"));
        JsonObject info = new JsonObject();
        info.addProperty("additionalDrivers", false);
        JsonArray additionalInfo = new JsonArray();
        additionalInfo.add(info);
        JsonObject out = new JsonObject();
        out.add("id", opened.get("id"));
        out.add("vin", bought.get("vehiclenumber"));
        out.add("policy", opened.get("id"));
        out.addProperty("provider", BackendStandIn.class.getSimpleName());
        out.addProperty("active", true);
        out.add("policyDetails", period);
        out.add("customer", customer);
        out.add("product", product);
        out.add("productName", bought.get("productname"));
        out.addProperty("thirdPerson", false);
        out.add("additionalInfo", additionalInfo);
        return out;
    }

    /** The profile of the signed-in user before the app has stored one: the account and its e-mail. */
    private JsonElement newProfile() {
        JsonObject out = new JsonObject();
        out.addProperty("vwId", user);
        out.addProperty("email", user);
        return out;
    }

    /** Whether the user may back up now: yes, with the last backup time the app stored, if any. */
    private JsonElement backupState() {
        JsonObject out = new JsonObject();
        out.addProperty("backupNecessary", true);
        out.add("lastBackupTime", documents.get("user-settings/last_backup_time"));
        return out;
    }

    private JsonElement lookup(String path) {
        if (documents.containsKey(path)) {
            return documents.get(path);
        }
        if (collections.containsKey(path)) {
            JsonArray array = new JsonArray();
            for (JsonObject entry : collections.get(path)) {
                array.add(entry);
            }
            return array;
        }
        return entryOf(path);
    }

    private JsonObject entryOf(String path) {
        List<JsonObject> list = collections.get(parent(path));
        if (list == null) {
            return null;
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (JsonObject entry : list) {
            if (entry.has("id") && entry.get("id").getAsString().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The service-partner directory: the partners of the data file servicepartners/<country>.json,
     * or of every such file when no country is asked for; changed after "updatedAfter" (field
     * lastModifiedDateAud), or within "radius" km of "latitude"/"longitude" (nearest first, at most
     * "limit").
     */
    private JsonElement servicePartners(Map<String, String> query) throws IOException {
        List<JsonObject> partners = new ArrayList<>();
        File dir = dataDir == null ? null : new File(dataDir, "servicepartners");
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return null;
        }
        String country = query.get("country");
        for (File file : files) {
            if (country != null && !file.getName().equals(country + ".json")) {
                continue;
            }
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                partners.add(e.getAsJsonObject());
            }
        }
        if (query.containsKey("updatedAfter")) {
            long after = Long.parseLong(query.get("updatedAfter"));
            partners.removeIf(p -> !p.has("lastModifiedDateAud") || p.get("lastModifiedDateAud").getAsLong() <= after);
        }
        if (query.containsKey("latitude") && query.containsKey("longitude")) {
            double lat = Double.parseDouble(query.get("latitude"));
            double lon = Double.parseDouble(query.get("longitude"));
            double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : Double.MAX_VALUE;
            Map<JsonObject, Double> distance = new HashMap<>();
            for (JsonObject p : partners) {
                JsonObject c = p.getAsJsonObject("coordinates");
                distance.put(p, c == null ? Double.MAX_VALUE
                        : kilometres(lat, lon, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()));
            }
            partners.removeIf(p -> distance.get(p) > radius);
            partners.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
            if (query.containsKey("limit") && partners.size() > Integer.parseInt(query.get("limit"))) {
                partners = new ArrayList<>(partners.subList(0, Integer.parseInt(query.get("limit"))));
            }
        }
        JsonArray out = new JsonArray();
        partners.forEach(out::add);
        return out;
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonElement dataFile(String path) throws IOException {
        if (dataDir == null || path.contains("..")) {
            return null;
        }
        File file = new File(dataDir, path + ".json");
        if (!file.isFile()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static String parent(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    private static String trim(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static JsonObject wrap(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("value", value);
        return o;
    }

    private static JsonElement parse(byte[] body) {
        if (body.length == 0) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject error(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_description", description);
        return o;
    }

    private String jwt(long expiresAtMs, String nonce, String audience) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", baseUrl() + "oidc");
        claims.addProperty("sub", user);
        claims.addProperty("email", user);
        if (audience != null) {
            claims.addProperty("aud", audience);
        }
        claims.addProperty("iat", System.currentTimeMillis() / 1000L);
        claims.addProperty("exp", expiresAtMs / 1000L);
        claims.addProperty("jti", randomToken());
        if (nonce != null) {
            claims.addProperty("nonce", nonce);
        }
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String s256(String verifier) {
        if (verifier == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> out = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return out;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(dec(k), dec(v));
        }
        return out;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
