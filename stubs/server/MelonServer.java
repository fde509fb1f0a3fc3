// Local stand-in for the app's mod server, for development and tests only; it is not the real server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.SecretKey;

/**
 * Serves the endpoints of ModMelonService plus countDownload, mod zips and images.
 *
 * Settings come from the properties file named by -Dmelmod.settings (default
 * src/main/assets/server.properties); -Dmelmod.port overrides its port when main() starts the server.
 * Mods come from the classpath resource /server/mods.json, else the file stubs/server/mods.json.
 * Links in the data are paths; replies carry them as absolute URLs on this server's own port.
 */
public final class MelonServer {
    /**
     * Fifteen mods per reply; with offsets stepping by 15 this gives consecutive pages, e.g.
     * start=15 covers ranks 16 to 30.
     */
    private static final int PAGE_SIZE = 15;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /**
     * serializeNulls keeps the explicit "data": null that fail() adds; without it Gson would drop
     * that member from the reply.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecretKey key;
    private final String appId;
    private final int needUpdate;
    private final byte[] placeholder;
    /** Mods by modId, in file order. Each keeps its extra "seedDownloads" field. */
    private final Map<String, JsonObject> mods = new LinkedHashMap<>();
    /** Download event timestamps (ms) recorded by countDownload, by modId. Guarded by itself. */
    private final Map<String, List<Long>> events = new HashMap<>();

    /**
     * Everything is loaded before http.start(), and mods is filled only here, so request threads
     * read it afterwards without a lock; only events changes while serving.
     */
    private MelonServer(int port, Properties settings) throws IOException {
        // token_key is Base64 text; jjwt's hmacShaKeyFor rejects keys shorter than 256 bits, so a
        // short key stops the server from starting.
        key = Keys.hmacShaKeyFor(Base64.getDecoder().decode(settings.getProperty("token_key").trim()));
        appId = settings.getProperty("app_id").trim();
        needUpdate = Integer.parseInt(settings.getProperty("need_update", "0").trim());
        placeholder = readResource("/server/placeholder.png", "stubs/server/placeholder.png");
        JsonArray list = JsonParser.parseString(
                new String(readResource("/server/mods.json", "stubs/server/mods.json"), StandardCharsets.UTF_8))
                .getAsJsonArray();
        // A repeated modId replaces the earlier object but keeps the earlier position, because
        // LinkedHashMap keeps first insertion order on put.
        for (JsonElement e : list) {
            JsonObject mod = e.getAsJsonObject();
            mods.put(mod.get("modId").getAsString(), mod);
        }
        // Bound to the loopback address only, so clients on other machines cannot connect; a
        // backlog of 0 leaves the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Up to four exchanges run at once, which is why events is guarded while mods is not.
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the given port (0 = any free port), loading settings and data. */
    public static MelonServer start(int port) throws IOException {
        return new MelonServer(port, loadSettings());
    }

    /**
     * With port 0 this reports the port the system actually assigned, and baseUrl() and every
     * absolute link in replies use it.
     */
    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * stop(0) does not wait for open exchanges, and shutdownNow interrupts any handler still
     * running.
     */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        // The system property wins over the settings file, which wins over 8024; loadSettings runs
        // here and again inside start().
        String port = System.getProperty("melmod.port", loadSettings().getProperty("port", "8024"));
        MelonServer server = start(Integer.parseInt(port.trim()));
        System.out.println("MelonServer listening on " + server.baseUrl());
    }

