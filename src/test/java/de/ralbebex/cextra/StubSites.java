package de.ralbebex.cextra;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

/**
 * Serves the stand-in sites of stubs/ on 127.0.0.1, as python3 -m http.server does for a run by hand.
 */
public class StubSites {

	public static HttpServer start() throws IOException {
		// Port 0 lets the OS choose a free port, which callers read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs", exchange.getRequestURI().getPath());
			if (file.isFile()) {
				// Only .html files get text/html; images and other files are sent as plain bytes.
				exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".html") ? "text/html" : "application/octet-stream");
				exchange.sendResponseHeaders(200, file.length());
				Files.copy(file.toPath(), exchange.getResponseBody());
			} else {
				// A length of -1 tells the server that no response body follows.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
