/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    boolean isAdValid();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    List<INativeAdFile> getImgFiles();

    String getTitle();

    String getDesc();

    String getClickBnText();

    void onAdShow(View view);

    void onAdClick(View view);
}
