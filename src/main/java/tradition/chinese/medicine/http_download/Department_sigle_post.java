/*
 * Fetches one page of a department's lessons from mobileclassroom/lessonlistApp. It POSTs
 * department_id, paging and search as a UTF-8 JSON body. The JSON array reply is turned into
 * Department_sigle_entity objects carrying id, title, count and path. A short reply containing
 * "false" yields null, and any exception yields null with the static Constant.ERROR_TYPE set to 1.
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
import tradition.chinese.medicine.entity.Department_sigle_entity;

public class Department_sigle_post {
	public ArrayList<Department_sigle_entity> department_post(String StrUrl,String department_id,String pageindex,String pagesize,String search)
	{
		
		String path = StrUrl+"mobileclassroom/lessonlistApp";
		ArrayList<Department_sigle_entity> list = new ArrayList<Department_sigle_entity>();
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		
		HttpPost request = new HttpPost(path);
		// Keys are inserted in a fixed order, but a JSONObject does not promise key order in its
		// text, so the server must look fields up by name.
		JSONObject params2 = new JSONObject();
		try {
			params2.put("department_id", department_id);
			params2.put("pageindex", pageindex);
			params2.put("pagesize", pagesize);
			params2.put("search", search);
			
			request.setEntity(new StringEntity(params2.toString(),"UTF-8"));
			
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line+ "\n");
			}
			String result = sb.toString().trim();
			// The buffer is trimmed before the check. For example, "false" is 5 chars and returns
			// null, while any body of 10 or more chars is parsed as an array.
			if(result.contains("false") && result.length()<10)
				return null;
			JSONArray array = new JSONArray(sb.toString());
			for (int i = 0; i < array.length(); i++)
			{
				Department_sigle_entity department_entity = new Department_sigle_entity(); 
				JSONObject jobj = (JSONObject) array.get(i);
				// A missing lesson key makes getString throw, which sends control to the catch, so
				// the page fails as a whole.
				department_entity.setLesson_id(jobj.getString("lesson_id"));
				department_entity.setLesson_title(jobj.getString("lesson_title"));
				department_entity.setLesson_count(jobj.getString("lesson_count"));
				department_entity.setLesson_path(jobj.getString("lesson_path"));
				
				list.add(department_entity);
			}
			// An empty JSON array returns an empty list, not null, so callers can tell "no
			// lessons" from a failure.
			return list;		
		}
		catch (Exception e) {
			Constant.ERROR_TYPE =1;
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	public Department_sigle_post()
	{
	 	super();
	}
}
