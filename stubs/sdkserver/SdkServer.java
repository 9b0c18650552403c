/*
 * Stand-in for the SDK's own server (login and register, real-name status, orders and delivery, notices,
 * heartbeat, logs, app-id lookup, the login web page). A plain loopback server on the JDK's
 * com.sun.net.httpserver at the address that assets/yayaconfig names (BaseUrl). Each endpoint answers from
 * what it is sent and what this server has stored. Tests start it in-process; so does the README's start.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {

    /** The port of BaseUrl in assets/yayaconfig. */
    public static final int PORT = 18765;

    /** One request as the endpoint sees it: the query and form fields together. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Answers one path; the answer is sent as the body (JSON, HTML or bytes as text). */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    private static SdkServer running;

    /** Stored accounts: user name to fields (password, uid, token, ...). */
    public final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    /** Stored orders: the server's order id to fields (uid, amount, status, ...). */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server once (later calls return the running one). */
    public static synchronized SdkServer start() throws IOException {
        if (running == null) {
            running = new SdkServer();
            ReportEndpoints.register(running);
            PayEndpoints.register(running);
            AccountEndpoints.register(running);
            LoginEndpoints.register(running);
            PageEndpoints.register(running);
            NoticeEndpoints.register(running);
            running.http.start();
        }
        return running;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Every request received on this path so far, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request request : received) {
                if (request.path.equals(path)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Request request = new Request(exchange.getRequestMethod(), path, params);
        received.add(request);
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        String body;
        try {
            if (endpoint == null) {
                status = 404;
                body = "not found";
            } else {
                body = endpoint.answer(request);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(name, value);
            }
        }
    }

    /** {"err_code":code,"err_msg":msg[,"data":data]} as the SDK reads it. */
    public static String answer(int code, String msg, String dataJson) {
        return "{\"err_code\":" + code + ",\"err_msg\":\"" + msg + "\"" + (dataJson == null ? "" : ",\"data\":" + dataJson) + "}";
    }
}
