/*
 * Stand-in for the ad service's banner class, which this project does not have. It serves no ads:
 * bannerImage stays null, so the screens draw Assets.adsImage in its place.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AdBanner {
  // the banner served by the ad service; none here
  public static Image bannerImage;
  // how many times the game asked to open an ad
  public static int openRequests;

  // asks for a full-screen ad; there is none, so the game moves on at once
  public static boolean showInterstitial() {
    return false;
  }

  // opens the current ad; there is none to open, so the request is only counted
  public static boolean open() {
    ++openRequests;
    return false;
  }
}
