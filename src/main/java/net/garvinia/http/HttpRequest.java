/*
 * Turns the raw text read from a connection into a method, URI, version, header fields and query
 * parameters; HttpConnection calls parse once per connection and hands the result to the server's
 * handler. The request line is the text before the first CRLF, and groups one to three of
 * HttpUtils.HTTP_REQUEST_REGEX give the method, URI and version. Query parameters are parsed only
 * for GET, other methods get an empty map, and text after the blank line that ends the header is
 * never read.
 */
package net.garvinia.http;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import net.garvinia.http.exception.HttpUnsupportedMethod;
import net.garvinia.util.StringUtils;

public class HttpRequest {
	private HttpMethod method;
	private String requestedUri;
	private String httpVersion;
	
	private HttpRequestHeader header;
	
	private Map<String, String> parameters;
	
	protected HttpRequest(HttpMethod method, String requestedUri, String httpVersion, HttpRequestHeader header, Map<String, String> parameters) {
		this.method = method;
		this.requestedUri = requestedUri;
		this.httpVersion = httpVersion;
		
		this.header = header;
		
		this.parameters = parameters;
	}
	
	/**
	 * Returns null for null or empty input, or when the request line does not match
	 * HTTP_REQUEST_REGEX or has no CRLF after it. Throws only when the method name is unknown.
	 */
	public static HttpRequest parse(String rawRequest) throws HttpUnsupportedMethod {
		if((rawRequest != null) && !rawRequest.isEmpty()) {
			String request = rawRequest.split("\\r\\n")[0];
			
			Matcher matcher = HttpUtils.HTTP_REQUEST_REGEX.matcher(request);
			
			if(matcher.matches() && rawRequest.length() > request.length()) {
				HttpMethod method = HttpMethod.fromString(matcher.group(1));
				
				String requestedUri = matcher.group(2);
				String httpVersion = matcher.group(3);
				
				// Header text starts just past the request line's CRLF and ends at the first blank
				// line; anything after it, such as a body, is dropped.
				HttpRequestHeader requestHeader = new HttpRequestHeader(rawRequest.substring(request.length() + "\r\n".length()).split("\r\n\r\n")[0]);
				
				Map<String, String> queryParameters;
				
				if(method == HttpMethod.GET)
					queryParameters = HttpUtils.parseQueryParameters(requestedUri);
				else
					queryParameters = new HashMap<>();
				
				return new HttpRequest(method, requestedUri, httpVersion, requestHeader, queryParameters);
			}
		}
		
		return null;
	}
	
	public HttpMethod getMethod() {
		return this.method;
	}
	
	public void setMethod(HttpMethod method) {
		this.method = method;
	}
	
	public String getRequestedUri() {
		return this.requestedUri;
	}
	
	public void setRequestedUri(String requestedUri) {
		this.requestedUri = requestedUri;
	}
	
	public String getHttpVersion() {
		return this.httpVersion;
	}
	
	public void setHttpVersion(String version) {
		this.httpVersion = version;
	}
	
	public HttpRequestHeader getHeader() {
		return this.header;
	}
	
	public void setHeader(HttpRequestHeader header) {
		this.header = header;
	}
	
	/**
	 * Returns null for a missing key; for a request other than GET every key is missing.
	 */
	public String getParameter(String key) {
		return this.parameters.get(key);
	}
	
	public Map<String, String> getParameters() {
		return this.parameters;
	}
	
	@Override
	public String toString() {
		return StringUtils.toString(this);
	}
	
	/**
	 * Rebuilds the request line for logging, e.g. GET /index.html HTTP/1.1.
	 */
	public String getInformations() {
		return this.method.name() + " " + this.requestedUri + " " + this.httpVersion;
	}
}
