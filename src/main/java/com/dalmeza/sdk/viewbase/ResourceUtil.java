/*
 * Looks up resource ids by type and name in the application's own package; getIdentifier returns 0
 * when nothing matches.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;

public class ResourceUtil {
	public static int getIdByName(Context context, String defType, String name) {
		return context.getResources().getIdentifier(name, defType,
				context.getApplicationContext().getPackageName());
	}

	public static int getIdFromLayout(Context context, String name) {
		return getIdByName(context, "layout", name);
	}
}
