package es.braratra.android.project.wearable

import android.os.Looper
import app.wear.WearDataSourceProvider
import app.di.WearModule
import es.braratra.android.project.commonfeatures.usecases.SendSongToWatchUseCaseImpl
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.startExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import wear.sync.WearRepositoryImpl
import java.time.Duration

/** The song playing on the phone during a run shows on the watch running screen's music page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearSongTest {

	@Test
	fun phoneSongShowsOnTheMusicPage() {
		val app = RuntimeEnvironment.getApplication()
		// The host's part: permissions granted, and binding ExerciseService reaches the service.
		startExerciseService(app)
		val runner = StartRunner("song", MainActivity::class.java)
		runner.launch()
		runner.run(listOf("tap \"Running\""))
		repeat(4) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
			runner.settle(150)
		}

		// The phone's side, as its running graph builds it.
		val phone = SendSongToWatchUseCaseImpl(WearRepositoryImpl(WearDataSourceProvider(WearModule()) { app }.get()))
		runBlocking { phone.sendSong(RunningMusicBo("Song Two", "The Band", true, true, true)).collect() }
		runner.run(listOf("wait 500", "swipe left", "swipe left"))
		runner.assertShows("Song Two", "The Band")
	}
}
