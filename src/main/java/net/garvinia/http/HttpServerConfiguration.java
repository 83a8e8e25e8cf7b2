/*
 * Static settings read by HttpResponse.send and HttpConnection: whether the session cookie is set,
 * and its name.
 */
package net.garvinia.http;

public class HttpServerConfiguration {
	
	private HttpServerConfiguration() {
	}
	
	public static boolean sessionEnable = true;
	public static String sessionCookieName = "SESSID";
	
}
