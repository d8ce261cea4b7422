/*
 * Stand-in for the app's backend server (not to be had): a small HTTP server on 127.0.0.1 with
 * in-memory state. Each endpoint the app posts to under /api/ has a handler (the *Api classes
 * beside this one register them); answers are the JSON envelope {status, result, error} the app
 * reads. Uploaded files are kept and served back under /files/. SMS codes go to its log. The user
 * agreement page is served from disclaimer.html.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {

    /** One endpoint: the result it returns is sent with status "1". */
    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** A refused request: its text is sent as the error with status "0" (with a result, if given). */
    public static final class Failure extends Exception {
        final Object result;

        public Failure(String message) {
            this(message, null);
        }

        public Failure(String message, Object result) {
            super(message);
            this.result = result;
        }
    }

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A user's account and business card. */
    public static final class User {
        public int id;
        public String userName;
        public String password;
        public String realName = "";
        public int roleType;
        public String gender = "";
        public String provinceCode = "";
        public String cityCode = "";
        public String countyCode = "";
        public String address = "";
        public int personalScale;
        public String personalIntroduction = "";
        public String personalOperatingArea = "";
        public int companyScale;
        public String companyIntroduction = "";
        public int companyPeopleNumber;
        public String companyName = "";
        public String companyCreateTime = "";
        public int companyStatus;
        public String companyOperatingArea = "";
        public String categoryList = "[]";
        public String imageUrl = "";
        public List<String> businessImageUrl = new ArrayList<>();
        public int weightUnit = 1;
        public int unitPriceUnit = 1;
        public int authenticationStatus;
        public int companyAuthenticationStatus;
        public int platformAuthenticationStatus;

        /** 1 = buyer, 2 = seller: the last four identities (planting) sell. */
        public int userType() {
            return roleType >= 8 ? 2 : 1;
        }
    }

    /** One request: its fields, files and the session headers. */
    public final class Call {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();

        public String text(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public int number(String name) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }

        public double decimal(String name) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }

        public List<Upload> files(String name) {
            List<Upload> list = files.get(name);
            return list == null ? Collections.emptyList() : list;
        }

        /** The signed-in user; a missing or stale session is refused as the app expects. */
        public User user() throws Failure {
            User user = sessionUser();
            if (user == null) {
                throw new Failure("-100:登录已失效，请重新登录");
            }
            return user;
        }

        /** The signed-in user, or null for a guest. */
        public User sessionUser() {
            Integer id = sessions.get(headers.get("usertoken"));
            return id == null ? null : users.get(id);
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> storedFiles = new HashMap<>();

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    private int nextId = 1;
    final CatalogApi catalog;
    final CertificationApi certification;
    final PostingApi postings;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::serveApi);
        server.createContext("/files/", this::serveFile);
        server.createContext("/api/appUser/disclaimer.shtml", Backend::serveDisclaimer);
        AccountApi.register(this);
        catalog = CatalogApi.register(this);
        SettingsApi.register(this);
        SupportApi.register(this);
        CallApi.register(this);
        certification = CertificationApi.register(this);
        postings = PostingApi.register(this);
        UserApi.register(this, postings);
        HomeApi.register(this, postings);
        ImApi.register(this);
    }

    /** Starts a backend with empty state on a free port of this machine. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public List<String> log() {
        return new ArrayList<>(log);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    int nextId() {
        return nextId++;
    }

    /** How many postings (supplies and purchases, not deleted) a user has published. */
    int publishedBy(int userId) {
        return postings.published(userId);
    }

    /** Keeps an upload and gives the URL it is served at. */
    String store(Upload upload) {
        String name = nextId() + "-" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        storedFiles.put(name, upload.bytes);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> answer = new LinkedHashMap<>();
        Handler handler = routes.get(path);
        if (handler == null) {
            send(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Call call = parse(exchange);
            synchronized (this) {
                answer.put("result", handler.handle(call));
            }
            answer.put("status", "1");
        } catch (Failure failure) {
            answer.put("status", "0");
            answer.put("error", failure.getMessage());
            if (failure.result != null) {
                answer.put("result", failure.result);
            }
        }
        send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes = storedFiles.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
    }

    /** The user agreement page the registration links to, from its data file. */
    private static void serveDisclaimer(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, readAll(Backend.class.getResourceAsStream("disclaimer.html")));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        exchange.getRequestHeaders().forEach((name, values) -> call.headers.put(name.toLowerCase(), values.get(0)));
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(call, body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.fields.merge(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"), (first, next) -> first + "," + next);
                }
            }
        }
        return call;
    }

    private static void parseMultipart(Call call, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                call.files.computeIfAbsent(name, k -> new ArrayList<>())
                        .add(new Upload(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name != null) {
                call.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
