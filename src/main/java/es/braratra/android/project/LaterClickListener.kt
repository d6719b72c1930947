package es.braratra.android.project

import android.view.View
import es.braratra.android.project.onboarding.ui.fragment.WelcomeFragment

/** The welcome screen's Later button ([id] is the screen's listener number). */
class LaterClickListener(private val id: Int, private val fragment: WelcomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.getFragmentViewModel().onLaterClicked()
}
