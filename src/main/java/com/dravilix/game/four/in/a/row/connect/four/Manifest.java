/*
 * Exposes the app's own C2D_MESSAGE permission name as a string constant.
 */
package com.dravilix.game.four.in.a.row.connect.four;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dravilix.game.four.in.a.row.connect.four.permission.C2D_MESSAGE";
  }
}
