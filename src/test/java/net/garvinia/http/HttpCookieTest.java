/*
 * Covers splitting a Cookie header into name-value pairs, writing a Set-Cookie header and parsing
 * it back into an equal cookie, and the errors thrown for malformed Set-Cookie text.
 */
package net.garvinia.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

import net.garvinia.http.exception.HttpCookieParseException;

class HttpCookieTest {
	
	@Test
	void parseCookiesSplitsOnFirstEqualsAndRejectsAPairWithout() throws Exception {
		// Each pair is split at its first '=', so "b=x=y" keeps "x=y" as its value, while "bad"
		// has no '=' and throws.
		HttpCookie[] cookies = HttpCookie.parseCookies("a=1; b=x=y");
		
		assertEquals(2, cookies.length);
		assertEquals("a=1", cookies[0].toHeaderCookie());
		assertEquals("b", cookies[1].getName());
		assertEquals("x=y", cookies[1].getValue());
		assertThrows(HttpCookieParseException.class, () -> HttpCookie.parseCookies("bad"));
	}
	
	@Test
	void setCookieRoundTrip() throws Exception {
		Date expire = new Date(1797520621000L);
		// With both flags true, the expected header shows Domain written before Path and the flags
		// written as Secure and HttpOnly.
		HttpCookie cookie = new HttpCookie("id", "42", expire, "/app", "example.org", true, true);
		
		String header = cookie.toHeaderCookie();
		assertEquals("id=42; Expires=Thu, 17 Dec 2026 15:17:01 GMT; Domain=example.org; Path=/app; Secure; HttpOnly", header);
		
		HttpCookie parsed = HttpCookie.parseSetCookie(header);
		// The millisecond value is a whole second, so parsing the header's second-precision date
		// gives back an equal Date.
		assertEquals(cookie.toString(), parsed.toString());
		assertEquals(expire, parsed.getExpire());
	}
	
	@Test
	void parseSetCookieRejectsMalformedInput() {
		// The first two cases accept any exception, for a first pair without '=' and an unknown
		// attribute; only a wrongly formatted Expires is pinned to ParseException.
		assertThrows(Exception.class, () -> HttpCookie.parseSetCookie("id; Path=/"));
		assertThrows(Exception.class, () -> HttpCookie.parseSetCookie("id=1; Color=red"));
		assertThrows(ParseException.class, () -> HttpCookie.parseSetCookie("id=1; Expires=2026-12-17 15:17:01"));
	}
}
