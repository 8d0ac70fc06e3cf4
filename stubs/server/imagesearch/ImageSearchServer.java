/*
 * Stand-in for the image-search API that Constant.URL_PREFIX names, which can't be reached from
 * here. GET <that path>?Query=%27TEXT%27&$format=json&$top=N, sent with a Basic Authorization
 * header (401 without one), answers the JSON that JsonUtil reads: one result for each image file
 * in FOLDER whose name holds TEXT (case-insensitive), by name, at most N. Each result's MediaUrl
 * and its Thumbnail's MediaUrl point back at this server, which serves the file's bytes.
 *
 * Run: java stubs/server/imagesearch/ImageSearchServer.java PORT FOLDER
 * Tests start it with ImageSearchServer.start(0, folder) on a free port of 127.0.0.1.
 */
package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ImageSearchServer {
    public static final String SEARCH_PATH = "/Bing/Search/v1/Image";
    private static final String FILES_PATH = "/files/";

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(SEARCH_PATH, exchange -> search(exchange, folder));
        server.createContext(FILES_PATH, exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(FILES_PATH.length()));
            if (file.isFile()) {
                send(exchange, 200, "image/" + file.getName().replaceAll(".*\\.", ""), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Image search on http://127.0.0.1:" + server.getAddress().getPort() + SEARCH_PATH + "?Query=%27");
    }

    private static void search(HttpExchange exchange, File folder) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Any header that starts with "Basic " gets through here, since the credentials are never
        // decoded or checked; the real search service rejects a wrong account key.
        if (authorization == null || !authorization.startsWith("Basic ")) {
            send(exchange, 401, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String text = params.getOrDefault("Query", "").replaceAll("^'|'$", "").toLowerCase();
        int top = Integer.parseInt(params.getOrDefault("$top", "50"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");

        File[] files = folder.listFiles(File::isFile);
        Arrays.sort(files);
        StringBuilder results = new StringBuilder();
        int count = 0;
        for (File file : files) {
            if (count == top || !file.getName().toLowerCase().contains(text)) {
                continue;
            }
            String url = quote(base + FILES_PATH + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20"));
            results.append(count++ == 0 ? "" : ",")
                    .append("{\"__metadata\":{\"uri\":").append(url).append(",\"type\":\"ImageResult\"}")
                    .append(",\"ID\":").append(quote(String.valueOf(count)))
                    .append(",\"Title\":").append(quote(file.getName()))
                    .append(",\"MediaUrl\":").append(url)
                    .append(",\"SourceUrl\":").append(url)
                    .append(",\"DisplayUrl\":").append(url)
                    .append(",\"Thumbnail\":{\"__metadata\":{\"type\":\"Thumbnail\"},\"MediaUrl\":").append(url).append("}}");
        }
        send(exchange, 200, "application/json", ("{\"d\":{\"results\":[" + results + "]}}").getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
