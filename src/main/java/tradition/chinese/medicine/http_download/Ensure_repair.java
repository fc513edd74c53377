/*
 * Sends a new repair request to repair/repairaddApp as a UTF-8 JSON body built by the caller, and
 * reports the outcome as an int. The returned value is 2 for a short reply containing "false", and
 * 3 when any step throws, in which case the static Constant.ERROR_TYPE is set to 1. Otherwise it
 * returns whatever integer the reply's "result" key holds.
 */
package tradition.chinese.medicine.http_download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;

public class Ensure_repair {

	
	/**
	 * jobj1 is sent exactly as given; no fields are added or checked here, so the caller must
	 * supply everything the endpoint expects.
	 */
	public int submitDataByPost(String StrUrl,JSONObject jobj1) {
		
		
		String path = StrUrl+"repair/repairaddApp";
		
		HttpClient httpClient = new DefaultHttpClient();
		
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);

		HttpPost request = new HttpPost(path);
		try {
			//提交json格式数据
			request.setEntity(new StringEntity(jobj1.toString(),"UTF-8"));
			
			
			//执行POST方法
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
			String result1 = sb.toString().trim();
			
			Log.d("1111111111111", result1);
			
			// For example, a reply of "false" is 5 chars after trimming and gives 2. The trimmed
			// text is also logged just before this check.
			if(result1.contains("false") && result1.length()<10)
				return 2;			
			
			//读取JSON状态
			
			JSONObject jobj =new JSONObject(sb.toString());
			
			
			// getInt throws if "result" is absent or not numeric, and that case ends in the catch
			// and yields 3.
			return jobj.getInt("result");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Constant.ERROR_TYPE =1;
		}
		return 3;
	}
	public Ensure_repair()
	{
		super();
	}
}
