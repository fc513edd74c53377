/*
 * Fetches one page of counselor work items with a GET request and turns the JSON array reply into
 * a list of Campus_news_list_entity objects. The endpoint path and query string are appended
 * straight onto StrUrl, so the base URL must already end where the relative path begins. A null
 * return means one of two things: the server sent a short reply containing "false", or some step
 * threw. In the second case the shared static Constant.ERROR_TYPE is also set to 1, so callers can
 * tell the two apart by reading it.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;

public class Counselor_news_list {
	public ArrayList<Campus_news_list_entity> counselor_news_list (String StrUrl,String pageindex,String pagesize,String type,String search)
	{
		ArrayList<Campus_news_list_entity> list = new ArrayList<Campus_news_list_entity>();
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		
		try {		
			// Only search is URL-encoded, as UTF-8. pageindex, pagesize and type are inserted as
			// given, so they must already be URL-safe.
			String path = StrUrl+"counselorwork/counselorworklist"+"?pageindex="+pageindex+"&pagesize="+pagesize+"&consultation_type="+type+"&search="+URLEncoder.encode(search, "UTF-8");
			HttpGet request = new HttpGet(path);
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
			String result = sb.toString().trim();
			// A trimmed reply such as "false" (5 chars) is taken as the server's no-data answer. A
			// longer body that merely contains false, such as a 16-char JSON object, still goes on
			// to array parsing.
			if(result.contains("false") && result.length()<10)
				return null;
			// A reply that is not an array, or an element missing one of the four keys, throws
			// into the catch. The partly filled list is then dropped and null is returned.
			JSONArray array = new JSONArray(sb.toString());
			for (int i = 0; i < array.length(); i++)
			{
				Campus_news_list_entity campus_news_entity = new Campus_news_list_entity();
     			JSONObject jobj = (JSONObject) array.get(i);
     			campus_news_entity.setConsultation_id(jobj.getString("consultation_id"));
     			campus_news_entity.setConsultation_title(jobj.getString("consultation_title"));
     			campus_news_entity.setConsultation_description(jobj.getString("consultation_description"));
     			campus_news_entity.setConsultation_path(jobj.getString("consultation_path"));
     			list.add(campus_news_entity);
			}    			
			return list;
	     }  catch (Exception e) {
			 e.printStackTrace();
			 Constant.ERROR_TYPE =1;
			 list = null;
		 }
		return list;
	}
	public Counselor_news_list()
	{
		super();
	}
}
