/*
 * Static helpers that build HTML text by concatenating strings. One wraps caller-supplied title,
 * head and body markup in a full page; the other returns the small CSS stylesheet that
 * HttpResponse.throwError embeds in its error pages.
 */
package net.garvinia.html;

public class HtmlUtils {
	
	/**
	 * Private constructor, since the class has only static members.
	 */
	private HtmlUtils() {
	}
	
	/**
	 * Arguments are inserted as given, so head and body must already be markup; the title element
	 * comes before the head content.
	 */
	public static String createHtmlPage(String title, String head, String body) {
		return new StringBuilder("<!DOCTYPE html>")
				.append("<html>")
				.append("<head>")
				.append("<title>").append(title).append("</title>")
				.append(head)
				.append("</head>")
				.append("<body>")
				.append(body)
				.append("</body>")
				.append("</html>")
				.toString();
	}
	
	public static String getDefaultStylesheet() {
		StringBuilder styleSheetBuilder = new StringBuilder();
		// Imports a web font ahead of the body rule that names it, with sans-serif as the fallback
		// family.
		styleSheetBuilder.append("@import url('https://fonts.googleapis.com/css?family=Roboto:300,400,700');");
		styleSheetBuilder.append("body {");
		styleSheetBuilder.append("background-color:#FAFAFA;");
		styleSheetBuilder.append("color:#424242;");
		styleSheetBuilder.append("text-align:center;");
		styleSheetBuilder.append("font-size:1em;");
		styleSheetBuilder.append("font-family:'Roboto',sans-serif;");
		styleSheetBuilder.append('}');
		
		return styleSheetBuilder.toString();
	}
	
}
