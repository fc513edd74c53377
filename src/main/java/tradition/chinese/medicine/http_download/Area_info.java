/*
 * Fetches the repair campus list and parses each JSON object into an Area with its id and name.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Area;
import tradition.chinese.medicine.entity.Constant;

public class Area_info {
	/**
	 * 获取报修的校区列表。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Area> area_get(String StrUrl) {
		ArrayList<Area> list = new ArrayList<Area>();
		try {
			String result = Http_text.get(StrUrl + "repair/arealist");
			// Unlike the catch below, this null return leaves Constant.ERROR_TYPE as it was.
			if (Http_text.isFalse(result))
				return null;
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				Area area = new Area();
				// A missing key throws, which discards the whole list through the catch.
				area.setArea_id(jobj.getString("area_id"));
				area.setArea_name(jobj.getString("area_name"));
				list.add(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
