/*
 * Reuses the campus news detail screen but loads the detail from the separate ASP server. The GET
 * URL is built from the news id plus the current user id and role held in Constant, and picture
 * addresses use the same server.
 */
package tradition.chinese.meidicine.activity;

import org.json.JSONObject;

import com.example.medicine_school1.R;

import tradition.chinese.medicine.entity.Campus_news_detail_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Http_text;

/**
 * 校园资讯详情：与学校资讯详情同一界面，内容读自学校的ASP新闻网站
 */
public class Asp_Campus_news_detail extends Campus_news_detail {
	@Override
	protected Campus_news_detail_entity loadDetail(String id) {
		Campus_news_detail_entity detail_entity = new Campus_news_detail_entity();
		try {
			// Constant.userId and Constant.userRole are concatenated as they are, so they must be
			// set before this loads; a null one would appear in the URL as the text null.
			String result = Http_text.get(getString(R.string.AspStrUrl) + "/consultation/consultationdetail.asp?consultation_id="
					+ id + "&user_id=" + Constant.userId + "&flag=" + Constant.userRole);
			if (Http_text.isFalse(result))
				return null;
			JSONObject jsonObject = new JSONObject(result);
			detail_entity.setConsultation_id(jsonObject.getString("consultation_id"));
			detail_entity.setConsultation_title(jsonObject.getString("consultation_title"));
			detail_entity.setConsultation_content(jsonObject.getString("consultation_content"));
			detail_entity.setConsultation_description(jsonObject.getString("consultation_description"));
			detail_entity.setConsultation_path(jsonObject.getString("consultation_path"));
			detail_entity.setConsultation_time(jsonObject.getString("consultation_time"));
			detail_entity.setIsPraised(jsonObject.getString("ispraised"));
			detail_entity.setIsCollected(jsonObject.getString("iscollected"));
			// praise_times is the only field read as an integer. It and every other field are
			// required, so any absent key makes the whole detail null.
			detail_entity.setPraise_times(jsonObject.getInt("praise_times"));
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			detail_entity = null;
		}
		return detail_entity;
	}

	@Override
	protected String pictureUrl() {
		return getString(R.string.AspStrUrl);
	}
}
