/*
 * Holds the JPUSH_MESSAGE permission name as a constant for code to use.
 */
package com.dk.mp.czjtjs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dk.mp.czjtjs.permission.JPUSH_MESSAGE";
  }
}
