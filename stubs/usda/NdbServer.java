// Stand-in for the USDA nutrient database web API (api.nal.usda.gov/ndb) that database/FoodClient
// calls: a small working replacement, answering its food search (q) and its nutrient report (ndbno)
// from the foods of stubs/usda/foods.txt, in the JSON shape of that API.
package usda;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Start from the project's root: java stubs/usda/NdbServer.java [port], then point the app at it
 * with the system property fooddiary.usda=http://127.0.0.1:port (see FoodClient).
 */
public class NdbServer {

    /** Lines "ndbno|kcal per 100 g|name", read from the working directory. */
    static final String DATA = "stubs/usda/foods.txt";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("USDA stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Serves on 127.0.0.1:port (0 takes a free port: read it from getAddress()); stop() ends it.
     */
    public static HttpServer start(int port) throws IOException {
        final List<String[]> foods = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                foods.add(line.split("\\|", 3));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // GET /ndb/search/?format=json&q=...: the foods whose name holds q, any case.
        server.createContext("/ndb/search/", exchange -> {
            String q = param(exchange, "q").toLowerCase(Locale.ROOT);
            StringBuilder items = new StringBuilder();
            int n = 0;
            for (String[] food : foods) {
                if (food[2].toLowerCase(Locale.ROOT).contains(q)) {
                    items.append(n > 0 ? "," : "").append("{\"offset\":").append(n++)
                            .append(",\"group\":\"\",\"name\":").append(quote(food[2]))
                            .append(",\"ndbno\":").append(quote(food[0])).append(",\"ds\":\"SR\"}");
                }
            }
            answer(exchange, 200, "{\"list\":{\"q\":" + quote(q) + ",\"sr\":\"28\",\"ds\":\"any\",\"start\":0,\"end\":"
                    + n + ",\"total\":" + n + ",\"group\":\"\",\"sort\":\"r\",\"item\":[" + items + "]}}");
        });
        // /ndb/reports/?ndbno=...&type=s&format=json, by any method: the
        // food's nutrients, its "Energy" row in kcal per 100 g.
        server.createContext("/ndb/reports/", exchange -> {
            String ndbno = param(exchange, "ndbno");
            for (String[] food : foods) {
                if (food[0].equals(ndbno)) {
                    answer(exchange, 200, "{\"report\":{\"sr\":\"28\",\"type\":\"Basic\",\"food\":{\"ndbno\":"
                            + quote(food[0]) + ",\"name\":" + quote(food[2]) + ",\"ru\":\"g\",\"nutrients\":["
                            + "{\"nutrient_id\":\"208\",\"name\":\"Energy\",\"group\":\"Proximates\",\"unit\":\"kcal\","
                            + "\"value\":" + quote(food[1]) + "}]}}}");
                    return;
                }
            }
            answer(exchange, 400, "{\"errors\":{\"error\":[{\"status\":400,\"parameter\":\"ndbno\",\"message\":"
                    + quote("No data for ndbno " + ndbno) + "}]}}");
        });
        server.start();
        return server;
    }

    private static String param(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
