/*
 * Downloads one page of a news type's item list with a GET carrying page index, page size and
 * type. Each element of the JSON array in the reply becomes a list entity holding id, title,
 * description and image path. The request blocks, so callers must run it off the main thread. On
 * success the list may be empty. A short "false" reply returns null and leaves the flag alone, and
 * any exception returns null with Constant.ERROR_TYPE set to 1.
 */
package tradition.chinese.medicine.http_download;

import android.util.Log;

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

import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;

public class Campus_news_list {
	private static final String TAG = "Campus_news_list";

	public ArrayList<Campus_news_list_entity> campus_news_list(String StrUrl,String pageindex,String pagesize,String type) {
		// Page index and size arrive as strings and are sent unchanged with no range check; all
		// three values must already be URL-safe.
		String path=StrUrl+"consultation/consultationlist?pageindex="+pageindex+"&pagesize="+pagesize+"&consultation_type="+type;
		Log.i(TAG, "path-->"+path);
		
		ArrayList<Campus_news_list_entity> list=new ArrayList<Campus_news_list_entity>();
		// A fresh client per call, so no connection or setting carries over between pages.
		HttpClient httpClient=new DefaultHttpClient();
		// 10000 ms per limit: ten seconds to connect, ten seconds of read silence.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet httpGet= new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
		          
		    //得到响应的实体对象，拿到里面二进制的字节码      
		    HttpEntity httpEntity = response.getEntity();      
		      
		    BufferedReader reader;      
		    // The platform default charset decodes the body, and the status code is ignored, so a
		    // non-JSON error page throws at parsing.
		    reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
		    StringBuffer sb = new StringBuffer();      
		    String str = "";      
		    while ((str = reader.readLine()) != null) {       
		    	// Line breaks are restored as "\n" because readLine strips them.
		    	sb.append(str + "\n");      
		    }      
		    reader.close(); 

			String s1 = sb.toString().trim();
			// "false" is 5 characters after trim and returns null here; anything of 10 or more
			// characters goes to the array parser.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			} else{
				JSONArray jsonArray=new JSONArray(sb.toString());
				for(int i=0;i<jsonArray.length();i++){
					Campus_news_list_entity campus_news_entity=new Campus_news_list_entity();
					// getString throws on any of the four keys being absent, and the cast throws
					// on a non-object element.
					JSONObject jsonObject=(JSONObject) jsonArray.get(i);
				
					campus_news_entity.setConsultation_id(jsonObject.getString("consultation_id"));
					campus_news_entity.setConsultation_title(jsonObject.getString("consultation_title"));
					campus_news_entity.setConsultation_description(jsonObject.getString("consultation_description"));
					campus_news_entity.setConsultation_path(jsonObject.getString("consultation_path"));
					list.add(campus_news_entity);
				}
			}
				
			}catch (Exception e) {
				e.printStackTrace();
				Constant.ERROR_TYPE=1;
				// The whole page is discarded on failure, so a caller sees either every item or
				// null.
				list=null;
			}
		return list;
		
		
	}

}
