/*
 * Routes each HTTP request to a WebPage by testing the requested URI against the registered regex
 * patterns. The first pattern that matches the whole URI wins. Patterns sit in a HashMap, so the
 * order they are tried in is unspecified and overlapping patterns give no fixed winner. A URI with
 * no match gets a not-found status and the default error page. Every response is marked text/html
 * in UTF-8 before the page writes its content.
 */
package net.garvinia.web;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.garvinia.http.HttpConnection;
import net.garvinia.http.HttpRequest;
import net.garvinia.http.HttpResponse;
import net.garvinia.http.HttpResponseHeader;
import net.garvinia.http.HttpServer;
import net.garvinia.http.HttpStatusCode;

public class WebSite extends HttpServer {
	
	/**
	 * Pattern does not override equals, so adding the same regex twice keeps both entries.
	 */
	private final Map<Pattern, WebPage> webPageMap = new HashMap<>();
	private final WebPage errorPage = new DefaultErrorWebPage();

	public WebSite(String ipaddr, int port) throws IOException {
		super(ipaddr, port);
	}
	
	@Override
	public void handleConnection(HttpConnection connection, HttpRequest request, HttpResponse response) throws IOException {
		String requestUri = request.getRequestedUri();
		
		WebPage webPage = null;
		// With no match this holds the last failed matcher, or null when no pages are registered.
		// The error page gets that value.
		Matcher lastMatcher = null;
		for (Map.Entry<Pattern, WebPage> entry : webPageMap.entrySet()) {
			// matches() needs the whole URI to fit, so "/a" does not match the URI "/a/b".
			lastMatcher = entry.getKey().matcher(requestUri);
			if (lastMatcher.matches()) {
				webPage = entry.getValue();
				break;
			}
		}
	
		if (webPage == null) {
			response.setStatusCode(HttpStatusCode.CLIENT_ERROR_NOT_FOUND);
			webPage = errorPage;
		}

		
		HttpResponseHeader responseHeader = response.getHeader();
		// The headers are set before the page runs, so a page can still change them.
		responseHeader.setContentType("text/html");
		responseHeader.setCharset(StandardCharsets.UTF_8);
		
		String content = webPage.writePageContent(this, lastMatcher, connection, request, response);
		
		response.setContent(content);
	}
	
	public boolean hasPage(String url) {
		if (getPage(url) != null) {
			return true;
		}
		return false;
	}
	
	public void addPage(String regex, WebPage webPage) {
		webPageMap.put(Pattern.compile(regex), webPage);
	}

	public WebPage getPage(String url) {
		for (Map.Entry<Pattern, WebPage> entry : webPageMap.entrySet()) {
			if (entry.getKey().matcher(url).matches()) {
				return entry.getValue();
			}
		}
		return null;
	}
	
	public WebPage getPage(String url, WebPage defaultWebPage) {
		WebPage webPage = getPage(url);
		return (webPage != null ? webPage : defaultWebPage);
	}
	
	/**
	 * This is the live values view, so it reflects later addPage and clear calls.
	 */
	public Collection<WebPage> getPages() {
		return webPageMap.values();
	}

	public void clear() {
		webPageMap.clear();
	}

	public boolean isEmpty() {
		return webPageMap.isEmpty();
	}
	
	public Iterator<WebPage> iterator() {
		return webPageMap.values().iterator();
	}

	public int size() {
		return webPageMap.size();
	}
	
}
