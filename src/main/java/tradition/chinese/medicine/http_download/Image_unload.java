/*
 * Uploads one image file as a multipart body under the field name file. It returns the server's
 * raw reply text, or "false" after any exception.
 */
package tradition.chinese.medicine.http_download;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntityBuilder;

import tradition.chinese.medicine.entity.Constant;

public class Image_unload {
	/**
	 * 以multipart上传一张图片。回复为"false"或图片的完整地址（JSON转义）；出现异常时Constant.ERROR_TYPE置1并返回"false"
	 */
	public String unploadFile(File file, String StrUrl) {
		try {
			return Http_text.post(StrUrl + "market/uploadimg", MultipartEntityBuilder.create().addBinaryBody("file", file).build());
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
		}
		return "false";
	}
}
