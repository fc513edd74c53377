/*
 * Data holder for a login reply: an int result code plus the user id and access token strings,
 * each read back through its getter.
 */
package tradition.chinese.medicine.entity;

/**
 * 登录结果：result 0成功，1用户不存在，2密码错误；成功时带回user_id和access_token
 */
public class LoginResult {
	private int result;
	private String userid;
	private String access_token;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
