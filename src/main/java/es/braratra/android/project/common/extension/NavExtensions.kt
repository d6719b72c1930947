package es.braratra.android.project.common.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions

/**
 * Navigates to [resId] (an action or a destination id) only when it can be reached from the
 * current destination, so a second tap or a late callback doesn't crash on a stale back stack.
 */
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null) {
	if (canNavigate(resId)) navigate(resId, args, navOptions)
}

fun NavController.navigateSafe(directions: NavDirections, navOptions: NavOptions? = null) {
	if (canNavigate(directions.actionId)) navigate(directions.actionId, directions.arguments, navOptions)
}

private fun NavController.canNavigate(@IdRes resId: Int): Boolean {
	val current = currentDestination ?: return false
	if (current.getAction(resId) != null) return true
	val graph = current as? NavGraph ?: current.parent ?: return false
	return graph.findNode(resId) != null
}
