/*
 * Exercises the HTTP agent and HTTP reader against local HTTP servers. Requests reach SendRequest
 * as four byte arrays, and the agent's getters then describe the last exchange. Every test that
 * starts a server stops it in a finally block, so a failed assertion still frees the port.
 */
package com.brivolor.drmdlc.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import drmserver.DrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CDxJniHttpAgentTest {

	/**
	 * Packs a request in the order SendRequest reads it: method, URL, one header line, then body.
	 */
	private static byte[][] request(String method, String url, String body) {
		return new byte[][] {method.getBytes(), url.getBytes(), "X-Test: 1".getBytes(), body.getBytes()};
	}

	@Test
	public void sendsARequestAndGivesStatusHeadersAndBody() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Files.write(new File(app.getFilesDir(), "answer.txt").toPath(), "the answer".getBytes());
		DrmServer server = new DrmServer(app.getFilesDir());
		try {
			CDxJniHttpAgent agent = new CDxJniHttpAgent();
			assertEquals(EDxDrmStatus.DX_DRM_SUCCESS, agent.SendRequest(request("GET", server.url("/answer.txt"), "")));
			assertEquals(200, agent.GetHttpResult());
			assertEquals("text/xml", agent.GetResponseHeaderByName("Content-type"));
			int index = 0;
			// Header order is not fixed, so the index is found by scanning. The loop relies on the
			// by-name check above having found the header.
			while (!"Content-type".equals(agent.GetResponseHeaderNameByIndex(index))) {
				index++;
			}
			assertEquals("text/xml", agent.GetResponseHeaderValueByIndex(index));
			assertNull(agent.GetResponseHeaderNameByIndex(agent.GetNumOfResponseHeaders()));
			assertArrayEquals("the answer".getBytes(), agent.GetBody());
			assertEquals(List.of("1"), server.requests().get(0).headers.get("X-Test"));

			// A POST to an unknown path still counts as a successful exchange; the 400 comes only
			// through GetHttpResult.
			assertEquals(EDxDrmStatus.DX_DRM_SUCCESS, agent.SendRequest(request("POST", server.url("/x"), "<Other/>")));
			assertEquals(400, agent.GetHttpResult());
			assertEquals("<Other/>", server.requests().get(1).body);
			assertArrayEquals("Unknown request".getBytes(), agent.GetBody());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aPortWhereNothingListensIsACommunicationFailure() throws Exception {
		int port;
		// Port 0 lets the system pick a free port, and closing the socket first leaves nothing
		// listening there.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		CDxJniHttpAgent agent = new CDxJniHttpAgent();
		assertEquals(EDxDrmStatus.DX_ERROR_COMMUNICATION_FAILURE, agent.SendRequest(request("GET", "http://127.0.0.1:" + port + "/", "")));
		assertEquals(0, agent.GetHttpResult());
	}

	@Test
	public void sendsCredentialsAsOneBasicHeader() throws Exception {
		DrmServer server = new DrmServer(RuntimeEnvironment.getApplication().getFilesDir());
		try {
			HttpDataReader reader = new HttpDataReader(Uri.parse(server.url("/none")), 60);
			reader.setHttpCredentials(null, "user", "pass");
			reader.init(null);
			reader.close();
			// The server records one request, and its Authorization header must hold exactly one
			// value, in the Basic scheme.
			assertEquals(List.of("Basic dXNlcjpwYXNz"), server.requests().get(0).headers.get("Authorization"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void anAnswerWithoutABodyGivesAnEmptyBody() throws Exception {
		HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		noContent.createContext("/", exchange -> {
			// A length of -1 sends the 204 with no body, so GetBody must give an empty array
			// rather than null.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		noContent.start();
		try {
			CDxJniHttpAgent agent = new CDxJniHttpAgent();
			assertEquals(EDxDrmStatus.DX_DRM_SUCCESS, agent.SendRequest(request("GET", "http://127.0.0.1:" + noContent.getAddress().getPort() + "/", "")));
			assertEquals(204, agent.GetHttpResult());
			assertEquals(0, agent.GetBody().length);
		} finally {
			noContent.stop(0);
		}
	}
}
