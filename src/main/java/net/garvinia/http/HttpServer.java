/*
 * A listening socket whose constructor starts a listener thread; that thread accepts connections
 * until the socket closes and runs each HttpConnection on a thread of its own. Subclasses supply
 * handleConnection, which each connection thread calls with its parsed request and its response.
 * The server also owns the session table that all connection threads share, and getSession is
 * synchronized so that looking up, discarding and creating a session happen as one step.
 */
package net.garvinia.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.garvinia.logger.Logger;

public abstract class HttpServer extends ServerSocket {
	private final Logger logger = Logger.getLogger();
	
	private final Map<UUID, HttpSession> sessionMap = new HashMap<>();
	
	public HttpServer(String ipAddress, int port) throws IOException {
		// 500 is the backlog of pending connections used when none is given.
		this(ipAddress, port, 500);
	}
	
	public HttpServer(String ipAddress, int port, int backlog) throws IOException {
		super(port, backlog, InetAddress.getByName(ipAddress));
		
		this.logger.info("HTTP server started on " + super.getLocalPort());
		
		new Thread("HTTP Server Listener") {
			@Override
			public void run() {
				while(HttpServer.this.isAbleToReceiveConnections()) {
					try {
						HttpServer.this.logger.debug("Waiting for connection...");
						
						// accept is overridden below to return an HttpConnection, so the accepted
						// socket is itself the Runnable handed to the new thread.
						HttpConnection connection = HttpServer.this.accept();
						
						String remoteAddress = connection.getRemoteSocketAddress().toString();
						HttpServer.this.logger.debug("Connection from " + remoteAddress);
						
						new Thread(connection, "HTTP Connection " + remoteAddress).start();
					} catch(IOException e) {
						// After stop closes the socket, the loop condition ends the loop; any
						// other failure is logged and accepting goes on.
						HttpServer.this.logger.error("An error occurred while accepting connection: %s", e.getLocalizedMessage());
					}
				}
			}
		}.start();
	}
	
	public abstract void handleConnection(HttpConnection connection, HttpRequest request, HttpResponse response) throws IOException;
	
	public void stop() {
		if(this.isAbleToReceiveConnections())
			try {
				this.logger.info("Stopping HTTP server...");
				super.close();
			} catch(IOException e) {
				this.logger.error("An error occurred while stopping HTTP server: %s", e.getLocalizedMessage());
			}
		else
			this.logger.warn("Can't stop HTTP server because it is already stopped");
	}
	
	public boolean isAbleToReceiveConnections() {
		return super.isBound() && !this.isClosed();
	}
	
	public synchronized HttpSession getSession(HttpConnection connection) {
		// A null or unknown token finds nothing, since a HashMap lookup allows a null key; a first
		// visit has no cookie and so gets a new session.
		HttpSession session = this.sessionMap.get(connection.getSessionToken());
		
		if(session != null)
			if(!session.canUseThisSession(connection)) {
				this.sessionMap.remove(session.getTokenAsUUID());
				session = null;
			}
		
		if(session == null) {
			session = new HttpSession(connection);
			this.sessionMap.put(session.getTokenAsUUID(), session);
		}
		
		return session;
	}
	
	@Override
	public HttpConnection accept() throws IOException {
		HttpConnection connection = new HttpConnection(this);
		
		// implAccept connects the new HttpConnection to the accepted client, which works because
		// HttpConnection extends Socket.
		super.implAccept(connection);
		
		return connection;
	}
	
}
