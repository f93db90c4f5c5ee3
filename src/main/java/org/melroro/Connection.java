package org.melroro;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import org.jsoup.parser.Parser;
import org.jsoup.nodes.Document;

/**
 * A Connection fetches content from the web and parses it into Documents.
 * <p>
 * To get a new Connection, use {@link Connections#connect(String)}. Connections contain {@link Request} and
 * {@link Response} objects.
 */
public interface Connection {

    /**
     * HTTP request methods.
     */
    enum Method {
        /**
         * The flag tells whether the method sends a request body. Only POST, PUT and PATCH set it.
         */
        GET(false),
        POST(true),
        PUT(true),
        /**
         * DELETE is declared without a body, although HTTP permits one.
         */
        DELETE(false),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        /**
         * Fixed for each constant when it is declared, and never changed afterwards.
         */
        private final boolean hasBody;

        Method(boolean hasBody) {
            this.hasBody = hasBody;
        }

        /**
         * Check if this HTTP method has/needs a request body
         *
         * @return if body needed
         */
        public final boolean hasBody() {
            return hasBody;
        }
    }

    /**
     * Set the request timeout.
     *
     * @param millis timeout, in milliseconds
     * @return this Connection, for chaining
     */
    Connection timeout(int millis);

    /**
     * Specify the URL to connect to.
     *
     * @param url URL to connect to.
     * @return this Connection, for chaining
     */
    Connection url(String url);

    /**
     * Configures the connection to (not) follow server redirects.
     *
     * @param followRedirects true if server redirects should be followed.
     * @return this Connection, for chaining
     */
    Connection followRedirects(boolean followRedirects);

    /**
     * Execute the request and return a parsed Document.
     *
     * @return a parsed Document
     */
    Document execute() throws IOException;

    /**
     * Common methods for Requests and Responses
     *
     * @param <T> Type of Base, either Request or Response
     */
    interface Base<T extends Base> {

        /**
         * Get the URL for this Request/Response.
         *
         * @return URL
         */
        URL getUrl();

        /**
         * Set the URL for this Request/Response.
         *
         * @param url new URL
         * @return this, for chaining
         */
        T url(URL url);

        /**
         * Add a request data parameter.
         *
         * @param key   data key
         * @param value data value
         * @return this Base, for chaining
         */
        T data(String key, String value);

        /**
         * Set the request method.
         *
         * @param method HTTP request method
         * @return this Base, for chaining
         */
        T method(Method method);

        /**
         * Get the request method.
         *
         * @return method
         */
        Method getMethod();

        /**
         * Check if this type has the specified request header
         *
         * @param name      name of request header
         * @return if this request has the header
         */
        boolean hasHeader(String name);

        /**
         * Remove a request header
         *
         * @param name name of header
         * @return this Base, for chaining
         */
        T removeHeader(String name);

        /**
         * Set a request header.
         *
         * @param name  header name
         * @param value header value
         * @return this Base, for chaining
         */
        T header(String name, String value);

        /**
         * Retrieve all of the request headers for this object
         * @return this object's request header map
         */
        Map<String, String> getHeaders();

        /**
         * Retrieve all of the cookies for this object
         * @return this object's cookie map
         */
        Map<String, String> getCookies();
    }

    /**
     * A key value pair.
     */
    interface KeyVal {

        /**
         * Get the key
         *
         * @return the key
         */
        String getKey();

        /**
         * Get the value
         *
         * @return the value
         */
        String getValue();

        /**
         * Check if this has an input stream, and therefore represents a file upload.
         * @return if this is a file upload, or false if a normal key value
         */
        boolean hasInputStream();

        /**
         * Get the data input stream
         * @return the input stream
         */
        InputStream getInputStream();
    }

    /**
     * Represents a HTTP request.
     */
    interface Request extends Base<Request> {

        /**
         * Get the request timeout, in milliseconds.
         *
         * @return the timeout in milliseconds.
         */
        int getTimeout();

        /**
         * Update the request timeout.
         *
         * @param millis timeout, in milliseconds
         * @return this Request, for chaining
         */
        Request setTimeout(int millis);

        /**
         * Get the maximum body size, in bytes.
         *
         * @return the maximum body size, in bytes.
         */
        int getMaxBodySize();

        /**
         * Configures the request to (not) follow server redirects.
         *
         * @param followRedirects true if server redirects should be followed.
         * @return this Request, for chaining
         */
        Request setFollowRedirects(boolean followRedirects);

        /**
         * Get the current followRedirects configuration.
         *
         * @return true if followRedirects is enabled.
         */
        boolean isFollowRedirects();

        /**
         * Get the current ignoreHttpErrors configuration.
         *
         * @return true if ignoreHttpErrors is enabled.
         */
        boolean isIgnoreHttpErrors();

        /**
         * Get the current ignoreContentType configuration.
         *
         * @return true if ignoreContentType is enabled.
         */
        boolean isIgnoreContentType();

        /**
         * Read-only here. This interface declares no setter for TLS validation.
         */
        boolean isValidateTls();

        /**
         * Proxy the request goes through. This interface declares no setter for it.
         */
        Proxy getProxy();

        /**
         * Set the request body.
         *
         * @param body the content body for the request
         * @return this Request, for chaining
         */
        Request setRequestBody(String body);

        /**
         * Specify the parser to use when parsing the document.
         */
        Request setParser(Parser parser);

        /**
         * Returns the parser given to setParser, used to read the response into a Document.
         */
        Parser getParser();

        /**
         * User agent for the request. It is read-only here, so headers are the only way to change
         * it through this interface.
         */
        String getUserAgent();

        /**
         * Get the current request data.
         * @return the request data
         */
        Collection<KeyVal>  getData();

        /**
         * Get the request body.
         * @return the request body
         */
        String getRequestBody();
    }

    /**
     * Represents a HTTP response.
     */
    interface Response extends Base<Response> {

        /**
         * Parse the body of the response as a Document.
         *
         * @return a parsed Document
         */
        Document parse() throws IOException;
    }
}
