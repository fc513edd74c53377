/*
 * Downloads the repair list by posting the caller's JSON object to repair/repairlistApp. Each
 * object of the JSON array reply is mapped to an Online_service_content. Results are collected in
 * a list held by the instance rather than by the call, so one object keeps what it has gathered. A
 * short reply containing "false" gives null, and any exception sets Constant.ERROR_TYPE to 1 and
 * gives null.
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

public class Online_service_download 
{
	/**
	 * This list is created once per instance and never cleared. A second successful call on the
	 * same object appends its records after the first call's and returns that same list. If a
	 * later record fails to parse, the records added before it stay in the list even though the
	 * call returns null.
	 */
	private ArrayList<Online_service_content> list=new ArrayList<Online_service_content>();
	public ArrayList<Online_service_content> online_data_download(String StrUrl,JSONObject param)
	{	
		HttpClient httpClient=new DefaultHttpClient();		
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout",10000);
		
		String URL=StrUrl+"repair/repairlistApp";
		HttpPost httpPost=new HttpPost(URL);
		
		try
		{		
			httpPost.setEntity(new StringEntity(param.toString(),"UTF-8")); 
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
					oContent.setRepair_status(jobj.getString("repair_status"));
					list.add(oContent);
				}
				return list;
			}		
		}
		catch (Exception e)
		{			
			Constant.ERROR_TYPE=1;
			e.printStackTrace();
			return null;
		}
	}
}
