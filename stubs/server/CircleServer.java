// Stand-in for the app's server, which can't be had here: `java stubs/server/CircleServer.java <port>`.
// Groups are kept in memory per circle id.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class CircleServer {
    public static final Map<String, List<String>> groups = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/group/list", exchange -> answer(exchange, list(form(exchange))));
        server.createContext("/group/add", exchange -> answer(exchange, add(form(exchange))));
        server.start();
        return server;
    }

    static synchronized String list(Map<String, String> form) {
        List<String> all = groups.getOrDefault(form.get("id"), new ArrayList<>());
        int limit = Integer.parseInt(form.get("limit"));
        int from = (Integer.parseInt(form.get("p")) - 1) * limit;
        if (from >= all.size()) {
            return json(0, "ok", null);
        }
        String page = String.join(",", all.subList(from, Math.min(all.size(), from + limit)));
        return json(0, "ok", "{\"count\":" + all.size() + ",\"group_data\":[" + page + "]}");
    }

    public static synchronized String add(Map<String, String> form) {
        String name = form.getOrDefault("name", "");
        if (name.isBlank()) {
            return json(1, "the group needs a name", null);
        }
        name = name.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ");
        List<String> circle = groups.computeIfAbsent(form.get("id"), id -> new ArrayList<>());
        String group = "{\"id\":" + (circle.size() + 1) + ",\"name\":\"" + name + "\"}";
        circle.add(group);
        return json(0, "ok", group);
    }

    static String json(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
