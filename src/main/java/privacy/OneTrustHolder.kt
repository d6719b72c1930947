package privacy

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import session.SessionHolder
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.OneTrustClient
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums.OneTrustState

/**
 * Holds the app's consent client, made on first use from the application context given to init.
 */
object OneTrustHolder {

    private lateinit var appContext: Context

    /** Whether the onboarding shows the consent banner. */
    var trackingOnBoarding: Boolean = true

    private var current: OneTrustClient? = null

    /** Sets the application context; an application started again gets a client of its own. */
    fun init(context: Context) {
        appContext = context.applicationContext
        current = null
    }

    val client: OneTrustClient
        get() = current ?: OneTrustClient(appContext, SessionHolder.session).also { current = it }

    val isAnalyticsCategoryEnabled: Boolean get() = isEnabled(ANALYTICS_CATEGORY)

    val isFunctionalCategoryEnabled: Boolean get() = isEnabled(FUNCTIONAL_CATEGORY)

    fun shouldShowBanner(): Boolean = client.state == OneTrustState.ENABLED && client.shouldShowBanner()

    /** Shows the consent banner over the given screen; a banner that can't be built is reported and not shown. */
    fun showBanner(activity: AppCompatActivity, fragmentManager: FragmentManager) {
        val dialog = try {
            client.buildPrivacyDialog(false)
        } catch (e: Throwable) {
            client.errorHandler?.onError(e)
            null
        }
        dialog?.show(fragmentManager, null)
    }

    /** Shows the banner again from the profile, whatever was chosen before. */
    fun show(activity: AppCompatActivity) = showBanner(activity, activity.supportFragmentManager)

    private fun isEnabled(categoryId: String): Boolean =
        try {
            client.isCategoryEnabled(categoryId)
        } catch (e: Throwable) {
            client.errorHandler?.onError(e)
            false
        }

    private const val ANALYTICS_CATEGORY = "C0002"
    private const val FUNCTIONAL_CATEGORY = "C0003"
}
