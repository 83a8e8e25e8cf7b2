package net.garvinia.html;

/**
 * Page language plus head and body elements; getters return whatever is assigned.
 */
public class HtmlDocument {
	private String lang;
	
	private HtmlHeadElement headElement;
	private HtmlBodyElement bodyElement;
	
	public HtmlDocument() {
		
	}
	
	/**
	 * Stored as given; null is accepted and no format is checked.
	 */
	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public String getLang() {
		return lang;
	}
	
	public HtmlHeadElement getHead() {
		return headElement;
	}
	
	public HtmlBodyElement getBody() {
		return bodyElement;
	}
	
	public String create() {
		StringBuilder builder = new StringBuilder();
		builder.append("<!DOCTYPE html>");
		
		return builder.toString();
	}
	
}
