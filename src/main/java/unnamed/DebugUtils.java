/*
 * Builds short text labels for debug logging: a caller's file and line, resource entry names for
 * ids, views and MotionLayout states, and a verbose-level dump of the current call stack. Each
 * method is static and stands alone; the stack-based ones index into a fresh Throwable's trace, so
 * the frame they report depends on being called directly from the code of interest.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

/** Logging utils. */
public class DebugUtils {

    public static String getCallerLocation() {
        // Index 1 skips this method's own frame at index 0, so the result names the direct caller,
        // e.g. ".(Foo.java:42)".
        StackTraceElement topElement = new Throwable().getStackTrace() [1];
        return "."
                + "(" + topElement.getFileName()
                + ":" + topElement.getLineNumber() + ")";
    }

    public static String getResourceName(Context context, int resId) {
        try {
            // -1 is treated as "no id" and mapped to UNKNOWN without a lookup; any lookup failure
            // instead yields "?" plus the raw id, e.g. "?12345".
            if (resId != -1) {
                return context.getResources().getResourceEntryName(resId);
            } else {
                return "UNKNOWN";
            }
        } catch (Exception ex) {
            return "?" + resId;
        }
    }

    public static String getViewResourceName(View view) {
        try {
            Context context = view.getContext();
            return context.getResources().getResourceEntryName(view.getId());
        } catch (Exception ex) {
            return "UNKNOWN";
        }
    }

    public static String getMotionLayoutStateName(MotionLayout motionLayout, int resId) {
        // There is no try here: unlike getResourceName, an id other than -1 that has no resource
        // entry lets the lookup exception propagate.
        if (resId == -1) {
            return "UNDEFINED";
        } else {
            return motionLayout.getContext().getResources().getResourceEntryName(resId);
        }
    }

    /**
    * Logs the calling stack trace, one line per layer
    *
     * @param tag the log tag
     * @param message string to be included in each log line
     * @param layers Maximum number of stack trace layers to be included in the dump
    */
    public static void logStackTrace(String tag, String message, int layers) {
        Throwable t = new Throwable();
        StackTraceElement[] elements = t.getStackTrace();

        // elements.length-1 keeps i within the trace; with layers of 0 or less nothing is logged.
        int max = Math.min(layers, elements.length-1);
        String tab = " ";

        // Starting at 1 skips logStackTrace's own frame.
        for (int i = 1; i <= max; i++) {
            StackTraceElement element = elements[i];
            String where = ".("
                    + elements[i].getFileName()
                    + ":" + elements[i].getLineNumber() + ") "
                    + elements[i].getMethodName();

            // The indent grows by one space per frame, so deeper callers appear further right.
            tab = tab+" ";
            Log.v(tag, message + tab + where + tab);
        }
    }

}
