/*
 * Starts a JDK HTTP server on loopback with a port the system picks, lets tests attach handlers by
 * path, and gives them a reply helper and a Range-serving handler. The constructor starts the
 * server and records base. Routes are then added with route. The ranges handler records every
 * Range header it serves. It cuts off the first try at one fixed range, so a client's resume logic
 * can be checked.
 */
package com.netease.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The HTTP server the engine's tests start on 127.0.0.1. */
class LocalServer {
    final HttpServer server;
    final String base;

    LocalServer() throws IOException {
        // Port 0 binds any free port. Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool runs each exchange on its own thread, so a handler that stalls does not
        // hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Read after binding, because only then does getAddress carry the real port.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void route(String path, HttpHandler handler) {
        // The JDK server matches contexts by path prefix, so a route for "/a" also answers "/a/b".
        server.createContext(path, handler);
    }

    /** headers: name, value, name, value... */
    static void reply(HttpExchange ex, int status, byte[] body, String... headers) throws IOException {
        // Headers come in name, value pairs; an odd count throws at headers[i + 1].
        for (int i = 0; i < headers.length; i += 2) {
            ex.getResponseHeaders().add(headers[i], headers[i + 1]);
        }
        // Length -1 tells the JDK server there is no body. An empty array gives 0, which it treats
        // as a chunked body of any length.
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    /**
     * Answers body whole to a request without a Range, else the range asked for (its end clamped),
     * noting each Range in seen; the first try of the range from byte 131072 breaks off after 1000.
     */
    static HttpHandler ranges(byte[] body, List<String> seen) {
        return ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range == null) {
                reply(ex, 200, body, "Accept-Ranges", "bytes");
                return;
            }
            seen.add(range);
            // Expects both ends, as in "bytes=0-65535", which gives start 0 and end 65535. An open
            // end such as "bytes=100-" leaves one element and throws.
            String[] ends = range.substring("bytes=".length()).split("-");
            int start = Integer.parseInt(ends[0]);
            // The end is clamped to the last byte. For a 200000-byte body and
            // "bytes=131072-262143", end becomes 199999 and part holds 68928 bytes.
            int end = Math.min(Integer.parseInt(ends[1]), body.length - 1);
            byte[] part = Arrays.copyOfRange(body, start, end + 1);
            // The header was already added to seen, so equal first and last indexes mean this
            // exact header has been seen once. A second request with the same header gets the
            // whole range.
            if (start == 131072 && seen.indexOf(range) == seen.lastIndexOf(range)) {
                // Announces the full part length but writes only 1000 bytes before closing, so the
                // client gets a short body.
                ex.sendResponseHeaders(206, part.length);
                ex.getResponseBody().write(part, 0, 1000);
                ex.close();
                return;
            }
            reply(ex, 206, part, "Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        };
    }
}
