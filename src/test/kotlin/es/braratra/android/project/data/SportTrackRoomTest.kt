/*
 * Round-trips a SportTrackBo through SportTrackLocalRepositoryImpl into an in-memory Room
 * database. The track is inserted with string id "42" and read back with getSportTrack(42L), so
 * the string id and the numeric lookup have to match. The check compares fields across several
 * value types: distance, duration, pace, the sport type's class and the status.
 */
package es.braratra.android.project.data

import android.app.Application
import androidx.room.Room
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.sportActivities.TrainingLocalDataSourceImpl
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Saves a sport track through the local repository into Room and reads it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SportTrackRoomTest {

	@Test
	fun savesAndReadsASportTrack() = runBlocking {
		// The in-memory database is discarded when closed. allowMainThreadQueries lets the DAO run
		// on the thread that runBlocking blocks.
		val database = Room.inMemoryDatabaseBuilder(
			RuntimeEnvironment.getApplication(), AppRoomDatabase::class.java
		).allowMainThreadQueries().build()
		val repository = SportTrackLocalRepositoryImpl(TrainingLocalDataSourceImpl(database.sportActivityDao()))
		val track = SportTrackBo(
			id = "42", date = "2024-05-01T10:00:00.000Z", sportType = SportActivityTypes.Running(),
			origin = SportTrackOrigin.Mobile, distance = 5200, duration = 1800, slope = 12,
			status = SportTrackStatus.Ended, activeCalories = 310, totalCalories = 310, paceKm = 346,
			ppmAverage = 141, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
		)

		repository.insertSportTrack(track).loadFromLocal()
		// Lookup is by the Long 42, matching the stored string "42". The `!!` fails the test if
		// nothing is found.
		val stored = repository.getSportTrack(42L).loadFromLocal().data!!

		assertEquals("42", stored.id)
		assertEquals(5200, stored.distance)
		assertEquals(1800, stored.duration)
		assertEquals(346, stored.paceKm)
		assertTrue(stored.sportType is SportActivityTypes.Running)
		assertEquals(SportTrackStatus.Ended, stored.status)
		// The database is closed only when every assertion above has passed.
		database.close()
	}
}
