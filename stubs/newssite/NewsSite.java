/*
 * Stand-in for the news site, which can't be reached from here: a small HTTP server on loopback
 * that serves the files of a folder (the sample site beside this file, in the site's HTML).
 * Every "{{site}}" in a served .html file becomes the server's own address, so pages name their
 * links and images absolutely. Point the app at it with the system property newsreader.site.
 */
package newssite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Maps each request path to a file under root, adding index.html after a trailing slash; missing
 * files or paths resolving outside root get 404, and every non-HTML file is sent as image/png.
 */
public class NewsSite {
	private final File root;
	private final HttpServer server;

	private NewsSite(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/**
	 * Serves root on a free loopback port.
	 */
	public static NewsSite start(File root) throws IOException {
		return new NewsSite(root);
	}

	/**
	 * The front page's address, ending with a slash.
	 */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(root, path.endsWith("/") ? path + "index.html" : path);
		byte[] body;
		int status = 200;
		if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
			status = 404;
			body = "Not found".getBytes(StandardCharsets.UTF_8);
		} else if (file.getName().endsWith(".html")) {
			String page = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			body = page.replace("{{site}}/", getAddress()).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		} else {
			body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
