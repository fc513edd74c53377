/*
 * Reports one module click to the statistics endpoint, ignoring both the reply and any failure.
 */
package tradition.chinese.medicine.http_download;

public class ColumnTimes {
	/**
	 * 统计一次模块点击，code为Constant中的模块码；不关心结果，失败也不提示
	 */
	public void ClickTimes(String StrUrl, String code) {
		try {
			Http_text.get(StrUrl + "statistics/columntimes?column_code=" + code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
