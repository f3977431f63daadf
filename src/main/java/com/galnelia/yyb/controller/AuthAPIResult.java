/*
 * Authentication response that defaults to code 0 with a failure message; isSuccess is true only
 * when code is positive.
 */
package com.galnelia.yyb.controller;

public class AuthAPIResult {
    public int code;
    public String code_message;
    public String result_a;

    public AuthAPIResult() {
        this.code = 0;
        this.code_message = "该应用无法在应用宝中打开";
        this.result_a = "";
    }

    public boolean isSuccess() {
        return this.code > 0;
    }
}
