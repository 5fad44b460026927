/*
 * Host stand-in: the Last.fm web service (ws.audioscrobbler.com), which cannot be reached here. A
 * small local HTTP server that answers the two methods the app calls, artist.getInfo and
 * album.getInfo, in Last.fm's JSON shape from the artists and albums in lastfm/lastfm.json, and
 * serves their images from lastfm/images. Anything it does not hold gets Last.fm's error 6. The
 * launcher and the tests start it and point the app's Last.fm base URL at baseUrl().
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class LastFmServer {

    /** Last.fm's image sizes, in the order its image arrays list them, with their URL folders. */
    private static final String[][] IMAGE_SIZES = {
            {"small", "34s"}, {"medium", "64s"}, {"large", "174s"}, {"extralarge", "300x300"}, {"mega", "300x300"}};

    private final HttpServer server;
    private final File dataDir;
    private final JsonObject data;
    private final String baseUrl;

    private LastFmServer(File dataFile) throws IOException {
        dataDir = dataFile.getParentFile();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/2.0/", this::answerMethod);
        server.createContext("/i/u/", this::answerImage);
        server.start();
    }

    /** Starts a server over stubs/host/lastfm/lastfm.json (paths are from the project folder). */
    public static LastFmServer start() throws IOException {
        return new LastFmServer(new File("stubs/host/lastfm/lastfm.json"));
    }

    /** The base URL to give the app's Retrofit, with its trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    private void answerMethod(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = query.getOrDefault("method", "").toLowerCase();
        JsonObject answer;
        if (method.equals("artist.getinfo")) {
            JsonObject artist = find("artists", query.get("artist"), null);
            answer = artist == null ? error(6, "The artist you supplied could not be found")
                    : wrap("artist", artistInfo(artist));
        } else if (method.equals("album.getinfo")) {
            JsonObject album = find("albums", query.get("album"), query.get("artist"));
            answer = album == null ? error(6, "Album not found") : wrap("album", albumInfo(album));
        } else {
            answer = error(3, "Invalid Method - No method with that name in this package");
        }
        // Last.fm answers its errors with status 200 too; the body tells them apart.
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File image = new File(new File(dataDir, "images"), path.substring(path.lastIndexOf('/') + 1));
        if (image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The entry of the given list whose name (and artist, when given) match, ignoring case. */
    private JsonObject find(String list, String name, String artist) {
        if (name == null) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("name").getAsString().equalsIgnoreCase(name.trim())
                    && (artist == null || entry.get("artist").getAsString().equalsIgnoreCase(artist.trim()))) {
                return entry;
            }
        }
        return null;
    }

    private JsonObject artistInfo(JsonObject artist) {
        String name = artist.get("name").getAsString();
        String url = "https://www.last.fm/music/" + encode(name);
        String link = " <a href=\"" + url + "\">Read more on Last.fm</a>";
        JsonObject bio = new JsonObject();
        bio.addProperty("summary", artist.get("summary").getAsString() + link);
        bio.addProperty("content", artist.get("content").getAsString() + link
                + ". User-contributed text is available under the Creative Commons By-SA License;"
                + " additional terms may apply.");
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("url", url);
        info.add("image", images(artist.get("image").getAsString()));
        info.add("bio", bio);
        return info;
    }

    private JsonObject albumInfo(JsonObject album) {
        String name = album.get("name").getAsString();
        String artist = album.get("artist").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("artist", artist);
        info.add("image", images(album.get("image").getAsString()));
        return info;
    }

    /** One entry per Last.fm size, each an URL of this server for the held image file. */
    private JsonArray images(String file) {
        JsonArray images = new JsonArray();
        for (String[] size : IMAGE_SIZES) {
            JsonObject image = new JsonObject();
            image.addProperty("#text", baseUrl + "i/u/" + size[1] + "/" + file);
            image.addProperty("size", size[0]);
            images.add(image);
        }
        return images;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("message", message);
        answer.add("links", new JsonArray());
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
