/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.bean;

/** What was shared: the service descriptor, the platform, the text and the picture. */
public class SocializeEntity {
	public final String descriptor;
	public final SHARE_MEDIA platform;
	public final Object media;

	public SocializeEntity(String descriptor, SHARE_MEDIA platform, Object media) {
		this.descriptor = descriptor;
		this.platform = platform;
		this.media = media;
	}
}
