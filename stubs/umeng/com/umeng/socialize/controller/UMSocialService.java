/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

/**
 * The share service: keeps what is to be shared and "shares" it locally, reporting start and
 * completion (code 200) to the listener.
 */
public class UMSocialService {
	private final String descriptor;
	private String shareContent;
	private UMImage shareImage;
	private UMediaObject shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getDefault();
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	/** The link a shared post carries; nothing is posted anywhere, so it is not kept. */
	public void setAppWebSite(String url) {
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		directShare(context, platform, listener);
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		Object media = shareMedia != null ? shareMedia : shareImage;
		listener.onComplete(platform, 200,
				new SocializeEntity(descriptor, platform, media != null ? media : shareContent));
	}
}
