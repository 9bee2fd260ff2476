package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in: the HTTPS front of the stand-in servers for the app's ".example" hosts. It listens on
 * port 443 of the loopback address that target/stub-hosts maps them to, with the certificate of
 * build/stub-keystore.sh, and hands each request to the handler registered for its Host header and
 * first path segment ("host/segment"), or else for its Host alone.
 */
public class StubServers {

    private static final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "stubpass".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now: once Robolectric puts Conscrypt first among the
        // providers, their first set-up fails and every handshake would be reset.
        ssl.createSSLEngine();

        String address = Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file"))).get(0).split(" ")[0];
        server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String[] path = exchange.getRequestURI().getPath().split("/");
            HttpHandler handler = handlers.get(path.length > 1 ? host + "/" + path[1] : host);
            if (handler == null) {
                handler = handlers.get(host);
            }
            try {
                if (handler == null) {
                    reply(exchange, 404, "{}");
                } else {
                    handler.handle(exchange);
                }
            } catch (Exception e) {
                reply(exchange, 500, "{}");
            }
        });
        AuthServer.registerSignIn();
        server.start();
        register("backend-class.example", new TokenServer());
        register("report-service.example", new ReportServer());
        register("report-alpha-service.example", new ReportServer());
        ClassBackend.register();
    }

    public static void register(String host, HttpHandler handler) {
        handlers.put(host, handler);
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
