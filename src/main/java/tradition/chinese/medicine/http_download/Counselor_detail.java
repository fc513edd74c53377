/*
 * Loads one counselor-work item with a GET whose query carries the item id, user id and flag. It
 * maps the JSON object in the reply onto the shared detail entity, including texts, time, praised
 * and collected markers, and praise count. The call blocks and so belongs off the main thread. A
 * short "false" reply gives null with the flag untouched, and any thrown failure gives null after
 * Constant.ERROR_TYPE is set to 1.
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

public class Counselor_detail {
	/*
	 * 辅导员工作详情
	 */
	public Campus_news_detail_entity counselor_detail(String StrUrl,String consultation_id,
			String user_id, String flag) {
		// The three query values are appended raw, so they must already be URL-safe; StrUrl needs
		// a trailing separator.
		String path=StrUrl+"counselorwork/counselorworkdetail?consultation_id="+consultation_id+"&user_id="+user_id+"&flag="+flag;
		// Exists before the request so the catch can discard it by nulling the reference.
		Campus_news_detail_entity detail_entity=new Campus_news_detail_entity();
		HttpClient httpClient=new DefaultHttpClient();
		// 10000 ms to connect and 10000 ms per socket read; either timeout throws into the catch.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet httpGet=new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
			
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			// Decoded with the platform default charset; the status code is ignored, so an error
			// body only fails during JSON parsing.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				sb.append(str + "\n");      
			}      
			reader.close();
			String s1 = sb.toString().trim();
			Log.d("111111111111111",s1);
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
				// getInt needs a value that converts to an int, and every getString needs its key;
				// any miss throws and nulls the entity.
				detail_entity.setPraise_times(jsonObject.getInt("praise_times"));
			}
		}catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE=1;
			// The caller receives either a fully filled entity or null, never one with only some
			// fields set.
			detail_entity=null;
		}
		return detail_entity;
		
		
	}

}
