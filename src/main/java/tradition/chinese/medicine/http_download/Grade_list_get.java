/*
 * Fetches the grade list for the timetable with a GET request and turns each element of the
 * returned JSON array into a Grade_list holding only its grade_name.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.json.JSONArray;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Grade_list;

public class Grade_list_get {
	/**
	 * 获取课表的年级列表。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Grade_list> gradeget(String StrUrl) {
		ArrayList<Grade_list> list = new ArrayList<Grade_list>();
		try {
			String result = Http_text.get(StrUrl + "coursetable/gradelist");
			if (Http_text.isFalse(result))
				return null;
			// An empty array gives an empty list, which callers can tell apart from the null
			// returned for a "false" reply or a failure.
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				Grade_list grade = new Grade_list();
				grade.setGrade_name(ja.getJSONObject(i).getString("grade_name"));
				list.add(grade);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
