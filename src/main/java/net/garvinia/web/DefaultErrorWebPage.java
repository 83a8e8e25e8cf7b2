/*
 * Renders a minimal HTML error page from the status code already set on the response. WebSite uses
 * it when no registered pattern matches the requested URI, after setting the status to not found.
 */
package net.garvinia.web;

import java.util.regex.Matcher;

import net.garvinia.html.HtmlUtils;
import net.garvinia.http.HttpConnection;
import net.garvinia.http.HttpRequest;
import net.garvinia.http.HttpResponse;
import net.garvinia.http.HttpStatusCode;

public class DefaultErrorWebPage implements WebPage {

	@Override
	public String writePageContent(WebSite webSite, Matcher uriMatcher, HttpConnection connection, HttpRequest request, HttpResponse response) {
		HttpStatusCode statusCode = response.getStatusCode();
		// The title is the numeric code, a space, then the status name. It is used in both the
		// title element and the h1 heading.
		String title = statusCode.getCode() + " " + statusCode.getName();
		// The message comes from the request that the connection holds, not from the request
		// parameter.
		return "<!DOCTYPE html><html><head><title>" + title + "</title><style>" + HtmlUtils.getDefaultStylesheet() + "</style></head><body><h1>"
				+ title + "</h1><p>" + statusCode.getMessage(connection.getRequest()) + "</p></body></html>";
	}

}
