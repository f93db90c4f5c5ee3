package org.melroro;

import org.melroro.http.HttpConnection;
import org.jsoup.parser.Parser;
import org.jsoup.nodes.Document;

/**
 * Entry points for opening a {@link Connection} and for parsing Documents with a {@link Parser}.
 */
public class Connections {

    /**
     * Parse a Document with the given parser.
     * @return parsed Document
     */
    public static Document fetchDocument(String html, String baseUri, Parser parser){
        // Opens no HttpConnection. The html and baseUri go to the parser unchanged.
        return parser.parseInput(html, baseUri);
    }

    /**
     * Create a new connection to a URL.
     * @param url URL to connect to.
     * @return the connection
     */
    public static Connection connect(String url) {
        // Delegates to HttpConnection.connect, the only Connection implementation this class hands
        // out.
        return HttpConnection.connect(url);
    }
}
