/*
 * Exercises Connections on real sockets: the stub pages on StubServer.PORT, a throwaway server
 * that only redirects, a socket that never answers, and a port already closed. Each case checks
 * either that a page arrives parsed with its location or that execute throws IOException.
 * fetchDocument is checked on literal text without any network.
 */
package info.tv.italia.online.m3u.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.junit.Rule;
import org.junit.Test;
import org.melroro.Connections;

import tvserver.StubServer;

public class ConnectionsTest {

    private static final String BASE = "http://localhost:" + StubServer.PORT + "/";

    @Rule
    public final TestHost host = new TestHost();

    @Test
    public void connectFetchesAndParsesServedPage() throws Exception {
        Document doc = Connections.connect(BASE + "config.html").followRedirects(true)
                .timeout(5000).execute();
        // The config page's text begins with the marker that MainActivityTest splits on.
        assertTrue(doc.text().startsWith("#ITALIA#{"));
        assertEquals(BASE + "config.html", doc.location());
    }

    @Test
    public void fetchDocumentParsesTextWithGivenParser() {
        // The XML parser keeps the fragment's own root and the HTML parser wraps it in an html
        // element; absUrl resolves the relative href against the base given.
        Document xml = Connections.fetchDocument("<a href='p'>x</a>", BASE, Parser.xmlParser());
        assertEquals("a", xml.child(0).tagName());
        Document html = Connections.fetchDocument("<a href='p'>x</a>", BASE, Parser.htmlParser());
        assertEquals("html", html.child(0).tagName());
        assertEquals(BASE + "p", html.selectFirst("a").absUrl("href"));
    }

    @Test
    public void redirectsAreFollowedOnlyWhenAsked() throws Exception {
        // Port 0 lets the system pick a free port; every request gets a 302 to the stub's channel
        // page, with -1 meaning no body.
        HttpServer redirect = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        redirect.createContext("/", x -> {
            x.getResponseHeaders().set("Location", BASE + "web/tre.html");
            x.sendResponseHeaders(302, -1);
            x.close();
        });
        redirect.start();
        try {
            String from = "http://localhost:" + redirect.getAddress().getPort() + "/";
            assertEquals("Canale Tre", Connections.connect(from).followRedirects(true).execute().title());
            assertThrows(IOException.class,
                    () -> Connections.connect(from).followRedirects(false).execute());
        } finally {
            redirect.stop(0);
        }
    }

    @Test
    public void silentServerTimesOutAndFailingAddressesThrow() throws Exception {
        // Nothing ever accepts on this socket, so the connection opens but nothing answers and
        // only the 300 ms timeout can end the read; finishing under 3 s shows the 30 s default was
        // not used.
        try (ServerSocket silent = new ServerSocket(0)) {
            long start = System.currentTimeMillis();
            assertThrows(IOException.class, () -> Connections.connect(
                    "http://localhost:" + silent.getLocalPort() + "/").timeout(300).execute());
            assertTrue(System.currentTimeMillis() - start < 3000);
        }
        assertThrows(IOException.class, () -> Connections.connect(BASE + "missing.html").execute());
        int closed;
        // The port is closed on leaving this block, so the later connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertThrows(IOException.class,
                () -> Connections.connect("http://localhost:" + closed + "/").execute());
    }
}
