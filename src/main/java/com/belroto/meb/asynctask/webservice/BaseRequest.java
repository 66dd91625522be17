/*
 * Carries app identity fields for a request: store code, app variant, the fixed platform "AND" and
 * the app version, read from AppConfig and ByteUtils.
 */
package com.belroto.meb.asynctask.webservice;

import unnamed.AppConfig;
import unnamed.ByteUtils;
import unnamed.GsonHelper;

public class BaseRequest {
    public final String app_id;
    public final int app_type_id;
    public final String app_platform;
    public final String app_ver;

    /**
     * Values are captured at construction, so a later change to AppConfig does not reach an
     * existing instance.
     */
    public BaseRequest() {
        app_id = AppConfig.storeCode;
        app_type_id = AppConfig.appVariant;
        app_platform = "AND";
        app_ver = ByteUtils.getVersion();
    }

    public String getApp_id() {
        return app_id;
    }

    public int getApp_type_id() {
        return app_type_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getApp_platform() {
        return app_platform;
    }

    /** The request as the JSON it is sent as, for the log of a failed answer. */
    public String toRequestString() {
        return GsonHelper.toJson(this);
    }
}
