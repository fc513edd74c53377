/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.bean;

/** The share platforms the app names. */
public enum SHARE_MEDIA {
	QZONE, QQ, TENCENT, SINA, RENREN, WEIXIN, WEIXIN_CIRCLE
}
