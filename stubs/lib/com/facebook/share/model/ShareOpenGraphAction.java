// Stand-in for the Facebook SDK: sign-in services get a plain stand-in here (no Facebook server is reached).
package com.facebook.share.model;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class ShareOpenGraphAction {
    public final String actionType;
    public final Bundle values;
    /**
     * The SDK keeps objects in the same bundle as the other values and reads them all through
     * getters; this stub keeps objects in a separate public map.
     */
    public final Map<String, ShareOpenGraphObject> objects;

    private ShareOpenGraphAction(Builder builder) {
        actionType = builder.actionType;
        values = new Bundle(builder.values);
        objects = new HashMap<>(builder.objects);
    }

    public static final class Builder {
        private String actionType;
        private final Bundle values = new Bundle();
        private final Map<String, ShareOpenGraphObject> objects = new HashMap<>();

        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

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

        public Builder putObject(String key, ShareOpenGraphObject value) {
            objects.put(key, value);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }
    }
}
