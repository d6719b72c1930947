/*
 * Runs the login graph in a bare host activity, with a session that holds only a Spain store whose
 * configuration turns OTWU_ONETRUST_ENABLED on. After a 3 s wait, the welcome screen must hold a
 * PrivacyDialog among its child fragments. Tapping "Accept all" must record BANNER_ALLOW_ALL in
 * the OneTrust SDK, stop OneTrustHolder from asking for the banner again, and remove the dialog.
 */
package es.braratra.android.project.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import session.SessionHolder
import com.inditex.oyshotwu.R
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.model.stores.LocaleBo
import es.braratra.android.project.data.model.stores.LocationBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.stores.StoreDetailBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo
import es.braratra.android.project.MemorySession
import es.braratra.android.project.start.StartRunner
import es.braratra.sdosproject.inditexprivacy.dialogs.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privacy.OneTrustHolder

/**
 * The welcome screen of a store with OneTrust on: once its intro has played, the consent banner
 * opens over it, and accepting stores the choice, after which the banner is no longer due.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeConsentTest {

    /** Hosts the log-in graph, whose first screen is the welcome screen. */
    class Host : AppCompatActivity() {
        /**
         * Adds a new nav host on every create, with no check of the saved state, which is enough
         * for a test that never rebuilds the activity.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that the fragments inflate their views
            // with the app's styles.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            val navHost = NavHostFragment.create(R.xml.nav_graph__login_feature)
            // commitNow attaches the nav host before onCreate returns, so the runner finds the
            // welcome screen right after launch.
            supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        }
    }

    @Test
    fun consentBannerOpensFromWelcomeAndStoresTheChoice() {
        val store = StoreBo(
            1, "", "ES", "Spain", "", true, emptyList(), emptyList(),
            StoreDetailBo(LocaleBo("EUR", 2, "", ""), LocationBo(0.0, 0.0, 0.0), XMediaBo(0, emptyList(), emptyList(), emptyList()), 0),
            listOf(ConfigurationBo("OTWU_ONETRUST_ENABLED", "true")), true, emptyList(), "ES"
        )
        // The store is the only value in the session: no language, profile or base URL is set.
        SessionHolder.session = MemorySession(mutableMapOf("KEY_STORE" to store))

        val runner = StartRunner("welcome-consent", Host::class.java)
        val host = runner.launch() as Host
        // Gives the welcome intro and the banner time to appear before the dialog is looked up.
        runner.perform("wait 3000")
        // Walks from the activity's NavHostFragment to its current destination, the welcome
        // screen; each !! throws if that level has no primary fragment.
        val welcome = host.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        assertTrue(welcome.childFragmentManager.fragments.any { it is PrivacyDialog })

        runner.perform("tap \"Accept all\"")
        assertEquals(OTPublishersHeadlessSDK.BANNER_ALLOW_ALL, OneTrustHolder.client.sdk.lastInteractionType)
        assertFalse(OneTrustHolder.shouldShowBanner())
        // Accepting must also dismiss the dialog, not only store the choice.
        assertFalse(welcome.childFragmentManager.fragments.any { it is PrivacyDialog })
    }
}
