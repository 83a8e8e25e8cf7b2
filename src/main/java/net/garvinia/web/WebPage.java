/*
 * Contract for anything WebSite can route a request to.
 */
package net.garvinia.web;

import java.io.IOException;
import java.util.regex.Matcher;

import net.garvinia.http.HttpConnection;
import net.garvinia.http.HttpRequest;
import net.garvinia.http.HttpResponse;

public interface WebPage {

	/**
	 * Returns the full page body as a string. uriMatcher is the matcher WebSite last tried, so a
	 * matched page can read its capture groups.
	 */
	String writePageContent(WebSite webSite, Matcher uriMatcher, HttpConnection connection, HttpRequest request, HttpResponse response) throws IOException;

}
