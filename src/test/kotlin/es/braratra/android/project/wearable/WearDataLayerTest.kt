package es.braratra.android.project.wearable

import android.content.Context
import android.util.Base64
import session.WearSessionHolder
import app.wear.WearDataSourceProvider
import com.google.android.gms.wearable.Wearable
import app.di.WearModule
import es.braratra.android.project.common.util.CryptoManager
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCaseImpl
import es.braratra.android.project.data.session.PreferencesUtils
import es.braratra.android.project.data.session.SessionStore
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.wearable.service.MessageWearableService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import wear.sync.WearRepositoryImpl

/**
 * The logged user the phone puts in the data layer reaches the watch's message service (the
 * system hands it the item, its filter taking the path): the logged flag follows it and the phone
 * is told.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearableApp::class)
class WearDataLayerTest {

	@Test
	fun userItemSetsTheLoggedFlagAndAnswersThePhone() {
		val app = RuntimeEnvironment.getApplication()
		// The phone's side of the data layer, as its graph builds it.
		val phone = SendUserLoggedUseCaseImpl(WearRepositoryImpl(WearDataSourceProvider(WearModule()) { app }.get()))
		val service = Robolectric.buildService(MessageWearableService::class.java).create().get()

		runBlocking { phone(UserBo(7L, email = "ana@example.com")).collect() }
		service.onDataChanged(Wearable.dataChanged(Wearable.dataItems.last()))
		StartRunner("user-item", MainActivity::class.java).settle(500)
		assertTrue(WearSessionHolder.session.isUserLogged())
		assertEquals("/wear_success_login_from_mobile", Wearable.sentMessages.last())

		// After a logout the phone puts a user with no id.
		runBlocking { phone(null).collect() }
		service.onDataChanged(Wearable.dataChanged(Wearable.dataItems.last()))
		assertFalse(WearSessionHolder.session.isUserLogged())

		// The flag is stored encrypted, and a store opened afresh over the same files reads it back.
		WearSessionHolder.session.setUserLogged(true)
		val stored = app.getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE).getString("KEY_USER_LOGGED", null)!!
		assertNotEquals("true", String(Base64.decode(stored, Base64.DEFAULT)))
		assertTrue(SessionStore(PreferencesUtils(app), CryptoManager(app)).getBoolean("KEY_USER_LOGGED", false))
	}
}
