/*
 * Fetches one flea market item by POSTing its market_id and parses the JSON reply into a
 * Fleas_detail.
 */
package tradition.chinese.medicine.http_download;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Fleas_detail;

public class Fleas_Detail_post {
	/**
	 * 获取跳蚤市场一条信息的详情。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public Fleas_detail fleas_detail_post(String StrUrl, String market_id) {
		try {
			JSONObject param = new JSONObject();
			param.put("market_id", market_id);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The id is sent as a JSON string in the single form field userkey; for market_id "5"
			// the body is userkey=%7B%22market_id%22%3A%225%22%7D.
			nameValuePairs.add(new BasicNameValuePair("userkey", param.toString()));
			String result = Http_text.post(StrUrl + "market/marketdetail",
					new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			if (Http_text.isFalse(result))
				return null;
			JSONObject jobj = new JSONObject(result);
			// The twelve values are passed by position, so their order must match Fleas_detail's
			// constructor; any missing key throws and ends in the catch.
			return new Fleas_detail(jobj.getString("market_id"), jobj.getString("market_title"),
					jobj.getString("market_content"), jobj.getString("market_time"), jobj.getString("market_type"),
					jobj.getString("market_status"), jobj.getString("market_path"), jobj.getString("market_userid"),
					jobj.getString("market_linkman"), jobj.getString("market_phone"), jobj.getString("market_qq"),
					jobj.getString("market_price"));
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
		}
		// Reached only after an exception, with Constant.ERROR_TYPE already set.
		return null;
	}
}
