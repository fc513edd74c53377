/*
 * Retrieves repair requests by posting a JSON object to publish/myrepairlistApp and turning each
 * object of the JSON array reply into an Online_service_content. It builds a client with 10-second
 * limits, sends the object's JSON text and reads the whole reply. A short reply containing "false"
 * returns null; otherwise eight string fields are mapped per record. Any exception sets the shared
 * Constant.ERROR_TYPE to 1 and returns null instead of a partial list.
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
import tradition.chinese.medicine.entity.Online_service_content;

public class MyRelease_repair_post 
{
	public ArrayList<Online_service_content> repair_post(String StrUrl,JSONObject jobj1)
	{
		String path=StrUrl+"publish/myrepairlistApp";
		ArrayList<Online_service_content> list=new ArrayList<Online_service_content>();
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpPost httpPost=new HttpPost(path);
		
		try 
		{
			// jobj1 must not be null. Calling toString on null throws, and that
			// NullPointerException is caught like a network failure.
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
					Online_service_content oContent=new Online_service_content();
					JSONObject jobj=(JSONObject)ja.get(i);
					oContent.setRepair_id(jobj.getString("repair_id"));
					oContent.setRepair_area(jobj.getString("repair_area"));
					oContent.setRepair_building(jobj.getString("repair_building"));
					oContent.setRepair_roomnum(jobj.getString("repair_roomnum"));
					oContent.setRepair_goods(jobj.getString("repair_goods"));
					oContent.setRepair_fullname(jobj.getString("repair_fullname"));
					oContent.setRepair_time(jobj.getString("repair_time"));
					// Status is kept as a string here, unlike the int status fields of the
					// lost-and-found parser.
					oContent.setRepair_status(jobj.getString("repair_status"));
					list.add(oContent);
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
