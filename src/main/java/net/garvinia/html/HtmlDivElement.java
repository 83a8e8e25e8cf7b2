/*
 * Div element: an HtmlComponent rendered as div tags around its children.
 */
package net.garvinia.html;

public class HtmlDivElement extends HtmlComponent {
	
	public HtmlDivElement() {
		super("div");
	}
	
}
