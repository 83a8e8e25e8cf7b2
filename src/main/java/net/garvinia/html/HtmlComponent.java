package net.garvinia.html;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlComponent {
	private final List<HtmlComponent> childrens = new ArrayList<>();
	
	public HtmlComponent() {
		
	}
	
	/**
	 * Returns the live list, so callers add or remove children directly.
	 */
	public List<HtmlComponent> getChildrens() {
		return this.childrens;
	}
}
