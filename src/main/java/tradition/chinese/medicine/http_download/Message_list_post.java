/*
 * Posts the user's credentials, paging values and a flag as JSON to the complaint list endpoint.
 * Each element of the returned array becomes a Message_list_enitty with id, title and content.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Message_list_enitty;

public class Message_list_post {
	/**
	 * 分页获取用户的留言。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Message_list_enitty> message_list_post(String StrUrl, String user_id,
			String access_token, String pageindex, String pagesize, String flag) {
		ArrayList<Message_list_enitty> list = new ArrayList<Message_list_enitty>();
		try {
			JSONObject params = new JSONObject();
			params.put("user_id", user_id);
			params.put("access_token", access_token);
			params.put("pageindex", pageindex);
			params.put("pagesize", pagesize);
			// flag is forwarded as given; this method does not interpret it.
			params.put("flag", flag);
			String result = Http_text.post(StrUrl + "complaint/complaintlistApp",
					new StringEntity(params.toString(), "UTF-8"));
			if (Http_text.isFalse(result))
				return null;
			JSONArray ja = new JSONArray(result);
			// Entities keep the server's order. An empty array gives an empty list, while a
			// missing key in any one element discards the whole page as null.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				Message_list_enitty entity = new Message_list_enitty();
				entity.setComplaint_id(jobj.getString("complaint_id"));
				entity.setComplaint_title(jobj.getString("complaint_title"));
				entity.setComplaint_content(jobj.getString("complaint_content"));
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
