package net.garvinia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

public class StringUtils {
	
	private StringUtils() {
	}
	
	/**
	 * Blocks until the client sends its first bytes, then takes only what has already arrived:
	 * the client keeps its socket open to wait for the answer, so the stream has no end to read to.
	 */
	public static String readInputStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		
		while((read = inputStream.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
			
			if(inputStream.available() <= 0)
				break;
		}
		
		return bytes.toString(StandardCharsets.UTF_8);
	}
	
	/**
	 * The simple class name and the instance fields with their values, e.g.
	 * "HttpCookie(name=a, value=1, ...)".
	 */
	public static String toString(Object object) {
		StringJoiner joiner = new StringJoiner(", ", object.getClass().getSimpleName() + "(", ")");
		
		for(Field field : object.getClass().getDeclaredFields())
			if(!Modifier.isStatic(field.getModifiers()))
				try {
					field.setAccessible(true);
					joiner.add(field.getName() + "=" + field.get(object));
				} catch(IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
		
		return joiner.toString();
	}
}
