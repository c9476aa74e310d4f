package vn.com.mimenix.unitv;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
