/*
 * Declares an empty class with no fields or methods.
 */
package com.galnelia.yyb.app;

public class AppLauncher {
}
