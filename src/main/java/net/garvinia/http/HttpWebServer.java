/*
 * Runs a blocking HTTP server: start binds a ServerSocket to the given address and port, and one
 * thread accepts connections until that socket closes, giving each connection its own thread. That
 * thread reads the input stream as text, parses an HttpRequest, passes it with a new HttpResponse
 * to the subclass's handleConnection, sends the response and closes the socket. The serverSocket
 * field is the state that start, stop and isStarted share.
 */
package net.garvinia.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import net.garvinia.http.exception.HttpUnsupportedMethod;
import net.garvinia.logger.Logger;
import net.garvinia.util.IOUtil;

public abstract class HttpWebServer {
	private final Logger logger = Logger.getLogger();
	private final String ipAddress;
	private final int port;
	private ServerSocket serverSocket;
	
	/**
	 * Construct a new web server
	 * @param ipAddress the ip address of web server binding
	 * @param port the server listening port
	 */
	public HttpWebServer(String ipAddress, int port) {
		this.ipAddress = ipAddress;
		this.port = port;
	}
	
	/**
	 * Start web server
	 */
	public void start() {
		if (!this.isStarted()) {
			try {
				logger.info("Starting web server...");
				// 511 is the backlog, the number of pending connections the socket queues before
				// accept takes them.
				serverSocket = new ServerSocket(port, 511, InetAddress.getByName(ipAddress));
				logger.info("Web server started on " + serverSocket.getLocalPort());
				
				new Thread("Web Server") {
					
					@Override
					public void run() {
						try {
							// Once stop closes the socket, the blocked accept throws an
							// IOException, so the loop ends through the catch below and logs an
							// error.
							while (!serverSocket.isClosed()) {
								logger.debug("Waiting for connection...");
								initConnection(serverSocket.accept());
							}
						} catch (IOException e) {
							logger.error("An error occurred with the web server!", e);
						}
					}
					
				}.start();
				
			} catch (IOException e) {
				logger.error("An error occurred while starting web server!", e);
			}
		} else {
			logger.warn("Can't start web server because it is already started");
		}
	}
	
	private void initConnection(final Socket connection) {
		new Thread("Connection " + connection.getRemoteSocketAddress()) {
			
			@Override
			public void run() {
				try {
					try {
						logger.debug("Connection from " + connection.getInetAddress().getHostAddress() + ":" + connection.getPort());
						InputStream inputStream = connection.getInputStream();
						
						HttpRequest request = null;
						HttpResponse response = new HttpResponse(connection.getOutputStream(), new HttpResponseHeader());
						
						try {
							request = HttpRequest.parse(IOUtil.stringFromInputStream(inputStream));
							
							// A null parse result is answered with 400 rather than handed to the
							// subclass.
							if (request != null) {
								logger.debug("User request header: %s", request.getInformations());
								handleConnection(request, response);
								// The response is sent only after the handler returns, so the
								// handler must fill it in first.
								response.send();
							} else {
								response.throwError(HttpStatusCode.CLIENT_ERROR_BAD_REQUEST);
							}
						} catch (HttpUnsupportedMethod e) {
							response.throwError(HttpStatusCode.CLIENT_ERROR_METHOD_NOT_ALLOWED);
						}
					} finally {
						// Closing in finally releases the socket even when parsing or the handler
						// throws.
						connection.close();
					}
				} catch (IOException e) {
					logger.error("An error occurred with processing connection!", e);
				}
			}
		}.start();
	}
	
	public abstract void handleConnection(HttpRequest request, HttpResponse response) throws IOException;
	
	/**
	 * Stop web server
	 */
	public void stop() {
		if (this.serverSocket != null && this.isStarted()) {
			try {
				logger.info("Stopping web server...");
				this.serverSocket.close();
			} catch (IOException e) {
				logger.error("An error occurred while stopping web server!", e);
			}
		} else {
			logger.warn("Can't stop web server because it is already stopped");
		}
	}
	
	/**
	 * Restart web server
	 */
	public void restart() {
		try {
			this.stop();
		} finally {
			// Start runs in finally, so it runs even if stop throws. It binds a new socket because
			// stop left the old one closed.
			this.start();
		}
	}
	
	/**
	 * If server is started
	 */
	public boolean isStarted() {
		return this.serverSocket != null && !this.serverSocket.isClosed();
	}
}
