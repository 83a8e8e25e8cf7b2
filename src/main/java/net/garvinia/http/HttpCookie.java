/*
 * Represents a cookie in both directions. parseCookies reads a request Cookie header, while the
 * constructors and setters build a response cookie that toHeaderCookie turns into a Set-Cookie
 * value; parseSetCookie reads that form back, attributes included. Optional attributes stay null
 * until set, and toHeaderCookie writes only the non-null ones, so an unset secure or httpOnly flag
 * and an explicit false both produce no attribute.
 */
package net.garvinia.http;

import java.util.Date;

import net.garvinia.http.exception.HttpCookieParseException;
import net.garvinia.util.StringUtils;

public class HttpCookie {
	private final String name;
	private String value = null;
	private Date expire = null; //Cookie expire date
	private String path = null; //URL path the cookie applies to
	private String domain = null; //The domain that this cookie can be accessed from
	/**
	 * Boxed so that "not set" can be told apart from false; isSecure and isHttpOnly map null to
	 * false.
	 */
	private Boolean secure = null; //Only secured SSL connections (HTTPS)
	private Boolean httpOnly = null; //Only accessible through the HTTP protocol. This means that scripting languages, such as JavaScript, cannot access the cookie
	
	public HttpCookie(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public HttpCookie(String name, String value, Date expire) {
		this.name = name;
		this.value = value;
		this.expire = expire;
	}
	
	public HttpCookie(String name, String value, Date expire, String path) {
		this.name = name;
		this.value = value;
		this.expire = expire;
		this.path = path;
	}
	
	public HttpCookie(String name, String value, Date expire, String path, String domain) {
		this.name = name;
		this.value = value;
		this.expire = expire;
		this.path = path;
		this.domain = domain;
	}
	
	public HttpCookie(String name, String value, Date expire, String path, String domain, boolean secure) {
		this.name = name;
		this.value = value;
		this.expire = expire;
		this.path = path;
		this.domain = domain;
		this.secure = secure;
	}
	
	public HttpCookie(String name, String value, Date expire, String path, String domain, boolean secure, boolean httpOnly) {
		this.name = name;
		this.value = value;
		this.expire = expire;
		this.path = path;
		this.domain = domain;
		this.secure = secure;
		this.httpOnly = httpOnly;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Unlike the constructors, which accept any value, this setter rejects null with
	 * IllegalArgumentException.
	 */
	public void setValue(String value) {
		if(value != null)
			this.value = value;
		else
			throw new IllegalArgumentException("value is null!");
	}
	
	public String getValue() {
		return this.value;
	}
	
	public void setExpire(Date expire) {
		this.expire = expire;
	}
	
	public Date getExpire() {
		return this.expire;
	}
	
	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	public String getDomain() {
		return this.domain;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public void setSecure(boolean secure) {
		this.secure = secure;
	}
	
	public boolean isSecure() {
		return (this.secure != null) && this.secure;
	}
	
	public void setHttpOnly(boolean httpOnly) {
		this.httpOnly = httpOnly;
	}
	
	public boolean isHttpOnly() {
		return (this.httpOnly != null) && this.httpOnly;
	}
	
	public String toHeaderCookie() {
		StringBuilder builder = new StringBuilder();
		// Name and value are written as given, without quoting or encoding: name SESSID, value abc
		// and path / give SESSID=abc; Path=/.
		builder.append(this.name).append("=").append(this.value);
		
		if(this.expire != null)
			builder.append("; Expires=").append(HttpUtils.dateToHeaderDate(this.expire));
		
		if(this.domain != null)
			builder.append("; Domain=").append(this.domain);
		
		if(this.path != null)
			builder.append("; Path=").append(this.path);
		
		if((this.secure != null) && this.secure)
			builder.append("; Secure");
		
		if((this.httpOnly != null) && this.httpOnly)
			builder.append("; HttpOnly");
		
		return builder.toString();
	}
	
	public static HttpCookie parseSetCookie(String rawCookie) throws Exception {
		// The first segment before ';' must be name=value; a value that contains '=' splits into
		// more than two parts and the cookie is rejected.
		String[] cookieParameters = rawCookie.split(";");
		String[] cookieNameValue = cookieParameters[0].split("=");
		
		if(cookieNameValue.length != 2)
			throw new Exception("Invalid cookie: missing name and value");
		
		HttpCookie cookie = new HttpCookie(cookieNameValue[0].trim(), cookieNameValue[1].trim());
		
		for(int i = 1; i < cookieParameters.length; i++) {
			String[] cookieParameterData = cookieParameters[i].trim().split("=");
			String cookieParameterName = cookieParameterData[0].toLowerCase();
			
			// Flags are matched by lower-cased name and need no value, so " Secure" trims and
			// lowers to secure and sets the flag.
			if(cookieParameterName.equals("secure"))
				cookie.setSecure(true);
			else if(cookieParameterName.equals("httponly"))
				cookie.setHttpOnly(true);
			else if(cookieParameterData.length == 2) {
				String cookieParameterValue = cookieParameterData[1];
				
				// A date that headerDateFormat cannot parse throws, and the exception leaves the
				// method through its throws Exception.
				if(cookieParameterName.equals("expires"))
					cookie.setExpire(HttpUtils.headerDateFormat().parse(cookieParameterValue)); //TODO: handle parse error
				else if(cookieParameterName.equals("domain"))
					cookie.setDomain(cookieParameterValue);
				else if(cookieParameterName.equals("path"))
					cookie.setPath(cookieParameterValue);
				else
					throw new Exception("Invalid cookie attribute name");
			}
		}
		
		return cookie;
	}
	
	public static HttpCookie[] parseCookies(String rawCookies) throws HttpCookieParseException {
		// A request Cookie header carries only name=value pairs separated by ';', so no attributes
		// are read; the array has one cookie per segment, in header order.
		String[] cookiesArray = rawCookies.split(";");
		HttpCookie[] cookies = new HttpCookie[cookiesArray.length];
		
		for(int i = 0; i < cookiesArray.length; i++) {
			// A limit of 2 keeps any '=' inside the value: a=b=c gives name a and value b=c.
			String[] cookieData = cookiesArray[i].trim().split("=", 2);
			
			// A segment without '=', such as an empty one between two semicolons or an empty
			// header, rejects the whole header with HttpCookieParseException.
			if(cookieData.length == 2)
				cookies[i] = new HttpCookie(cookieData[0].trim(), cookieData[1].trim());
			else
				throw new HttpCookieParseException("Invalid cookie!");
		}
		
		return cookies;
	}
	
	@Override
	public String toString() {
		return StringUtils.toString(this);
	}
}
