package net.garvinia.http;

public enum HttpStatusCode {
	SUCCESS_OK(200, "OK", "OK"),
	CLIENT_ERROR_BAD_REQUEST(400, "Bad Request", "Your browser sent a request that this server could not understand."),
	CLIENT_ERROR_NOT_FOUND(404, "Not Found", "The requested URL was not found on this server."),
	CLIENT_ERROR_METHOD_NOT_ALLOWED(405, "Method Not Allowed", "The requested method is not allowed on this server.");
	
	private final int code;
	private final String name;
	private final String message;
	
	HttpStatusCode(int code, String name, String message) {
		this.code = code;
		this.name = name;
		this.message = message;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * The reason phrase, e.g. "Not Found".
	 */
	public String getName() {
		return this.name;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	/**
	 * The message for this request: a 404 names the requested URI. A null request gives the plain
	 * message.
	 */
	public String getMessage(HttpRequest request) {
		if((this == CLIENT_ERROR_NOT_FOUND) && (request != null))
			return "The requested URL " + request.getRequestedUri() + " was not found on this server.";
		
		return this.message;
	}
}
