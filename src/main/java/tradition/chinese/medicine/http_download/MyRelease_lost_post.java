/*
 * Fetches lost-and-found records by posting a JSON object as the raw request body and parsing the
 * JSON array that comes back. The public method only fixes the publish/mylostlistApp address and
 * hands over to lost_list_post. lost_list_post sends the request, checks the reply and maps each
 * object into an entity. A short reply containing "false" gives null, and any exception sets
 * Constant.ERROR_TYPE to 1 and gives null.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Found_lost_list_entity;

public class MyRelease_lost_post 
{
	/**
	 * The caller's JSON object is sent as it is; this method adds no fields to it.
	 */
	public ArrayList<Found_lost_list_entity> myrelease_lost_post(String StrUrl,JSONObject jobj1)
	{
		return lost_list_post(StrUrl+"publish/mylostlistApp", jobj1);
	}

	/** 把jobj1提交到path并解析回复的失物招领列表；失物招领的列表（Found_Lost_post）也用它 */
	ArrayList<Found_lost_list_entity> lost_list_post(String path,JSONObject jobj1)
	{
		ArrayList<Found_lost_list_entity> list=new ArrayList<Found_lost_list_entity>();
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost httpPost=new HttpPost(path);
		
		try 
		{
			// The body is the object's compact JSON text encoded as UTF-8, and StringEntity labels
			// it as plain text with that charset.
			httpPost.setEntity(new StringEntity(jobj1.toString(),"UTF-8"));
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
					JSONObject jobj=(JSONObject)ja.get(i);
					Found_lost_list_entity entity_lost=new Found_lost_list_entity();		
					entity_lost.setLost_id(jobj.getString("lost_id"));
					entity_lost.setLost_title(jobj.getString("lost_title"));
					entity_lost.setLost_description(jobj.getString("lost_description"));
					entity_lost.setLost_happentime(jobj.getString("lost_happentime"));
					entity_lost.setLost_address(jobj.getString("lost_address"));
					// Type and status are read as ints, and the other six fields as strings.
					entity_lost.setLost_type(jobj.getInt("lost_type"));
					entity_lost.setLost_status(jobj.getInt("lost_status"));
					entity_lost.setLost_userid(jobj.getString("lost_userid"));
					list.add(entity_lost);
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
