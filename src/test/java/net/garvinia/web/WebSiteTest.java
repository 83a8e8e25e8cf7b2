/*
 * Starts one WebSite on a free port for all tests and talks to it over raw sockets, writing
 * request text and reading until the server closes the connection. The tests cover the status line
 * and headers, 404 and 400 pages, the SESSID session cookie, page cookies, query parameters, a
 * failing page, a late request, stopping, and the page registry.
 */
package net.garvinia.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.garvinia.http.HttpCookie;
import net.garvinia.http.HttpSession;

class WebSiteTest {
	private static WebSite site;
	
	@BeforeAll
	static void start() throws IOException {
		// Port 0 lets the system pick a free port, which getLocalPort reports back to send.
		site = new WebSite("127.0.0.1", 0);
		// The 'é' takes two bytes in UTF-8, so "Héllo bob" has 9 chars but 10 bytes, which is the
		// Content-Length checked below.
		site.addPage("/hello/(\\w+)", (webSite, uriMatcher, connection, request, response) -> "Héllo " + uriMatcher.group(1));
		// A TreeMap sorts the keys, so the printed map has a fixed order for assertEquals.
		site.addPage("/params(\\?.*)?", (webSite, uriMatcher, connection, request, response) ->
				request.getMethod() + " " + new TreeMap<>(request.getParameters()) + " y=" + request.getParameter("y"));
		site.addPage("/cookie", (webSite, uriMatcher, connection, request, response) -> {
			// With a null expiry and path "/", the header comes out as "theme=dark; Path=/".
			response.getHeader().setCookie(new HttpCookie("theme", "dark", null, "/"));
			HttpCookie user = request.getHeader().getCookie("user");
			return "user=" + (user == null ? null : user.getValue());
		});
		site.addPage("/visits", (webSite, uriMatcher, connection, request, response) -> {
			HttpSession session = connection.getSession();
			Integer visits = (Integer) session.getData("visits");
			session.addData("visits", visits = (visits == null) ? 1 : visits + 1);
			return "visits=" + visits;
		});
		site.addPage("/fail", (webSite, uriMatcher, connection, request, response) -> {
			throw new IllegalStateException("page failed");
		});
	}
	
	@AfterAll
	static void stop() {
		site.stop();
	}
	
	/**
	 * readAllBytes returns only once the server closes the socket, and the 5 s timeout turns a
	 * hung server into a failure. The delay runs after connecting but before writing.
	 */
	private static String send(String request, long delayMillis) throws Exception {
		try(Socket socket = new Socket("127.0.0.1", site.getLocalPort())) {
			socket.setSoTimeout(5000);
			Thread.sleep(delayMillis);
			socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
			return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}
	}
	
	private static String send(String request) throws Exception {
		return send(request, 0);
	}
	
	private static String get(String uri, String... headerLines) throws Exception {
		// Each header line must end in CRLF, and the final CRLF forms the blank line that ends the
		// header.
		return send("GET " + uri + " HTTP/1.1\r\nHost: x\r\n" + String.join("", headerLines) + "\r\n");
	}
	
	private static String body(String response) {
		return response.substring(response.indexOf("\r\n\r\n") + 4);
	}
	
	private static String sessionToken(String response) {
		int start = response.indexOf("Set-Cookie: SESSID=") + "Set-Cookie: SESSID=".length();
		// UUID.fromString throws on anything that is not a UUID, so this also checks the token's
		// form.
		return UUID.fromString(response.substring(start, response.indexOf("\r\n", start))).toString();
	}
	
	@Test
	void registeredPageAnswersWithItsContent() throws Exception {
		String response = get("/hello/bob");
		
		assertTrue(response.startsWith("HTTP/1.1 200 OK\r\n"), response);
		assertTrue(response.contains("\r\nContent-Type: text/html; charset=UTF-8\r\n"), response);
		assertTrue(response.contains("\r\nContent-Length: 10\r\n"), response);
		assertEquals("Héllo bob", body(response));
	}
	
	@Test
	void unknownUriAnswersNotFoundPage() throws Exception {
		String response = get("/nowhere");
		
		assertTrue(response.startsWith("HTTP/1.1 404 "), response);
		assertTrue(body(response).contains("<title>404 Not Found</title>"), response);
		assertTrue(body(response).contains("<p>The requested URL /nowhere was not found on this server.</p>"), response);
	}
	
	@Test
	void nonHttpRequestLineAnswersBadRequest() throws Exception {
		// One request has no CRLF at all and the other has a non-numeric version, and both get the
		// 400 page.
		for(String request : new String[] {"hello", "GET / HTTP/x\r\n\r\n"}) {
			String response = send(request);
			assertTrue(response.startsWith("HTTP/1.1 400 "), response);
			assertTrue(body(response).contains("<title>400 Bad Request</title>"), response);
		}
	}
	
