/*
 * Asks the package manager for the package's info and treats its not-found exception as not
 * installed.
 */
package packages;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether an app is installed on the device. */
public final class PackageInstallChecker {

    private PackageInstallChecker() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests only basic info; getting a result at all is the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
