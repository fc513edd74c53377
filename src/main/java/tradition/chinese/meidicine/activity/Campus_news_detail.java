/*
 * Specialises the counselor news detail screen by swapping in the school news request and title.
 * Asp_Campus_news_detail and Community_news_detail in turn override its loadDetail.
 */
package tradition.chinese.meidicine.activity;

import com.example.medicine_school1.R;

import tradition.chinese.medicine.entity.Campus_news_detail_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Campus_news_detail_get;

/**
 * 学校资讯详情：与辅导员工作详情同一界面，只是请求和标题不同
 */
public class Campus_news_detail extends Counselor_news_detail {
	@Override
	protected Campus_news_detail_entity loadDetail(String id) {
		Campus_news_detail_get detail_get = new Campus_news_detail_get();
		return detail_get.campus_news_detail(getString(R.string.StrUrl), id, Constant.userId, Constant.userRole);
	}

	@Override
	protected String detailTitle() {
		return getString(R.string.news_detail);
	}
}
