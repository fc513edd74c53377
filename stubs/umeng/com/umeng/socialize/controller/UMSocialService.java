/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.controller;

import java.util.EnumMap;
import java.util.Map;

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
	private String appWebSite;
	private final Map<SHARE_MEDIA, String> webSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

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

	public void setAppWebSite(String url) {
		appWebSite = url;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		webSites.put(platform, url);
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
