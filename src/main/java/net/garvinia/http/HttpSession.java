/*
 * A server-side session bound to a random UUID token and to the client address that created it.
 * canUseThisSession allows reuse only for a connection from that same address that sends the same
 * token. Its data is a plain map of named objects with no locking of its own.
 */
package net.garvinia.http;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.garvinia.logger.Logger;

public class HttpSession {
	private final UUID uuid;
	private final InetAddress address;
	
	private final Map<String, Object> dataMap = new HashMap<>();
	
	public HttpSession(HttpConnection connection) {
		this.address = connection.getInetAddress();
		this.uuid = UUID.randomUUID();
	}
	
	public boolean canUseThisSession(HttpConnection connection) {
		UUID connectionToken = connection.getSessionToken();
		
		Logger.getLogger().info("Session token check (%b)", (connection.getInetAddress().equals(this.address) && (connectionToken != null) && connectionToken.equals(this.uuid)));
		
		// The token alone is not enough: the same cookie sent from another address fails, and the
		// server then replaces the session.
		if(connection.getInetAddress().equals(this.address) && (connectionToken != null) && connectionToken.equals(this.uuid))
			return true;
		else
			return false;
	}
	
	public InetAddress getAddress() {
		return this.address;
	}
	
	public UUID getTokenAsUUID() {
		return this.uuid;
	}
	
	public String getTokenAsString() {
		return this.uuid.toString();
	}
	
	public Set<Map.Entry<String, Object>> entrySet() {
		return this.dataMap.entrySet();
	}
	
	public Object getData(String key) {
		return this.dataMap.get(key);
	}
	
	public void addData(String key, Object value) {
		this.dataMap.put(key, value);
	}
}
