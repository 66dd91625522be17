// Stand-in for the Facebook SDK: sign-in services get a plain stand-in here (no Facebook server is reached).
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject {
    /**
     * The SDK's class reads its values through getters such as getString; here the bundle itself
     * is public.
     */
    public final Bundle values;

    private ShareOpenGraphObject(Bundle values) {
        this.values = values;
    }

    public static final class Builder {
        private final Bundle values = new Bundle();

        public Builder putString(String key, String value) {
            values.putString(key, value);
            return this;
        }

        public Builder putDouble(String key, double value) {
            values.putDouble(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            values.putInt(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(new Bundle(values));
        }
    }
}
