/*
 * Fetches one lost-and-found entry by id, passed as a GET query parameter, and copies its nine
 * string fields into a Found_Lost_detail_entity.
 */
package tradition.chinese.medicine.http_download;

import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Found_Lost_detail_entity;

public class Lost_Found_detail_get {
	/**
	 * 获取一条失物招领的详情。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public Found_Lost_detail_entity lost_found_get(String StrUrl, String lost_id) {
		Found_Lost_detail_entity detail = new Found_Lost_detail_entity();
		try {
			String result = Http_text.get(StrUrl + "lost/lostdetail?lost_id=" + lost_id);
			if (Http_text.isFalse(result))
				return null;
			JSONObject jobj = new JSONObject(result);
			// Every field is read with getString, so one missing key sets Constant.ERROR_TYPE and
			// makes the whole detail null instead of returning a partly filled entity.
			detail.setLost_id(jobj.getString("lost_id"));
			detail.setLost_title(jobj.getString("lost_title"));
			detail.setLost_description(jobj.getString("lost_description"));
			detail.setLost_type(jobj.getString("lost_type"));
			detail.setLost_status(jobj.getString("lost_status"));
			detail.setLost_happentime(jobj.getString("lost_happentime"));
			detail.setLost_address(jobj.getString("lost_address"));
			detail.setLost_linkman(jobj.getString("lost_linkman"));
			detail.setLost_linktel(jobj.getString("lost_linktel"));
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			detail = null;
		}
		return detail;
	}
}
