/*
 * Checks that an HtmlDocument writes doctype, html, head and body in that order, with the lang
 * attribute and nested children, and that the page helpers build a titled page and a status-code
 * error page.
 */
package net.garvinia.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.garvinia.http.HttpStatusCode;

class HtmlTest {
	
	@Test
	void documentWritesItsElementsInOrder() {
		// An empty document still writes empty head and body elements, and it has no lang
		// attribute until setLang is called.
		assertEquals("<!DOCTYPE html><html><head></head><body></body></html>", new HtmlDocument().create());
		
		HtmlDocument document = new HtmlDocument();
		document.setLang("en");
		HtmlDivElement div = new HtmlDivElement();
		div.getChildrens().add(new HtmlDivElement());
		document.getBody().getChildrens().add(div);
		
		assertEquals("<!DOCTYPE html><html lang=\"en\"><head></head><body><div><div></div></div></body></html>", document.create());
	}
	
	@Test
	void pageHelpers() {
		assertEquals("<!DOCTYPE html><html><head><title>T</title><meta></head><body>B</body></html>",
				HtmlUtils.createHtmlPage("T", "<meta>", "B"));
		
		// The fully qualified name is needed because the plain HtmlUtils here resolves to the
		// class in this same package.
		String errorPage = net.garvinia.util.HtmlUtils.generatePage(HttpStatusCode.CLIENT_ERROR_NOT_FOUND);
		assertTrue(errorPage.contains("<title>404 Not Found</title>"), errorPage);
		// generatePage gets only the status code, so the page is expected to carry the plain
		// message that getMessage gives without a request.
		assertTrue(errorPage.contains("<p>" + HttpStatusCode.CLIENT_ERROR_NOT_FOUND.getMessage() + "</p>"), errorPage);
	}
}
