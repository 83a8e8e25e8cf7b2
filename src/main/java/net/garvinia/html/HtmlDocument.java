/*
 * create writes a doctype, then an html element that wraps the head's create output followed by
 * the body's.
 */
package net.garvinia.html;

/**
 * Page language plus head and body elements, which exist from the start.
 */
public class HtmlDocument {
	private String lang;
	
	private HtmlHeadElement headElement;
	private HtmlBodyElement bodyElement;
	
	public HtmlDocument() {
		this.headElement = new HtmlHeadElement();
		this.bodyElement = new HtmlBodyElement();
	}
	
	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public String getLang() {
		return lang;
	}
	
	/**
	 * Head and body are built once in the constructor, so callers fill these same instances before
	 * calling create.
	 */
	public HtmlHeadElement getHead() {
		return headElement;
	}
	
	public HtmlBodyElement getBody() {
		return bodyElement;
	}
	
	public String create() {
		StringBuilder builder = new StringBuilder();
		builder.append("<!DOCTYPE html>");
		// The lang attribute appears only after setLang was given a non-null value; with "en" the
		// opening tag is <html lang="en">.
		builder.append("<html").append(this.lang != null ? " lang=\"" + this.lang + "\"" : "").append('>');
		builder.append(this.headElement.create()).append(this.bodyElement.create());
		builder.append("</html>");
		
		return builder.toString();
	}
	
}
