/*
 * Stub API server (see StubApiServer): what the tool explorer needs: a web tool's page and a tool
 * package's index.html (plain pages in stubs/server/data/tools calling the app's "xOne" bridge,
 * served as text/html), and the user detail the explorer asks for after a sign-in.
 */
package apiserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class ToolPageEndpoints {
    final StubApiServer server;

    ToolPageEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        for (String page : new String[] {"tools/tool.html", "tools/package/index.html"}) {
            server.routePlain("GET", page, StandardCharsets.UTF_8, call -> page(page));
        }
        server.route("GET", "user/getUserDetail.json",
                call -> UserEndpoints.shown(UserEndpoints.require(server, call.require("userId"))));
    }

    Object page(String path) throws ApiError {
        try {
            return new String(Files.readAllBytes(new File(server.dataDir, path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ApiError(StubApiServer.FAILED, "no page " + path);
        }
    }
}
