/*
 * Reads request header lines into the inherited field map, then splits the Cookie field into the
 * inherited cookie map, keyed by cookie name.
 */
package net.garvinia.http;

import net.garvinia.http.exception.HttpCookieParseException;

public class HttpRequestHeader extends HttpHeader {
	
	public HttpRequestHeader(String rawHeader) {
		for(String line : rawHeader.split("\r\n")) {
			// Reading stops at the first line without a colon; the split limit of 2 keeps later
			// colons in the value, so "Host: a:80" gives value a:80.
			if(line.contains(":")) {
				String[] parsedHeader = line.split(":", 2);
				
				if(parsedHeader.length == 2) {
					this.logger.debug("Parsed header field \"%s: %s\"", parsedHeader[0], parsedHeader[1]);
					
					// A repeated header name overwrites the earlier value, and so does a repeated
					// cookie name below.
					this.fields.put(parsedHeader[0].trim(), parsedHeader[1].trim());
				}
			}
			else
				break;
		}
		
		if(this.fields.containsKey("Cookie")) {
			try {
				for(HttpCookie cookie : HttpCookie.parseCookies(this.fields.get("Cookie")))
					this.cookies.put(cookie.getName(), cookie);
			} catch(HttpCookieParseException e) {
				// malformed cookies are ignored
			}
		}
	}
	
	@Override
	public String generateOutput() {
		StringBuilder builder = new StringBuilder(super.generateOutput());
		builder.append("\r\n");
		
		return builder.toString();
	}
}
