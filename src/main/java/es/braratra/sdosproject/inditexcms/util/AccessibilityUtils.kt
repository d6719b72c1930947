package es.braratra.sdosproject.inditexcms.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Checks whether touch exploration is currently enabled on the device.
 *
 * @param context The [Context] used to access the system's [AccessibilityManager].
 * @return Boolean indicating whether the device currently has touch exploration enabled.
 */
fun isAccessibilityEnabled(context: Context?): Boolean {
    // A null context, or a service that is not an AccessibilityManager, gives false instead of
    // throwing.
    val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    return manager?.isTouchExplorationEnabled ?: false
}
/**
 * Requests accessibility focus for the given [View], if not null, after a specified delay.
 *
 * @param view The [View] to focus for accessibility.
 * @param delay The delay in milliseconds before applying the focus (default is 500ms).
 */
@JvmOverloads
fun requestAccessibility(view: View?, delay: Long = 500) {
    val view = view ?: return
    // Accessibility focus and input focus are moved in the same delayed runnable, so both are
    // applied together once the delay has passed.
    view.postDelayed({
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        view.requestFocus()
    }, delay)
}
