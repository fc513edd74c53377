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
		server.on("complaint/complaintdetail", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("complaints", "complaint_id", r.param("complaint_id"));
				return row == null ? "false" : row;
			}
		});
	}
}
