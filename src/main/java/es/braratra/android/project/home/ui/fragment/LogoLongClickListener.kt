package es.braratra.android.project.home.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.extension.navigateSafe

/** A long press on the home's logo opens the developer settings (the server the app talks to). */
class LogoLongClickListener(private val fragment: Fragment) : View.OnLongClickListener {
	override fun onLongClick(view: View?): Boolean {
		fragment.findNavController().navigateSafe(R.id.devPreferenceFragment)
		return true
	}
}
