package com.dravilix.game.four.in.a.row.connect.four;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dravilix.game.four.in.a.row.connect.four";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "all";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.1";
}
