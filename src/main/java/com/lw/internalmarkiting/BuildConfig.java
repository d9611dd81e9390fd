package com.lw.internalmarkiting;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.lw.internalmarkiting";
  public static final String BASE_URL = "http://promo.example/androidpromo/json/";
  public static final String ALL_ADS = "getalladv.php?ad_type=";
  public static final String ALL_ADS_CLICK = "getalladv.php?ad_id=";
  public static final String HOT_EXIT_ADS = "gethotexit.php?type=";
  public static final String HOT_EXIT_CLICK = "gethotexit.php?ad_id=";
  public static final String BANNER_AD_ID = "ca-app-pub-0000000000000000/1000000001";
  public static final String NATIVE_AD_ID = "ca-app-pub-0000000000000000/1000000002";
  public static final String INTERSTITIAL_AD_ID = "ca-app-pub-0000000000000000/1000000003";
  public static final String VIDEO_AD_ID = "ca-app-pub-0000000000000000/1000000004";
  public static final String OPEN_APP_AD_ID = "ca-app-pub-0000000000000000/1000000005";
}
