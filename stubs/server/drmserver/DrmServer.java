/*
 * Stand-in for a DRM server, for the tests and the usage example: a small HTTP server on
 * 127.0.0.1, at a port that the system picks, started in-process.
 * - POST of a <Personalization> request: 200 with a <Certificate> naming the device id it was sent.
 * - POST of an <AcquireLicense> request: always refused, 500 with a fault text naming the key id
 *   (or else the header) that was asked for. No licence can be had.
 * - GET: the file of that name from the folder it serves, 404 when absent.
 * It keeps every request it received, headers included.
 */
package drmserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrmServer {

	/** One request as the server received it. */
	public static class Request {
		public final String method;
		public final String path;
		public final Headers headers;
		public final String body;

		Request(String method, String path, Headers headers, String body) {
			this.method = method;
			this.path = path;
			this.headers = headers;
			this.body = body;
		}
	}

	private final HttpServer mServer;
	private final File mFolder;
	private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());

	/**
	 * Starts the server.
	 * @param folder the folder whose files GET serves
	 */
	public DrmServer(File folder) throws IOException {
		mFolder = folder;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** The URL of a path on this server, e.g. url("/license"). */
	public String url(String path) {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
	}

	/** The requests received so far, oldest first. */
	public List<Request> requests() {
		synchronized (mRequests) {
			return new ArrayList<Request>(mRequests);
		}
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		mRequests.add(new Request(method, path, exchange.getRequestHeaders(), body));

		int status;
		byte[] answer;
		if (method.equals("GET")) {
			File file = new File(mFolder, path);
			status = file.isFile() ? 200 : 404;
			answer = file.isFile() ? Files.readAllBytes(file.toPath()) : ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
		} else if (body.contains("<Personalization>")) {
			status = 200;
			answer = ("<Certificate><DeviceId>" + between(body, "<DeviceId>", "</DeviceId>")
					+ "</DeviceId></Certificate>").getBytes(StandardCharsets.UTF_8);
		} else if (body.contains("<AcquireLicense>")) {
			String asked = between(body, "<KID>", "</KID>");
			status = 500;
			answer = ("<Fault>No licence can be issued for " + (asked.isEmpty() ? between(body, "<AcquireLicense>", "<CustomData>") : asked)
					+ "</Fault>").getBytes(StandardCharsets.UTF_8);
		} else {
			status = 400;
			answer = "Unknown request".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static String between(String text, String open, String close) {
		int start = text.indexOf(open);
		int end = start < 0 ? -1 : text.indexOf(close, start + open.length());
		return end < 0 ? "" : text.substring(start + open.length(), end);
	}
}
