/* Part of the school-server stand-in: the flea market, its posts and their uploaded pictures. */
package schoolserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

class Market {
	static final String[] FIELDS = { "market_title", "market_type", "market_price", "market_linkman", "market_content",
			"market_phone", "market_qq", "market_path" };

	static void register(final SchoolServer server) {
		final Store store = server.store;
		// Posts whose title or content holds the search text, newest first; past the end an empty page.
		server.on("market/marketlist", new SchoolServer.Route() {
			public Object answer(Request r) {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject row : SchoolServer.newestFirst(store.table("markets"), null, null))
					if (row.optString("market_title").contains(r.param("search")) || row.optString("market_content").contains(r.param("search")))
						found.add(row);
				Object page = SchoolServer.page(found, r);
				return page instanceof JSONArray ? page : new JSONArray();
			}
		});
		server.on("market/marketdetail", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("markets", "market_id", r.param("market_id"));
				return row == null ? "false" : row;
			}
		});
		// A signed-in user's sale (type 0) or buy (type 1) post, not yet done: a sale starts at status 0, a buy at 1.
		server.on("market/addmarket", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (!server.signedIn(r))
					return new JSONObject().put("result", 1);
				JSONObject row = new JSONObject().put("market_userid", r.param("user_id"));
				for (String key : FIELDS)
					row.put(key, r.param(key));
				store.add("markets", "market_id", row.put("market_time", Complaints.now()).put("market_status", "1".equals(r.param("market_type")) ? "1" : "0"));
				return new JSONObject().put("result", 0);
			}
		});
		// A multipart upload of one picture: kept and served at upload/market/N.ext; the reply is its full URL, JSON-escaped.
		server.on("market/uploadimg", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				String text = new String(r.body, "ISO-8859-1");
				int start = text.indexOf("\r\n\r\n") + 4, end = text.indexOf("\r\n" + text.split("\r\n", 2)[0], start);
				if (!r.contentType.startsWith("multipart/") || start < 4 || end < 0)
					return "false";
				final byte[] picture = Arrays.copyOfRange(r.body, start, end);
				Matcher suffix = Pattern.compile("filename=\"[^\"]*(\\.\\w+)\"").matcher(text);
				String path = "upload/market/" + (store.table("market_pictures").size() + 1) + (suffix.find() ? suffix.group(1) : "");
				store.table("market_pictures").add(new JSONObject().put("picture_path", path));
				server.on(path, new SchoolServer.Route() {
					public Object answer(Request r) {
						return picture;
					}
				});
				return ("http://localhost:" + SchoolServer.PORT + "/" + path).replace("/", "\\/");
			}
		});
	}
}
