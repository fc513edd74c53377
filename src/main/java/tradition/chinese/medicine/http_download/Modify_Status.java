/*
 * Marks a user's lost-and-found entry by delegating to Repair_Status_Modify.post with the lost_id
 * and lost_status keys. It returns that code unchanged, including 3 on an exception.
 */
package tradition.chinese.medicine.http_download;

public class Modify_Status {
	/**
	 * 把用户的一条失物招领标为已找到（已认领）：成功为0；服务器拒绝为1；回复"false"为2；出现异常为3
	 */
	public int modify(String StrUrl, String user_id, String access_token, String lost_id) {
		return Repair_Status_Modify.post(StrUrl + "publish/editlostApp", user_id, access_token, "lost_id", lost_id,
				"lost_status");
	}
}
