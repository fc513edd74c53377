/*
 * Fetches the address book's department list from the server and parses its JSON array into
 * Sliding_list items. The result comes back in one of three forms: a list (empty if the array is
 * empty), null for a "false" reply, or null after any exception.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Sliding_list;

public class Address_book_sliding_get {
	/**
	 * 获取通讯录的部门列表。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Sliding_list> address_book(String StrUrl) {
		ArrayList<Sliding_list> list = new ArrayList<Sliding_list>();
		try {
			String result = Http_text.get(StrUrl + "maillist/departmentlist");
			// This early return leaves Constant.ERROR_TYPE as it was, unlike the catch below.
			if (Http_text.isFalse(result))
				return null;
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				// getString throws when a key is missing, so one incomplete item sends the whole
				// call to the catch, and null is returned.
				JSONObject jobj = ja.getJSONObject(i);
				Sliding_list sliding = new Sliding_list();
				sliding.setDepartment_id(jobj.getString("department_id"));
				sliding.setDepartment_name(jobj.getString("department_name"));
				sliding.setDepartment_path(jobj.getString("department_path"));
				list.add(sliding);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
