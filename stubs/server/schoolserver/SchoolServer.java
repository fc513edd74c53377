/*
 * Stand-in for the school's server and its ASP news site (neither can be had here): a small
 * working replacement on the JDK's com.sun.net.httpserver. It answers the endpoints the app
 * calls from an in-memory store seeded from stubs/server/data; nothing is canned.
 */
package schoolserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SchoolServer {
	public static final int PORT = 18080;

	/** Answers one request; a String is sent as UTF-8 text, a byte[] as it is. */
	public interface Route {
		Object answer(Request request) throws Exception;
	}

	public final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer http;

	public SchoolServer(File dataDir) {
		store = new Store(dataDir);
		Complaints.register(this);
		Accounts.register(this);
		Praise.register(this);
		Counselor.register(this);
		Consultation.register(this);
		Timetable.register(this);
		Scores.register(this);
		Maillist.register(this);
		MobileClass.register(this);
		DataDownload.register(this);
		Repairs.register(this);
		LostFound.register(this);
		Market.register(this);
		Releases.register(this);
		Shares.register(this);
		Community.register(this);
	}

	/** Serves path (without its leading slash, double slashes taken as one). */
	public void on(String path, Route route) {
		routes.put(Request.normalize(path), route);
	}

	/** Whether the request's user_id and access_token are those of an account. */
	public boolean signedIn(Request request) {
		JSONObject account = store.find("accounts", "user_id", request.param("user_id"));
		return account != null && account.optString("access_token").equals(request.param("access_token"));
	}

	/** The records matching, newest first. */
	public static List<JSONObject> newestFirst(List<JSONObject> rows, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows)
			if (key == null || row.optString(key).equals(value))
				found.add(0, row);
		return found;
	}

	/** The page the request asks for (pageindex from 1, pagesize), or a short false past the end. */
	public static Object page(List<JSONObject> rows, Request request) {
		return page(rows, request, "pageindex");
	}

	/** The same, with the page number under another name. */
	public static Object page(List<JSONObject> rows, Request request, String indexKey) {
		int size = request.intParam("pagesize", 10), from = (request.intParam(indexKey, 1) - 1) * size;
		if (from < 0 || from >= rows.size())
			return "false";
		return new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	public SchoolServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		return this;
	}

	public void stop() {
		if (http != null)
			http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] reply;
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
					exchange.getRequestHeaders().getFirst("Content-Type"), body.toByteArray());
			Route route = routes.get(request.path);
			File file = new File(store.dataDir(), request.path);
			Object answer;
			if (route == null && file.isFile()) {
				answer = java.nio.file.Files.readAllBytes(file.toPath());
			} else if (route == null) {
				status = 404;
				answer = "no such endpoint: " + request.path;
			} else {
				synchronized (store) {
					answer = route.answer(request);
				}
			}
			reply = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes("UTF-8");
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
