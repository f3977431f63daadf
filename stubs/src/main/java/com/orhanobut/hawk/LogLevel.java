// Stand-in for Hawk 1.x (not served): log level, ignored.
package com.orhanobut.hawk;

public enum LogLevel { NONE }
