// Stands in for the UniTV web portal (tvportal.example / tvapi.example), which cannot be had:
// a small HTTP server on port 80 whose answers are computed from stubs/portal/seed.json and
// its own state. Its OTP sign-in is a plain stand-in (codes are logged, as an SMS gateway would
// send them) and its billing only accepts packages that a test marked paid with markPaid().
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Public API of the portal stand-in; every method is static and thread-safe. */
public final class Portal {
    static final String SEED_FILE = "stubs/portal/seed.json";
    static final String[] HOST_NAMES = {"tvportal.example", "tvapi.example"};
    static final SecureRandom RANDOM = new SecureRandom();
    /** Salt handed out by client?type=validate; fixed for the life of this JVM. */
    static final String SALT = String.format("%016x", RANDOM.nextLong());

    private static final List<HttpServer> servers = new ArrayList<>();
    private static ExecutorService executor;

    // Seed (read once) and state (rebuilt from the seed by reset()); guarded by Portal.class.
    static JsonObject seed;
    static final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // msisdn -> account record
    static final Map<String, Set<String>> paid = new HashMap<>();            // msisdn -> paid package ids
    static final Map<String, String> sessions = new HashMap<>();             // session id -> msisdn
    static final Map<String, LinkedHashSet<Integer>> favourites = new HashMap<>(); // msisdn -> channel ids
    static final List<JsonObject> comments = new ArrayList<>();              // all comments, oldest first
    static final Map<String, String> codes = new HashMap<>();                // msisdn -> last issued OTP
    static final Set<String> registrations = new LinkedHashSet<>();          // push registration ids
    static final List<String> feedback = new ArrayList<>();
    static int nextCommentId;

    private Portal() {
    }

    /** Starts the server(s) once per JVM: port 80 on each address the portal's host names resolve to. */
    public static synchronized void start() {
        if (!servers.isEmpty()) {
            return;
        }
        if (seed == null) {
            reset();
        }
        try {
            Set<InetAddress> addresses = new LinkedHashSet<>();
            for (String name : HOST_NAMES) {
                addresses.add(InetAddress.getByName(name));
            }
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "portal-http");
                t.setDaemon(true);
                return t;
            });
            for (InetAddress address : addresses) {
                HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
                server.createContext("/", new PortalHandler());
                server.setExecutor(executor);
                server.start();
                servers.add(server);
                System.out.println("[portal] listening on http://" + address.getHostAddress() + ":80/");
            }
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException("portal: cannot start", e);
        }
    }

    /** Stops the server(s) started by start(); state is kept. */
    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Puts the state back to the seed: accounts, sessions, favourites, comments, payments, push registrations, codes. */
    public static synchronized void reset() {
        if (seed == null) {
            try {
                String text = new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8);
                seed = JsonParser.parseString(text).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException("portal: cannot read " + SEED_FILE, e);
            }
        }
        accounts.clear();
        paid.clear();
        sessions.clear();
        favourites.clear();
        comments.clear();
        codes.clear();
        registrations.clear();
        feedback.clear();
        nextCommentId = 1;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject record = new JsonObject();
            for (String key : new String[] {"msisdn", "display_name", "email", "birthday"}) {
                record.addProperty(key, a.has(key) ? a.get(key).getAsString() : "");
            }
            record.addProperty("gender", a.has("gender") ? a.get("gender").getAsInt() : 0);
            record.addProperty("registered_package", ""); // only markPaid() sets it
            record.addProperty("registered_date", "");
            accounts.put(record.get("msisdn").getAsString(), record);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextCommentId++);
            comment.addProperty("video_id", c.get("video_id").getAsInt());
            comment.addProperty("msisdn", c.get("msisdn").getAsString());
            comment.addProperty("display_name", nameOf(c.get("msisdn").getAsString()));
            comment.addProperty("content", c.get("content").getAsString());
            comment.addProperty("date_time", c.get("date_time").getAsString());
            comments.add(comment);
        }
    }

    /** The code last issued to that number, or null. */
    public static synchronized String lastCode(String msisdn) {
        return codes.get(msisdn);
    }

    /** The test's billing call: that account has paid for that package, which becomes its registered package. */
    public static synchronized void markPaid(String msisdn, String packageId) {
        if (seed == null) {
            reset();
        }
        if (PortalHandler.findPackage(packageId) == null) {
            throw new IllegalArgumentException("portal: unknown package " + packageId);
        }
        JsonObject account = accountFor(msisdn);
        paid.computeIfAbsent(msisdn, k -> new LinkedHashSet<>()).add(packageId);
        account.addProperty("registered_package", packageId);
        account.addProperty("registered_date", PortalHandler.now());
    }

    /** The push registration ids kept (a copy). */
    public static synchronized List<String> registrations() {
        return new ArrayList<>(registrations);
    }

    // ---- helpers shared with PortalHandler (callers hold the Portal.class lock) ----

    static JsonObject accountFor(String msisdn) {
        return accounts.computeIfAbsent(msisdn, k -> {
            JsonObject record = new JsonObject();
            record.addProperty("msisdn", k);
            record.addProperty("display_name", "");
            record.addProperty("email", "");
            record.addProperty("birthday", "");
            record.addProperty("gender", 0);
            record.addProperty("registered_package", "");
            record.addProperty("registered_date", "");
            return record;
        });
    }

    static String nameOf(String msisdn) {
        JsonObject account = accounts.get(msisdn);
        String name = account == null ? "" : account.get("display_name").getAsString();
        return name.isEmpty() ? msisdn : name;
    }

    static JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key);
    }
}
