/*
 * parse returns null rather than throwing for null, empty or non-HTTP text, or for a non-numeric
 * version. A parsed request keeps the request line, the headers up to the blank line, the cookies
 * and the query parameters.
 */
package net.garvinia.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class HttpRequestTest {
	
	@Test
	void parseReturnsNullForNonHttpText() throws Exception {
		assertNull(HttpRequest.parse(null));
		assertNull(HttpRequest.parse(""));
		assertNull(HttpRequest.parse("hello\r\n\r\n"));
		assertNull(HttpRequest.parse("GET / HTTP/x\r\n\r\n"));
	}
	
	@Test
	void parseReadsRequestLineHeadersAndCookies() throws Exception {
		HttpRequest request = HttpRequest.parse("GET /a?x=1 HTTP/1.1\r\nHost: h\r\nCookie: a=1; b=x=y\r\n\r\nignored: body");
		
		// The version is stored without its "HTTP/" prefix.
		assertEquals("GET /a?x=1 1.1", request.getInformations());
		assertEquals("h", request.getHeader().get("Host"));
		// Text after the blank line is the body, so it is never read as a header.
		assertNull(request.getHeader().get("ignored"));
		assertEquals("x=y", request.getHeader().getCookie("b").getValue());
		// The size of 2 counts Host and Cookie, and the parameters come from the URI's query,
		// which the URI itself still holds.
		assertEquals("HttpRequest(method=GET, requestedUri=/a?x=1, httpVersion=1.1, header=HttpHeader(headers[size=2]), parameters={x=1})",
				request.toString());
	}
}
