/*
 * Fetches one complaint or suggestion by complaint_id and copies the seven fields of its JSON
 * object into a Complaint_detail_entity.
 */
package tradition.chinese.medicine.http_download;

import org.json.JSONObject;

import tradition.chinese.medicine.entity.Complaint_detail_entity;
import tradition.chinese.medicine.entity.Constant;

public class Complaint_Detail_Get {
	/**
	 * 获取一条投诉建议的详情。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public Complaint_detail_entity complaint_detail(String StrUrl, String complaint_id) {
		// Created before the try so that the catch can replace it with null.
		Complaint_detail_entity detail = new Complaint_detail_entity();
		try {
			String result = Http_text.get(StrUrl + "complaint/complaintdetail?complaint_id=" + complaint_id);
			if (Http_text.isFalse(result))
				return null;
			JSONObject jobj = new JSONObject(result);
			// Every field goes through getString, so a reply missing any of the seven keys returns
			// null rather than a partly filled object.
			detail.setComplaint_id(jobj.getString("complaint_id"));
			detail.setComplaint_title(jobj.getString("complaint_title"));
			detail.setComplaint_content(jobj.getString("complaint_content"));
			detail.setComplaint_time(jobj.getString("complaint_time"));
			detail.setComplaint_tel(jobj.getString("complaint_tel"));
			detail.setComplaint_email(jobj.getString("complaint_email"));
			detail.setComplaint_answer(jobj.getString("complaint_answer"));
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			detail = null;
		}
		return detail;
	}
}
