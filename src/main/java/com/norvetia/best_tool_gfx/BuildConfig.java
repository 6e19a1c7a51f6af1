package com.norvetia.best_tool_gfx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvetia.best_tool_gfx";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1";
  public static final String JSON_URL = "https://content-host.example/warlito/MODS JSON.json";
  public static final String URL_SKIN = "https://content-host.example/warlito/skins.json";
  public static final String URL_WALL = "https://content-host.example/warlito/walls.json";
}
