package es.braratra.android.project.videoviewer.ui.cast

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BackPressHandler
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Plays a class full screen: hosts the video viewer screen, which reads the extras that
 * NavHostActivity.playVideo puts on the intent as its arguments.
 */
class VideoViewerActivity : AppCompatActivity(), HasAndroidInjector {

	@Inject
	lateinit var androidInjector: DispatchingAndroidInjector<Any>

	override fun onCreate(savedInstanceState: Bundle?) {
		AndroidInjection.inject(this)
		setTheme(R.style.AppTheme)
		super.onCreate(savedInstanceState)
		// The screen's own container: hosted straight in android.R.id.content, the navigation host's
		// view would take the content id, where snackbars then look for their parent.
		setContentView(FrameLayout(this).apply { id = R.id.video_viewer__container__host })
		if (savedInstanceState == null) {
			val host = NavHostFragment.create(R.xml.nav_graph__video_viewer, intent.extras)
			supportFragmentManager.beginTransaction()
				.replace(R.id.video_viewer__container__host, host)
				.setPrimaryNavigationFragment(host)
				.commit()
		}
	}

	/** The screen takes the back press first (it closes the player), as NavHostActivity's screens do. */
	override fun onBackPressed() {
		val screen = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
		if ((screen as? BackPressHandler)?.handleBackPressed() == true) return
		super.onBackPressed()
	}

	override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
