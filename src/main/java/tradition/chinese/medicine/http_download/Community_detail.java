/*
 * Loads one community item's details with a GET whose query carries the item id, user id, flag and
 * item type. It maps the reply's JSON object onto the same detail entity the news detail uses:
 * texts, time, praised and collected markers, and praise count. The request blocks and belongs off
 * the main thread. A short "false" reply returns null without changing the flag, and any thrown
 * failure returns null after setting Constant.ERROR_TYPE to 1.
 */
package tradition.chinese.medicine.http_download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Campus_news_detail_entity;
import tradition.chinese.medicine.entity.Constant;

public class Community_detail {
	public Campus_news_detail_entity community_detail(String StrUrl,
			String consultation_id, String user_id, String flag,String consultation_type) {
		// All four query values are concatenated raw, so each must already be URL-safe.
		String path=StrUrl+"/consultation/societiesinfodetail?consultation_id="+consultation_id+"&user_id="+user_id+"&flag="+flag+"&consultation_type="+consultation_type;
		Log.d("222222222222",path);
		// Built before the request so that a failure can drop it by nulling the reference.
		Campus_news_detail_entity detail_entity=new Campus_news_detail_entity();
		HttpClient httpClient=new DefaultHttpClient();
		// 10000 ms for connecting and 10000 ms for each socket read; a timeout throws into the
		// catch.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet httpGet= new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
			
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			// Default charset decoding; the HTTP status is never checked, so an error page fails
			// only when parsed as JSON.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				sb.append(str + "\n");      
			}      
			reader.close();
			String s1 = sb.toString().trim();
			Log.d("333333333333",s1);
			// "false" trims to 5 characters and returns null; a reply of 10 or more characters is
			// parsed as an object.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			}else {
				JSONObject jsonObject=new JSONObject(sb.toString());
			
				detail_entity.setConsultation_id(jsonObject.getString("consultation_id"));
				detail_entity.setConsultation_title(jsonObject.getString("consultation_title"));
				detail_entity.setConsultation_content(jsonObject.getString("consultation_content"));
				detail_entity.setConsultation_description(jsonObject.getString("consultation_description"));
				detail_entity.setConsultation_path(jsonObject.getString("consultation_path"));
				detail_entity.setConsultation_time(jsonObject.getString("consultation_time"));
				detail_entity.setIsPraised(jsonObject.getString("ispraised"));
				detail_entity.setIsCollected(jsonObject.getString("iscollected"));
				// praise_times must convert to an int and every other key must exist, or the
				// getter throws and the entity is discarded.
				detail_entity.setPraise_times(jsonObject.getInt("praise_times"));
			}
					
				
				}catch (Exception e) {
					// This method only ever sets the shared flag to 1, and only on a thrown
					// failure.
					Constant.ERROR_TYPE=1;
					e.printStackTrace();
					detail_entity=null;
				}
		return detail_entity;
		
		
	}

}