	@Test
	void invalidOrUnknownSessionTokenGetsANewOne() throws Exception {
		String issued = sessionToken(get("/hello/a"));
		String unknown = UUID.randomUUID().toString();
		
		// A token that is not a UUID, or one the server never issued, is replaced with a fresh
		// token.
		assertNotEquals(issued, sessionToken(get("/hello/a", "Cookie: SESSID=not-a-uuid\r\n")));
		assertNotEquals(unknown, sessionToken(get("/hello/a", "Cookie: SESSID=" + unknown + "\r\n")));
	}
	
	@Test
	void sessionKeepsItsDataAcrossRequests() throws Exception {
		String first = get("/visits");
		String token = sessionToken(first);
		assertEquals("visits=1", body(first));
		
		// Sending the same token on later requests must keep counting and echo that token
		// unchanged.
		for(int visits = 2; visits <= 3; visits++) {
			String response = get("/visits", "Cookie: SESSID=" + token + "\r\n");
			assertEquals("visits=" + visits, body(response));
			assertEquals(token, sessionToken(response));
		}
	}
	
	@Test
	void pageReadsAndSetsCookies() throws Exception {
		String response = get("/cookie", "Cookie: user=bob; lang=fr\r\n");
		
		assertEquals("user=bob", body(response));
		assertTrue(response.contains("\r\nSet-Cookie: theme=dark; Path=/\r\n"), response);
		// One malformed pair drops the cookies, not the request.
		assertEquals("user=null", body(get("/cookie", "Cookie: user=bob; bad\r\n")));
	}
	
	@Test
	void queryParametersReachThePage() throws Exception {
		// The value "2=3" shows the split at the first '='. The POST case shows that a POST's
		// query yields no parameters.
		assertEquals("GET {x=1, y=2=3} y=2=3", body(get("/params?x=1&y=2=3")));
		assertEquals("POST {} y=null", body(send("POST /params?y=1 HTTP/1.1\r\n\r\n")));
	}
	
	@Test
	void queryParameterWithoutValueIsKeptEmpty() throws Exception {
		// A key without '=' maps to an empty string, and a bare '?' still matches the page.
		assertEquals("GET {flag=} y=null", body(get("/params?flag")));
		assertTrue(get("/params?").startsWith("HTTP/1.1 200 OK\r\n"));
	}
	
	@Test
	void failingPageStillClosesTheConnection() throws Exception {
		// A throwing page closes the connection without writing any bytes, so the read ends empty.
		assertEquals("", get("/fail"));
	}
	
	@Test
	void requestArrivingAfterTheAcceptIsAnswered() throws Exception {
		// The 300 ms pause makes the server accept the connection before any request bytes exist.
		String response = send("GET /hello/late HTTP/1.1\r\nHost: x\r\n\r\n", 300);
		
		assertEquals("Héllo late", body(response));
	}
	
	@Test
	void stopRefusesNewConnections() throws Exception {
		// A separate site, so stopping it leaves the shared one running.
		WebSite stopped = new WebSite("127.0.0.1", 0);
		int port = stopped.getLocalPort();
		assertTrue(stopped.isAbleToReceiveConnections());
		
		stopped.stop();
		
		assertFalse(stopped.isAbleToReceiveConnections());
		// The port is let go when the listener thread leaves accept, which can come a little after
		// stop returns.
		long deadline = System.currentTimeMillis() + 5000;
		while(true) {
			try {
				new Socket("127.0.0.1", port).close();
			} catch(ConnectException refused) {
				break;
			} catch(SocketException reset) {
				// The listener went away while this connection was made; try again.
			}
			// Bounds the retry loop at the 5 s deadline.
			assertTrue(System.currentTimeMillis() < deadline, "Still accepting connections after stop");
			Thread.sleep(10);
		}
	}
	
	@Test
	void pageRegistry() throws Exception {
		// Stopped in finally, so its listener thread ends even when an assertion fails.
		WebSite registry = new WebSite("127.0.0.1", 0);
		try {
			WebPage page = (webSite, uriMatcher, connection, request, response) -> "";
			WebPage fallback = new DefaultErrorWebPage();
			assertTrue(registry.isEmpty());
			
			// The key is a regex, so "/a/12" matches and "/a/x" does not, and the two-argument
			// getPage returns the fallback instead of null.
			registry.addPage("/a/\\d+", page);
			
			assertSame(page, registry.getPage("/a/12"));
			assertNull(registry.getPage("/a/x"));
			assertSame(fallback, registry.getPage("/a/x", fallback));
			assertTrue(registry.hasPage("/a/1"));
			assertFalse(registry.hasPage("/b"));
			assertEquals(1, registry.size());
			assertSame(page, registry.getPages().iterator().next());
			assertSame(page, registry.iterator().next());
			
			registry.clear();
			assertTrue(registry.isEmpty());
		} finally {
			registry.stop();
		}
	}
}
