package im.zego.goclass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "im.zego.goclass";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.0.154";
  public static final int VERSION_CODE = 805306522;
  public static final Boolean isAlphaEnv = false;
}
