// Stand-in for the app's courses server (the real one can't be had here). It serves courses,
// lessons with their tasks, and task/logo files from a data folder (default
// stubs/courses-server/data), replacing "{base}" in the JSON with its own address.
//
// Run: java stubs/courses-server/coursesserver/CoursesServer.java [port] [dataDir]
// In tests: HttpServer s = CoursesServer.start(0, dataDir); ... s.stop(0);
package coursesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class CoursesServer {

    private static final Pattern COURSE_PATH = Pattern.compile("/courses/(\\d{1,18})");
    private static final Pattern FILE_PATH = Pattern.compile("/files/([A-Za-z0-9][A-Za-z0-9._-]*)");
    private static final Pattern ID_FILE = Pattern.compile("(\\d{1,18})\\.json");
    private static final Pattern ID = Pattern.compile("\\d{1,18}");
    private static final String BASE_PLACEHOLDER = "{base}";

    private final Path dataDir;
    private volatile String base;

    private CoursesServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/courses-server/data");
        HttpServer server = start(port, dataDir);
        System.out.println("Courses server stand-in serving " + dataDir.toAbsolutePath().normalize()
                + " at " + baseUrl(server));
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) serving dataDir, and returns it
     * already started. Its base URL is "http://127.0.0.1:" + server.getAddress().getPort();
     * stop it with server.stop(0).
     */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        Path dir = dataDir.toAbsolutePath().normalize();
        if (!Files.isDirectory(dir)) {
            throw new IOException("data folder not found: " + dir);
        }
        CoursesServer handler = new CoursesServer(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handler.base = baseUrl(server);
        server.createContext("/", handler::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "courses-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "GET");
                send(exchange, 405, "application/json", json("{\"error\":\"method not allowed\"}"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Matcher m;
            if (path.equals("/courses")) {
                sendJson(exchange, allCourses());
            } else if ((m = COURSE_PATH.matcher(path)).matches()) {
                sendJson(exchange, readText(dataDir.resolve("courses").resolve(m.group(1) + ".json")));
            } else if (path.equals("/lessons")) {
                sendJson(exchange, lessons(queryParam(exchange.getRequestURI().getRawQuery(), "course")));
            } else if ((m = FILE_PATH.matcher(path)).matches()) {
                sendFile(exchange, m.group(1));
            } else {
                notFound(exchange);
            }
        } catch (RuntimeException | IOException e) {
            try {
                send(exchange, 500, "application/json", json("{\"error\":\"internal error\"}"));
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent; nothing more to do
            }
            System.err.println("courses-server: " + exchange.getRequestURI() + ": " + e);
        } finally {
            exchange.close();
        }
    }

    /** Every course file, ordered by numeric id, joined into one JSON array; never null. */
    private String allCourses() throws IOException {
        Path dir = dataDir.resolve("courses");
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.list(dir)) {
                s.filter(p -> ID_FILE.matcher(p.getFileName().toString()).matches())
                        .filter(Files::isRegularFile)
                        .forEach(files::add);
            }
        }
        files.sort(Comparator.comparingLong(p -> Long.parseLong(
                p.getFileName().toString().substring(0, p.getFileName().toString().length() - 5))));
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < files.size(); i++) {
            sb.append(i == 0 ? "\n" : ",\n").append(Files.readString(files.get(i), StandardCharsets.UTF_8).strip());
        }
        return sb.append(files.isEmpty() ? "]" : "\n]").toString();
    }

    /** The course's lessons; null (404) if the course is unknown, "[]" if it has no lessons file. */
    private String lessons(String courseId) throws IOException {
        if (courseId == null || !ID.matcher(courseId).matches()) {
            return null;
        }
        if (!Files.isRegularFile(dataDir.resolve("courses").resolve(courseId + ".json"))) {
            return null;
        }
        String text = readText(dataDir.resolve("lessons").resolve(courseId + ".json"));
        return text == null ? "[]" : text;
    }

    private String readText(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readString(file, StandardCharsets.UTF_8) : null;
    }

    private void sendJson(HttpExchange exchange, String text) throws IOException {
        if (text == null) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, "application/json", json(text.replace(BASE_PLACEHOLDER, base)));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path filesDir = dataDir.resolve("files");
        Path file = filesDir.resolve(name).normalize();
        if (name.contains("..") || !file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, contentType(name), Files.readAllBytes(file));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static String queryParam(String rawQuery, String key) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "application/json", json("{\"error\":\"not found\"}"));
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType); // JSON is always UTF-8
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
