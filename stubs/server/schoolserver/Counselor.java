/* Part of the school-server stand-in: the counselors' work articles (teachers). */
package schoolserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class Counselor {
	/** The articles of a type whose title holds the search text, newest first. */
	static List<JSONObject> search(List<JSONObject> rows, String type, String search) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : SchoolServer.newestFirst(rows, "consultation_type", type))
			if (row.optString("consultation_title").contains(search))
				found.add(row);
		return found;
	}

	static void register(final SchoolServer server) {
		final Store store = server.store;
		server.on("counselorwork/counselorworklist", new SchoolServer.Route() {
			public Object answer(Request r) {
				return SchoolServer.page(search(store.table("counselor"), r.param("consultation_type"), r.param("search")), r);
			}
		});
		server.on("counselorwork/counselorworkdetail", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject row = store.find("counselor", "consultation_id", r.param("consultation_id"));
				return row == null ? "false" : Praise.detail(store, row, r.param("user_id"));
			}
		});
	}
}
