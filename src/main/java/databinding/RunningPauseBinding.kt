/*
 * Inflates the running-pause layout and keeps only its root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__running_pause (PauseRunningFragment looks its views up itself). */
class RunningPauseBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RunningPauseBinding =
            RunningPauseBinding(inflater.inflate(R.layout.fragment__running_pause, parent, attachToParent))
    }
}
