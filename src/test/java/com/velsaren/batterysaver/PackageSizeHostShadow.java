package com.velsaren.batterysaver;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers a package size request a moment later from another thread, as a device does from its
 * binder thread, where the host would post the answer to the main looper. A package with no sizes
 * given here has none; a refused one throws, as the platform does where it no longer serves sizes.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PackageSizeHostShadow extends ShadowApplicationPackageManager {
	static final Map<String, PackageStats> SIZES = new HashMap<String, PackageStats>();
	static final Set<String> REFUSED = new HashSet<String>();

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
		if (REFUSED.contains(packageName)) {
			throw new UnsupportedOperationException("no package sizes for " + packageName);
		}
		PackageStats stats = SIZES.get(packageName);
		PackageStats answer = stats != null ? stats : new PackageStats(packageName);
		new Thread(() -> {
			try {
				Thread.sleep(20);
				observer.onGetStatsCompleted(answer, true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
	}
}
