/*
 * Fetches a lesson's download material grouped by unit. The reply is a JSON array of units, each
 * with a unit_name and a nested data_list array. Each unit becomes a DataLoadListEntity that holds
 * its own list of DataDownload_content_entity items.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.DataDownload_content_entity;
import tradition.chinese.medicine.entity.DataLoadListEntity;

public class DataLoadListGet {
	/**
	 * 获取一门课程各单元的资料。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<DataLoadListEntity> dataListGet(String StrUrl, String lessonId) {
		ArrayList<DataLoadListEntity> list = new ArrayList<DataLoadListEntity>();
		try {
			String result = Http_text.get(StrUrl + "datadownload/unit?lesson_id=" + lessonId);
			if (Http_text.isFalse(result))
				return null;
			JSONArray ja = new JSONArray(result);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				DataLoadListEntity unit = new DataLoadListEntity();
				// A new list for each unit keeps units from sharing items.
				ArrayList<DataDownload_content_entity> dlist = new ArrayList<DataDownload_content_entity>();
				unit.setUnit_name(jobj.getString("unit_name"));
				// A unit without data_list throws, and the whole result becomes null.
				JSONArray jarray = jobj.getJSONArray("data_list");
				for (int j = 0; j < jarray.length(); j++) {
					JSONObject jobj1 = jarray.getJSONObject(j);
					// Arguments are passed in id, title, path, count order. Example: one unit
					// whose data_list has two entries gives a result of one entity holding two
					// items.
					dlist.add(new DataDownload_content_entity(jobj1.getString("data_id"), jobj1.getString("data_title"),
							jobj1.getString("data_path"), jobj1.getString("data_count")));
				}
				unit.setList(dlist);
				list.add(unit);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			list = null;
		}
		return list;
	}
}
