// Stand-in for the Getui push SDK (not served): command result message, unused by the app.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
