package net.garvinia.logger;

/**
 * The one logger shared by the library; each call writes one line with its level.
 */
public class Logger {
	private static final Logger LOGGER = new Logger();
	
	private Logger() {
	}
	
	public static Logger getLogger() {
		return LOGGER;
	}
	
	public void debug(String format, Object... args) {
		this.log("DEBUG", format, args);
	}
	
	public void info(String format, Object... args) {
		this.log("INFO", format, args);
	}
	
	public void warn(String format, Object... args) {
		this.log("WARN", format, args);
	}
	
	public void error(String format, Object... args) {
		this.log("ERROR", format, args);
	}
	
	/**
	 * A message without arguments is written as it is, so a '%' in it is kept.
	 */
	private void log(String level, String format, Object... args) {
		System.out.println("[" + level + "] " + (args.length == 0 ? format : String.format(format, args)));
	}
}
