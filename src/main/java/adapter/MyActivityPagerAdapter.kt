package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of My Activity: 0 the history, 1 my videos (the playlists). Pages are made by the
 * fragment manager's factory from their class names.
 */
class MyActivityPagerAdapter(private val fragmentManager: FragmentManager, lifecycle: Lifecycle) :
	FragmentStateAdapter(fragmentManager, lifecycle) {

	override fun getItemCount(): Int = PAGES.size

	override fun createFragment(position: Int): Fragment =
		fragmentManager.fragmentFactory.instantiate(MyActivityPagerAdapter::class.java.classLoader!!, PAGES[position])

	companion object {
		private val PAGES = listOf(
			"es.braratra.android.project.myactivity.presentation.HistoryFragment",
			"es.braratra.android.project.myactivity.ui.fragment.PlaylistHomeFragment",
		)
	}
}
