/*
 * Reports whether at least one package name from a list is installed on the device. Callers add
 * candidate names with addPackage, then isInstalled asks the PackageManager about each name in the
 * order added.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Tells whether any of the added package names is installed on the device. */
public class PackageChecker {

    public final Context context;
    public final List<String> packages = new ArrayList<>();

    public PackageChecker(Context context) {
        this.context = context;
    }

    public static PackageChecker getInstance(Context context) {
        // Keeps the application context when there is one, else the given context.
        return new PackageChecker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void addPackage(String packageName) {
        packages.add(packageName);
    }

    public boolean isInstalled() {
        PackageManager pm = context.getPackageManager();
        for (String name : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a name that is not installed, so
                // the first name found ends the loop with true. An empty list gives false.
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return false;
    }
}
