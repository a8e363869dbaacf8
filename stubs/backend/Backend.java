// Stand-in (stubs/) for the app's server, which can't be had: answers tos.php, index_av.php and
// matomo.php on 127.0.0.1, and serves the files of a folder (the pages and videos of runs and tests).
// The app's requests reach it through the JVM's proxy setting (http.proxyHost / http.proxyPort).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    /** What tos.php answers as ytos; -Dytos=false turns it off. */
    public static volatile boolean ytos = Boolean.parseBoolean(System.getProperty("ytos", "true"));
    /** The parameters of each hit that matomo.php got. */
    public static final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

    private static final Pattern VIDEO = Pattern.compile("<(?:video|source)\\b[^>]*?\\ssrc=[\"']([^\"']+)[\"']"
            + "|<a\\b[^>]*?\\shref=[\"']([^\"']+\\.(?:mp4|webm|mkv|mov|m4v|3gp)(?:\\?[^\"']*)?)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    public final HttpServer server;

    public Backend(int port, File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, root));
        // index_av.php may read a page that this server serves
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the port, and the folder whose files it serves (default: the current one). */
    public static void main(String[] args) throws IOException {
        new Backend(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "."));
        System.out.println("backend stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    private static void answer(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json";
        if (path.endsWith("/tos.php")) {
            body = ("{\"ytos\": " + ytos + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/index_av.php")) {
            String video = video(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("av"));
            status = video == null ? 404 : 200;
            body = (video == null ? "{\"error\": \"no video found\"}" : video).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/matomo.php")) {
            Map<String, String> hit = parameters(exchange.getRequestURI().getRawQuery());
            hits.add(hit);
            System.out.println("matomo.php " + hit);
            body = new byte[0];
        } else {
            File file = new File(root, path);
            status = file.isFile() ? 200 : 404;
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            type = URLConnection.guessContentTypeFromName(file.getName());
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Reads the page and answers its first video as {"title", "url"}: a file name and an absolute url; null if there is none. */
    static String video(String page) {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        Matcher link = VIDEO.matcher(html);
        if (!link.find()) {
            return null;
        }
        URL video;
        try {
            video = new URL(new URL(page), link.group(1) != null ? link.group(1) : link.group(2));
        } catch (IOException e) {
            return null;
        }
        String name = new File(video.getPath()).getName();
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot) : ".mp4";
        Matcher title = TITLE.matcher(html);
        String pageTitle = title.find() ? title.group(1).trim().replaceAll("\\s+", " ").replaceAll("[\\\\/:*?\"<>|]", "_") : "";
        String fileName = !pageTitle.isEmpty() ? pageTitle + extension : dot > 0 ? name : name + extension;
        return "{\"title\": " + quote(fileName) + ", \"url\": " + quote(video.toString()) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return parameters;
    }
}
