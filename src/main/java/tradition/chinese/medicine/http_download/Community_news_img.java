/*
 * Fetches the image items for a community type with a GET and collects id, title and image path
 * from each element of the JSON array in the reply. It reuses the news image entity. The request
 * blocks for up to the configured timeouts, so it must run off the main thread. An empty array
 * gives an empty list, a short "false" reply gives null without touching the flag, and an
 * exception gives null with Constant.ERROR_TYPE set to 1.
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

import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Constant;

public class Community_news_img {
	/*
	 * 社团资讯图片
	 */
	public ArrayList<Campus_news_img_entity> community_news_img(String StrUrl,String consultation_type) {
		// consultation_type is appended unencoded, and StrUrl must end with a separator.
		String path=StrUrl+"consultation/communityinfo?consultation_type="+consultation_type;
		ArrayList<Campus_news_img_entity> list=new ArrayList<Campus_news_img_entity>();
		HttpClient httpClient=new DefaultHttpClient();
		// Ten seconds to connect and ten seconds of socket silence before the request is
		// abandoned.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet httpGet= new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
			
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			// The platform default charset decodes the reply; the status code is not examined.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				sb.append(str + "\n");      
			}      
			reader.close();
			
			String s1 = sb.toString().trim();
			// A bare "false" (5 characters trimmed) returns null; replies of 10 or more characters
			// are parsed as an array.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			}else {
				JSONArray jsonArray=new JSONArray(sb.toString());
				for(int i=0;i<jsonArray.length();i++){
					Campus_news_img_entity community_news_img_entity=new Campus_news_img_entity();
					// A non-object element fails the cast and a missing key fails getString; both
					// end in the catch.
					JSONObject jsonObject=(JSONObject) jsonArray.get(i);
					community_news_img_entity.setConsultation_id(jsonObject.getString("consultation_id"));
					community_news_img_entity.setConsultation_title(jsonObject.getString("consultation_title"));
					community_news_img_entity.setConsultation_path(jsonObject.getString("consultation_path"));
					list.add(community_news_img_entity);
				}
			}
				
		}catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE=1;
			// No partial list escapes: any failure after some elements were added still returns
			// null.
			list=null;
		}
		return list;
		
	}

}
