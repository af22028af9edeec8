/*
 * Stands in for the app's server, which can't be had: a small HTTP server on the loopback address
 * that answers every call of RetrofitApiInterface from data.json, and serves the media files of the
 * files folder. Bookmarks, votes and sessions are kept in memory by each instance.
 * Run from the project root: java -cp <classes>:<gson jar> appserver.AppServer [port]
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppServer {

    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final File filesDir;
    private final Data data;
    /** Signed-in users by token; a logout removes the token. */
    private final Map<String, User> sessions = new HashMap<>();
    /** Bookmarked word ids by user uuid. */
    private final Map<String, Set<Integer>> bookmarks = new HashMap<>();
    /** Votes by message id, then by user uuid: 1 like, 2 dislike. */
    private final Map<Integer, Map<String, Integer>> votes = new HashMap<>();

    /** Loads the data from "stubs/appserver" under the working directory. */
    public AppServer(int port) {
        this(port, new File("stubs/appserver"));
    }

    public AppServer(int port, File dataDir) {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "data.json").toPath())) {
            data = GSON.fromJson(reader, Data.class);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        filesDir = new File(dataDir, "files");
        for (User user : data.users) {
            sessions.put(user.token, user);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        AppServer appServer = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        appServer.start();
        System.out.println("App server listening on http://127.0.0.1:" + appServer.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String route = ex.getRequestMethod() + " " + path;
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String token = ex.getRequestHeaders().getFirst("Authorization");
            token = token == null ? "" : token.trim();
            User user = sessions.get(token);
            boolean open = route.equals("GET /configs") || route.equals("POST /logout") || path.startsWith("/files/");
            if (!token.isEmpty() && user == null && !open) {
                reply(ex, 401, obj("message", "نشست شما معتبر نیست؛ دوباره وارد شوید"));
                return;
            }
            switch (route) {
                case "GET /configs":
                    String host = ex.getRequestHeaders().getFirst("Host");
                    reply(ex, 200, obj("configs", data.configs,
                            "file_url", "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/files/"));
                    break;
                case "GET /dictionary/categories":
                    categories(ex, params, user);
                    break;
                case "GET /dictionary/words":
                case "GET /dictionary/bookmarks":
                    words(ex, params, user, route.endsWith("bookmarks"));
                    break;
                case "POST /dictionary/bookmark":
                    bookmark(ex, params, user);
                    break;
                case "GET /search":
                    search(ex, params);
                    break;
                case "GET /channel":
                    channel(ex, params);
                    break;
                case "POST /channel/vote":
                    vote(ex, params, user);
                    break;
                case "POST /logout":
                    sessions.remove(token);
                    reply(ex, 201, obj("message", "از حساب خود خارج شدید"));
                    break;
                default:
                    if (route.startsWith("GET /files/")) {
                        file(ex, path.substring("/files/".length()));
                    } else {
                        reply(ex, 404, obj("message", "یافت نشد"));
                    }
            }
        } finally {
            ex.close();
        }
    }

    private void categories(HttpExchange ex, Map<String, String> params, User user) throws IOException {
        int type = num(params.get("type"), 0);
        List<Object> list = new ArrayList<>();
        for (Category category : data.categories) {
            if (category.type == type) {
                list.add(obj("uuid", category.uuid, "title", category.title));
            }
        }
        reply(ex, 200, withSubscription(paged(list, num(params.get("page"), 1), PAGE_SIZE), user));
    }

    /** Words of a type, filtered by category and search text, or only the user's bookmarked ones. */
    private void words(HttpExchange ex, Map<String, String> params, User user, boolean onlyBookmarks) throws IOException {
        int type = num(params.get("type"), 0);
        String category = params.getOrDefault("category_uuid", "");
        String search = params.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        Set<Integer> marks = marks(user);
        List<Object> list = new ArrayList<>();
        for (Word w : data.words) {
            boolean keep = onlyBookmarks ? marks.contains(w.id)
                    : (category.isEmpty() || category.equals(w.category))
                    && (w.word.toLowerCase(Locale.ROOT).contains(search) || w.word_fa.toLowerCase(Locale.ROOT).contains(search));
            if (w.type == type && keep) {
                list.add(obj("id", w.id, "word", w.word, "word_fa", w.word_fa, "voiceLink", w.voiceLink,
                        "voice_duration", w.voice_duration, "image", w.image, "is_bookmark", marks.contains(w.id) ? 1 : 0));
            }
        }
        reply(ex, 200, withSubscription(paged(list, num(params.get("page"), 1), pageSize(params)), user));
    }

    private void bookmark(HttpExchange ex, Map<String, String> params, User user) throws IOException {
        if (user == null) {
            reply(ex, 403, obj("message", "برای نشان کردن واژه‌ها وارد حساب خود شوید"));
            return;
        }
        int id = num(params.get("word_id"), -1);
        if (data.words.stream().noneMatch(w -> w.id == id)) {
            reply(ex, 404, obj("message", "واژه یافت نشد"));
            return;
        }
        boolean on = num(params.get("bookmark"), 0) == 1;
        if (on) {
            marks(user).add(id);
        } else {
            marks(user).remove(id);
        }
        reply(ex, 200, obj("bookmark", on ? 1 : 0));
    }

    private void search(HttpExchange ex, Map<String, String> params) throws IOException {
        String cat = params.getOrDefault("cat", "");
        String q = params.getOrDefault("q", "");
        List<Object> list = new ArrayList<>();
        for (SearchItem item : data.search) {
            if (item.cat.equals(cat) && item.title.contains(q)) {
                list.add(obj("title", item.title, "description", item.description));
            }
        }
        reply(ex, 200, paged(list, num(params.get("page"), 1), PAGE_SIZE));
    }

    private void channel(HttpExchange ex, Map<String, String> params) throws IOException {
        String id = params.getOrDefault("channel_id", "");
        Channel channel = data.channels.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
        if (channel == null) {
            reply(ex, 404, obj("message", "کانال یافت نشد"));
            return;
        }
        List<Object> list = new ArrayList<>();
        for (Message m : channel.messages) {
            list.add(obj("id", m.id, "type", m.type, "text", m.text, "file", m.file,
                    "like_count", count(m, 1), "dislike_count", count(m, 2)));
        }
        reply(ex, 200, paged(list, num(params.get("page"), 1), pageSize(params)));
    }

    /** One vote per user and message: the same emoji again takes it back, the other replaces it. */
    private void vote(HttpExchange ex, Map<String, String> params, User user) throws IOException {
        if (user == null) {
            reply(ex, 403, obj("message", "برای رأی دادن وارد حساب خود شوید"));
            return;
        }
        int id = num(params.get("message_id"), -1);
        Message message = data.channels.stream().flatMap(c -> c.messages.stream())
                .filter(m -> m.id == id).findFirst().orElse(null);
        if (message == null) {
            reply(ex, 404, obj("message", "پیام یافت نشد"));
            return;
        }
        int emoji = num(params.get("emoji"), 0);
        Map<String, Integer> messageVotes = votes.computeIfAbsent(id, k -> new HashMap<>());
        if (Integer.valueOf(emoji).equals(messageVotes.get(user.uuid))) {
            messageVotes.remove(user.uuid);
        } else {
            messageVotes.put(user.uuid, emoji);
        }
        reply(ex, 200, obj("message_id", id, "like_count", count(message, 1), "dislike_count", count(message, 2)));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.contains("/") || !f.isFile()) {
            reply(ex, 404, obj("message", "فایل یافت نشد"));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = Map.of("wav", "audio/wav", "mp3", "audio/mpeg", "png", "image/png", "jpg", "image/jpeg",
                "mp4", "video/mp4").getOrDefault(ext, "application/octet-stream");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    /** A message's base count of the emoji (1 like, 2 dislike) plus the votes kept for it. */
    private int count(Message m, int emoji) {
        int base = emoji == 1 ? m.like_count : m.dislike_count;
        return base + Collections.frequency(votes.getOrDefault(m.id, Map.of()).values(), emoji);
    }

    /** The user's bookmarked word ids; a guest has none. */
    private Set<Integer> marks(User user) {
        return user == null ? Set.of() : bookmarks.computeIfAbsent(user.uuid, k -> new HashSet<>());
    }

    private static Map<String, Object> withSubscription(Map<String, Object> body, User user) {
        boolean subscribed = user != null && user.subscribed;
        body.put("subscription_status", subscribed);
        body.put("subscription_message", subscribed ? "اشتراک شما تا تاریخ " + user.until + " فعال است"
                : "برای دسترسی به همه‌ی درس‌ها اشتراک تهیه کنید");
        return body;
    }

    /** The "page_size" parameter; 0 or missing means 10. */
    private static int pageSize(Map<String, String> params) {
        int size = num(params.get("page_size"), 0);
        return size > 0 ? size : PAGE_SIZE;
    }

    /** One 1-based page of the list with its page size as meta.per_page; past the end it is empty. */
    private static Map<String, Object> paged(List<Object> list, int page, int size) {
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * size);
        int to = Math.min(list.size(), from + size);
        return obj("data", new ArrayList<>(list.subList(from, to)), "meta", obj("per_page", size));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses a query string or a url-encoded form body. */
    private static Map<String, String> parse(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The shape of data.json; words lacking a voice or an image have "" there. */
    private static class Data {
        List<User> users;
        List<Config> configs;
        List<Category> categories;
        List<Word> words;
        List<SearchItem> search;
        List<Channel> channels;
    }

    private static class User {
        String token, uuid, until;
        boolean subscribed;
    }

    private static class Config {
        int type, status;
    }

    private static class Category {
        int type;
        String uuid, title;
    }

    private static class Word {
        int id, type;
        String category, word, word_fa;
        String voiceLink = "", voice_duration = "", image = "";
    }

    private static class SearchItem {
        String cat, title, description;
    }

    private static class Channel {
        String id;
        List<Message> messages;
    }

    private static class Message {
        int id, type, like_count, dislike_count;
        String text, file;
    }
}
