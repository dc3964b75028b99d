/*
 * start binds both ports and loads the JSON data once; then two daemon threads accept connections
 * and hand each socket to an eight-thread pool. handle parses the request line, headers, body and
 * query into a Request, answer picks a handler by path, and the handler's Reply is written back
 * with its length before the connection closes. The data arrays are only read after start, and the
 * per-token subscription store is the only state that requests change, which is why subscriptions
 * is synchronized.
 */
package com.dornebex.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the servers that the app reads: the WordPress REST API sites (posts, media, tags,
 * the tielabs sponsor options, the site's article page) and the YouTube Data API v3 (playlist items,
 * and each signed-in user's subscriptions, kept while it runs). One data set
 * (stubs/data) is served under every host name of stubs/hosts, on 127.0.0.1 port 80 and, with a
 * self-signed certificate made by keytool, port 443. Each answer is computed from the request.
 * It speaks plain HTTP/1.1 itself: the JDK's HttpServer finds no handler for the request target
 * "//?p=" of the article page's site URL.
 */
public class NewsServer {

    private static final String PASSWORD = "stubpass";
    /** Site time of the WordPress data: date_gmt is date minus this. */
    private static final int SITE_UTC_OFFSET_HOURS = 8;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern UPLOAD = Pattern.compile(".*/wp-content/uploads/(?:.+/)?([a-z0-9-]+\\.png)");
    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|/embed/|/vi/)([A-Za-z0-9_-]{11})");

    private static boolean started;
    private static File dir;
    private static JSONArray posts, media, tags, playlist;
    private static JSONObject options;
    /** Each user's subscriptions by id, the user known by the Bearer token. */
    private static final Map<String, Map<String, JSONObject>> subscriptions = new HashMap<>();
    private static int lastSubscription;
    private static ExecutorService pool;

    /**
     * Starts the server once; returns at once when it runs already, also when another class loader
     * or process holds the ports.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            dir = new File("stubs");
            ServerSocket http = bind(new ServerSocket(), 80);
            if (http == null) {
                return;
            }
            File store = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12"));
            if (!store.exists()) {
                makeKeyStore(store);
            }
            KeyStore keyStore = KeyStore.getInstance(store, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            ServerSocket https = bind(tls.getServerSocketFactory().createServerSocket(), 443);
            if (https == null) {
                http.close();
                return;
            }
            posts = new JSONArray(read("posts.json"));
            media = new JSONArray(read("media.json"));
            tags = new JSONArray(read("tags.json"));
            playlist = new JSONArray(read("playlist.json"));
            options = new JSONObject(read("options.json"));
            pool = Executors.newFixedThreadPool(8, NewsServer::daemon);
            daemon(() -> accept(http, "http")).start();
            daemon(() -> accept(https, "https")).start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in news server: " + e, e);
        }
    }

    /** Starts the server and keeps it running, for trying it by hand. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in news server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** The socket bound to the port of 127.0.0.1, or null when something else holds that port. */
    private static ServerSocket bind(ServerSocket socket, int port) throws IOException {
        try {
            socket.bind(new InetSocketAddress("127.0.0.1", port));
            return socket;
        } catch (BindException e) {
            socket.close();
            return null;
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "news-server");
        thread.setDaemon(true);
        return thread;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, "data/" + name).toPath()), StandardCharsets.UTF_8);
    }

    /** Makes the self-signed key of every host name of stubs/hosts into the PKCS12 file. */
    private static void makeKeyStore(File store) throws IOException, InterruptedException {
        StringBuilder names = new StringBuilder("SAN=");
        for (String line : Files.readAllLines(new File(dir, "hosts").toPath())) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) {
                if (!words[i].equals("localhost")) {
                    names.append(names.length() > 4 ? "," : "").append("dns:").append(words[i]);
                }
            }
        }
        File parent = store.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-storetype", "PKCS12", "-alias", "stub", "-dname", "CN=stub", "-validity", "3650",
                "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD, "-ext", names.toString())
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
    }

    private static void accept(ServerSocket server, String scheme) {
        while (true) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> handle(socket, scheme));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** One request a connection: reads it, answers it and closes. */
    private static void handle(Socket socket, String scheme) {
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            Request request = new Request();
            request.method = line.substring(0, line.indexOf(' '));
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
            request.body = new String(in.readNBytes(Integer.parseInt(request.headers.getOrDefault("content-length", "0"))), StandardCharsets.UTF_8);
            request.base = scheme + "://" + request.headers.getOrDefault("host", "localhost");
            int question = target.indexOf('?');
            request.path = (question < 0 ? target : target.substring(0, question)).replaceAll("/+", "/");
            if (question >= 0) {
                for (String pair : target.substring(question + 1).split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals > 0) {
                        request.query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                    } else if (!pair.isEmpty()) {
                        request.query.put(decode(pair), "");
                    }
                }
            }
            Reply reply;
            try {
                reply = answer(request);
            } catch (Exception e) {
                reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e));
            }
            OutputStream out = s.getOutputStream();
            // Every status gets the reason phrase OK below 300 and Error otherwise, where real
            // servers send the standard phrase for each code, such as Not Found for 404.
            StringBuilder response = new StringBuilder("HTTP/1.1 " + reply.status + (reply.status < 300 ? " OK" : " Error") + "\r\n");
            reply.headers.put("Content-Type", reply.type);
            reply.headers.put("Content-Length", String.valueOf(reply.body.length));
            reply.headers.put("Connection", "close");
            reply.headers.forEach((name, value) -> response.append(name).append(": ").append(value).append("\r\n"));
            out.write(response.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            // the client went away, or sent no HTTP: nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Reply answer(Request r) throws Exception {
        String path = r.path;
        Matcher upload = UPLOAD.matcher(path);
        if (path.startsWith("/wp-json/")) {
            return wordPress(r, path.substring("/wp-json".length()));
        } else if (upload.matches()) {
            return image(upload.group(1));
        } else if (path.startsWith("/vi/")) {
            return image("video.png");
        } else if (path.equals("/youtube/v3/playlistItems")) {
            return playlistItems(r);
        } else if (path.equals("/youtube/v3/subscriptions")) {
            return subscriptions(r);
        } else if (path.equals("/") && r.query.containsKey("p")) {
            return articlePage(r);
        } else if (path.equals("/media/getvideo.php")) {
            Matcher id = VIDEO_ID.matcher(r.query.getOrDefault("url", ""));
            return id.find() ? new Reply(200, "text/plain; charset=UTF-8", "https://i.ytimg.com/vi/" + id.group(1) + "/hqdefault.jpg")
                    : new Reply(400, "text/plain; charset=UTF-8", "");
        } else if (path.equals("/live/stream.m3u8")) {
            // the live TV channel's HLS playlist, with no segment yet (off air)
            return new Reply(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n");
        } else if (path.equals("/sponsor")) {
            return html(200, "Our sponsor", "<h1>Our sponsor</h1><p>Advertise with us: this is the sponsor's page.</p>");
        }
        return html(404, "Page not found", "<h1>Page not found</h1>");
    }

    private static Reply wordPress(Request r, String route) throws Exception {
        Matcher byId = Pattern.compile("/wp/v2/(media|tags)/(\\d+)").matcher(route);
        // Routes are chosen by path alone, so a POST to /wp/v2/posts lists posts here just like a
        // GET, where WordPress would create a post.
        if (route.equals("/wp/v2/posts")) {
            return posts(r);
        } else if (byId.matches()) {
            JSONObject found = find(byId.group(1).equals("media") ? media : tags, Long.parseLong(byId.group(2)));
            if (found == null) {
                return byId.group(1).equals("media") ? wpError(404, "rest_post_invalid_id", "Invalid post ID.")
                        : wpError(404, "rest_term_invalid", "Term does not exist.");
            }
            return json(200, byId.group(1).equals("media") ? mediaJson(r, found) : tagJson(r, found));
        } else if (route.equals("/wp/v2/tags")) {
            String search = r.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < tags.length(); i++) {
                if (tags.getJSONObject(i).getString("name").toLowerCase(Locale.ROOT).contains(search)) {
                    found.add(tagJson(r, tags.getJSONObject(i)));
                }
            }
            found.sort(Comparator.comparing(tag -> tag.optString("name")));
            return page(r, found);
        } else if (route.equals("/tielabs/v1/get-vm-options")) {
            if (!r.headers.containsKey("adyog-vm-api-key")) {
                return json(401, new JSONObject().put("success", false));
            }
            return json(200, new JSONObject().put("success", true).put("data", options.getJSONObject("vm_options")));
        } else if (route.equals("/tielabs/v1/get-ad-banner-image")) {
            return json(200, new JSONObject().put("success", true).put("url", options.getString("ad_banner_image")));
        }
        return wpError(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    /** The posts query: filters, order and paging as WordPress computes them. */
    private static Reply posts(Request r) throws Exception {
        List<Long> categories, tagIds, include, exclude;
        LocalDateTime before = null;
        try {
            categories = ids(r, "categories");
            tagIds = ids(r, "tags");
            include = ids(r, "include");
            exclude = ids(r, "exclude");
            String text = r.query.get("before");
            if (text != null) {
                before = LocalDateTime.parse(text.length() > 19 ? text.substring(0, 19) : text);
            }
        } catch (IllegalArgumentException e) {
            return wpError(400, "rest_invalid_param", "Invalid parameter(s): " + e.getMessage());
        } catch (DateTimeParseException e) {
            return wpError(400, "rest_invalid_param", "Invalid parameter(s): before");
        }
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            long id = post.getLong("id");
            if ((categories.isEmpty() || anyOf(post.getJSONArray("categories"), categories))
                    && (tagIds.isEmpty() || anyOf(post.getJSONArray("tags"), tagIds))
                    && (include.isEmpty() || include.contains(id)) && !exclude.contains(id)
                    && (before == null || LocalDateTime.parse(post.getString("date")).isBefore(before))) {
                found.add(postJson(r, post));
            }
        }
        Comparator<JSONObject> order = Comparator.comparing((JSONObject post) -> post.optString("date"))
                .thenComparing(post -> post.optLong("id"));
        if (!"asc".equals(r.query.get("order"))) {
            order = order.reversed();
        }
        if ("include".equals(r.query.get("orderby"))) {
            order = Comparator.comparing(post -> include.indexOf(post.optLong("id")));
        }
        found.sort(order);
        return page(r, found);
    }

    /** One page of a WordPress collection: per_page, page, and offset, which overrides page. */
    private static Reply page(Request r, List<JSONObject> all) throws JSONException {
        int perPage, page, offset;
        try {
            perPage = number(r, "per_page", 10, 100);
            page = number(r, "page", 1, Integer.MAX_VALUE);
            offset = r.query.containsKey("offset") ? number(r, "offset", 0, Integer.MAX_VALUE) : (page - 1) * perPage;
        } catch (IllegalArgumentException e) {
            return wpError(400, "rest_invalid_param", "Invalid parameter(s): " + e.getMessage());
        }
        int pages = (all.size() + perPage - 1) / perPage;
        if (page > pages && !all.isEmpty()) {
            return wpError(400, "rest_post_invalid_page_number", "The page number requested is larger than the number of pages available.");
        }
        // Only the body is sent, where WordPress also adds the X-WP-Total and X-WP-TotalPages
        // headers to collection answers. For example, 23 posts with per_page 10 give pages 3, so
        // page 4 is refused, while offset 25 gives an empty array.
        return json(200, new JSONArray(all.subList(Math.min(offset, all.size()), Math.min(offset + perPage, all.size()))));
    }

    private static int number(Request r, String name, int fallback, int max) {
        String text = r.query.getOrDefault(name, String.valueOf(fallback)).trim();
        if (!text.matches("\\d{1,9}") || Integer.parseInt(text) < (name.equals("offset") ? 0 : 1) || Integer.parseInt(text) > max) {
            throw new IllegalArgumentException(name);
        }
        return Integer.parseInt(text);
    }

    /** A comma (or space) separated id list, as WordPress's wp_parse_id_list reads it. */
    private static List<Long> ids(Request r, String name) {
        List<Long> ids = new ArrayList<>();
        for (String id : r.query.getOrDefault(name, "").trim().split("[\\s,]+")) {
            if (!id.matches("\\d{0,18}")) {
                throw new IllegalArgumentException(name);
            } else if (!id.isEmpty()) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    private static boolean anyOf(JSONArray values, List<Long> wanted) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            if (wanted.contains(values.getLong(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray items, long id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject postJson(Request r, JSONObject post) throws JSONException {
        String date = post.getString("date");
        return new JSONObject().put("id", post.getLong("id")).put("date", date)
                .put("date_gmt", LocalDateTime.parse(date).minusHours(SITE_UTC_OFFSET_HOURS).format(DATE))
                .put("link", r.base + "/?p=" + post.getLong("id"))
                .put("title", new JSONObject().put("rendered", post.getString("title")))
                .put("content", new JSONObject().put("rendered", post.getString("content")).put("protected", false))
                .put("author", post.getInt("author")).put("featured_media", post.getLong("featured_media"))
                .put("format", post.getString("format"))
                .put("categories", post.getJSONArray("categories")).put("tags", post.getJSONArray("tags"));
    }

    private static JSONObject mediaJson(Request r, JSONObject item) throws JSONException {
        String file = item.getString("file");
        // Every item is reported as a 120 by 80 PNG image whatever its file, where WordPress gives
        // the stored type and size of each upload.
        return new JSONObject().put("id", item.getLong("id")).put("media_type", "image").put("mime_type", "image/png")
                .put("source_url", r.base + "/wp-content/uploads/" + file)
                .put("media_details", new JSONObject().put("width", 120).put("height", 80).put("file", file));
    }

    private static JSONObject tagJson(Request r, JSONObject tag) throws JSONException {
        int count = 0;
        for (int i = 0; i < posts.length(); i++) {
            count += anyOf(posts.getJSONObject(i).getJSONArray("tags"), List.of(tag.getLong("id"))) ? 1 : 0;
        }
        String name = tag.getString("name");
        return new JSONObject().put("id", tag.getLong("id")).put("count", count).put("name", name)
                .put("slug", name.toLowerCase(Locale.ROOT).replace(' ', '-')).put("taxonomy", "post_tag");
    }

    /** The site's own page of a post, as the article page reads it with Jsoup. */
    private static Reply articlePage(Request r) throws JSONException {
        String id = r.query.get("p").trim();
        JSONObject post = id.matches("\\d{1,18}") ? find(posts, Long.parseLong(id)) : null;
        if (post == null) {
            return html(404, "Page not found", "<h1>Page not found</h1>");
        }
        String author = options.getJSONObject("authors").getString(String.valueOf(post.getInt("author")));
        return html(200, post.getString("title"), "<article><h1 class=\"entry-title\">" + post.getString("title")
                + "</h1><div class=\"td-post-author-name\">" + author + "</div>" + post.getString("content") + "</article>");
    }

    /** playlistItems.list: the same videos for every playlist id, paged by maxResults and pageToken. */
    private static Reply playlistItems(Request r) throws JSONException {
        // Only the presence of a key parameter is checked, so any value passes, where the YouTube
        // Data API rejects a key that is not valid.
        if (!r.query.containsKey("key")) {
            return googleError(403, "The request is missing a valid API key.", "forbidden", "PERMISSION_DENIED");
        }
        if (!r.query.containsKey("part") || !r.query.containsKey("playlistId")) {
            return googleError(400, "Required parameter: " + (r.query.containsKey("part") ? "playlistId" : "part"), "required", "INVALID_ARGUMENT");
        }
        String maxResults = r.query.getOrDefault("maxResults", "5");
        String token = r.query.getOrDefault("pageToken", "");
        if (!maxResults.matches("\\d{1,2}") || Integer.parseInt(maxResults) > 50) {
            return googleError(400, "Invalid value '" + maxResults + "'. Values must be within the range: [0, 50]", "invalidParameter", "INVALID_ARGUMENT");
        }
        if (!token.isEmpty() && (!token.matches("PT\\d{1,4}") || Integer.parseInt(token.substring(2)) > playlist.length())) {
            return googleError(400, "The request specifies an invalid page token.", "invalidPageToken", "INVALID_ARGUMENT");
        }
        int max = Integer.parseInt(maxResults);
        int from = token.isEmpty() ? 0 : Integer.parseInt(token.substring(2));
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(from + max, playlist.length()); i++) {
            JSONObject video = playlist.getJSONObject(i);
            String id = video.getString("videoId");
            items.put(new JSONObject().put("kind", "youtube#playlistItem").put("id", "PLI" + id)
                    .put("snippet", new JSONObject().put("publishedAt", video.getString("publishedAt"))
                            .put("title", video.getString("title"))
                            .put("thumbnails", new JSONObject().put("high", new JSONObject()
                                    .put("url", "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg").put("width", 480).put("height", 360)))
                            .put("playlistId", r.query.get("playlistId")).put("position", i)
                            .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", id))));
        }
        JSONObject answer = new JSONObject().put("kind", "youtube#playlistItemListResponse");
        if (from + max < playlist.length()) {
            // Page tokens here are PT followed by the start index, so from 0 with maxResults 5
            // over 12 videos gives PT5, then PT10, then no token. YouTube's tokens are opaque
            // strings instead.
            answer.put("nextPageToken", "PT" + (from + max));
        }
        return json(200, answer.put("pageInfo", new JSONObject().put("totalResults", playlist.length())
                .put("resultsPerPage", max)).put("items", items));
    }

    /**
     * subscriptions.list (mine, forChannelId), insert (POST, snippet.resourceId.channelId) and
     * delete (DELETE, id) on the store of the user whose Bearer token the request carries.
     */
    private static synchronized Reply subscriptions(Request r) throws JSONException {
        String auth = r.headers.getOrDefault("authorization", "");
        // Any string after Bearer is accepted and names its own subscription store, where the real
        // API verifies the OAuth token and answers 401 for one that is not valid.
        if (!auth.startsWith("Bearer ")) {
            return googleError(401, "Request is missing required authentication credential. Expected OAuth 2 access token,"
                    + " login cookie or other valid authentication credential.", "required", "UNAUTHENTICATED");
        }
        Map<String, JSONObject> mine = subscriptions.computeIfAbsent(auth.substring(7), token -> new LinkedHashMap<>());
        if (r.method.equals("DELETE")) {
            return mine.remove(r.query.getOrDefault("id", "")) != null ? new Reply(204, "application/json; charset=UTF-8", "")
                    : googleError(404, "The subscription that you are trying to delete cannot be found.", "subscriptionNotFound", "NOT_FOUND");
        }
        if (!r.query.containsKey("part")) {
            return googleError(400, "Required parameter: part", "required", "INVALID_ARGUMENT");
        }
        if (r.method.equals("POST")) {
            JSONObject channel = new JSONObject(r.body).getJSONObject("snippet").getJSONObject("resourceId");
            for (JSONObject subscription : mine.values()) {
                if (subscription.getJSONObject("snippet").getJSONObject("resourceId").getString("channelId").equals(channel.getString("channelId"))) {
                    return googleError(400, "The subscription that you are trying to create already exists.", "subscriptionDuplicate", "INVALID_ARGUMENT");
                }
            }
            // The new subscription carries only kind, id and the channel in its snippet, while
            // YouTube also fills in fields such as the channel's title and thumbnails. Ids come
            // from one counter shared by all tokens, so they never repeat while the process runs.
            JSONObject subscription = new JSONObject().put("kind", "youtube#subscription").put("id", "SUB" + ++lastSubscription)
                    .put("snippet", new JSONObject().put("resourceId", new JSONObject().put("kind", "youtube#channel")
                            .put("channelId", channel.getString("channelId"))));
            mine.put(subscription.getString("id"), subscription);
            return json(200, subscription);
        }
        List<String> channels = List.of(r.query.getOrDefault("forChannelId", "").split(","));
        JSONArray items = new JSONArray();
        for (JSONObject subscription : mine.values()) {
            if (!r.query.containsKey("forChannelId") || channels.contains(subscription.getJSONObject("snippet").getJSONObject("resourceId").getString("channelId"))) {
                items.put(subscription);
            }
        }
        return json(200, new JSONObject().put("kind", "youtube#subscriptionListResponse").put("items", items));
    }

    private static Reply image(String name) throws IOException {
        File file = new File(dir, "data/" + name);
        return file.isFile() ? new Reply(200, "image/png", Files.readAllBytes(file.toPath()))
                : html(404, "Page not found", "<h1>Page not found</h1>");
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=UTF-8", body.toString());
    }

    private static Reply wpError(int status, String code, String message) throws JSONException {
        return json(status, new JSONObject().put("code", code).put("message", message)
                .put("data", new JSONObject().put("status", status)));
    }

    private static Reply googleError(int status, String message, String reason, String state) throws JSONException {
        return json(status, new JSONObject().put("error", new JSONObject().put("code", status).put("message", message)
                .put("errors", new JSONArray().put(new JSONObject().put("message", message).put("domain", "global").put("reason", reason)))
                .put("status", state)));
    }

    private static Reply html(int status, String title, String body) {
        return new Reply(status, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }

    private static class Request {
        String method;
        String body;
        String base;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
