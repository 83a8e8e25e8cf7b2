/*
 * Base of a tree of HTML elements: each node keeps its tag and a child list, and create renders
 * the node and its children recursively into nested opening and closing tags.
 */
package net.garvinia.html;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlComponent {
	private final List<HtmlComponent> childrens = new ArrayList<>();
	private final String tag;
	
	public HtmlComponent(String tag) {
		this.tag = tag;
	}
	
	/**
	 * The live list is returned, so adding to it changes what create renders.
	 */
	public List<HtmlComponent> getChildrens() {
		return this.childrens;
	}
	
	/**
	 * The element's tag around its children, written in their order.
	 */
	public String create() {
		StringBuilder builder = new StringBuilder("<").append(this.tag).append('>');
		
		for(HtmlComponent child : this.childrens)
			builder.append(child.create());
		
		return builder.append("</").append(this.tag).append('>').toString();
	}
}
