/* Part of the school-server stand-in: the timetable's grades, classes and courses. */
package schoolserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Timetable {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		// The grades that have classes, in the order their classes are stored.
		server.on("coursetable/gradelist", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				List<String> names = new ArrayList<String>();
				JSONArray grades = new JSONArray();
				for (JSONObject row : store.table("classes"))
					if (!names.contains(row.getString("grade_name"))) {
						names.add(row.getString("grade_name"));
						grades.put(new JSONObject().put("grade_name", row.getString("grade_name")));
					}
				return names.isEmpty() ? "false" : grades;
			}
		});
		// The classes of one grade, by its name.
		server.on("coursetable/classlist", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONArray classes = new JSONArray();
				for (JSONObject row : store.table("classes"))
					if (row.optString("grade_name").equals(r.param("grade_name")))
						classes.put(row);
				return classes.length() == 0 ? "false" : classes;
			}
		});
		// One class's week, by its id.
		server.on("coursetable/studentcoursetable", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("coursetables", "class_id", r.param("class_id"));
				return row == null ? "false" : row;
			}
		});
	}
}
