package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OneTrust headless SDK (com.onetrust:native-sdk), which is not served. Only the
 * members the app calls: the banner data, whether the banner is due, saving the choice made on it
 * and reading the consent of a category. The choice is kept in the app's shared preferences; the
 * banner texts are a fixed default set instead of the ones OneTrust's server would send.
 */
public class OTPublishersHeadlessSDK {

    public static final String BANNER_ALLOW_ALL = "BANNER_ALLOW_ALL";
    public static final String BANNER_REJECT_ALL = "BANNER_REJECT_ALL";
    public static final String BANNER_CLOSE = "BANNER_CLOSE";

    private static final String PREFS = "OTT_DEFAULT_USER";
    private static final String KEY_INTERACTION = "OT_INTERACTION_TYPE";

    private final SharedPreferences preferences;

    public OTPublishersHeadlessSDK(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The banner is due until a choice (accept, reject or close) has been saved. */
    public boolean shouldShowBanner() {
        return preferences.getString(KEY_INTERACTION, null) == null;
    }

    public JSONObject getBannerData() {
        try {
            return new JSONObject()
                    .put("BannerTitle", "Your privacy")
                    .put("AlertNoticeText", "We use cookies to analyse how the app is used and to improve it.")
                    .put("CookieSettingButtonText", "Preferences")
                    .put("AlertAllowCookiesText", "Accept all")
                    .put("BannerRejectAllButtonText", "Reject all")
                    .put("ShowBannerAcceptButton", true)
                    .put("BannerShowRejectAllButton", true)
                    .put("ShowBannerCookieSettings", true)
                    .put("showBannerCloseButton", true)
                    .put("TextColor", "#000000")
                    .put("BackgroundColor", "#FFFFFF")
                    .put("BannerLinksTextColor", "#000000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records the interaction; accepting or rejecting all sets every category to 1 or 0. */
    public void saveConsent(String interactionType) {
        SharedPreferences.Editor editor = preferences.edit().putString(KEY_INTERACTION, interactionType);
        if (BANNER_ALLOW_ALL.equals(interactionType)) {
            editor.putInt("ALL", 1);
        } else if (BANNER_REJECT_ALL.equals(interactionType)) {
            editor.putInt("ALL", 0);
        }
        editor.apply();
    }

    /** 1 when consent was given for the category, 0 when refused, -1 when not chosen yet. */
    public int getConsentStatusForGroupId(String groupId) {
        return preferences.getInt(groupId, preferences.getInt("ALL", -1));
    }

    /** The preference center is OneTrust's own screen; the stand-in has none to show. */
    public void showPreferenceCenterUI(android.app.Activity activity) {
    }

    public String getLastInteractionType() {
        return preferences.getString(KEY_INTERACTION, null);
    }
}
