/*
 * Sends a praise action for one consultation and reads back the result and the updated praise
 * count. The method builds a JSON object from its five string arguments and posts it as the
 * request body to praiseApp. It parses the reply as one JSON object, not an array. A short reply
 * containing "false" gives null; any exception, including a reply missing either key, sets
 * Constant.ERROR_TYPE to 1 and gives null.
 */
package tradition.chinese.medicine.http_download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.PraiseTimes;

public class Praise_post 
{
	public PraiseTimes praise(String strUrl,String access_token,String user_id,String flag,String consultation_id,String praise)
	{
		String path=strUrl+"praiseApp";
		PraiseTimes praiseTimes=new PraiseTimes();
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout",10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost httpPost=new HttpPost(path);
		JSONObject params=new JSONObject();
		try
		{
			// The put calls sit inside the try because JSONObject.put declares a checked
			// JSONException.
			params.put("user_id", user_id);
			params.put("flag", flag);
			params.put("consultation_id", consultation_id);
			params.put("access_token", access_token);
			params.put("praise", praise);
			
			httpPost.setEntity(new StringEntity(params.toString(),"UTF-8"));
			HttpResponse httpResponse=httpClient.execute(httpPost);
			HttpEntity httpEntity=httpResponse.getEntity();
			BufferedReader br=new BufferedReader(new InputStreamReader(httpEntity.getContent()));
			StringBuffer sb=new StringBuffer();
			String str=null;
			while((str=br.readLine())!=null)
			{
				sb.append(str+"\n");
			}
			br.close();
			Log.d("111111111111111111111", sb.toString());
			String result=sb.toString().trim();
			if(result.contains("false")&&(result.length()<10))
			{
				return null;
			}
			else
			{
				JSONObject jobj=new JSONObject(sb.toString());
				// The praise key is read as a string, while praise_times must hold an int or
				// parsing fails.
				praiseTimes.setResult(jobj.getString("praise"));
				praiseTimes.setPraise_times(jobj.getInt("praise_times"));			
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Constant.ERROR_TYPE=1;
			praiseTimes=null;
		}
		return praiseTimes;
	}
}
