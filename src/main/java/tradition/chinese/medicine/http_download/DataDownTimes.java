/*
 * Tells the server that one data item was downloaded; the reply is ignored, and only an exception
 * marks Constant.ERROR_TYPE.
 */
package tradition.chinese.medicine.http_download;

import tradition.chinese.medicine.entity.Constant;

public class DataDownTimes {
	/**
	 * 资料的下载次数加一，不等待结果；出现异常时Constant.ERROR_TYPE置1
	 */
	public void loadTimes(String StrUrl, String id) {
		try {
			Http_text.get(StrUrl + "datadownload/downloadtimes?data_id=" + id);
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
		}
	}
}
