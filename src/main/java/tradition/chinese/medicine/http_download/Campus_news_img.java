/*
 * Asks the server with a GET for the top items of one news type, each carrying an id, a title and
 * an image path, and collects them into a list of image entities. The call blocks for up to the
 * configured timeouts and so belongs off the main thread. An empty JSON array gives an empty list.
 * A short "false" reply gives null without touching Constant.ERROR_TYPE, and any exception gives
 * null after setting that flag to 1.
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

import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Constant;

public class Campus_news_img {
	private static final String TAG = "Campus_news_img";
	public ArrayList<Campus_news_img_entity> campus_news_img(String StrUrl,String consultation_type) {
		// consultation_type is appended raw, so it must already be URL-safe; StrUrl must end with
		// a separator.
		String path=StrUrl+"consultation/topthreeconsultation?consultation_type="+consultation_type;
		Log.i(TAG, "path-->"+path);
		
		ArrayList<Campus_news_img_entity> list=new ArrayList<Campus_news_img_entity>();
		HttpClient httpClient=new DefaultHttpClient();
		// Ten seconds each for connecting and for waiting on socket data.
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);//超时设置
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		HttpGet httpGet= new HttpGet(path);
		try{
			HttpResponse response = httpClient.execute(httpGet);           
			
			//得到响应的实体对象，拿到里面二进制的字节码      
			HttpEntity httpEntity = response.getEntity();      
			
			BufferedReader reader;      
			// Default charset decoding; the HTTP status is not checked, so a failure page is only
			// caught when JSON parsing throws.
			reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));     
			StringBuffer sb = new StringBuffer();      
			String str = "";      
			while ((str = reader.readLine()) != null) {       
				sb.append(str + "\n");      
			}      
			reader.close();

			String s1 = sb.toString().trim();
			// "false" trims to 5 characters and returns null; a real array such as [] fails this
			// test and is parsed into an empty list.
			if (s1.contains("false") && s1.length() < 10) {
				return null;
			} else {
				JSONArray jsonArray=new JSONArray(sb.toString());
				for(int i=0;i<jsonArray.length();i++){
					Campus_news_img_entity campus_news_img_entity=new Campus_news_img_entity();
					// A non-object element makes the cast throw, and a missing key makes getString
					// throw; both reach the catch.
					JSONObject jsonObject=(JSONObject) jsonArray.get(i);
					campus_news_img_entity.setConsultation_id(jsonObject.getString("consultation_id"));
					campus_news_img_entity.setConsultation_title(jsonObject.getString("consultation_title"));
					campus_news_img_entity.setConsultation_path(jsonObject.getString("consultation_path"));
					list.add(campus_news_img_entity);
				}
			}
		}catch (Exception e) {
			Constant.ERROR_TYPE=1;
			e.printStackTrace();
			// Nulling the list means callers never receive a partial set, even when several
			// elements were parsed before the failure.
			list=null;
		}
		return list;
		
	}

}
