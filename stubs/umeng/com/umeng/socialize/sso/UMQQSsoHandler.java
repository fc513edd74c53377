/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.sso;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(android.app.Activity activity, String appId, String appKey) {
		super(5702);
	}
}
