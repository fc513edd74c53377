/*
 * Downloads one page of community activity items with a GET carrying page index, page size and
 * type. Each JSON array element is mapped to the same list entity the news list uses, with id,
 * title, description and image path. The request blocks, so it runs off the main thread. On
 * success the list may be empty. A short "false" reply returns null and leaves the flag unchanged,
 * and any thrown error returns null with Constant.ERROR_TYPE set to 1.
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

import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;

public class Community_news_list {
	/*
	 * 社团活动接口
	 */
	public ArrayList<Campus_news_list_entity> community_news_list(String StrUrl,String pageindex,String pagesize,String type) {
		// Paging values are sent as given with no range check and no URL encoding.
		String path=StrUrl+"consultation/societiesinfolist?pageindex="+pageindex+"&pagesize="+pagesize+"&consultation_type="+type;
		
		ArrayList<Campus_news_list_entity> list=new ArrayList<Campus_news_list_entity>();
		// A new client on every call, so nothing carries over between pages.
		HttpClient httpClient=new DefaultHttpClient();
		// Each limit is 10000 ms, giving ten seconds to connect and ten seconds per read.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet  httpGet= new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
		          
		    //得到响应的实体对象，拿到里面二进制的字节码      
		    HttpEntity httpEntity = response.getEntity();      
		      
		    BufferedReader reader;      
		    // Default charset decoding; an HTTP error status is not detected here and only fails
		    // at parsing.
		    reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
		    StringBuffer sb = new StringBuffer();      
		    String str = "";      
		    while ((str = reader.readLine()) != null) {       
		    	// readLine strips terminators, so "\n" is put back after every line.
		    	sb.append(str + "\n");      
		    }      
		    reader.close(); 

			//json数据解析  
			String s1 = sb.toString().trim();
			// "false" is 5 characters after trim and returns null, while a reply of 10 or more
			// characters is parsed as an array.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			} else{
				JSONArray jsonArray=new JSONArray(sb.toString());
				for(int i=0;i<jsonArray.length();i++){
					Campus_news_list_entity campus_news_entity=new Campus_news_list_entity();
					// Throws on a non-object element, and each getString below throws on a missing
					// key.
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
				// Discards the page so the caller sees all items or null, never a partial list.
				list=null;
			}
		return list;
		
		
	}
}
