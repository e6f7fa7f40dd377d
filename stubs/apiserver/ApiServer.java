package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, on a free loopback port: answers a detail call (model,
 * method=detailUrl, the model's id) with ret 100 and the item in stubs/api-data.json, else ret 101.
 */
public class ApiServer {
    private static final Map<String, String> ID_FIELDS =
            Map.of("activity", "activityId", "lottery", "lotteryId", "imageTextLive", "itLiveId");

    private final JsonObject data;
    private final HttpServer server;

    public ApiServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/api-data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String model = form.getOrDefault("model", "");
        JsonObject items = data.getAsJsonObject(model);
        JsonElement body = items == null || !"detailUrl".equals(form.get("method"))
                ? null : items.get(String.valueOf(form.get(ID_FIELDS.get(model))));
        JsonObject results = new JsonObject();
        results.addProperty("ret", body == null ? 101 : 100);
        results.addProperty("msg", body == null ? "内容不存在或已下线" : "成功");
        results.add("body", body);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
