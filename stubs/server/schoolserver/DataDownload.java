/* Part of the school-server stand-in: data download, a lesson's files by unit and their download counts. */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

class DataDownload {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		MobileClass.serveFiles(server, "datafiles", "data_path");
		// A lesson's units (those of the mobile classroom), each with its files.
		server.on("datadownload/unit", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONArray reply = new JSONArray();
				for (JSONObject unit : MobileClass.rows(store, "units", "lesson_id", r.param("lesson_id")))
					reply.put(new JSONObject().put("unit_name", unit.getString("unit_title")).put("data_list",
							new JSONArray(MobileClass.rows(store, "datafiles", "unit_id", unit.getString("unit_id")))));
				return reply;
			}
		});
		// Counts one download of a file.
		server.on("datadownload/downloadtimes", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject row = store.find("datafiles", "data_id", r.param("data_id"));
				if (row == null)
					return new JSONObject().put("result", 1);
				row.put("data_count", row.getInt("data_count") + 1);
				return new JSONObject().put("result", 0);
			}
		});
	}
}
