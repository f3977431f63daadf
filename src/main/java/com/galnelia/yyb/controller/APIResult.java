/*
 * Response model whose defaults describe a failure, with code 0 and a generic server error
 * message.
 */
package com.galnelia.yyb.controller;

import com.galnelia.yyb.util.AppUtil;

public class APIResult {
    public String code_message;
    public int code;
    public String last_version_code;
    public String result_a;
    public String result_b;
    public String result_c;
    public String result_d;
    public String result_e;

    public APIResult() {
        this.code = 0;
        this.code_message = "服务器错误,请稍后重试";
        this.last_version_code = "";
        this.result_a = "";
        this.result_b = "";
        this.result_c = "";
        this.result_d = "";
        this.result_e = "";
        // Defaulting to the installed version code keeps isUpdate false unless the response sets a
        // different value.
        this.last_version_code = String.valueOf(AppUtil.getAppVersionCode());
    }

    public boolean isSuccess() {
        return this.code > 0;
    }

    /**
     * Any difference counts, older or newer, because the values are compared as strings: a stored
     * "12" against an installed 13 returns true. A null value throws NullPointerException.
     */
    public boolean isUpdate() {
        return !this.last_version_code.equals(String.valueOf(AppUtil.getAppVersionCode()));
    }
}
