/* Part of the school-server stand-in: each user's share records. */
package schoolserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Shares {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		// The user's records, newest first (query userid, accesstoken): code 200 with info, or
		// without info when there are none; code 500 when the token is not the user's.
		server.on("share/sharelist", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject account = store.find("accounts", "user_id", r.param("userid"));
				if (account == null || !account.optString("access_token").equals(r.param("accesstoken")))
					return new JSONObject().put("code", 500);
				List<JSONObject> mine = SchoolServer.newestFirst(store.table("shares"), "user_id", r.param("userid"));
				JSONObject reply = new JSONObject().put("code", 200);
				return mine.isEmpty() ? reply : reply.put("info", new JSONArray(mine));
			}
		});
	}
}
