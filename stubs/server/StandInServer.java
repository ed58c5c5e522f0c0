package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers, which can't be had: it answers on this machine what the app
 * asks of them, computed from the data files beside it (stubs/server/data). Start it with
 * main (port 8765, the app's default "server_url") or in-process on a free port with port 0.
 */
public class StandInServer {

    public final HttpServer httpServer;
    public final File data;

    public StandInServer(int port, File data) throws IOException {
        this.data = data;
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(8765, new File("stubs/server/data"));
        server.start();
        System.out.println("server stand-in at " + server.getUrl());
    }

    public StandInServer start() {
        httpServer.start();
        return this;
    }

    public void stop() {
        httpServer.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/wallpapers")) {
                send(exchange, 200, "application/json", wallpapers(query, base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api")) {
                Map<String, String> form = parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String answer = action(form.get("action"), base);
                send(exchange, answer == null ? 404 : 200, "application/json",
                        answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/game/") || path.startsWith("/ads/")) {
                sendFile(exchange, new File(data, path.substring(1)), "text/html");
            } else if (path.startsWith("/themes/") && path.endsWith(".zip")) {
                File theme = new File(data, path.substring(1, path.length() - ".zip".length()));
                if (theme.isDirectory()) {
                    send(exchange, 200, "application/zip", zip(theme));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else if (path.startsWith("/images/")) {
                sendFile(exchange, new File(data, path.substring(1)), "image/png");
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The answer to a form POSTed to /api, by its "action"; null for an action it doesn't know.
     * "app_pack": the suggested apps of apps.json, their paths made links on this server;
     * "house_ad": the house ad of house_ad.json, its images on this server. Optional fields that
     * the data leaves out stay out.
     */
    private String action(String action, String base) throws IOException, JSONException {
        if ("app_pack".equals(action)) {
            JSONArray apps = readJson("apps.json");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                for (String key : new String[]{"icon", "link"}) {
                    if (app.optString(key).startsWith("/")) {
                        app.put(key, base + app.getString(key));
                    }
                }
            }
            return new JSONObject().put("apps", apps).toString();
        } else if ("house_ad".equals(action)) {
            JSONObject ad = new JSONObject(readText("house_ad.json"));
            for (String key : new String[]{"icon", "banner"}) {
                if (ad.has(key)) {
                    ad.put(key, base + ad.getString(key));
                }
            }
            return ad.toString();
        }
        return null;
    }

    /**
     * The wallpapers of wallpapers.json, of one theme when "theme" is given, newest, best rated or
     * most downloaded first by "sort" (date, rating, download).
     */
    private String wallpapers(Map<String, String> query, String base) throws IOException, JSONException {
        JSONArray all = readJson("wallpapers.json");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject wallpaper = all.getJSONObject(i);
            String theme = query.get("theme");
            if (theme == null || theme.equals(wallpaper.getString("theme"))) {
                list.add(wallpaper);
            }
        }
        String sort = query.getOrDefault("sort", "date");
        String key = sort.equals("rating") ? "rating" : sort.equals("download") ? "downloads" : "date";
        Comparator<JSONObject> order = key.equals("date")
                ? Comparator.comparing((JSONObject w) -> w.optString("date"))
                : Comparator.comparingDouble((JSONObject w) -> w.optDouble(key));
        list.sort(order.reversed());
        JSONArray answer = new JSONArray();
        for (JSONObject wallpaper : list) {
            answer.put(new JSONObject()
                    .put("id", wallpaper.getString("id"))
                    .put("url_preview_small", base + "/images/" + wallpaper.getString("image")));
        }
        return answer.toString();
    }

    /**
     * A theme's archive: the files of its folder under data/themes, by their paths in it.
     */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private JSONArray readJson(String name) throws IOException, JSONException {
        return new JSONArray(readText(name));
    }

    private String readText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
