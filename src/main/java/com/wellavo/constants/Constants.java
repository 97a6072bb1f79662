package com.wellavo.constants;

/**
 * Channel settings. The game engine sets them at start; the values here are placeholders.
 */
public class Constants {
    public static String OPPO_AppSecret = "app_secret";
    public static String OPPO_APP_ID = "app_id";
    public static String OPPO_NATIVE_SPLASH_ID = "native_splash";
    public static String Pay_URL = "";

    public static boolean isDebug = false;
    public static boolean canShowChannelAds = true;
    public static boolean isUnityActivity = false;

    public static String jinkeKaiGuangKey = "jinke";
    // "TOP", "BOTTOM" or anything else for centred; Banner writes the matching rule to banner_position.
    public static String banner_position_value = "BOTTOM";
    public static int banner_position;
    // Comma list of node ids whose interstitial counts as a reward, e.g. "node_a,node_b".
    public static String excitationNode = "";
    // Comma list of node show rates in percent, e.g. "node_a:30,node_b:0"; an unlisted node always shows.
    public static String YK_Ads_Show_Rates = "";
    // "NO" skips the health notice screen.
    public static String isHealth = "YES";
    /**
     * LogoActivity starts this class name inside this app's own package.
     */
    public static String NativeAdsActivityBackToMainActivity = "com.test.MainActivity";

    public static String[] ShowIDs = new String[0];
    /**
     * Read by the delay_show_ indices: 0 full video, 1 reward video, 2 banner, 3 interstitial. It
     * therefore needs four entries.
     */
    public static String[] YK_Ads_Control_Rates = {"0", "0", "0", "0"};
    public static int delay_show_full_video = 0;
    public static int delay_show_reward_video = 1;
    public static int delay_show_banner = 2;
    public static int delay_show_interstitial = 3;
}
