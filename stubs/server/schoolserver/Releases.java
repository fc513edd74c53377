/* Part of the school-server stand-in: a user's own releases (lost-and-found notices, repair requests, market posts). */
package schoolserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class Releases {
	/** The record named by the request's idKey if the signed-in user posted it (userKey), else null. */
	static JSONObject mine(SchoolServer server, Request r, String table, String idKey, String userKey) {
		JSONObject row = server.store.find(table, idKey, r.param(idKey));
		return server.signedIn(r) && row != null && row.optString(userKey).equals(r.param("user_id")) ? row : null;
	}

	/** The signed-in user's records of the table, newest first, a page at a time (raw JSON body). */
	static void list(final SchoolServer server, String path, final String table, final String userKey) {
		server.on(path, new SchoolServer.Route() {
			public Object answer(Request r) {
				if (!server.signedIn(r))
					return "false";
				return SchoolServer.page(SchoolServer.newestFirst(server.store.table(table), userKey, r.param("user_id")), r);
			}
		});
	}

	static void register(final SchoolServer server) {
		final Store store = server.store;
		list(server, "publish/mylostlistApp", "lost", "lost_userid");
		list(server, "publish/myrepairlistApp", "repairs", "user_id");
		// The signed-in user's market posts, newest first, a page at a time by page_index (userkey fields).
		server.on("publish/mymarketlist", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (!server.signedIn(r))
					return "false";
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (JSONObject row : SchoolServer.newestFirst(store.table("markets"), "market_userid", r.param("user_id")))
					mine.add(new JSONObject().put("market_id", row.get("market_id")).put("market_title", row.get("market_title"))
							.put("market_content", row.get("market_content")).put("markets_status", row.optInt("market_status"))
							.put("market_type", row.optInt("market_type")).put("errornum", row.optInt("errornum")));
				return SchoolServer.page(mine, r, "page_index");
			}
		});
		// Deletes a notice by its id: "0" once deleted, "1" when there is no such notice.
		server.on("publish/deletelost", new SchoolServer.Route() {
			public Object answer(Request r) {
				return store.table("lost").remove(store.find("lost", "lost_id", r.param("lost_id"))) ? "0" : "1";
			}
		});
		// Deletes one of that user's requests: the number of requests deleted.
		server.on("publish/deleterepair", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("repairs", "repair_id", r.param("repair_id"));
				if (row == null || !row.optString("user_id").equals(r.param("user_id")))
					return "0";
				store.table("repairs").remove(row);
				return "1";
			}
		});
		// Marks the user's own notice found or claimed, as lost/editlostApp does.
		server.on("publish/editlostApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (mine(server, r, "lost", "lost_id", "lost_userid") == null)
					return new JSONObject().put("result", 1);
				return LostFound.editStatus(store, r);
			}
		});
		// Marks the user's own request repaired.
		server.on("publish/editrepairApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject row = mine(server, r, "repairs", "repair_id", "user_id");
				if (row == null)
					return new JSONObject().put("result", 1);
				row.put("repair_status", "1");
				return new JSONObject().put("result", 0);
			}
		});
	}
}
