/* Part of the school-server stand-in: the address book's departments and contacts. */
package schoolserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Maillist {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		server.on("maillist/departmentlist", new SchoolServer.Route() {
			public Object answer(Request r) {
				return new JSONArray(store.table("offices"));
			}
		});
		// One department's contacts whose name holds the search text, a page at a time.
		server.on("maillist/maillistApp", new SchoolServer.Route() {
			public Object answer(Request r) {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject row : store.table("contacts"))
					if (row.optString("department_id").equals(r.param("department_id"))
							&& row.optString("contact_name").contains(r.param("search")))
						found.add(row);
				return SchoolServer.page(found, r);
			}
		});
		// The placeholder portrait behind contact_path.
		server.on("maillist/portrait.png", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				return Files.readAllBytes(new File(store.dataDir(), "portrait.png").toPath());
			}
		});
	}
}
