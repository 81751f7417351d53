/*
 * Stand-in for the app catalogue server (a cross-promotion service that can't be had here): a
 * small HTTP server on 127.0.0.1. GET /exit_6/<code> answers {"data": [...]} with the apps listed
 * in <folder>/<code>.json (each with application_name, application_link and icon); an unknown
 * code gets 404. Start: java stubs/catalogue/catalogue/CatalogueServer.java [port] [folder]
 */
package catalogue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class CatalogueServer {

    private static final String PREFIX = "/exit_6/";

    private CatalogueServer() {
    }

    /** Starts the server on 127.0.0.1 at port (0: any free one), answering from folder. */
    public static HttpServer start(int port, final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> {
            String code = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Path apps = folder.resolve(code + ".json");
            int status = 404;
            String body = "{\"error\":\"unknown code\"}";
            if ("GET".equals(exchange.getRequestMethod()) && code.matches("\\d+") && Files.isRegularFile(apps)) {
                status = 200;
                body = "{\"data\":" + Files.readString(apps) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/catalogue/exit_6");
        start(port, folder);
        System.out.println("Catalogue stand-in at http://127.0.0.1:" + port + "/ serving " + folder);
    }
}
