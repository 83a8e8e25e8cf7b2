/*
 * Checked base exception for the HTTP package, carrying only a message.
 */
package net.garvinia.http.exception;

public class HttpException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public HttpException(String msg) {
		super(msg);
	}

}
