/*
 * Each call forwards to the consent SDK instance held by OneTrustHolder.client, passing the banner
 * constant that matches the user's choice or opening the SDK's preference center on the given
 * activity.
 */
package consent

import android.app.Activity
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import privacy.OneTrustHolder

/**
 * Saves the choice made on the consent banner through the consent SDK.
 */
object ConsentManager {

    fun acceptAll() = OneTrustHolder.client.sdk.saveConsent(OTPublishersHeadlessSDK.BANNER_ALLOW_ALL)

    fun rejectAll() = OneTrustHolder.client.sdk.saveConsent(OTPublishersHeadlessSDK.BANNER_REJECT_ALL)

    fun closeBanner() = OneTrustHolder.client.sdk.saveConsent(OTPublishersHeadlessSDK.BANNER_CLOSE)

    fun showPreferenceCenter(activity: Activity) = OneTrustHolder.client.sdk.showPreferenceCenterUI(activity)
}
