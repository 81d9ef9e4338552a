package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the question-bank web service: a small HTTP server on loopback that answers
 * {@code GET /?subject=1|4&model=c1&testType=order|rand&key=…} from stubs/data/question_bank.json
 * with {@code {"error_code":0,"reason":"…","result":[…]}}. order gives all questions of the subject in
 * order, rand a random draw of up to 100; an unknown subject gives error_code 203 with a reason.
 * It also serves the picture that a question links to ("{host}" in the file is its own address).
 */
public final class QuestionBankServer {
    private final HttpServer server;
    private final String address;
    /** The testType of each question request, in order. */
    public final List<String> testTypes = new CopyOnWriteArrayList<>();

    public QuestionBankServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        JsonObject bank = JsonParser.parseString(resource("question_bank.json").replace("{host}", address)).getAsJsonObject();
        byte[] picture = read("picture.png");
        server.createContext("/picture.png", exchange -> send(exchange, "image/png", picture));
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            testTypes.add(query.get("testType"));
            JsonObject reply = new JsonObject();
            JsonElement subjects = bank.get(query.getOrDefault("subject", ""));
            if (!"/".equals(exchange.getRequestURI().getPath()) || subjects == null) {
                reply.addProperty("error_code", 203);
                reply.addProperty("reason", "错误的科目类型");
            } else {
                List<JsonElement> list = new ArrayList<>();
                subjects.getAsJsonArray().forEach(list::add);
                if (!"order".equals(query.get("testType"))) {
                    Collections.shuffle(list);
                    list = list.subList(0, Math.min(100, list.size()));
                }
                JsonArray result = new JsonArray();
                list.forEach(result::add);
                reply.addProperty("error_code", 0);
                reply.addProperty("reason", "查询成功");
                reply.add("result", result);
            }
            send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    /** The address to give the app as its question-bank address. */
    public String getAddress() {
        return address + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String resource(String name) throws IOException {
        return new String(read(name), StandardCharsets.UTF_8);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = QuestionBankServer.class.getClassLoader().getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
