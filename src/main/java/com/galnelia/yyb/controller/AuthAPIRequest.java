/*
 * Authentication payload filled at construction with device identifiers from AppUtil and stored
 * credentials from Hawk.
 */
package com.galnelia.yyb.controller;

import com.galnelia.yyb.util.AppUtil;
import com.orhanobut.hawk.Hawk;

public class AuthAPIRequest {
    public String account;
    public String app_unique_id;
    public String imei;
    public String password;
    public String phone;
    public String request_a;
    public String username;

    public AuthAPIRequest() {
        this.app_unique_id = "";
        this.imei = "";
        this.request_a = "";
        this.account = "";
        this.username = "";
        this.password = "";
        this.phone = "";
        this.app_unique_id = AppUtil.getUniqueId();
        this.imei = AppUtil.getIMEI();
        // Hawk.get with a default yields an empty string for a missing key. The name is read from
        // the key userName, and request_a is left empty for the caller.
        this.account = Hawk.get("account", "");
        this.username = Hawk.get("userName", "");
        this.password = Hawk.get("password", "");
        this.phone = Hawk.get("phone", "");
    }
}
