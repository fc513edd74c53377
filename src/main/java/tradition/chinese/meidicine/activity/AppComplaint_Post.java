/*
 * Sends a complaint text to the server as a POST and returns the integer "result" field of the
 * JSON reply, or 2 if any step fails. The content is wrapped in a JSON object. That object's
 * string form is sent, UTF-8 encoded, as the single form field "userkey". The call blocks the
 * calling thread on the network, with 10-second connect and read timeouts.
 */
package tradition.chinese.meidicine.activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class AppComplaint_Post{
	/**
	 * 提交投诉与建议		成功：result		失败：2
	 * @return
	 */
	public int complainment(String StrUrl, String complaint_content ){
		// 2 is the failure value; it stays if the request, the read or the parse throws, or if the
		// reply has no integer "result".
		int result = 2;
		final String path =StrUrl+"/complaint/appcomplaint";
		HttpClient client = new DefaultHttpClient();
		// 读取超时
		client.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 10000);
		// 请求超时
		client.getParams().setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		HttpPost req = new HttpPost(path);

		JSONObject parmes = new JSONObject();
		try {
			parmes.put("complaint_content", complaint_content);
			List<NameValuePair> postData = new ArrayList<NameValuePair>();
			postData.add(new BasicNameValuePair("userkey", parmes
					.toString()));
			req.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
			HttpResponse res = client.execute(req); // 获取服务器的响应内容
			HttpEntity entitys = res.getEntity();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(entitys.getContent()));
			StringBuffer sb = new StringBuffer();
			String line = "";
			// Lines are joined with newlines, which the JSON parser treats as whitespace.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			reader.close();

			JSONObject obj = new JSONObject(sb.toString());
			result = obj.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
