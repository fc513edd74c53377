/*
 * Department-filtered lesson list download, posted as JSON and parsed from a JSON array.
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
import tradition.chinese.medicine.entity.DataDownload_content_search_entity;

public class DataDownload_subjects {
	public ArrayList<DataDownload_content_search_entity> data_download(String StrUrl,String pageindex,String pagesize,String department_id,String search)
	{
		
		// Lists the lessons of one department from datadownload/lessonlistApp by POSTing a UTF-8
		// JSON body with paging, department_id and search. The JSON array reply becomes
		// DataDownload_content_search_entity objects, the same type and the same four lesson
		// fields as the search endpoint uses. The method returns null for a short "false" reply.
		// It also returns null, after setting the static Constant.ERROR_TYPE to 1, if building,
		// sending, reading or parsing fails.
		String path = StrUrl+"datadownload/lessonlistApp";
		ArrayList<DataDownload_content_search_entity> list = new ArrayList<DataDownload_content_search_entity>();
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		
		HttpPost request = new HttpPost(path);
		
			
			JSONObject param = new JSONObject();
			try {
				param.put("pageindex", pageindex);
				param.put("pagesize", pagesize);
				// department_id goes into the same JSON object as the paging fields, so the server
				// reads the filter from the body and not from the URL.
				param.put("department_id", department_id);
				param.put("search", search);
				
				request.setEntity(new StringEntity(param.toString(),"UTF-8"));
				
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
				// The reply is trimmed first, so "false" followed by a newline measures 5 and
				// counts as the no-data answer.
				if(result.contains("false") && result.length()<10)
					return null;
				JSONArray array = new JSONArray(sb.toString());
				for (int i = 0; i < array.length(); i++)
				{
					DataDownload_content_search_entity search_entity = new DataDownload_content_search_entity(); 
	     			JSONObject jobj = (JSONObject) array.get(i);
	     			// Each element must be a JSON object, or the cast throws. Each must also hold
	     			// lesson_id, lesson_title, lesson_count and lesson_path, or getString throws
	     			// and the method returns null.
	     			search_entity.setLesson_id(jobj.getString("lesson_id"));
	     			search_entity.setLesson_title(jobj.getString("lesson_title"));
	     			search_entity.setLesson_count(jobj.getString("lesson_count"));
	     			search_entity.setLesson_path(jobj.getString("lesson_path"));
	     			list.add(search_entity);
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
	public DataDownload_subjects()
	{
		super();
	}
}
