/*
 * Checked HttpException subtype for a cookie that cannot be parsed.
 */
package net.garvinia.http.exception;

public class HttpCookieParseException extends HttpException {

	private static final long serialVersionUID = 1L;

	public HttpCookieParseException(String msg) {
		super(msg);
	}
	
}
