package es.braratra.android.project.launcher.ui.fragment

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.util.lifecycle.Event

/**
 * Routes on from the launcher once its start-up work is done: to the store list while no store
 * and language are chosen (the launcher stays below it, for the list to return to), else to the
 * home graph the launcher picked.
 */
class LauncherObserver(private val fragment: LauncherFragment, private val mode: Int) : Observer<Event<Int>> {

    override fun onChanged(value: Event<Int>) {
        val target = value.getContentIfNotHandled() ?: return
        val session = fragment.sessionDataSource
        val destination = if (session.getStore() == null || session.getLanguage() == null) {
            R.id.nav_graph__select_store_feature
        } else {
            target
        }
        fragment.findNavController().navigateSafe(destination)
    }
}
