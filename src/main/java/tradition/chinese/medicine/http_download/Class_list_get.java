/*
 * Fetches the classes of one grade and parses each JSON object into a Class_list with its id and
 * name.
 */
package tradition.chinese.medicine.http_download;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Class_list;
import tradition.chinese.medicine.entity.Constant;

public class Class_list_get {
	/**
	 * 获取一个年级的班级列表。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Class_list> class_list_get(String StrUrl, String gradeName) {
		ArrayList<Class_list> list = new ArrayList<Class_list>();
		try {
			// The grade name is percent-encoded as UTF-8, so "Grade 1" goes out as "Grade+1"; a
			// null name throws inside the try and ends in the catch with null.
			String result = Http_text.get(StrUrl + "coursetable/classlist?grade_name="
					+ URLEncoder.encode(gradeName, "UTF-8"));
			if (Http_text.isFalse(result))
				return null;
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				Class_list class_list = new Class_list();
				class_list.setClass_id(jobj.getString("class_id"));
				class_list.setClass_name(jobj.getString("class_name"));
				list.add(class_list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
