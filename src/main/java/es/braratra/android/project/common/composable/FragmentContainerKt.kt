/*
 * Hosts a fragment inside Compose by wrapping a FragmentContainerView in AndroidView. On first
 * creation it builds the container with the remembered id and commits the caller's transaction for
 * that id. When the factory runs again, it reuses the view of the fragment already attached to
 * that id instead of committing again.
 */
package es.braratra.android.project.common.composable

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit

@Composable
fun FragmentContainer(
    customId: Int,
    fragmentManager: FragmentManager,
    commit: FragmentTransaction.(Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Because remember has no key, later values of customId are ignored for this composition.
    val containerId by remember { mutableIntStateOf(customId) }
    AndroidView(
        factory = { context ->
            // Reuse the view of a fragment already attached to this container, detaching it from its old parent
            val existingView = fragmentManager.findFragmentById(containerId)?.view
            if (existingView != null) {
                val parentViewGroup = existingView.parent as? ViewGroup
                // Android refuses to add a view that already has a parent.
                parentViewGroup?.removeView(existingView)
                existingView
            } else {
                val view = FragmentContainerView(context)
                view.id = containerId
                // The commit is asynchronous, so the fragment's view appears in this container
                // only after the transaction runs.
                fragmentManager.commit {
                    commit(this, view.id)
                }
                view
            }
        },
        modifier = modifier,
        onReset = {}
    )
}
