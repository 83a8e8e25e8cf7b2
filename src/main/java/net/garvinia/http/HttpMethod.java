/*
 * Lists the request methods the server recognizes. fromString turns a method token into a
 * constant, and getRegex builds an alternation of every constant name in declaration order, e.g.
 * (GET|POST|HEAD|...|DELETE).
 */
package net.garvinia.http;

import net.garvinia.http.exception.HttpUnsupportedMethod;

public enum HttpMethod {
	GET,
	POST,
	HEAD,
	OPTIONS,
	CONNECT,
	TRACE,
	PUT,
	PATCH,
	DELETE;
	
	public static HttpMethod fromString(String rawMethod) throws HttpUnsupportedMethod {
		try {
			// valueOf is case-sensitive, so "get" fails; its IllegalArgumentException becomes
			// HttpUnsupportedMethod, which HttpConnection answers with method not allowed.
			return HttpMethod.valueOf(rawMethod);
		} catch(IllegalArgumentException e) {
			throw new HttpUnsupportedMethod(rawMethod + " method isn't supported");
		}
	}
	
	protected static String getRegex() {
		StringBuilder builder = new StringBuilder();
		HttpMethod[] methodArray = HttpMethod.values();
		
		for(int i = 0; i < methodArray.length; i++) {
			builder.append(methodArray[i]);
			
			if(i + 1 < methodArray.length)
				builder.append('|');
		}
		
		return "(" + builder + ")";
	}
	
}
