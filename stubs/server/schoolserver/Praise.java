/* Part of the school-server stand-in: praise and collection of articles, per user. */
package schoolserver;

import org.json.JSONObject;

class Praise {
	/** Whether the user has marked the article in the table (praises or collections). */
	static boolean marked(Store store, String table, String id, String userId) {
		for (JSONObject row : store.table(table))
			if (row.optString("consultation_id").equals(id) && row.optString("user_id").equals(userId))
				return true;
		return false;
	}

	static int count(Store store, String id) {
		int n = 0;
		for (JSONObject row : store.table("praises"))
			if (row.optString("consultation_id").equals(id))
				n++;
		return n;
	}

	/**
	 * An article's detail for a user: ispraised and iscollected are "0" with no user, "1" not yet,
	 * "2" done; praise_times counts all users' praises.
	 */
	static JSONObject detail(Store store, JSONObject article, String userId) throws Exception {
		String id = article.getString("consultation_id");
		JSONObject detail = new JSONObject(article.toString()).put("praise_times", count(store, id));
		detail.put("ispraised", userId.isEmpty() ? "0" : marked(store, "praises", id, userId) ? "2" : "1");
		return detail.put("iscollected", userId.isEmpty() ? "0" : marked(store, "collections", id, userId) ? "2" : "1");
	}

	/** Marks (on = "1") or unmarks (on = "0") the article for the signed-in user; true if it changed. */
	private static boolean toggle(SchoolServer server, String table, Request r, String on) throws Exception {
		String id = r.param("consultation_id"), user = r.param("user_id");
		if (!server.signedIn(r) || marked(server.store, table, id, user) == on.equals("1"))
			return false;
		if (on.equals("1")) {
			server.store.table(table).add(new JSONObject().put("consultation_id", id).put("user_id", user));
		} else {
			for (JSONObject row : server.store.table(table))
				if (row.optString("consultation_id").equals(id) && row.optString("user_id").equals(user)) {
					server.store.table(table).remove(row);
					break;
				}
		}
		return true;
	}

	static void register(final SchoolServer server) {
		server.on("praiseApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				String done = toggle(server, "praises", r, r.param("praise")) ? "1" : "0";
				return new JSONObject().put("praise", done).put("praise_times", count(server.store, r.param("consultation_id")));
			}
		});
		server.on("collectionApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				return new JSONObject().put("is_collection", toggle(server, "collections", r, r.param("collect")) ? "1" : "0");
			}
		});
	}
}
