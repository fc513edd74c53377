/*
 * Returns ANDROID_ID or, when that is null or empty, a name-based UUID from the board, brand,
 * device, manufacturer and model strings. Devices with identical build values therefore share the
 * fallback.
 */
package util;

import java.util.UUID;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {
	/**
	 * 设备的唯一标识：ANDROID_ID；取不到时由设备的型号信息算出，同一设备总是相同
	 */
	public static String getUniqueDeviceid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.length() == 0)
			id = UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL)
					.getBytes()).toString();
		return id;
	}
}
