/*
 * Stand-in for the app's content server (content-host.example), which can't be had here. It
 * serves the files under stubs/server/files from 127.0.0.1, and inside this JVM only it routes
 * the app's https requests for that host to itself. The app's URLs stay as they are.
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

public final class ContentServer {
    public static final String HOST = "content-host.example";
    public static final File FILES = new File("stubs/server/files");
    // System properties, not static fields: Robolectric may load this class once per sandbox,
    // while the server and the URL handler factory exist once per JVM.
    private static final String PORT = "contentserver.port";
    private static final String ROOT = "contentserver.root";

    private ContentServer() {
    }

    /** Starts the server and the routing once per JVM, serving FILES. */
    public static synchronized void start() throws IOException {
        serve(FILES);
        if (System.getProperty(PORT) != null) return;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(System.getProperty(ROOT), exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Route() : null);
    }

    /** Serves another folder from now on, such as a copy of FILES with other settings. */
    public static void serve(File root) {
        System.setProperty(ROOT, root.getAbsolutePath());
    }

    /** Sends the content host to the server; there is no other network here. */
    private static class Route extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!HOST.equals(url.getHost())) throw new IOException("No network here for " + url.getHost());
            try {
                int port = Integer.parseInt(System.getProperty(PORT));
                return new URI("http", null, "127.0.0.1", port, url.getPath(), url.getQuery(), null).toURL().openConnection();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
    }
}
