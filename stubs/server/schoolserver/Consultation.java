/* Part of the school-server stand-in: the school's news (school profile tab and home carousel). */
package schoolserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Consultation {
	/** Serves a news store: its top three of a type, a type's pages, and one item's detail. */
	static void serve(final SchoolServer server, final String table, String top, String list, String detail) {
		final Store store = server.store;
		server.on(top, new SchoolServer.Route() {
			public Object answer(Request r) {
				List<JSONObject> rows = SchoolServer.newestFirst(store.table(table), "consultation_type", r.param("consultation_type"));
				return rows.isEmpty() ? "false" : new JSONArray(rows.subList(0, Math.min(3, rows.size())));
			}
		});
		server.on(list, new SchoolServer.Route() {
			public Object answer(Request r) {
				return SchoolServer.page(SchoolServer.newestFirst(store.table(table), "consultation_type", r.param("consultation_type")), r);
			}
		});
		server.on(detail, new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject row = store.find(table, "consultation_id", r.param("consultation_id"));
				return row == null ? "false" : Praise.detail(store, row, r.param("user_id"));
			}
		});
	}

	static void register(SchoolServer server) {
		serve(server, "consultation", "consultation/topthreeconsultation", "consultation/consultationlist",
				"consultation/consultationdetail");
		// The ASP news site under /asp, with its own store.
		serve(server, "asp_news", "asp/consultation/topthreeconsultation.asp", "asp/consultation/consultationlist.asp",
				"asp/consultation/consultationdetail.asp");
	}
}
