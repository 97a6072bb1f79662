package com.wellavo.channelAds;

import com.wellavo.constants.Constants;

import java.util.Random;

public class ChannelAdsClient {
    private static final Random random = new Random();

    /**
     * True when a draw from 0 to 99 is below the node's rate in Constants.YK_Ads_Show_Rates; a
     * node with no rate always shows.
     */
    public static boolean rateShowAds(String node) {
        // An empty list splits into one empty entry, which matches no node. Rate 0 never shows and
        // rate 100 always shows. A rate that is not a number throws NumberFormatException.
        for (String entry : Constants.YK_Ads_Show_Rates.split(",")) {
            String[] pair = entry.split(":");
            if (pair.length == 2 && pair[0].trim().equals(node)) {
                return random.nextInt(100) < Integer.parseInt(pair[1].trim());
            }
        }
        return true;
    }
}
