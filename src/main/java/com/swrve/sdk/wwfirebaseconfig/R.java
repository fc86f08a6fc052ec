package com.swrve.sdk.wwfirebaseconfig;

public final class R {

    public static final class string {
        public static final int gcm_defaultSenderId = 2131165275;
        public static final int google_api_key = 2131165276;
        public static final int google_app_id = 2131165277;
    }
}
