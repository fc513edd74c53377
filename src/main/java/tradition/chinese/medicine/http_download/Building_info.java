/*
 * Fetches the buildings of one area, passing areaId as the area_id query value, and parses each
 * JSON object into a Building.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Building;
import tradition.chinese.medicine.entity.Constant;

public class Building_info {
	/**
	 * 获取一个校区的楼号列表。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Building> building_get(String StrUrl, String areaId) {
		ArrayList<Building> list = new ArrayList<Building>();
		try {
			String result = Http_text.get(StrUrl + "repair/buildinglist?area_id=" + areaId);
			if (Http_text.isFalse(result))
				return null;
			// An empty JSON array yields an empty list, not null; a reply that is not a JSON array
			// throws and ends in the catch with null.
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				Building building = new Building();
				building.setBuilding_id(jobj.getString("building_id"));
				building.setBuilding_name(jobj.getString("building_name"));
				list.add(building);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
