package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in: the credential check's token server (backend-class.example). It holds no AppSign to
 * check a request's sign against, so it refuses every request as an AppSign mismatch (100016).
 */
public class TokenServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServers.body(exchange);
        if (!"/edu_room/get_token_04".equals(exchange.getRequestURI().getPath())) {
            StubServers.reply(exchange, 404, "{}");
            return;
        }
        StubServers.reply(exchange, 200, "{\"ret\":{\"code\":100016,\"message\":\"app sign not verified\"}}");
    }
}
