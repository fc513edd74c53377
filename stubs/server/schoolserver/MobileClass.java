/* Part of the school-server stand-in: the mobile classroom's departments, lessons, units and videos. */
package schoolserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MobileClass {
	/** Copies of the table's records whose field key has the value, in the order stored. */
	static List<JSONObject> rows(Store store, String table, String key, String value) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : store.table(table))
			if (row.optString(key).equals(value))
				found.add(new JSONObject(row.toString()));
		return found;
	}

	/** Serves the file each record of the table names under key (a path below data) as it is. */
	static void serveFiles(SchoolServer server, String table, String key) {
		for (JSONObject row : server.store.table(table)) {
			final File file = new File(server.store.dataDir(), row.optString(key));
			server.on(row.optString(key), new SchoolServer.Route() {
				public Object answer(Request r) throws Exception {
					return Files.readAllBytes(file.toPath());
				}
			});
		}
	}

	static void register(final SchoolServer server) {
		final Store store = server.store;
		serveFiles(server, "departments", "department_path");
		serveFiles(server, "lessons", "lesson_path");
		serveFiles(server, "videos", "video_path");
		// Every department with the number of its lessons.
		server.on("mobileclassroom/departmentlist", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONArray reply = new JSONArray();
				for (JSONObject row : store.table("departments")) {
					int lessons = rows(store, "lessons", "department_id", row.getString("department_id")).size();
					reply.put(new JSONObject(row.toString()).put("lesson_count", String.valueOf(lessons)));
				}
				return reply;
			}
		});
		// A department's lessons whose title holds the search text, a page at a time.
		server.on("mobileclassroom/lessonlistApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject row : rows(store, "lessons", "department_id", r.param("department_id")))
					if (row.getString("lesson_title").contains(r.param("search")))
						found.add(row);
				return SchoolServer.page(found, r);
			}
		});
		// A lesson's units, each with its videos.
		server.on("mobileclass/unit", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONArray reply = new JSONArray();
				for (JSONObject unit : rows(store, "units", "lesson_id", r.param("lesson_id")))
					reply.put(unit.put("video_list", new JSONArray(rows(store, "videos", "unit_id", unit.getString("unit_id")))));
				return reply;
			}
		});
	}
}
