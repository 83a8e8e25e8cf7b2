package net.garvinia.html;

/**
 * Head element of an HtmlDocument; its children are held by HtmlComponent.
 */
public class HtmlHeadElement extends HtmlComponent {
	
	public HtmlHeadElement() {
		super("head");
	}
	
}
