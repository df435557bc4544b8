// Stand-in for the task platform's HTTP API (not to be had here): a small server on 127.0.0.1 that
// works on the data given to it as a JSON file (task-platform.json beside this file). Every call is
// a form POST: /zb/userInfo answers the signed-in user (the first of "users"), /zb/vipInfo the VIP
// flag of app_user_id, /zb/taskList page `page` of the tasks, "pageSize" a page, and /zb/applyTask
// records task_id as the user's applied task and answers it. An unknown user or task is refused.
package taskplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.Map;

public class TaskPlatformServer {
    private final JsonObject data;
    private final HttpServer server;
    /** The task that the signed-in user applied for last, or null. */
    public volatile String appliedTaskId;

    public TaskPlatformServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/zb/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) form.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        JsonArray users = data.getAsJsonArray("users");
        JsonArray tasks = data.getAsJsonArray("tasks");
        JsonObject answer = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case "/zb/userInfo":
                JsonObject busData = new JsonObject();
                busData.add("id", users.get(0).getAsJsonObject().get("id"));
                answer.add("busData", busData);
                break;
            case "/zb/vipInfo":
                JsonObject user = find(users, form.get("app_user_id"));
                if (user == null) answer = null;
                else answer.add("is_user_vip", user.get("vip"));
                break;
            case "/zb/taskList":
                int size = data.get("pageSize").getAsInt();
                int page = Integer.parseInt(form.getOrDefault("page", "1"));
                JsonArray slice = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < Math.min(tasks.size(), page * size); i++) slice.add(tasks.get(i));
                answer.addProperty("currentPage", page);
                answer.addProperty("totalPage", Math.max(1, (tasks.size() + size - 1) / size));
                answer.add("data", slice);
                break;
            case "/zb/applyTask":
                if (find(tasks, form.get("task_id")) == null) {
                    answer = null;
                } else {
                    appliedTaskId = form.get("task_id");
                    answer.addProperty("task_id", appliedTaskId);
                }
                break;
            default:
                answer = null;
        }
        byte[] body = (answer == null ? "{\"msg\":\"refused\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }
}
