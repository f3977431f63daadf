/*
 * Exposes one custom permission name as a string constant for code to reference.
 */
package com.galnelia.yyb;

public final class Manifest {
  public static final class permission {
    public static final String yyb="getui.permission.GetuiService.com.galnelia.yyb";
  }
}
