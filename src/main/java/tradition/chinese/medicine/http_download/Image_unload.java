package tradition.chinese.medicine.http_download;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

import org.apache.http.entity.ByteArrayEntity;

import tradition.chinese.medicine.entity.Constant;

public class Image_unload {
	/**
	 * 以multipart上传一张图片。回复为"false"或图片的完整地址（JSON转义）；出现异常时Constant.ERROR_TYPE置1并返回"false"
	 */
	public String unploadFile(File file, String StrUrl) {
		String boundary = UUID.randomUUID().toString();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
			entity.setContentType("multipart/form-data; boundary=" + boundary);
			return Http_text.post(StrUrl + "market/uploadimg", entity);
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
		}
		return "false";
	}
}
