// Stand-in for the Facebook SDK: sign-in services get a plain stand-in here (no Facebook server is reached).
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent {
    /**
     * Public fields in this stub; the SDK's class exposes these through getPreviewPropertyName and
     * getAction.
     */
    public final String previewPropertyName;
    public final ShareOpenGraphAction action;

    private ShareOpenGraphContent(Builder builder) {
        previewPropertyName = builder.previewPropertyName;
        action = builder.action;
    }

    public static final class Builder {
        private String previewPropertyName;
        private ShareOpenGraphAction action;

        public Builder setPreviewPropertyName(String previewPropertyName) {
            this.previewPropertyName = previewPropertyName;
            return this;
        }

        public Builder setAction(ShareOpenGraphAction action) {
            this.action = action;
            return this;
        }

        public ShareOpenGraphContent build() {
            return new ShareOpenGraphContent(this);
        }
    }
}
