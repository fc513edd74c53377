/* Part of the school-server stand-in: lost and found notices, each with its poster. */
package schoolserver;

import org.json.JSONObject;

class LostFound {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		// A signed-in user's notice (lost_type 0 lost, 1 found), as a raw JSON body; stored unresolved.
		server.on("lost/lostaddApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (!server.signedIn(r) || r.param("lost_title").isEmpty())
					return new JSONObject().put("result", 1);
				JSONObject account = store.find("accounts", "user_id", r.param("user_id"));
				JSONObject row = new JSONObject().put("lost_userid", r.param("user_id"))
						.put("lost_linkman", account.getString("name")).put("lost_linktel", r.param("lost_tel"));
				for (String key : new String[] { "lost_type", "lost_title", "lost_description", "lost_happentime", "lost_address" })
					row.put(key, r.param(key));
				store.add("lost", "lost_id", row.put("lost_status", "0").put("lost_inittime", Complaints.now()));
				return new JSONObject().put("result", 0);
			}
		});
		// Everyone's notices, newest first, whose title or description holds the search text.
		server.on("lost/lostlistApp", new SchoolServer.Route() {
			public Object answer(Request r) {
				return SchoolServer.page(Repairs.matching(SchoolServer.newestFirst(store.table("lost"), null, null),
						r.param("search"), "lost_title", "lost_description"), r);
			}
		});
		server.on("lost/lostdetail", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("lost", "lost_id", r.param("lost_id"));
				return row == null ? "false" : row;
			}
		});
		// Marks a notice found or claimed (loopj JSON body: user_id, lost_id, lost_status).
		server.on("lost/editlostApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				return editStatus(store, r);
			}
		});
	}

	/** Sets the notice's lost_status from the request; result 1 when there is no such notice. */
	static JSONObject editStatus(Store store, Request r) throws Exception {
		JSONObject row = store.find("lost", "lost_id", r.param("lost_id"));
		if (row == null)
			return new JSONObject().put("result", 1);
		row.put("lost_status", r.param("lost_status"));
		return new JSONObject().put("result", 0);
	}
}
