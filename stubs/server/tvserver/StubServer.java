// Stand-in for the app's remote server (configuration page, channel list page, logos, stream
// playlist, web channel page, privacy page): serves the files of a folder on this machine.
// Alone: java stubs/server/tvserver/StubServer.java [folder] [port]
package tvserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    public static final int PORT = 8089;

    public static HttpServer start(Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String name = file.getFileName().toString();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".html")
                        ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "text/plain");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args.length > 0 ? args[0] : "stubs/server/www").toAbsolutePath();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        start(root, port);
        System.out.println("Serving " + root + " at http://localhost:" + port + "/");
    }
}
