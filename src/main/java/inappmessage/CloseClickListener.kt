package inappmessage

import android.view.View

/** The alert popup's close button: closes the message. */
class CloseClickListener(private val activity: MessageViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.popupWindow?.dismiss()
        activity.finish()
    }
}
