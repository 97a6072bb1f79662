/*
 * Calls every ad client takes from the engine: set node and unit ids, load, check readiness, show
 * now, after a delay or for a node, hide and destroy.
 */
package com.wellavo.channelAds;

public interface IChannelAdsClient {
    void CreateChannelAds(String nodeId, String adUnitId);

    boolean IsCanShow();

    void LoadChannelAds();

    boolean IsLoaded();

    void ShowChannelAds();

    void ShowChannelAds(long second);

    void ShowChannelAds(String indexNode);

    void ShowNativeBigSize(String indexNode);

    void HideChannelAds();

    void DestroyChannelAds();

    void SetPosition(int x);

    String MediationAdapterClassName();
}
