package app.foryou

import android.view.View
import es.braratra.android.project.commonfeatures.widget.ForYouModule

/**
 * The module is held, but onClick never reads it or the view.
 */
class ForYouClickListener(val module: ForYouModule) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clicks are consumed without any action.
    }
}
