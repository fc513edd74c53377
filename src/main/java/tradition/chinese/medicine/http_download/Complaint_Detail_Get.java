package tradition.chinese.medicine.http_download;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Complaint_detail_entity;
import tradition.chinese.medicine.entity.Constant;

public class Complaint_Detail_Get {
	/**
	 * 获取一条投诉建议的详情。返回"false"时为null，异常时Constant.ERROR_TYPE置1并返回null
	 */
	public Complaint_detail_entity complaint_detail(String StrUrl, String complaint_id)
	{
		Complaint_detail_entity detail = new Complaint_detail_entity();
		String path=StrUrl+"complaint/complaintdetail"+"?"+"complaint_id="+complaint_id;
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
			if(result.contains("false") && result.length()<10)
				return null;
			JSONObject jobj = new JSONObject(result);
			detail.setComplaint_id(jobj.getString("complaint_id"));
			detail.setComplaint_title(jobj.getString("complaint_title"));
			detail.setComplaint_content(jobj.getString("complaint_content"));
			detail.setComplaint_time(jobj.getString("complaint_time"));
			detail.setComplaint_tel(jobj.getString("complaint_tel"));
			detail.setComplaint_email(jobj.getString("complaint_email"));
			detail.setComplaint_answer(jobj.getString("complaint_answer"));
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE =1;
			detail = null;
		}
		return detail;
	}
}
