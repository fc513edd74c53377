/* Part of the school-server stand-in: its in-memory store, seeded from stubs/server/data. */
package schoolserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Tables of JSON records: data/NAME.json seeds table NAME; records added later live in memory. */
public class Store {
	private final File dataDir;
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	Store(File dataDir) {
		this.dataDir = dataDir;
	}

	public File dataDir() {
		return dataDir;
	}

	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			File seed = new File(dataDir, name + ".json");
			try {
				if (seed.exists()) {
					JSONArray array = new JSONArray(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
					for (int i = 0; i < array.length(); i++)
						rows.add(array.getJSONObject(i));
				}
			} catch (Exception e) {
				throw new IllegalStateException("bad seed " + seed, e);
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first record of the table whose field key has the value, or null. */
	public JSONObject find(String name, String key, String value) {
		for (JSONObject row : table(name))
			if (row.optString(key).equals(value))
				return row;
		return null;
	}

	/** Adds a record, giving it the next number under idKey; returns it. */
	public JSONObject add(String name, String idKey, JSONObject row) throws Exception {
		int max = 0;
		for (JSONObject r : table(name))
			max = Math.max(max, r.optInt(idKey));
		row.put(idKey, String.valueOf(max + 1));
		table(name).add(row);
		return row;
	}
}
