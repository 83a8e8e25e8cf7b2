/*
 * Gathers a status, a header and a body for one connection and writes them to its socket once. The
 * content setters encode text in the header's charset and keep Content-Length in step, so the
 * charset should be chosen before string content is set. throwError replaces the body with an HTML
 * error page and sends it at once. Only the first send writes anything, because a flag guards it,
 * so the later send in HttpConnection.run writes nothing after an error page or after a handler
 * that already sent.
 */
package net.garvinia.http;

import java.io.IOException;
import java.io.OutputStream;

import net.garvinia.html.HtmlUtils;
import net.garvinia.logger.Logger;

public class HttpResponse {
	private final Logger logger = Logger.getLogger();
	
	private final HttpConnection connection;
	
	private HttpResponseHeader header;
	private HttpStatusCode statusCode = HttpStatusCode.SUCCESS_OK;
	private byte[] content = new byte[0];
	
	private boolean sended = false;
	
	public HttpResponse(HttpConnection connection) throws IOException {
		this(connection, new HttpResponseHeader());
	}
	
	public HttpResponse(HttpConnection connection, HttpResponseHeader header) throws IOException {
		this.connection = connection;
		this.header = header;
	}
	
	public HttpResponse(HttpConnection connection, HttpResponseHeader header, String content) throws IOException {
		this(connection, header);
		this.content = content.getBytes(this.header.getCharset());
		this.header.setContentLength(this.content.length);
	}
	
	public HttpResponseHeader getHeader() {
		return this.header;
	}
	
	public void setHeader(HttpResponseHeader header) {
		this.header = header;
	}
	
	public HttpStatusCode getStatusCode() {
		return this.statusCode;
	}
	
	public void setStatusCode(HttpStatusCode code) {
		this.statusCode = code;
	}
	
	public byte[] getContent() {
		return this.content;
	}
	
	public void setContent(String content) {
		// Content-Length counts bytes, not characters: é is one character but two bytes in UTF-8.
		this.content = content.getBytes(this.header.getCharset());
		this.header.setContentLength(this.content.length);
	}
	
	public void setContent(byte[] content) {
		this.content = content;
		this.header.setContentLength(this.content.length);
	}
	
	public String throwError(HttpStatusCode errorCode) {
		this.logger.warn("Unable to process request (error: %s)", errorCode.toString().toLowerCase());
		
		this.statusCode = errorCode;
		
		// The title is the numeric code, a space and the status name, used both as the page title
		// and as its heading.
		String title = this.statusCode.getCode() + " " + this.statusCode.getName();
		
		// The request passed for the message is null when the connection's input could not be
		// parsed.
		this.setContent(new StringBuilder("<!DOCTYPE html>")
				.append("<html>")
				.append("<head>")
				.append("<title>").append(title).append("</title>")
				.append("<style>").append(HtmlUtils.getDefaultStylesheet()).append("</style>")
				.append("</head>")
				.append("<body>")
				.append("<h1>").append(title).append("</h1>")
				.append("<p>").append(this.statusCode.getMessage(this.connection.getRequest())).append("</p>")
				.append("</body>")
				.append("</html>")
				.toString());
		
		// Because the page is sent here, a handler cannot change the response after calling
		// throwError; the returned string is the page as sent.
		this.send();
		
		return new String(this.getContent(), this.header.getCharset());
	}
	
	public boolean send() {
		if(!this.sended) {
			this.logger.debug("Sending response header: HTTP/1.1 %d %s", this.statusCode.getCode(), this.statusCode.getName());
			
			try {
				// The flag is set before writing, so a failed write is not retried; send logs the
				// error and returns false.
				this.sended = true;
				
				// Runs before the header is serialized so the session cookie is included.
				// getSession creates the connection's session if the page did not.
				if(HttpServerConfiguration.sessionEnable)
					this.header.setCookie(HttpServerConfiguration.sessionCookieName, this.connection.getSession().getTokenAsString());
				
				// The status line and header go out as one flushed block in the header's charset,
				// followed by the content bytes as stored.
				OutputStream outputStream = this.connection.getOutputStream();
				outputStream.write(
						(new StringBuilder("HTTP/1.1 ")
								.append(this.statusCode.getCode())
								.append(" ").append(this.statusCode.getMessage(this.connection.getRequest()))
								.append("\r\n")
								.append(this.header.generateOutput())
								.append("\r\n")
								.toString()).getBytes(this.header.getCharset()));
				outputStream.flush();
				
				outputStream.write(this.content);
				outputStream.flush();
				
				return true;
			} catch(IOException e) {
				this.logger.error("Unable to send response: %s", e.getLocalizedMessage());
			}
		}
		
		return false;
	}
}
