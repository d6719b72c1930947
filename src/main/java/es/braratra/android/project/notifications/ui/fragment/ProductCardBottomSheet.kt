/*
 * Builds the sheet's view in code from the message whose id newInstance stored in the arguments,
 * so the sheet must be made through newInstance or requireArguments throws. The id is looked up in
 * the manager's current message list, and the message is marked read only when it is found there;
 * showSheet then hands the sheet to a FragmentManager.
 */
package es.braratra.android.project.notifications.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdenor.manager.PIOMessageCenterManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The card an inbox message opens as on large screens (NotificationListFragment): its subject and
 * text over the list. Opening it reads the message, as the detail screen does.
 */
class ProductCardBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val key = requireArguments().getString(KEY_ID).orEmpty()
        val manager = PIOMessageCenterManager.getInstance(requireContext())
        // Only the messages already in the manager's list when the view is made are searched; with
        // no match both text views get null text and nothing is marked read.
        val message = manager.messages.value.firstOrNull { it.id == key }
        if (message != null) manager.markRead(key)
        // 16 dp in pixels: a density of 2.0 gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = message?.subject })
            addView(TextView(context).apply { text = message?.message })
        }
    }

    fun showSheet(manager: FragmentManager, tag: String?) = show(manager, tag)

    companion object {
        private const val KEY_ID = "KEY_ID"

        fun newInstance(keyId: String) = ProductCardBottomSheet().apply {
            arguments = Bundle().apply { putString(KEY_ID, keyId) }
        }
    }
}
