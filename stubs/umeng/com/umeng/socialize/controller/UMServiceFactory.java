/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Hands out one share service per descriptor. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
