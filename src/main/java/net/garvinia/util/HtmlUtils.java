/*
 * Builds a complete HTML status page from an HttpStatusCode, showing the code and its name as both
 * title and heading, with its message below and a small inline stylesheet in the head.
 */
package net.garvinia.util;

import net.garvinia.http.HttpStatusCode;

public class HtmlUtils {
    /**
     * Private constructor keeps this static helper class from being instantiated.
     */
    private HtmlUtils() {

    }

    public static String generatePage(HttpStatusCode statusCode) {
        // For example, a code of 404 named Not Found gives the title "404 Not Found".
        String title = statusCode.getCode() + " " + statusCode.getName();
        return "<!DOCTYPE html>" +
                "<html>" +
                    "<head>" +
                        "<title>" + title + "</title>" +
                        "<style>" + getDefaultStylesheet() + "</style>" +
                    "</head>" +
                    "<body>" +
                        "<h1>" + title + "</h1>" +
                        "<p>" + statusCode.getMessage() + "</p>" +
                    "</body>" +
                "</html>";
    }

    public static String getDefaultStylesheet() {
        StringBuilder styleSheetBuilder = new StringBuilder();

        // The font import comes first because CSS only honours @import before other rules.
        styleSheetBuilder.append("@import url('https://fonts.googleapis.com/css?family=Roboto:300,400,700');");
        styleSheetBuilder.append("body {");
        styleSheetBuilder.append("background-color:#FAFAFA;");
        styleSheetBuilder.append("color:#424242;");
        styleSheetBuilder.append("text-align:center;");
        styleSheetBuilder.append("font-size:1em;");
        styleSheetBuilder.append("font-family:'Roboto',sans-serif;");
        styleSheetBuilder.append("}");
        return styleSheetBuilder.toString();
    }
}
