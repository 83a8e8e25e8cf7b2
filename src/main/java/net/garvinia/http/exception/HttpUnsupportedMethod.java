/*
 * Checked HttpException subtype that carries a message and adds nothing more.
 */
package net.garvinia.http.exception;

public class HttpUnsupportedMethod extends HttpException {

	private static final long serialVersionUID = 1L;

	public HttpUnsupportedMethod(String msg) {
		super(msg);
	}

}