    /**
     * A missing file throws here and the server does not start; the path is resolved against the
     * working directory unless -Dmelmod.settings gives an absolute one.
     */
    private static Properties loadSettings() throws IOException {
        Path path = Path.of(System.getProperty("melmod.settings", "src/main/assets/server.properties"));
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** Reads a classpath resource, or failing that the file relative to the working directory. */
    private static byte[] readResource(String resource, String file) throws IOException {
        // A null stream means the resource is not on the classpath, so control falls through to
        // the file; if the file is also missing, Files.readAllBytes throws.
        try (InputStream in = MelonServer.class.getResourceAsStream(resource)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.readAllBytes(Path.of(file));
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        // Each branch matches both path and method, so a known path with the wrong method falls
        // through to the final 404 rather than a 405.
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            boolean get = method.equals("GET");
            if (path.startsWith("/files/") && path.endsWith(".zip") && (get || method.equals("HEAD"))) {
                // "/files/abc.zip" yields the id "abc"; HEAD reaches the same code, and send()
                // drops the body.
                serveZip(ex, path.substring("/files/".length(), path.length() - ".zip".length()));
            } else if (path.startsWith("/images/") && path.endsWith(".png") && (get || method.equals("HEAD"))) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.equals("/melon/manual_installation/How_to_manually_install_mod.html") && get) {
                send(ex, 200, "text/html; charset=utf-8",
                        readResource("/server/manual_installation.html", "stubs/server/manual_installation.html"));
            } else if (path.equals("/api/v1/melon24/support/getConfig24") && get) {
                JsonObject o = new JsonObject();
                o.addProperty("needToUpdateToNewerVersion", needUpdate);
                sendJson(ex, 200, o);
            } else if (path.equals("/api/v1/melon24/support/countDownload") && get) {
                // A missing modId becomes "", which is not a key, so it gets 404 like an unknown
                // id.
                String id = q.getOrDefault("modId", "");
                if (!mods.containsKey(id)) {
                    fail(ex, 404, "unknown mod");
                    return;
                }
                // The lock matters because up to four pool threads may append to the same list
                // while countEvents reads it.
                synchronized (events) {
                    events.computeIfAbsent(id, k -> new ArrayList<>()).add(System.currentTimeMillis());
                }
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                sendJson(ex, 200, o);
            } else if (path.equals("/api/v1/melon24/getModsByPagination") && get) {
                // checkHeaders has already sent the 401 or 400 reply when it returns false, so
                // nothing more is written here.
                if (checkHeaders(ex)) byPagination(ex, q);
            } else if (path.equals("/api/v1/melon24/getTopDownload") && get) {
                if (checkHeaders(ex)) topDownload(ex, q);
            } else if (path.equals("/api/v1/melon24/getModsByIds") && method.equals("POST")) {
                if (checkHeaders(ex)) byIds(ex);
            } else {
                fail(ex, 404, "not found");
            }
        } catch (NumberFormatException | IllegalStateException | com.google.gson.JsonParseException e) {
            fail(ex, 400, "bad request");
        } catch (RuntimeException e) {
            e.printStackTrace();
            fail(ex, 500, "server error");
        } finally {
            // Closing the exchange in every path releases the connection even when a handler
            // returned early after fail().
            ex.close();
        }
    }

    /** Token and app-version check; sends the error reply and returns false when they fail. */
    private boolean checkHeaders(HttpExchange ex) throws IOException {
        // Only the first "token" header is checked; a missing header is parsed as "", which jjwt
        // rejects, giving 401.
        String token = ex.getRequestHeaders().getFirst("token");
        try {
            // The signature must verify with key and the issuer must equal app_id; jjwt also
            // rejects a token whose expiration has passed.
            Claims claims = Jwts.parserBuilder().setSigningKey(key).requireIssuer(appId).build()
                    .parseClaimsJws(token == null ? "" : token).getBody();
            // jjwt accepts a token without exp or sub, so both are demanded here; a signed token
            // lacking either still gets 401.
            if (claims.getExpiration() == null || claims.getSubject() == null) throw new JwtException("incomplete");
        } catch (RuntimeException e) { // JwtException, or whatever jjwt throws on a malformed token
            fail(ex, 401, "invalid token");
            return false;
        }
        try {
            // A missing header becomes the text "null" through String.valueOf, so parseInt fails
            // and the reply is 400; any integer, even 0 or negative, passes.
            Integer.parseInt(String.valueOf(ex.getRequestHeaders().getFirst("app-version")).trim());
        } catch (NumberFormatException e) {
            fail(ex, 400, "invalid app-version");
            return false;
        }
        return true;
    }

    // ---- endpoints ----

