/*
 * Posts a URL-encoded form to publish/mymarketlist and parses the reply into a list of market
 * entries. The form fields come from the caller's map, and the reply is read as text. A short
 * reply containing "false" yields null. Otherwise each JSON object becomes one entity with three
 * string fields and three int fields. Any exception sets the shared Constant.ERROR_TYPE to 1 and
 * returns null.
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
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.MyRelease_fleats_entity;

public class MyRelease_fleats_post 
{
	public ArrayList<MyRelease_fleats_entity> myrelease_fleats_post(String StrUrl,Map<String,String> map)
	{
		String path=StrUrl+"publish/mymarketlist";
		ArrayList<MyRelease_fleats_entity> list=new ArrayList<MyRelease_fleats_entity>();
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost httpPost=new HttpPost(path);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// Every map entry adds a field named userkey whose value is the entry's toString form, so
		// a map with two entries sends userkey twice. The map's keys never become field names.
		for(Map.Entry<String,String> entry:map.entrySet())
		{			
			params.add(new BasicNameValuePair("userkey",entry.toString()));
		}
		try 
		{
			// UTF-8 here sets how the form values are percent-encoded in the body.
			HttpEntity entity1=new UrlEncodedFormEntity(params,"UTF-8");	
			httpPost.setEntity(entity1);
			HttpResponse httpresponse=httpClient.execute(httpPost);
			HttpEntity httpentity=httpresponse.getEntity();
			BufferedReader br=new BufferedReader(new InputStreamReader(httpentity.getContent()));
			StringBuffer sb=new StringBuffer();
			String str=null;
			while((str=br.readLine())!=null)
			{
				sb.append(str+"\n");
			}
			br.close();
			String result=sb.toString().trim();
			if(result.contains("false")&&(result.length()<10))
			{
				return null;
			}
			else
			{
				JSONArray ja=new JSONArray(sb.toString());
				for(int i=0;i<ja.length();i++)
				{
					MyRelease_fleats_entity fleates_entity=new MyRelease_fleats_entity();
					JSONObject jobj=(JSONObject)ja.get(i);
					fleates_entity.setMarket_id(jobj.getString("market_id"));
					fleates_entity.setMarket_title(jobj.getString("market_title"));
					fleates_entity.setMarket_content(jobj.getString("market_content"));
					// getInt throws when a key is absent or its value is not numeric, and that
					// drops the whole list.
					fleates_entity.setMarket_status(jobj.getInt("markets_status"));
					fleates_entity.setMarket_type(jobj.getInt("market_type"));
					fleates_entity.setErrornum(jobj.getInt("errornum"));
					list.add(fleates_entity);
				}
			}						
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			Constant.ERROR_TYPE=1;
			list=null;
		}
		return list;
	}
}
