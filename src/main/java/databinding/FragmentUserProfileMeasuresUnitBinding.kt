/*
 * Wraps the measures-unit root and its one list, both passed in already found; no factory is
 * declared.
 */
package databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of fragment_user_profile__measures_unit. */
class FragmentUserProfileMeasuresUnitBinding(
    private val rootView: LinearLayout,
    val list: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
