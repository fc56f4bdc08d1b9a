/*
 * Stand-in for the game's server (not part of this project), on loopback at a port chosen at
 * start. GET serves the files of the folder it is given. POST /purchase_start answers result and a
 * purchase_id (result "0" for an empty dlap_uid); POST /purchase answers result and give_status
 * ("1" only with purchase_data and signature_data), or, for an ada= POST, the receipt CGI's result.
 * Answers are encoded as VLSecurityUtil encodes them; any other request gets 404.
 */
package gameserver;

import com.renralia.dto.VLJSONObject;
import com.renralia.util.VLSecurityUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    private final HttpServer server;
    private final File folder;
    private final AtomicInteger purchaseIds = new AtomicInteger();

    /** Each request's path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** The form last posted to each path (ada decoded). */
    public final Map<String, Map<String, String>> posted = new ConcurrentHashMap<>();

    public GameServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            File file = new File(folder, path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        } else {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            posted.put(path, form);
            String answer = answer(path, form);
            if (answer != null) {
                body = VLSecurityUtil.pass(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private String answer(String path, Map<String, String> form) {
        boolean user = !form.getOrDefault("dlap_uid", "").isEmpty();
        if (path.equals("/purchase_start")) {
            return user ? json("result", "1", "purchase_id", "P" + purchaseIds.incrementAndGet()) : json("result", "0");
        }
        if (path.equals("/purchase") && form.containsKey("ada")) {
            VLJSONObject receipt = VLJSONObject.create(form.get("ada"));
            boolean received = receipt != null && receipt.getString("dlap_uid") != null;
            return json("result", received ? "1" : "0");
        }
        if (path.equals("/purchase")) {
            boolean paid = !form.getOrDefault("purchase_data", "").isEmpty() && !form.getOrDefault("signature_data", "").isEmpty();
            return json("result", user ? "1" : "0", "give_status", paid ? "1" : "0");
        }
        return null;
    }

    /** Parses a form; the app sends ada unescaped, so a '+' of it read as a space is put back before it is decoded. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.put(name, name.equals("ada") ? VLSecurityUtil.decode(value.replace(' ', '+')) : value);
            }
        }
        return form;
    }

    private static String json(String... pairs) {
        VLJSONObject json = VLJSONObject.create();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return json.toString();
    }
}
