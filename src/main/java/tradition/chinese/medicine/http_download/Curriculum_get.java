/*
 * Downloads the timetable for one class by GET and copies seventeen string fields from the JSON
 * object reply into a Curriculum_entity. These are three slot pairs for each day from Monday to
 * Friday and two for Saturday. The whole raw reply is written to the debug log, with its length,
 * before any check. The method returns null for a short reply containing "false" or on any error.
 * Only in the error case does it also set the static Constant.ERROR_TYPE to 1.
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

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Curriculum_entity;

public class Curriculum_get {
	public Curriculum_entity curriculum_get(String StrUrl,String class_id)
	{
		// class_id is appended without URL encoding.
		String path = StrUrl+"coursetable/studentcoursetable"+"?class_id="+class_id;
		Curriculum_entity curriculum_etity = new Curriculum_entity();
		HttpClient httpClient = new DefaultHttpClient();
		// 设置连接参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
		
		HttpGet request = new HttpGet(path);
		try {		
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
			String result = sb.toString();
			Log.d("122222222222222", result.length()+"\\"+"'"+result+"'");
			// This length test reads the untrimmed buffer, which holds a newline after every line
			// read. A one-line reply of "false" therefore measures 6, and "false" plus a blank
			// line measures 7, both under 10.
			if(result.contains("false") && sb.length()<10)
				return null;
			// Every getString below throws if its key is absent, so the reply must carry all
			// seventeen keys exactly as spelled, such as mondy_thrid_fourth. Otherwise the catch
			// turns the whole result into null.
			JSONObject jobj = new JSONObject(sb.toString());
			curriculum_etity.setMonday_first_second(jobj.getString("monday_first_second"));
			curriculum_etity.setMondy_thrid_fourth(jobj.getString("mondy_thrid_fourth"));
			curriculum_etity.setMondy_fifth_sixth(jobj.getString("mondy_fifth_sixth"));
			curriculum_etity.setTuesday_first_second(jobj.getString("tuesday_first_second"));
			curriculum_etity.setTuesday_thrid_fourth(jobj.getString("tuesday_thrid_fourth"));
			curriculum_etity.setTuesday_fifth_sixth(jobj.getString("tuesday_fifth_sixth"));
			curriculum_etity.setWednesday_first_second(jobj.getString("wednesday_first_second"));
			curriculum_etity.setWednesday_thrid_fourth(jobj.getString("wednesday_thrid_fourth"));
			curriculum_etity.setWednesday_fifth_sixth(jobj.getString("wednesday_fifth_sixth"));
			curriculum_etity.setThursday_first_second(jobj.getString("thursday_first_second"));
			curriculum_etity.setThursday_thrid_fourth(jobj.getString("thursday_thrid_fourth"));
			curriculum_etity.setThursday_fifth_sixth(jobj.getString("thursday_fifth_sixth"));
			curriculum_etity.setFriday_first_second(jobj.getString("friday_first_second"));
			curriculum_etity.setFriday_thrid_fourth(jobj.getString("friday_thrid_fourth"));
			curriculum_etity.setFriday_fifth_sixth(jobj.getString("friday_fifth_sixth"));
			curriculum_etity.setSaturday_first_second(jobj.getString("saturday_first_second"));
			curriculum_etity.setSaturday_thrid_fourth(jobj.getString("saturday_thrid_fourth"));
			return curriculum_etity;
	     }  catch (Exception e) {
			 Constant.ERROR_TYPE =1;
			 e.printStackTrace();
			 curriculum_etity = null;
		 }
		// This line is reached only after the catch has set curriculum_etity to null, because the
		// success path returns inside the try.
		return curriculum_etity;
	}
	public Curriculum_get()
	{
		super();
	}
}
