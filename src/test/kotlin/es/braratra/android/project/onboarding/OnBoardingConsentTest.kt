package es.braratra.android.project.onboarding

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo
import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.LocaleBo
import es.braratra.android.project.data.model.stores.LocationBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.stores.StoreDetailBo
import es.braratra.android.project.data.model.userprofile.AccountBo
import es.braratra.android.project.data.model.userprofile.NotificationsConfigBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.MemorySession
import es.braratra.android.project.onboarding.presentation.SimpleOnBoardingFragment
import es.braratra.android.project.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import privacy.OneTrustHolder

/**
 * The questionnaire entered after sign-up (with an ad): its questions come from the stand-in, an
 * answer brings in the question linked to it, and back leads to the simple onboarding, whose
 * consent banner stores the choice made on it; back from there shows the question left.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnBoardingConsentTest {

    /** Hosts the onboarding graph as the register form opens it. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            // A rebuilt activity gets its fragments back from the saved state.
            if (savedInstanceState != null) return
            val navHost = NavHostFragment.create(R.xml.nav_graph__on_boarding_feature, bundleOf("withAd" to true))
            supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        }
    }

    @Test
    fun questionnaireLeadsToTheConsentBannerAndTheChoiceIsStored() {
        val store = StoreBo(
            11, "", "ES", "Spain", "", true, emptyList(), emptyList(),
            StoreDetailBo(LocaleBo("EUR", 2, "", ""), LocationBo(0.0, 0.0, 0.0), XMediaBo(0, emptyList(), emptyList(), emptyList()), 0),
            listOf(ConfigurationBo("OTWU_ONETRUST_ENABLED", "true")), true, emptyList(), "ES"
        )
        val profile = UserProfileBo(
            AccountBo(fullName = "", emailAddress = "", dateOfBirth = 0, locality = "", communicationsAgreed = false, privacyPolicyAgreed = false, createdAt = ""),
            NotificationsConfigBo(false, false, false, false, false), emptyList(), GenderType.newInstance(""), 0, 0, "", true, "es", false, false
        )
        val values = HashMap<String, Any?>(mapOf(
            "KEY_STORE" to store, "KEY_LANGUAGE" to LanguageBo(1, "Español", "España", "es", "es_ES", "Español", false),
            "KEY_USER_PROFILE" to profile, "KEY_BASE_URL" to BackendStandIn.start(),
        ))
        SessionHolder.session = MemorySession(values)

        val runner = StartRunner("onboarding-consent", Host::class.java)
        val host = runner.launch() as Host
        runner.assertShows("What is your goal?")

        runner.run(listOf("tap \"Keep fit\"", "tap \"Next\""))
        // The question linked to the answer comes next.
        runner.assertShows("How many days a week?")

        runner.run(listOf("tap on__boarding__img__back_button"))
        // The banner opens a second after the simple onboarding.
        runner.perform("wait 2000")
        val navHost = host.supportFragmentManager.primaryNavigationFragment!!
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is SimpleOnBoardingFragment)

        runner.run(listOf("tap \"Accept all\""))
        assertEquals(OTPublishersHeadlessSDK.BANNER_ALLOW_ALL, OneTrustHolder.client.sdk.lastInteractionType)
        assertFalse(OneTrustHolder.shouldShowBanner())

        // Back returns to the question left, its own options on screen, and the questions after it follow.
        runner.run(listOf("back"))
        runner.assertShows("How many days a week?", "Two days")
        assertFalse(runner.texts().toString(), "Keep fit" in runner.texts())
        runner.run(listOf("tap \"Two days\"", "tap \"Next\""))
        runner.assertShows("Which sports do you like?")
    }

    /** A gender picked on the biometric question is still picked once the activity is rebuilt (a rotation). */
    @Test
    fun pickedGenderStaysPickedWhenTheActivityIsRebuilt() {
        SessionHolder.session = MemorySession(hashMapOf<String, Any?>("KEY_BASE_URL" to BackendStandIn.start()))
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        controller.get().findViewById<View>(R.id.biometric__container__gender_female_layout).performClick()
        val female = controller.recreate().get().findViewById<View>(R.id.biometric__container__gender_female_layout)
        assertEquals(Color.BLACK, (female.background as? GradientDrawable)?.color?.defaultColor)
        // Non-binary, whose code is empty, too.
        controller.get().findViewById<View>(R.id.biometric__container__gender_unknown_layout).performClick()
        val nonBinary = controller.recreate().get().findViewById<View>(R.id.biometric__container__gender_unknown_layout)
        assertEquals(Color.BLACK, (nonBinary.background as? GradientDrawable)?.color?.defaultColor)
    }
}
