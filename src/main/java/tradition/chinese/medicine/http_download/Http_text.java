/*
 * Shared HTTP layer for the download classes. Each call creates a fresh DefaultHttpClient with
 * 10-second timeouts, runs a GET or POST and returns the whole reply body as trimmed UTF-8 text.
 * isFalse recognises the server's short "false" reply. postForResult wraps the
 * post-then-read-result pattern used by the submit classes, mapping a "false" reply to 2 and any
 * exception to 3.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;

/**
 * 网络请求的公共部分：DefaultHttpClient，10秒超时，逐行读取服务器的回复
 */
public class Http_text {

	/**
	 * Connection, timeout and read exceptions propagate to the caller, which picks its own
	 * fallback value.
	 */
	public static String get(String path) throws Exception {
		return execute(new HttpGet(path));
	}

	public static String post(String path, HttpEntity entity) throws Exception {
		HttpPost httpPost = new HttpPost(path);
		httpPost.setEntity(entity);
		return execute(httpPost);
	}

	/** 服务器以短的"false"表示没有数据 */
	public static boolean isFalse(String reply) {
		// A reply counts as "false" only if it contains the word and is shorter than 10
		// characters. For example, "false" (5 characters) matches, while a longer JSON body that
		// mentions false does not.
		return reply.contains("false") && reply.length() < 10;
	}

	/**
	 * 以JSON提交，返回服务器回复的result；回复"false"时为2，出现异常时为3并把Constant.ERROR_TYPE置1
	 */
	public static int postForResult(String path, JSONObject jobj) {
		try {
			String reply = post(path, new StringEntity(jobj.toString(), "UTF-8"));
			if (isFalse(reply))
				return 2;
			// A reply without an integer result field throws here and falls through to 3.
			return new JSONObject(reply).getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
		}
		return 3;
	}

	private static String execute(HttpUriRequest request) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		// Because a new client is built per request, no connection or cookie state is shared
		// between calls.
		HttpResponse response = httpClient.execute(request);
		HttpEntity entity = response.getEntity();
		// Lines are rejoined with a newline, and the final trim removes the trailing one along
		// with any leading or trailing whitespace of the body.
		BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
		StringBuffer sb = new StringBuffer();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		reader.close();
		return sb.toString().trim();
	}
}