    /** start is an offset (0, 15, 30...), as ModMelonViewModel and DiscoverViewModel send it. */
    private void byPagination(HttpExchange ex, Map<String, String> q) throws IOException {
        // "start=" with no value decodes to "", which parseInt rejects, so handle() answers 400.
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        // Lowercasing with Locale.ROOT keeps matching independent of the host's language; a blank
        // q after trim applies no keyword filter.
        String kw = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        String cat = q.getOrDefault("categoryId", "ALL");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : mods.values()) {
            // Category ids are matched exactly and case-sensitively, unlike keywords, and a mod
            // without a categories array matches only ALL.
            if (!cat.equals("ALL") && !strings(m, "categories").contains(cat)) continue;
            if (!kw.isEmpty() && !matches(m, kw)) continue;
            hits.add(m);
        }
        // Newest first by publishedDate; the sort is stable, so mods with equal dates keep file
        // order.
        hits.sort(Comparator.comparingLong((JsonObject m) -> m.get("publishedDate").getAsLong()).reversed());
        sendMods(ex, page(hits, start));
    }

    /**
     * start is an offset too (0, 15, 30...), not a page number: the chart view model (ItemModels),
     * like ModMelonViewModel and DiscoverViewModel, passes an offset stepping by 15 into a Retrofit
     * parameter that is likewise named "page".
     */
    private void topDownload(HttpExchange ex, Map<String, String> q) throws IOException {
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        String type = q.getOrDefault("type", "DAY");
        long window;
        switch (type) {
            case "DAY": window = DAY_MS; break;
            case "WEEK": window = 7 * DAY_MS; break;
            case "MONTH": window = 30 * DAY_MS; break;
            // No window for all time; countEvents turns Long.MAX_VALUE into "count every event"
            // instead of computing now minus the window.
            case "ALL_THE_TIME": window = Long.MAX_VALUE; break;
            default: fail(ex, 400, "bad type"); return;
        }
        Map<String, Long> score = new HashMap<>();
        for (JsonObject m : mods.values()) {
            String id = m.get("modId").getAsString();
            long seed;
            // The all-time score starts from the same download field that reply() reports, so this
            // ranking agrees with the counts the client shows.
            if (type.equals("ALL_THE_TIME")) {
                seed = m.get("download").getAsLong();
            } else {
                JsonObject s = m.getAsJsonObject("seedDownloads");
                // A mod with no seedDownloads object, or no entry for this type, starts at 0 and
                // ranks only by downloads counted since startup.
                seed = s != null && s.has(type) ? s.get(type).getAsLong() : 0;
            }
            // Example: WEEK with seed 5 and three countDownload calls in the last seven days
            // scores 8; an event eight days old is left out.
            score.put(id, seed + countEvents(id, window));
        }
        List<JsonObject> ranked = new ArrayList<>(mods.values());
        // Negating sorts higher scores first; equal scores fall back to name in ascending order so
        // the order is fixed for paging.
        ranked.sort(Comparator.comparingLong((JsonObject m) -> -score.get(m.get("modId").getAsString()))
                .thenComparing(m -> m.get("name").getAsString()));
        sendMods(ex, page(ranked, start));
    }

    /**
     * The body must be a JSON object with a "modIds" array; a missing array or a non-object body
     * ends as 400 through handle().
     */
    private void byIds(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject req = JsonParser.parseReader(new StringReader(body)).getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : req.getAsJsonArray("modIds")) {
            // Null entries and unknown ids are skipped, so the reply may be shorter than the
            // request, and duplicates are returned twice in request order.
            JsonObject m = id.isJsonNull() ? null : mods.get(id.getAsString());
            if (m != null) found.add(m);
        }
        sendMods(ex, found);
    }

    /** A zip built on the fly; "empty" gives a zip with only a readme (no .melmod/.melsave). */
    private void serveZip(HttpExchange ex, String id) throws IOException {
        // The archive is built fully in memory so send() knows its length for Content-Length, also
        // for HEAD.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (id.equals("empty")) {
                addEntry(zip, "readme.txt", "This archive holds no mod file.\n", 0);
            } else {
                JsonObject m = mods.get(id);
                if (m == null) {
                    fail(ex, 404, "unknown mod");
                    return;
                }
                // A '/' in the name would put the entry inside a folder in the archive, so it is
                // replaced by '_'.
                String name = m.get("name").getAsString().replace('/', '_');
                long time = m.get("publishedDate").getAsLong();
                addEntry(zip, name + ".melmod", "stand-in mod file for " + name + " (" + id + ")\n", time);
                // Only a fileFormat containing "save" adds the second entry; otherwise the zip
                // holds the .melmod entry alone.
                if (m.get("fileFormat").getAsString().contains("save")) {
                    addEntry(zip, name + ".melsave", "stand-in save file for " + name + " (" + id + ")\n", time);
                }
            }
        }
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    // ---- helpers ----

    private static void addEntry(ZipOutputStream zip, String name, String text, long time) throws IOException {
        ZipEntry e = new ZipEntry(name);
        // Stamping entries with publishedDate (or 0 for "empty") keeps the bytes for one mod the
        // same on every request.
        e.setTime(time);
        zip.putNextEntry(e);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private long countEvents(String id, long window) {
        // now minus Long.MAX_VALUE would overflow, so the all-time case uses Long.MIN_VALUE, which
        // every timestamp passes.
        long from = window == Long.MAX_VALUE ? Long.MIN_VALUE : System.currentTimeMillis() - window;
        // The count runs while holding the lock, so no append can change the list during the
        // stream.
        synchronized (events) {
            return events.getOrDefault(id, List.of()).stream().filter(t -> t >= from).count();
        }
    }

    /**
     * A substring test on tags, categories, name and description: "car" matches a name "Race Cars"
     * once both are lowercased.
     */
    private static boolean matches(JsonObject m, String kw) {
        List<String> fields = new ArrayList<>(strings(m, "tags"));
        fields.addAll(strings(m, "categories"));
        fields.add(m.get("name").getAsString());
        fields.add(m.get("description").getAsString());
        for (String f : fields) {
            if (f.toLowerCase(Locale.ROOT).contains(kw)) return true;
        }
        return false;
    }

    /**
     * A missing field, or one that is not an array, gives an empty list rather than an error.
     */
    private static List<String> strings(JsonObject m, String field) {
        List<String> out = new ArrayList<>();
        if (m.has(field) && m.get(field).isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray(field)) out.add(e.getAsString());
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, int start) {
        // Thrown as NumberFormatException so handle() maps a negative start to 400 like any other
        // bad number.
        if (start < 0) throw new NumberFormatException("negative start");
        // Both ends are clamped to the list size: with 40 hits, start=30 gives 10 mods and
        // start=45 gives an empty list, not an error.
        return all.subList(Math.min(start, all.size()), Math.min(start + PAGE_SIZE, all.size()));
    }

    /** Reply copy of a mod: no seed field, download with counted events, absolute links. */
    private JsonObject reply(JsonObject m) {
        // The reply is built on a deep copy, so removing fields and rewriting links leaves the
        // stored mod untouched for later requests.
        JsonObject o = m.deepCopy();
        o.remove("seedDownloads");
        String id = o.get("modId").getAsString();
        // The stored count plus every countDownload event since startup; the stored value itself
        // never changes.
        o.addProperty("download", o.get("download").getAsLong() + countEvents(id, Long.MAX_VALUE));
        o.addProperty("ovhImageLink", absolute(o.get("ovhImageLink").getAsString()));
        o.addProperty("ovhFileLink", absolute(o.get("ovhFileLink").getAsString()));
        JsonArray shots = new JsonArray();
        for (String s : strings(o, "ovhImageLinks")) shots.add(absolute(s));
        o.add("ovhImageLinks", shots);
        return o;
    }

    private String absolute(String link) {
        return link.startsWith("/") ? baseUrl() + link.substring(1) : link;
    }

    /**
     * Success replies use the same envelope as fail(), with success true and the mods in data,
     * which may be an empty array.
     */
    private void sendMods(HttpExchange ex, List<JsonObject> list) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonObject m : list) data.add(reply(m));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        sendJson(ex, 200, o);
    }

    private static void fail(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        // Adding null stores a JSON null, which GSON's serializeNulls writes out as "data": null.
        o.add("data", null);
        o.addProperty("message", message);
        sendJson(ex, code, o);
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** For HEAD the length goes in the header and no body is written. */
    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HEAD the Content-Length header is set by hand because no body bytes are written.
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            // A length of -1 tells HttpServer that no body follows.
            ex.sendResponseHeaders(code, -1);
            return;
        }
        // A fixed length is sent; HttpServer would read 0 as chunked, but every body passed here
        // is a non-empty zip, image, page or JSON object.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Example: "q=red%20car&start" gives {q: "red car", start: ""}; a repeated key keeps its last
     * value, and URLDecoder also turns '+' into a space.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' becomes a key with an empty value rather than being dropped.
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
