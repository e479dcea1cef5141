// Replacement for the ShowAPI server: a small local HTTP server answering the app's routes
// (1620-3, 1620-4, 1620-5, 109-34, 109-35) from /showapi-data.json on the class path.
package com.show.api.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ShowApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;

    private ShowApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ShowApiServer start(int port) throws IOException {
        JsonObject data = loadData();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ShowApiServer s = new ShowApiServer(http, data);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ShowApiServer.class.getResourceAsStream("/showapi-data.json");
        if (in == null) {
            throw new IOException("showapi-data.json not found on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /**
     * Requests are answered without looking at showapi_appid or showapi_sign, unlike the real
     * ShowAPI service, which rejects calls whose app id and sign it cannot verify.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String route = ex.getRequestURI().getPath().replaceFirst("^/", "");
            JsonObject answer = answer(route, params);
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String route, Map<String, String> p) {
        JsonObject body = new JsonObject();
        int page = pageNumber(p.get("page"));
        switch (route) {
            case "1620-3":
                body.add("dynastyInfo", data.getAsJsonArray("dynasties"));
                break;
            case "1620-4": {
                String dynastyId = p.getOrDefault("dynastyId", "");
                String poet = p.getOrDefault("poet", "");
                JsonArray list = new JsonArray();
                for (JsonObject o : filter("poets",
                        x -> str(x, "dynastyId").equals(dynastyId) && str(x, "poet").contains(poet))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("poetId", str(o, "poetId"));
                    item.addProperty("poet", str(o, "poet"));
                    list.add(item);
                }
                body.add("poetInfo", slice(list, page, 20));
                break;
            }
            case "1620-5": {
                String poetId = p.getOrDefault("poetId", "");
                JsonObject poet = first("poets", x -> str(x, "poetId").equals(poetId));
                JsonArray list = new JsonArray();
                if (poet != null) {
                    JsonObject dynasty = first("dynasties", x -> str(x, "dynastyId").equals(str(poet, "dynastyId")));
                    for (JsonObject o : filter("poems", x -> str(x, "poetId").equals(poetId))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("title", str(o, "title"));
                        item.addProperty("dynasty", dynasty == null ? "" : str(dynasty, "dynasty"));
                        item.addProperty("poet", str(poet, "poet"));
                        item.add("contentlist", o.get("contentlist"));
                        list.add(item);
                    }
                }
                body.add("poemInfo", slice(list, page, 10));
                break;
            }
            case "109-34":
                body.add("channelList", data.getAsJsonArray("channels"));
                break;
            case "109-35": {
                String channelId = p.getOrDefault("channelId", "");
                JsonArray list = new JsonArray();
                for (JsonObject o : filter("news", x -> channelId.isEmpty() || str(x, "channelId").equals(channelId))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", str(o, "title"));
                    item.addProperty("link", str(o, "link"));
                    list.add(item);
                }
                JsonObject pagebean = new JsonObject();
                pagebean.add("contentlist", slice(list, page, 20));
                body.add("pagebean", pagebean);
                break;
            }
            default:
                return result(-1, "unknown route: " + route, body);
        }
        return result(0, "", body);
    }

    private static JsonObject result(int code, String error, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("showapi_res_code", code);
        o.addProperty("showapi_res_error", error);
        o.add("showapi_res_body", body);
        return o;
    }

    private List<JsonObject> filter(String array, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject first(String array, Predicate<JsonObject> keep) {
        List<JsonObject> found = filter(array, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int pageNumber(String value) {
        try {
            int n = Integer.parseInt(value == null ? "" : value.trim());
            return n < 1 ? 1 : n;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException malformed) {
                // a badly escaped pair is skipped
            }
        }
    }
}
