package net.garvinia.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class HttpUtils {
	
	/**
	 * The version part accepts digit groups with optional dots, such as "1.1" or "2".
	 */
	public static final Pattern HTTP_REQUEST_REGEX = Pattern
            .compile("^" + HttpMethod.getRegex() + " (.+) HTTP/((\\d\\.?)+)$");

	private HttpUtils() {}
	
	/**
	 * A new formatter per call, since SimpleDateFormat is not thread-safe; US locale keeps day and
	 * month names in English, in GMT.
	 */
	public static String dateToHeaderDate(Date date) {
		return headerDateFormat().format(date);
	}
	
	/**
	 * The format that dateToHeaderDate writes, which HttpCookie.parseSetCookie reads.
	 */
	static SimpleDateFormat headerDateFormat() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat;
	}

	/**
	 * Takes everything after the first '?'. Values are not URL-decoded, and a repeated key keeps
	 * its last value; "x=1&y=2=3" gives x=1, y="2=3", and "flag" gives flag="".
	 */
	public static Map<String, String> parseQueryParameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery.contains("?")) {
            String query = rawQuery.substring(rawQuery.indexOf('?') + 1);
            for (String parameter : query.split("&")) {
                String[] splitParameter = parameter.split("=", 2);
                parameters.put(splitParameter[0], splitParameter.length == 2 ? splitParameter[1] : "");
            }
        }
        return parameters;
	}
	
}
