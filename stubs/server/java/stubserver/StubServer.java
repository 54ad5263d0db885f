// Stand-in for the counselling back end and the SMS gateway (outside servers that can't be had
// here). One HTTPS server on ${stub.ip:-127.0.0.1}:443 answers every host the app calls, by path;
// its data lives in memory, seeded from stubs/server/data.json, and every answer is computed from
// that data and the request's parameters. The certificate, trust store and hosts file come from
// scripts/make-test-tls.sh. Each part of the API registers its paths from its own class.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /**
     * One API call: its answer is a JSONObject, a JSONArray or a String. An
     * IllegalArgumentException refuses the request with status 400 and its message.
     */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String contentType;
        public final byte[] body;
        private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String method, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
            parse(query);
            if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(name), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** The parameter's value, or "" when it is absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public boolean has(String name) {
            return params.containsKey(name) && !params.get(name).isEmpty();
        }
    }

    private static StubServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths made to answer with a fixed status and body until the next reset (see breakPath). */
    private final Map<String, Object[]> broken = new HashMap<>();
    private final HttpsServer server;
    private JSONObject data;
    /** Each SMS the gateway was asked to send: {"mobile", "message", "sendername"}. */
    public final List<JSONObject> outbox = Collections.synchronizedList(new ArrayList<>());

    private StubServer(String ip) throws Exception {
        reset();
        Session.register(this);
        Leads.register(this);
        Students.register(this);
        Applications.register(this);
        Courses.register(this);
        Quiz.register(this);
        Webinars.register(this);
        Uploads.register(this);

        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("tls.dir", "target/tls") + "/server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ip), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the server once for this class loader and returns it. */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            running = new StubServer(System.getProperty("stub.ip", "127.0.0.1"));
        }
        return running;
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server listening on " + System.getProperty("stub.ip", "127.0.0.1") + ":443");
    }

    /** Drops every change and reloads the seed data. */
    public synchronized void reset() throws IOException, JSONException {
        String file = System.getProperty("stub.data", "stubs/server/data.json");
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        outbox.clear();
        broken.clear();
    }

    /**
     * Until the next reset, this path answers with this status and body instead of its handler:
     * a run's way to show how the app meets a server error (500) or a reply it can't read (200).
     */
    public synchronized void breakPath(String path, int status, String body) {
        broken.put(path.toLowerCase(), new Object[] {status, body});
    }

    public JSONObject data() {
        return data;
    }

    /** The seed's array under this key (created empty when missing). */
    public JSONArray list(String key) throws JSONException {
        JSONArray array = data.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            data.put(key, array);
        }
        return array;
    }

    /** Registers a path such as "/API/CounsellorAPI/Login"; paths match in any letter case. */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        Object[] fault;
        synchronized (this) {
            fault = broken.get(exchange.getRequestURI().getPath().toLowerCase());
        }
        try {
            if (fault != null) {
                exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
                status = (Integer) fault[0];
            }
            answer = fault != null ? (String) fault[1] : answer(exchange);
        } catch (IllegalArgumentException refused) {
            status = 400;
            answer = "{\"msg\":" + JSONObject.quote(refused.getMessage()) + "}";
        } catch (Exception e) {
            status = 500;
            answer = "{\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        if (answer == null) {
            status = 404;
            answer = "{\"msg\":\"Not found\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to one exchange, or null for a path nobody registered. */
    private String answer(HttpExchange exchange) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                body.toByteArray());
        Handler handler = routes.get(request.path.toLowerCase());
        if (handler == null) {
            return null;
        }
        synchronized (this) {
            return String.valueOf(handler.handle(request));
        }
    }

    // helpers shared by the API parts

    /** {"msg": msg} */
    public static JSONObject msg(String msg) throws JSONException {
        return new JSONObject().put("msg", msg);
    }

    /** Today's date as the data file writes dates: yyyy-MM-dd. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The first element of the array whose field equals the value (as text, any case), or null. */
    public static JSONObject find(JSONArray array, String field, String value) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item.optString(field).equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /** Every element whose field equals the value (as text, any case). */
    public static JSONArray filter(JSONArray array, String field, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item.optString(field).equalsIgnoreCase(value)) {
                out.put(item);
            }
        }
        return out;
    }

    /** The next free number for an id field. */
    public static int nextId(JSONArray array, String field) {
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            max = Math.max(max, array.optJSONObject(i).optInt(field));
        }
        return max + 1;
    }
}
