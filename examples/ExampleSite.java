import net.garvinia.http.HttpSession;
import net.garvinia.web.WebSite;

/**
 * Starts a WebSite on localhost: java -cp target/classes examples/ExampleSite.java [port]
 */
public class ExampleSite {
	public static void main(String[] args) throws Exception {
		WebSite site = new WebSite("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		
		// The regex group reaches the page through uriMatcher.
		site.addPage("/hello/(\\w+)", (webSite, uriMatcher, connection, request, response) ->
				"<h1>Hello " + uriMatcher.group(1) + "</h1>");
		
		// The requested URI holds the query, so the regex lets it through.
		site.addPage("/search(\\?.*)?", (webSite, uriMatcher, connection, request, response) ->
				"<p>You searched for: " + request.getParameter("q") + "</p>");
		
		site.addPage("/visits", (webSite, uriMatcher, connection, request, response) -> {
			HttpSession session = connection.getSession();
			Integer visits = (Integer) session.getData("visits");
			visits = (visits == null) ? 1 : visits + 1;
			session.addData("visits", visits);
			return "<p>Visits in this session: " + visits + "</p>";
		});
	}
}
