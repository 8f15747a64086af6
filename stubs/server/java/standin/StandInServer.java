// Stands in for the company's server for the app's tests and runs:
// answers the app's endpoints by path on 127.0.0.1, from the data in StandInData.
package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 200 with the payload as the body (JSON text, a bare value such as 0, or a file's bytes), or a 4xx whose body is
 * the message the app shows. The host of the request is not looked at, so addresses with fixed
 * hosts reach it through the JVM's http.proxyHost/http.proxyPort.
 */
public final class StandInServer {
    private final HttpServer server;
    private final StandInData data;
    /** Endpoint path (any casing) to its handler. */
    private final Map<String, Handler> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private StandInServer(HttpServer server, StandInData data) {
        this.server = server;
        this.data = data;
        // One line an area; each area adds its own paths.
        new AccountApi(data).register(routes);
        new ConfigApi(data).register(routes);
        new MenuApi(data).register(routes);
        new MessageApi(data).register(routes);
        new CompanyApi(data).register(routes);
        new CompanyUserApi(data).register(routes);
        new PickingApi(data).register(routes);
        new CompanyStaffApi(data).register(routes);
        new CollectApi(data).register(routes);
        server.createContext("/", this::answer);
    }

    /** Starts on the port (0 = any free port) of 127.0.0.1, with fresh data from the seed file. */
    public static StandInServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer standIn = new StandInServer(server, StandInData.seed());
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's live data; read it between requests. */
    public StandInData data() {
        return data;
    }

    /** Drops every change: the data is the seed's again. */
    public void reset() {
        try {
            data.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] a) throws InterruptedException {
        StandInServer standIn = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("stand-in server on " + standIn.baseUrl());
        Thread.currentThread().join();
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "text/plain; charset=UTF-8";
        String body;
        byte[] bytes = null;
        try {
            Request request = new Request(exchange);
            Handler handler = routes.get(request.path);
            if (handler == null) {
                // a route ending in "/" answers every file in that folder
                handler = routes.get(request.path.substring(0, request.path.lastIndexOf('/') + 1));
            }
            if (handler == null) {
                throw new Fail(404, "接口不存在：" + request.path);
            }
            Object payload;
            synchronized (data) {
                payload = handler.handle(request);
            }
            if (payload instanceof byte[]) {
                type = "application/octet-stream";
                bytes = (byte[]) payload;
                body = "";
            } else if (payload instanceof JSON) {
                type = "application/json; charset=UTF-8";
                body = ((JSON) payload).toJSONString();
            } else {
                body = payload == null ? "" : payload.toString();
            }
        } catch (Fail f) {
            status = f.status;
            body = f.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            body = "服务器错误：" + e;
        }
        if (bytes == null) {
            bytes = body.getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
