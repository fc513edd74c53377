/*
 * Builds the paged lost-and-found search request and hands it to MyRelease_lost_post, so search
 * results come back parsed exactly like a user's own posts.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Found_lost_list_entity;

public class Found_Lost_post {
	/**
	 * 分页搜索失物招领，回复与“我的发布”的失物招领同样解析。回复"false"时为null；出现异常时
	 * Constant.ERROR_TYPE置1并返回null
	 */
	public ArrayList<Found_lost_list_entity> found_lost(String StrUrl, String pageindex, String pagesize,
			String search) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageindex", pageindex);
			params.put("pagesize", pagesize);
			params.put("search", search);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// StrUrl is joined to the path with no separator added, so it is expected to end with one.
		return new MyRelease_lost_post().lost_list_post(StrUrl + "lost/lostlistApp", params);
	}
}
