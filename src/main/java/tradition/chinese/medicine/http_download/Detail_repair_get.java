/*
 * Fetches the full record of one repair request by GET and copies ten string fields from the JSON
 * object reply into a Detail_repair. The fields include location, item, contact, status, time and
 * content. The method returns null for a short reply containing "false". On any exception it
 * returns null and sets the static Constant.ERROR_TYPE to 1.
 */
package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Detail_repair;

public class Detail_repair_get {
	public Detail_repair detail_repair_get(String StrUrl,String repair_id)
	{
		Detail_repair detail = new Detail_repair();
		// The query starts with "?&" before repair_id=, and repair_id is appended without URL
		// encoding, so it must already be URL-safe.
		String path=StrUrl+"repair/repairdetail"+"?"+"&"+"repair_id="+repair_id;
		HttpClient httpClient = new DefaultHttpClient();
		// 设置超时参数
		httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 10000);

		HttpGet request =new HttpGet(path); 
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
			String result = sb.toString().trim();
			// Both the trimmed length and the text are checked. A reply of "false" returns null
			// here, before the parse below.
			if(result.contains("false") && result.length()<10)
				return null;
			// Unlike the other downloads, the success path does not return inside the try. It
			// falls through to the shared return with detail still filled in.
			JSONObject jobj = new JSONObject(sb.toString());
			detail.setRepair_id(jobj.getString("repair_id"));
			detail.setRepair_area(jobj.getString("repair_area"));
			detail.setRepair_building(jobj.getString("repair_building"));
			detail.setRepair_roomnum(jobj.getString("repair_roomnum"));
			detail.setRepair_goods(jobj.getString("repair_goods"));
			detail.setRepair_fullname(jobj.getString("repair_fullname"));
			detail.setRepair_phone(jobj.getString("repair_phone"));
			detail.setRepair_status(jobj.getString("repair_status"));
			detail.setRepair_time(jobj.getString("repair_time"));
			detail.setRepair_content(jobj.getString("repair_content"));
			
		} catch (Exception e) {
			e.printStackTrace();
			 Constant.ERROR_TYPE =1;
			detail = null;
		}
		// detail is either the filled object or null, because the catch replaces it.
		return detail;
			
		
	}
	public Detail_repair_get()
	{
		super();
	}
}
