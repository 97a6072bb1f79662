/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdParams;

import java.util.Collections;
import java.util.List;

/**
 * Serves one native ad a load, with a title, description and button text made from the position
 * id and no pictures; it is valid until the NativeAd is destroyed.
 */
public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;
    private Data data;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.load("NativeAd", posId, new AdServer.Answer() {
            @Override
            public void fill() {
                data = new Data();
                Log.i(AdServer.TAG, "NativeAd title:" + data.getTitle());
                listener.onAdSuccess(Collections.<INativeAdData>singletonList(data));
            }

            @Override
            public void fail(int code, String msg) {
                listener.onAdFailed(new NativeAdError(code, msg));
            }
        });
    }

    /**
     * The params are ignored here, unlike the real SDK, which applies the fetch timeout they
     * carry.
     */
    public void loadAd(NativeAdParams params) {
        loadAd();
    }

    public void destroyAd() {
        if (data != null) {
            data.valid = false;
        }
    }

    private class Data implements INativeAdData {
        boolean valid = true;

        @Override
        public boolean isAdValid() {
            return valid;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        @Override
        public INativeAdFile getLogoFile() {
            return null;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.emptyList();
        }

        @Override
        public String getTitle() {
            return "Ad " + posId;
        }

        @Override
        public String getDesc() {
            return "Description of " + posId;
        }

        @Override
        public String getClickBnText() {
            return "Open " + posId;
        }

        @Override
        public void onAdShow(View view) {
            Log.i(AdServer.TAG, "NativeAd shown:" + posId);
        }

        @Override
        public void onAdClick(View view) {
            Log.i(AdServer.TAG, "NativeAd clicked:" + posId);
        }
    }
}
