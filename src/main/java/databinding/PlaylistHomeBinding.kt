package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_playlist_home (PlaylistHomeFragment looks its views up itself). */
class PlaylistHomeBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}
