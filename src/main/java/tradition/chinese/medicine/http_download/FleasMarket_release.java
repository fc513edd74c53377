/*
 * Publishes a flea-market listing by POSTing the caller's map to market/addmarket as a UTF-8 form
 * body. It returns the integer under the reply's "result" key, or 3 when sending, reading or
 * parsing fails. Unlike the download classes, the failure path here only prints the stack trace
 * and leaves Constant.ERROR_TYPE unchanged.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FleasMarket_release {
	public int fleasMarket(String StrUrl,Map<String, String> map)
	{
		// Starts at 3 and stays 3 unless the reply parses and holds a "result" integer.
		int result = 3;
		String path = StrUrl+"market/addmarket";
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost request = new HttpPost(path);
			
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry: map.entrySet())
		{
			
			// Every entry is added under the same field name, userkey, with the entry's toString
			// text as its value. For the JDK's map types that text is key=value, so a two-entry
			// map produces two userkey fields. Their order follows the map's iteration order.
			nameValuePairs.add(new BasicNameValuePair("userkey", entry.toString()));
		}
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(request);
		    HttpEntity entity = response.getEntity();
		    BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line+ "\n");
			}
			reader.close();	
			// There is no short "false" check here. A reply such as "false" fails to parse as an
			// object, the catch runs, and the method returns 3.
			JSONObject jobj = new JSONObject(sb.toString());
			result =  jobj.getInt("result");
			return result;
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		 }
		return result;
	}
	public FleasMarket_release()
	{
		super();
	}
}
