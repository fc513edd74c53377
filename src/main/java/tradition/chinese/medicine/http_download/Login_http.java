/*
 * Posts account, password and role as JSON to the login endpoint and turns the reply into a
 * LoginResult holding the result code, user id and access token.
 */
package tradition.chinese.medicine.http_download;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.LoginResult;

public class Login_http {
	/**
	 * 登录。回复"false"时为null；出现异常时Constant.ERROR_TYPE置1并返回null
	 */
	public LoginResult loginPost(String StrUrl, String account, String pwd, String role) {
		LoginResult loginResult = new LoginResult();
		try {
			JSONObject params = new JSONObject();
			params.put("account", account);
			params.put("password", pwd);
			params.put("role", role);
			String result = Http_text.post(StrUrl + "user/loginApp", new StringEntity(params.toString(), "UTF-8"));
			if (Http_text.isFalse(result))
				return null;
			JSONObject jobj = new JSONObject(result);
			// result is required and throws if absent. user_id and access_token use optString, so
			// a reply without them still yields a LoginResult, with empty strings in those fields.
			loginResult.setResult(jobj.getInt("result"));
			loginResult.setUserid(jobj.optString("user_id"));
			loginResult.setAccess_token(jobj.optString("access_token"));
		} catch (Exception e) {
			e.printStackTrace();
			Constant.ERROR_TYPE = 1;
			loginResult = null;
		}
		return loginResult;
	}
}
