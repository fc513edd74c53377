/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.sso;

public class RenrenSsoHandler extends UMSsoHandler {
	public RenrenSsoHandler(android.content.Context context, String appId, String appKey, String secret) {
		super(5705);
	}
}
