/*
 * Holds public, non-final static strings for ad placement IDs and an analytics key, so any code
 * can read or reassign them.
 */
package com.draretra.installer.pureteam;

public class Instance {

  public static String AdFBStartGameInterstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
  public static String AdFBGameBanner = "YOUR_FB_BANNER_PLACEMENT_ID";
  public static String AdFBGameNative = "YOUR_FB_NATIVE_PLACEMENT_ID";
  public static String AdModStartGameInterstitial = "";
  public static String AdModStartGameBanner = "";
  public static String AdModStartGameNative = "";

  public static String IDFlurry = "YOUR_FLURRY_API_KEY";
}
