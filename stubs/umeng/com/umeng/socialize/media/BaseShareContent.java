/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.media;

/** A platform's share content: title, text, picture and the link it opens. */
public class BaseShareContent implements UMediaObject {
	private String title, shareContent, targetUrl;
	private UMImage shareImage;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
