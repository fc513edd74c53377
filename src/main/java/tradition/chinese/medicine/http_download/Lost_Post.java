/*
 * Submits a new lost or found notice by posting the caller-built JSON unchanged through
 * Http_text.postForResult.
 */
package tradition.chinese.medicine.http_download;

import org.json.JSONObject;

public class Lost_Post {
	/**
	 * 发布寻物启事或失物招领：成功为0；回复"false"为2；出现异常为3
	 */
	public int lost(String StrUrl, JSONObject jobj) {
		return Http_text.postForResult(StrUrl + "lost/lostaddApp", jobj);
	}
}
