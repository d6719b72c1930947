package com.evdenor.manager.iam;

/**
 * How an in-app message is shown. The order matters: the launcher and MessageViewActivity pick the
 * container by ordinal (0 alert popup, 1 fullscreen, 2 and 3 banners, 4 interstitial).
 */
public enum EvdeNorMessageViewType {
    ALERT,
    FULLSCREEN,
    BANNER_TOP,
    BANNER_BOTTOM,
    INTERSTITIAL
}
