/*
 * Posts a caller-built complaint or suggestion JSON object unchanged through
 * Http_text.postForResult.
 */
package tradition.chinese.medicine.http_download;

import org.json.JSONObject;

public class Submit_Complaint_post {
	/**
	 * 提交投诉与建议：成功为0；回复"false"为2；出现异常为3
	 */
	public int submit_complaint_post(String StrUrl, JSONObject param) {
		return Http_text.postForResult(StrUrl + "complaint/complaintaddApp", param);
	}
}
