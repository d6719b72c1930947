package es.braratra.sdosproject.inditexprivacy.clients.onetrust

import android.content.Context
import banner.BannerPrivacy
import banner.toBannerPrivacy
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.squareup.moshi.Moshi
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto.BannerPrivacyDTOJsonAdapter
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums.OneTrustState
import es.braratra.sdosproject.inditexprivacy.dialogs.PrivacyDialog
import session.SessionDataSource

class OneTrustClient(context: Context, private val sessionDataSource: SessionDataSource) {

    /** Told of any failure of the consent SDK; callers treat such a failure as no consent. */
    fun interface ErrorHandler {
        fun onError(e: Throwable)
    }

    var errorHandler: ErrorHandler? = null

    val sdk = OTPublishersHeadlessSDK(context)

    /**
     * The store's OneTrust flag decides; without a store the flow is off.
     */
    val state: OneTrustState
        get() = if (sessionDataSource.getStore()?.isOneTrustEnabled() == true) OneTrustState.ENABLED else OneTrustState.DISABLED

    fun shouldShowBanner(): Boolean = sdk.shouldShowBanner()

    fun isCategoryEnabled(categoryId: String): Boolean = sdk.getConsentStatusForGroupId(categoryId) == 1

    /** The banner's texts and buttons, as the SDK gives them. */
    fun getBannerData(): BannerPrivacy {
        val dto = BannerPrivacyDTOJsonAdapter(Moshi.Builder().build()).fromJson(sdk.getBannerData().toString())
        return requireNotNull(dto).toBannerPrivacy()
    }

    fun buildPrivacyDialog(isTabletMode: Boolean): PrivacyDialog = PrivacyDialog.newInstance(getBannerData(), isTabletMode)
}
