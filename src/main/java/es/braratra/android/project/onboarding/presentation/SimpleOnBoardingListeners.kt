package es.braratra.android.project.onboarding.presentation

import android.content.SharedPreferences
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums.OneTrustState
import privacy.OneTrustHolder

/** Whether the consent banner is due on the onboarding: consent on for the store and no choice stored yet. */
internal fun isConsentBannerDue(): Boolean {
    val client = OneTrustHolder.client
    return try {
        client.state == OneTrustState.ENABLED && OneTrustHolder.shouldShowBanner() && OneTrustHolder.trackingOnBoarding
    } catch (e: Throwable) {
        client.errorHandler?.onError(e)
        false
    }
}

/**
 * Runs a moment after [SimpleOnBoardingFragment]'s view is made: the screen counts as shown, and
 * the consent banner opens over it when it is due.
 */
class DelayedStartRunnable(private val fragment: SimpleOnBoardingFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.viewModel.onBoardingHandler.setVisible(true)
        if (isConsentBannerDue()) fragment.viewModel.setBannerVisible(true)
    }
}

/** A change to the session's settings: the banner goes away once it is no longer due. */
class PreferenceChangeListener(private val fragment: SimpleOnBoardingFragment) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (fragment.isAdded && !isConsentBannerDue()) fragment.viewModel.setBannerVisible(false)
    }
}
