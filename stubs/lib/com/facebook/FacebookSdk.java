// Stand-in for the Facebook SDK: sign-in services get a plain stand-in here (no Facebook server is reached).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;
    private static int callbackRequestCodeOffset = 0xface;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context, int callbackRequestCodeOffset) {
        FacebookSdk.callbackRequestCodeOffset = callbackRequestCodeOffset;
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static int getCallbackRequestCodeOffset() {
        return callbackRequestCodeOffset;
    }
}
