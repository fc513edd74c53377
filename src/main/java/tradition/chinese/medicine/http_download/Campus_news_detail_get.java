/*
 * Loads the full record of one news item with an HTTP GET whose query carries the item id, the
 * user id and a flag. It maps the reply's JSON object onto a detail entity, including whether this
 * user has praised or collected the item and its praise count. The request blocks, so it must run
 * off the main thread. A short "false" reply yields null with no flag change, while any thrown
 * failure yields null and sets Constant.ERROR_TYPE to 1.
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

public class Campus_news_detail_get {
	public Campus_news_detail_entity campus_news_detail(String StrUrl,String consultation_id,
			String user_id, String flag) {
		// Values are appended as given, without URL encoding, so they must already be safe inside
		// a query string.
		String path=StrUrl+"consultation/consultationdetail?consultation_id="+consultation_id+"&user_id="+user_id+"&flag="+flag;
		Log.d("1111111111111000", path);
		// Created before the request so the catch can discard it simply by nulling the reference.
		Campus_news_detail_entity detail_entity=new Campus_news_detail_entity();
		HttpClient httpClient=new DefaultHttpClient();
		// 10000 ms for the connect and 10000 ms for each socket read; exceeding either throws and
		// ends in the catch.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet httpGet= new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
			
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			// Decoded with the platform default charset; the status code is not looked at, so an
			// error page reaches the JSON parser and fails there.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				sb.append(str + "\n");      
			}      
			reader.close();
			String s1 = sb.toString().trim();
			Log.d("111111111111111111",s1);
			// "false" alone trims to 5 characters and returns null, while any reply of 10 or more
			// characters is parsed as an object.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			} else {
				
				JSONObject jsonObject=new JSONObject(sb.toString());
			
				detail_entity.setConsultation_id(jsonObject.getString("consultation_id"));
				detail_entity.setConsultation_title(jsonObject.getString("consultation_title"));
				detail_entity.setConsultation_content(jsonObject.getString("consultation_content"));
				detail_entity.setConsultation_description(jsonObject.getString("consultation_description"));
				detail_entity.setConsultation_path(jsonObject.getString("consultation_path"));
				detail_entity.setConsultation_time(jsonObject.getString("consultation_time"));
				detail_entity.setIsPraised(jsonObject.getString("ispraised"));
				detail_entity.setIsCollected(jsonObject.getString("iscollected"));
				// getInt throws unless praise_times converts to an int, and each getString throws
				// on a missing key; any such failure nulls the whole entity rather than returning
				// it half filled.
				detail_entity.setPraise_times(jsonObject.getInt("praise_times"));
			}
				
			}catch (Exception e) {
				e.printStackTrace();
				Constant.ERROR_TYPE=1;
				detail_entity=null;
			}
		return detail_entity;
		
		
	}

}
