/*
 * Request payload whose public fields are filled at construction from Hawk storage and the app's
 * version, leaving request_a to request_e empty for the caller.
 */
package com.galnelia.yyb.controller;

import com.galnelia.yyb.util.AppUtil;
import com.orhanobut.hawk.Hawk;

public class APIRequest {
    public String account;
    public String getui_client_id;
    public String password;
    public String request_a;
    public String request_b;
    public String request_c;
    public String request_d;
    public String request_e;
    public String versionCode;
    public String versionName;

    public APIRequest() {
        this.request_a = "";
        this.request_b = "";
        this.request_c = "";
        this.request_d = "";
        this.request_e = "";
        this.account = "";
        this.password = "";
        this.versionCode = "";
        this.versionName = "";
        this.getui_client_id = "";
        // Missing stored values become empty strings. Hawk must already be initialized, which
        // AppApplication.onCreate does, and each key is read twice: once for the null test and
        // once for the value.
        this.account = Hawk.get("account") == null ? "" : Hawk.get("account").toString();
        this.password = Hawk.get("password") == null ? "" : Hawk.get("password").toString();
        this.versionCode = String.valueOf(AppUtil.getAppVersionCode());
        this.versionName = AppUtil.getAppVersionName();
        this.getui_client_id = Hawk.get("pushid") == null ? "" : Hawk.get("pushid").toString();
    }
}
