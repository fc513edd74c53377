/* Part of the school-server stand-in: one request as the app sends it. */
package schoolserver;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app sends its values in a query string, a form (where a field "userkey" holds a JSON object
 * or, repeated, "key=value" pairs), a raw JSON body, or a multipart upload. param() looks in all
 * of them, so an endpoint need not care which.
 */
public class Request {
	public final String method, path;
	public final byte[] body;
	public final String contentType;
	private final Map<String, List<String>> params = new HashMap<String, List<String>>();

	Request(String method, URI uri, String contentType, byte[] body) throws Exception {
		this.method = method;
		this.path = normalize(uri.getRawPath());
		this.contentType = contentType == null ? "" : contentType;
		this.body = body;
		parseForm(uri.getRawQuery());
		String text = new String(body, "UTF-8").trim();
		if (this.contentType.startsWith("multipart/")) {
			return;
		} else if (text.startsWith("{")) {
			putJson(new JSONObject(text));
		} else {
			parseForm(text);
		}
		List<String> userkeys = params.remove("userkey");
		if (userkeys != null) {
			for (String userkey : userkeys) {
				if (userkey.trim().startsWith("{"))
					putJson(new JSONObject(userkey));
				else if (userkey.contains("="))
					add(userkey.substring(0, userkey.indexOf('=')), userkey.substring(userkey.indexOf('=') + 1));
			}
		}
	}

	static String normalize(String path) {
		String p = path.replaceAll("/+", "/");
		if (p.startsWith("/"))
			p = p.substring(1);
		if (p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		return p;
	}

	private void parseForm(String text) throws Exception {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private void putJson(JSONObject json) {
		for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			add(key, json.opt(key) == JSONObject.NULL ? "" : String.valueOf(json.opt(key)));
		}
	}

	private void add(String key, String value) {
		List<String> values = params.get(key);
		if (values == null)
			params.put(key, values = new ArrayList<String>());
		values.add(value);
	}

	/** The value of a parameter wherever it came, or "" when there is none. */
	public String param(String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0);
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
