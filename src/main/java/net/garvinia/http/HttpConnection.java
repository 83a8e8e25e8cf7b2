/*
 * Serves one accepted client socket on a thread of its own. run reads one request, parses it with
 * HttpRequest.parse, passes the request and response to the server's handleConnection, sends the
 * response and closes the socket. Input that cannot be parsed gets a bad-request page and an
 * unknown method gets a method-not-allowed page, both through HttpResponse.throwError. The session
 * is fetched from the server on first use and then kept, so handler code and HttpResponse.send see
 * the same session object.
 */
package net.garvinia.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.UUID;

import net.garvinia.http.exception.HttpUnsupportedMethod;
import net.garvinia.logger.Logger;
import net.garvinia.util.StringUtils;

public class HttpConnection extends Socket implements Runnable {
	private final Logger logger = Logger.getLogger();
	
	private final HttpServer server;
	
	private HttpRequest request;
	private final HttpResponse response;
	private HttpSession session;
	
	public HttpConnection(HttpServer server) throws IOException {
		this.response = new HttpResponse(this);
		this.server = server;
	}
	
	@Override
	public void run() {
		try {
			super.setReuseAddress(true);
			super.setTcpNoDelay(true);
			
			InputStream inputStream = super.getInputStream();
			
			// readInputStream waits for the request's first bytes, then reads what has come.
			try {
				this.request = HttpRequest.parse(StringUtils.readInputStream(inputStream));
				if(this.request != null) {
					this.logger.debug("Handle connection request header: %s", this.request.getInformations());
					this.server.handleConnection(this, this.request, this.response);
					// Runs after the handler; if the handler already sent the response, send
					// returns false and writes nothing more.
					this.response.send();
				}
				else
					this.response.throwError(HttpStatusCode.CLIENT_ERROR_BAD_REQUEST);
			} catch(HttpUnsupportedMethod e) {
				this.response.throwError(HttpStatusCode.CLIENT_ERROR_METHOD_NOT_ALLOWED);
			}
		} catch(IOException e) {
			this.logger.error("An error occurred while handling connection: %s", e.getLocalizedMessage());
		} finally {
			try {
				super.close();
			} catch(IOException e) {
				this.logger.error("An error occurred while handling connection: %s", e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * One session per connection, so the token that is sent is the session that the page used.
	 */
	public HttpSession getSession() {
		// Kept after the first call, so later calls skip the synchronized lookup in the server.
		if(this.session == null)
			this.session = this.server.getSession(this);
		return this.session;
	}
	
	public UUID getSessionToken() {
		// no request when it could not be parsed
		if(this.request == null)
			return null;
		
		// A missing cookie or a value that is not a UUID string yields null; the server finds no
		// session for null and creates a new one.
		HttpCookie cookie = this.request.getHeader().getCookie(HttpServerConfiguration.sessionCookieName);
		if(cookie != null)
			try {
				return UUID.fromString(cookie.getValue());
			} catch(IllegalArgumentException e) {
				return null;
			}
		else
			return null;
	}
	
	public HttpServer getServer() {
		return this.server;
	}
	
	public HttpRequest getRequest() {
		return this.request;
	}
	
	public HttpResponse getResponse() {
		return this.response;
	}
}
