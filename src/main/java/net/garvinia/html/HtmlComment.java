/*
 * Holds no state and, not extending HtmlComponent, cannot be added as a child of an element.
 */
package net.garvinia.html;

public class HtmlComment {
	
	public HtmlComment() {
	}
	
}
