/*
 * Stub API server (see StubApiServer): the guess pages the app's guess screen loads (the central
 * list and a guess's detail), plain pages in stubs/server/data/xonestatic/guess calling the app's
 * "XoneGuess" bridge, served as text/html.
 */
package apiserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class GuessEndpoints {
    final StubApiServer server;

    GuessEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        for (String page : new String[] {"guessing_central.html", "guessing_detail.html"}) {
            String path = "xonestatic/guess/" + page;
            server.routePlain("GET", path, StandardCharsets.UTF_8, call -> page(path));
        }
    }

    Object page(String path) throws ApiError {
        try {
            return new String(Files.readAllBytes(new File(server.dataDir, path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "no page " + path);
        }
    }
}
