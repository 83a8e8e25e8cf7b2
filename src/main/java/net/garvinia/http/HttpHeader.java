package net.garvinia.http;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.garvinia.logger.Logger;

public abstract class HttpHeader {
	protected final Logger logger = Logger.getLogger();
	
	/**
	 * Http fields
	 */
	protected final Map<String, String> fields;
	
	/**
	 * Http cookies
	 */
	protected final Map<String, HttpCookie> cookies = new HashMap<String, HttpCookie>();
	
	/**
	 * Construct a basic {@link HttpHeader}
	 */
	public HttpHeader() {
		fields = new HashMap<>();
	}
	
	/**
	 * Construct a basic {@link HttpHeader}
	 */
	public HttpHeader(Map<String, String> fields) {
		this.fields = fields;
	}

	/**
	 * Get a header field with his name
	 * @param key the field to get
	 * @return the field, or null if no found
	 */
	public String get(String key) {
		return fields.get(key);
	}
	
	/**
	 * Set a header field
	 * @param key the field name
	 * @param value the field value
	 * @return the previous old value, or null
	 */
	public String set(String key, String value) {
		return fields.put(key, value);
	}
	
	/**
	 * Return all header cookies
	 * @return a collection whith all cookies
	 */
	public Collection<HttpCookie> getCookies() {
		return cookies.values();
	}
	
	/**
	 * Put a cookie in the header
	 * @param httpCookie the cookie to put
	 */
	public void setCookie(HttpCookie httpCookie) {
		cookies.put(httpCookie.getName(), httpCookie);
	}
	
	/**
	 * Put a cookie in the header
	 * @param name the cookie name
	 * @param value the cookie value
	 */
	public void setCookie(String name, String value) {
		HttpCookie cookie = new HttpCookie(name, value);
		cookies.put(cookie.getName(), cookie);
	}
	
	/**
	 * Get a cookie by his name
	 * @param name the name of the cookie to get
	 * @return founded cookie, or null
	 */
	public HttpCookie getCookie(String name) {
		return cookies.get(name);
	}
	
	/**
	 * Generate the header text for output to user
	 * @return a {@link String} whith whole header's fields
	 */
	public String generateOutput() {
		final StringBuilder builder = new StringBuilder();
		
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			builder.append(entry.getKey());
			builder.append(": ");
			builder.append(entry.getValue());
			builder.append("\r\n");
		}
		
		return builder.toString();
	}

	@Override
	public String toString() {
		return new StringBuilder("HttpHeader(headers[size=").append(fields.size()).append("])").toString();
	}
}
