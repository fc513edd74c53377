/*
 * Sends status-change requests. The shared post builds a JSON body with the user, an id under a
 * caller-chosen key and the value 1 under a caller-chosen status key.
 */
package tradition.chinese.medicine.http_download;

import org.json.JSONException;
import org.json.JSONObject;

public class Repair_Status_Modify {
	/**
	 * 把用户的一条报修标为已维修：成功为0；服务器拒绝为1；回复"false"或出现异常为2（服务器问题）
	 */
	public int modify(String StrUrl, String user_id, String access_token, String repair_id) {
		int result = post(StrUrl + "publish/editrepairApp", user_id, access_token, "repair_id", repair_id,
				"repair_status");
		// postForResult returns 3 on an exception. Folding every code above 1 into 2 gives callers
		// a single server-problem value: 3 becomes 2, while 0 and 1 pass through.
		return result > 1 ? 2 : result;
	}

	/** 以JSON提交用户、编号和状态1，返回Http_text.postForResult的结果；失物招领的修改（Modify_Status）也用它 */
	static int post(String path, String user_id, String access_token, String idKey, String id, String statusKey) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("user_id", user_id);
			jobj.put("access_token", access_token);
			jobj.put(idKey, id);
			jobj.put(statusKey, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Http_text.postForResult(path, jobj);
	}
}
