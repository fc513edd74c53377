/*
 * Downloads the department list with a GET request and maps each JSON object in the reply to a
 * department entity. The request, the reading of the body and the reply check follow the same
 * steps as the other downloaders in this package. A short reply containing "false" gives null, and
 * any exception sets Constant.ERROR_TYPE to 1 and also gives null.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Mobile_department_entity;

public class Mobile_department_get 
{
	public ArrayList<Mobile_department_entity> department_get(String StrUrl)
	{		
		String path=StrUrl+"mobileclassroom/departmentlist";
		ArrayList<Mobile_department_entity> list=new ArrayList<Mobile_department_entity>();
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		
		HttpGet httpGet=new HttpGet(path);
		try 
		{
			HttpResponse httpresponse=httpClient.execute(httpGet);
			HttpEntity httpentitiy=httpresponse.getEntity();
			// The body is read one line at a time using the platform default charset.
			BufferedReader br=new BufferedReader(new InputStreamReader(httpentitiy.getContent()));
			StringBuffer sb=new StringBuffer();
			String str=null;
			while((str=br.readLine())!=null)
			{
				sb.append(str+"\n");
			}
			br.close();
			// The trimmed copy is used only for the check. Parsing uses the untrimmed text, which
			// is fine because JSON ignores surrounding whitespace.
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
					Mobile_department_entity department_entity=new Mobile_department_entity();
					JSONObject jobj=(JSONObject)ja.get(i);
					department_entity.setDepartment_id(jobj.getString("department_id"));
					department_entity.setDepartment_name(jobj.getString("department_name"));
					// The entity's count field is filled from the reply's lesson_count key, not
					// from a department_count key.
					department_entity.setDepartment_count(jobj.getString("lesson_count"));
					department_entity.setDepartment_path(jobj.getString("department_path"));
					list.add(department_entity);
				}
			}			
		}
		catch(Exception e)
		{
			Constant.ERROR_TYPE=1;
			e.printStackTrace();
			list=null;
		}
		return list;
	}
}
