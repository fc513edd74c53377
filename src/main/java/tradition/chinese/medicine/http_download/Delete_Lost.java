/*
 * Sends delete requests and passes the server's reply text back to the caller; delete is shared
 * with Delete_Repair.
 */
package tradition.chinese.medicine.http_download;

import tradition.chinese.medicine.entity.Constant;

public class Delete_Lost {
	/**
	 * 删除一条失物招领：返回服务器的回复，"0"表示已删除；回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public String deleteinfo(String StrUrl, String lost_id) {
		return delete(StrUrl + "publish/deletelost?lost_id=" + lost_id);
	}

	/** GET请求path，返回回复的文字；删除报修（Delete_Repair）也用它 */
	static String delete(String path) {
		try {
			String result = Http_text.get(path);
			return Http_text.isFalse(result) ? null : result;
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
		}
		// Reached only after an exception, so the caller gets null for both a "false" reply and a
		// failure.
		return null;
	}
}
