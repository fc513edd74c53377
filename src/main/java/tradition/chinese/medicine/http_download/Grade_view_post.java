/*
 * Posts a student's credentials with the academic year and term as a JSON body, then maps each
 * element of the returned JSON array to a Grade_view_entity.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Grade_view_entity;

public class Grade_view_post {
	/**
	 * 获取学生某学年某学期的各科成绩。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Grade_view_entity> grade_view_post(String StrUrl, String user_id,
			String access_token, String score_xn, String score_xq) {
		ArrayList<Grade_view_entity> list = new ArrayList<Grade_view_entity>();
		try {
			JSONObject params = new JSONObject();
			params.put("user_id", user_id);
			params.put("access_token", access_token);
			params.put("score_xn", score_xn);
			params.put("score_xq", score_xq);
			// The body is the JSON text itself, not form fields, encoded as UTF-8.
			String result = Http_text.post(StrUrl + "score/studentscoreApp",
					new StringEntity(params.toString(), "UTF-8"));
			if (Http_text.isFalse(result))
				return null;
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				Grade_view_entity entity = new Grade_view_entity();
				entity.setCourse_name(jobj.getString("course_name"));
				entity.setCourse_score(jobj.getString("course_score"));
				// course_pass is read with getInt, so a missing or non-numeric value throws. The
				// whole result then becomes null rather than a partial list.
				entity.setCourse_pass(jobj.getInt("course_pass"));
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
