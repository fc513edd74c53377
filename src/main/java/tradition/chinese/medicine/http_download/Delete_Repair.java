/*
 * Deletes a user's repair report by building its query and handing it to Delete_Lost.delete.
 */
package tradition.chinese.medicine.http_download;

public class Delete_Repair {
	/**
	 * 删除用户的一条报修：返回服务器的回复，"1"表示已删除；回复"false"或出现异常（Constant.ERROR_TYPE置1）时为null
	 */
	public String deleteinfo(String StrUrl, String repair_id, String user_id) {
		return Delete_Lost.delete(StrUrl + "publish/deleterepair?repair_id=" + repair_id + "&user_id=" + user_id);
	}
}
