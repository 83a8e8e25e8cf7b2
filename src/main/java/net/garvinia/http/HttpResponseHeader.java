/*
 * Response header that keeps a charset next to Content-Type and Content-Length, and adds one
 * Set-Cookie line per stored cookie after the inherited fields.
 */
package net.garvinia.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HttpResponseHeader extends HttpHeader {
	private Charset charset = StandardCharsets.UTF_8; //Default webpage charset
	
	public HttpResponseHeader() {
	}
	
	public String getContentType() {
		// Returns the media type without the charset suffix: "text/html; charset=UTF-8" gives
		// text/html.
		return this.get("Content-Type").split(";", 2)[0];
	}
	
	public void setContentType(String contentType) {
		// The current charset is appended, and setCharset later rewrites Content-Type with the new
		// one.
		this.set("Content-Type", contentType + "; charset=" + this.charset);
	}
	
	public String getContentLength() {
		return this.get("Content-Length");
	}
	
	public void setContentLength(int contentLength) {
		this.set("Content-Length", String.valueOf(contentLength));
	}
	
	public Charset getCharset() {
		return this.charset;
	}
	
	public void setCharset(Charset charset) {
		this.charset = charset;
		// Reads back the Content-Type's media type and adds the new charset suffix, so a
		// Content-Type must already be set.
		this.set("Content-Type", this.getContentType() + "; charset=" + charset);
	}
	
	@Override
	public String generateOutput() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.generateOutput());
		
		for(HttpCookie cookie : this.cookies.values()) {
			builder.append("Set-Cookie").append(": ");
			builder.append(cookie.toHeaderCookie());
			builder.append("\r\n");
		}
		
		return builder.toString();
	}
}
