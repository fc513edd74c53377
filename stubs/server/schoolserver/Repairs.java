/* Part of the school-server stand-in: online repair (areas, buildings, each user's requests). */
package schoolserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Repairs {
	/** The rows in which the text stands in one of the fields. */
	static List<JSONObject> matching(List<JSONObject> rows, String text, String... keys) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			String fields = "";
			for (String key : keys)
				fields += row.optString(key) + "\n";
			if (fields.contains(text))
				found.add(row);
		}
		return found;
	}

	static void register(final SchoolServer server) {
		final Store store = server.store;
		server.on("repair/arealist", new SchoolServer.Route() {
			public Object answer(Request r) {
				return new JSONArray(store.table("areas"));
			}
		});
		server.on("repair/buildinglist", new SchoolServer.Route() {
			public Object answer(Request r) {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject row : store.table("buildings"))
					if (row.optString("area_id").equals(r.param("area_id")))
						found.add(row);
				return found.isEmpty() ? "false" : new JSONArray(found);
			}
		});
		// A signed-in user's request, as a raw JSON body naming the building; stored not yet repaired.
		server.on("repair/repairaddApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject building = store.find("buildings", "building_id", r.param("repair_buildingid"));
				if (!server.signedIn(r) || building == null || r.param("repair_title").isEmpty())
					return new JSONObject().put("result", 1);
				JSONObject area = store.find("areas", "area_id", building.getString("area_id"));
				JSONObject row = new JSONObject().put("user_id", r.param("user_id"))
						.put("repair_buildingid", building.getString("building_id"))
						.put("repair_area", area.getString("area_name"))
						.put("repair_building", building.getString("building_name"))
						.put("repair_goods", r.param("repair_title"));
				for (String key : new String[] { "repair_roomnum", "repair_fullname", "repair_phone", "repair_content" })
					row.put(key, r.param(key));
				store.add("repairs", "repair_id", row.put("repair_time", Complaints.now()).put("repair_status", "0"));
				return new JSONObject().put("result", 0);
			}
		});
		// That user's requests, newest first, whose item or place holds the search text.
		server.on("repair/repairlistApp", new SchoolServer.Route() {
			public Object answer(Request r) {
				List<JSONObject> mine = SchoolServer.newestFirst(store.table("repairs"), "user_id", r.param("user_id"));
				return SchoolServer.page(matching(mine, r.param("search"), "repair_goods", "repair_area",
						"repair_building", "repair_roomnum"), r);
			}
		});
		server.on("repair/repairdetail", new SchoolServer.Route() {
			public Object answer(Request r) {
				JSONObject row = store.find("repairs", "repair_id", r.param("repair_id"));
				return row == null ? "false" : row;
			}
		});
	}
}
