/* Part of the school-server stand-in: login, click counts per module and usage reports. */
package schoolserver;

import java.util.UUID;

import org.json.JSONObject;

class Accounts {
	static void register(final SchoolServer server) {
		final Store store = server.store;
		// 0: a new access token is handed out; 1: no such account for that role; 2: wrong password.
		server.on("user/loginApp", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				JSONObject account = store.find("accounts", "account", r.param("account"));
				if (account == null || !account.getString("role").equals(r.param("role")))
					return new JSONObject().put("result", 1);
				if (!account.getString("password").equals(r.param("password")))
					return new JSONObject().put("result", 2);
				account.put("access_token", "token-" + UUID.randomUUID());
				return new JSONObject().put("result", 0).put("user_id", account.getString("user_id"))
						.put("access_token", account.getString("access_token"));
			}
		});
		server.on("statistics/columntimes", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				String code = r.param("column_code");
				JSONObject column = store.find("clicks", "column_code", code);
				if (column == null)
					store.table("clicks").add(column = new JSONObject().put("column_code", code).put("times", 0));
				column.put("times", column.getInt("times") + 1);
				return new JSONObject().put("result", 0);
			}
		});
		// A signed-in user's online time, as a JSON body.
		server.on("statistics/usernumber", new SchoolServer.Route() {
			public Object answer(Request r) throws Exception {
				if (!server.signedIn(r))
					return new JSONObject().put("result", 1);
				JSONObject report = new JSONObject();
				for (String key : new String[] { "user_id", "platform", "deviceid", "Online_startime", "Online_endtime",
						"Online_time", "type" })
					report.put(key, r.param(key));
				store.table("usage").add(report);
				return new JSONObject().put("result", 0);
			}
		});
	}
}
