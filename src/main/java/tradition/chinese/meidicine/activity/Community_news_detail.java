/*
 * Keeps the school news screen and title but loads the detail through Community_detail. The
 * consultation_type string from the launching intent is passed along to choose the kind of news.
 */
package tradition.chinese.meidicine.activity;

import com.example.medicine_school1.R;

import tradition.chinese.medicine.entity.Campus_news_detail_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Community_detail;

/**
 * 社团、助学、就业资讯详情：与学校资讯详情同一界面，只是请求不同
 */
public class Community_news_detail extends Campus_news_detail {
	@Override
	protected Campus_news_detail_entity loadDetail(String id) {
		Community_detail detail_get = new Community_detail();
		// If the intent carries no consultation_type extra, null is passed on.
		return detail_get.community_detail(getString(R.string.StrUrl), id, Constant.userId, Constant.userRole,
				getIntent().getStringExtra("consultation_type"));
	}
}
