package stubservers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the event report service (report-service.example and its alpha). A POST of an event
 * keeps it; a GET on the same path lists the events kept so far, as a JSON array.
 */
public class ReportServer implements HttpHandler {

    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StubServers.body(exchange);
        if (!"/ReportOperation/enjoy/feedback/v1/add_user_event".equals(exchange.getRequestURI().getPath())) {
            StubServers.reply(exchange, 404, "{}");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            JsonArray list = new JsonArray();
            events.forEach(list::add);
            StubServers.reply(exchange, 200, list.toString());
        } else {
            try {
                events.add(JsonParser.parseString(body).getAsJsonObject());
                StubServers.reply(exchange, 200, "{\"ret\":{\"code\":0,\"message\":\"succeed\"}}");
            } catch (RuntimeException e) {
                StubServers.reply(exchange, 200, "{\"ret\":{\"code\":1,\"message\":\"the event is not a JSON object\"}}");
            }
        }
    }
}
