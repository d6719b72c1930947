/*
 * Delivers one GPS fix to LocationUpdatesBroadcastReceiver and checks it is stored against the
 * running track. The session is given a MemorySession whose sport track status is Active. A
 * Running track with id "-999999" is inserted through the local repository into the
 * AppRoomDatabase.getInstance database. An Intent carrying a LocationResult is then passed
 * straight to onReceive. The stored rows are polled rather than read once, so storage may finish
 * after onReceive returns. The checks cover one row, its latitude, its runningId matching the
 * track id as a number, and its status code.
 */
package es.braratra.android.project.common

import android.app.Application
import android.content.Intent
import android.location.Location
import session.SessionHolder
import com.google.android.gms.location.LocationResult
import es.braratra.android.project.common.broadcastreceiver.LocationUpdatesBroadcastReceiver
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.sportActivities.TrainingLocalDataSourceImpl
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepositoryImpl
import es.braratra.android.project.MemorySession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A GPS batch of the running track, delivered to the receiver, is stored for that track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationUpdatesBroadcastReceiverTest {

	@Test
	fun storesTheLocationsOfTheCurrentRun() = runBlocking(Dispatchers.IO) {
		val context = RuntimeEnvironment.getApplication()
		SessionHolder.session = MemorySession()
		// The Active status is set before the batch arrives. The stored row's status is later
		// compared with this same code.
		SessionHolder.session.setSportTrackStatus(SportTrackStatus.Active.code)
		// The assertions read locations through this instance's locationDao.
		val database = AppRoomDatabase.getInstance(context)
		SportTrackLocalRepositoryImpl(TrainingLocalDataSourceImpl(database.sportActivityDao())).insertSportTrack(
			SportTrackBo(
				id = "-999999", date = "2024-05-01T10:00:00.000Z", sportType = SportActivityTypes.Running(),
				origin = SportTrackOrigin.Mobile, distance = 0, duration = 0, slope = 0,
				status = SportTrackStatus.Active, activeCalories = 0, totalCalories = 0, paceKm = 0,
				ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
			)
		).loadFromLocal()
		// The fix has time 1000 ms, and its latitude is the value checked below with zero
		// tolerance.
		val location = Location("gps").apply { latitude = 40.4168; longitude = -3.7038; altitude = 650.0; time = 1_000L }
		// The Intent carries the action string and the LocationResult under the extra key shown.
		// The result is built from a one-element list, so exactly one row is expected.
		val batch = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
			.setAction("com.google.android.gms.location.sample.locationupdatesbackgroundkotlin.action.PROCESS_UPDATES")
			.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location)))

		// onReceive is called directly on a new receiver, with no broadcast dispatch in between.
		LocationUpdatesBroadcastReceiver().onReceive(context, batch)

		var stored = database.locationDao().loadLocations()
		// This polls up to 50 times at 100 ms, about 5 seconds, and stops reloading once a row is
		// present.
		repeat(50) { if (stored.isEmpty()) { delay(100); stored = database.locationDao().loadLocations() } }
		assertEquals(1, stored.size)
		assertEquals(40.4168, stored[0].latitude, 0.0)
		// The runningId -999999L is the inserted track's string id "-999999" read as a Long.
		assertEquals(-999999L, stored[0].runningId)
		assertEquals(SportTrackStatus.Active.code, stored[0].status)
	}
}
