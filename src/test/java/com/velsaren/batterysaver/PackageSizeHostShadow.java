package com.velsaren.batterysaver;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a package size request at once, as a device does from its binder thread, where the host
 * would post the answer to the main looper. A package with no sizes given here has none.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PackageSizeHostShadow extends ShadowApplicationPackageManager {
	static final Map<String, PackageStats> SIZES = new HashMap<String, PackageStats>();

	static void size(String packageName, long code, long data, long cache) {
		PackageStats stats = new PackageStats(packageName);
		stats.codeSize = code;
		stats.dataSize = data;
		stats.cacheSize = cache;
		SIZES.put(packageName, stats);
	}

	@Implementation
	protected void getPackageSizeInfoAsUser(String packageName, int userId, IPackageStatsObserver observer)
			throws RemoteException {
		PackageStats stats = SIZES.get(packageName);
		observer.onGetStatsCompleted(stats != null ? stats : new PackageStats(packageName), true);
	}
}
