/* Part of the school-server stand-in: app feedback, complaints and suggestions. */
package schoolserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class Complaints {
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static void register(final SchoolServer server) {
		final Store store = server.store;
		// App feedback: the text alone, in a form field userkey holding JSON.
		server.on("complaint/appcomplaint", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				String content = r.param("complaint_content");
				if (content.isEmpty())
					return new JSONObject().put("result", 1);
				store.add("feedback", "feedback_id",
						new JSONObject().put("feedback_content", content).put("feedback_time", now()));
				return new JSONObject().put("result", 0);
			}
		});
		// A complaint left by a signed-in user, as a raw JSON body.
		server.on("complaint/complaintaddApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (!server.signedIn(r) || r.param("complaint_title").isEmpty() || r.param("complaint_content").isEmpty())
					return new JSONObject().put("result", 1);
				JSONObject row = new JSONObject().put("user_id", r.param("user_id"));
				for (String key : new String[] { "complaint_title", "complaint_content", "complaint_tel", "complaint_email" })
					row.put(key, r.param(key));
				store.add("complaints", "complaint_id", row.put("complaint_time", now()).put("complaint_answer", ""));
				return new JSONObject().put("result", 0);
			}
		});
		// That user's complaints, newest first, a page at a time.
		server.on("complaint/complaintlistApp", new SchoolServer.Route() {
			public Object answer(Request r) {
				if (!server.signedIn(r))
					return "false";
				return SchoolServer.page(SchoolServer.newestFirst(store.table("complaints"), "user_id", r.param("user_id")), r);
			}
		});
		server.on("complaint/complaintdetail", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("complaints", "complaint_id", r.param("complaint_id"));
				return row == null ? "false" : row;
			}
		});
	}
}
