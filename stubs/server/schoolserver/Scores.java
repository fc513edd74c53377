/* Part of the school-server stand-in: students' grades by school year and term. */
package schoolserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Scores {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		// The terms the signed-in student has grades in, oldest first.
		server.on("score/studentdateApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				List<String> seen = new ArrayList<String>();
				JSONArray terms = new JSONArray();
				for (JSONObject row : store.table("scores")) {
					String xn = row.getString("score_xn"), xq = row.getString("score_xq");
					if (server.signedIn(r) && row.getString("user_id").equals(r.param("user_id"))
							&& !seen.contains(xn + "/" + xq)) {
						seen.add(xn + "/" + xq);
						terms.put(new JSONObject().put("score_xn", xn).put("score_xq", xq));
					}
				}
				return seen.isEmpty() ? "false" : terms;
			}
		});
		// The signed-in student's courses and scores of one term.
		server.on("score/studentscoreApp", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONArray courses = new JSONArray();
				for (JSONObject row : store.table("scores"))
					if (server.signedIn(r) && row.optString("user_id").equals(r.param("user_id"))
							&& row.optString("score_xn").equals(r.param("score_xn"))
							&& row.optString("score_xq").equals(r.param("score_xq")))
						courses.put(row);
				return courses.length() == 0 ? "false" : courses;
			}
		});
	}
}
