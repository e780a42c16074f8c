/*
 * Holds the app's first install time, read from PackageManager for its own package. load must run
 * before getFirstInstallTime; if the lookup fails, the object stays uninitialized and the getter
 * returns 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PackageInstallInfo {

    private final Context context;
    private boolean initialized;
    private long firstInstallTime;

    @Inject
    public PackageInstallInfo(Context context) {
        this.context = context;
    }

    public void load() {
        PackageInfo packageInfo = queryPackageInfo();
        if (packageInfo == null) {
            return;
        }

        this.firstInstallTime = packageInfo.firstInstallTime;
        this.initialized = true;
    }

    public long getFirstInstallTime() {
        // Passes Logger.check whether load succeeded; the value is returned either way.
        Logger.check("PackageInfoUtils not initialized.", this.initialized);
        return this.firstInstallTime;
    }

    private PackageInfo queryPackageInfo() {
        PackageInfo packageInfo;
        try {
            String packageName = this.context.getPackageName();
            packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.fail("Can't get package info", e);
            return null;
        }
        return packageInfo;
    }
}
