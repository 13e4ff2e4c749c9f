package rede.smartrede.l400connector;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "rede.smartrede.l400connector";
  public static final String BUILD_TYPE = "release";
}
