/*
 * Reports whether Build.MANUFACTURER, lower-cased with the English locale, equals one fixed
 * lowercase name, regardless of the default locale's case rules.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * 判断是不是魅族设备
 */
public class MeizuDeviceUtils {

  public static boolean isMeizu() {
    String manufacturer = Build.MANUFACTURER;
    return manufacturer.toLowerCase(Locale.ENGLISH).equals("meizu");
  }
}
