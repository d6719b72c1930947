/*
 * Callback that, when invoked, only asks the activity's view model for the inbox counter.
 */
package es.braratra.android.project

internal class UpdateElementsVisibilityAction(
    private val activity: NavHostActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navHostViewModel.requestInboxCounter()
    }
}
