/*
 * Downloads one page of flea-market listings from market/marketlist and maps the JSON array reply
 * to FleasMarket_entity objects with six string fields each. Paging and search are packed into a
 * JSON object, and that JSON text is sent as the value of a single form field. It returns null for
 * a short reply containing "false". It also returns null when any step throws, and in that case
 * sets the static Constant.ERROR_TYPE to 1.
 */
package tradition.chinese.medicine.http_download;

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
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.FleasMarket_entity;

public class FleasMarket {
	public ArrayList<FleasMarket_entity> fleas_market(String StrUrl,String pageindex,String pagesize,String search){
		
		String path = StrUrl+"market/marketlist";
		ArrayList<FleasMarket_entity> list = new ArrayList<FleasMarket_entity>();
		
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		
		HttpPost request = new HttpPost(path);
		
		JSONObject param = new JSONObject();
		try {
			
			
			param.put("pageindex", pageindex);
			param.put("pagesize", pagesize);
			param.put("search", search);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The whole JSON text becomes the value of one form field named userkey.
			// UrlEncodedFormEntity then percent-encodes it, so the body reads userkey= followed by
			// the encoded JSON.
			nameValuePairs.add(new BasicNameValuePair("userkey", param.toString()));
			
			
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			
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
			// Trimmed text under 10 chars containing "false" means no listings, for example
			// "false" at 5 chars.
			if(result.contains("false") && result.length()<10)
				return null;
			// The reply must be a JSON array of objects, or the cast or parse throws and the
			// method returns null.
			JSONArray array = new JSONArray(sb.toString());
			for (int i = 0; i < array.length(); i++)
			{
				FleasMarket_entity fleas = new FleasMarket_entity();
     			JSONObject jobj = (JSONObject) array.get(i);
     			// All six keys, market_id through market_status, must be present in every element.
     			// One missing key makes getString throw and discards the whole page.
     			fleas.setMarket_id(jobj.getString("market_id"));
     			fleas.setMarket_title(jobj.getString("market_title"));
     			fleas.setMarket_content(jobj.getString("market_content"));
     			fleas.setMarket_time(jobj.getString("market_time"));
     			fleas.setMarket_type(jobj.getString("market_type"));
     			fleas.setMarket_status(jobj.getString("market_status"));
     			
     			list.add(fleas);
			}
		
			return list;
			
		} 
		catch (Exception e) {
			e.printStackTrace();
			 Constant.ERROR_TYPE =1;
			 list = null;
		 }
		 
		return list;
	}
	public FleasMarket()
	{
		super();
	}
}
