/*
 * Body element: an HtmlComponent whose create output is wrapped in body tags.
 */
package net.garvinia.html;

public class HtmlBodyElement extends HtmlComponent {
	
	public HtmlBodyElement() {
		super("body");
	}
	
}
