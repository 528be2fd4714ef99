/*
 * Holds the app's custom Android permission names as string constants in a nested permission
 * class.
 */
package com.valvador.xds;

public final class Manifest {
  
  public static final class permission {
    public static final String C2D_MESSAGE = "com.valvador.xds.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.valvador.xds.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.valvador.xds.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.valvador.xds.permission.PROCESS_PUSH_MSG";
    /**
     * Unlike the others, this name puts the package last, after a fixed prefix.
     */
    public static final String xds = "getui.permission.GetuiService.com.valvador.xds";
  }
}
