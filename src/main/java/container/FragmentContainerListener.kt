package container

/** Told the view id of a fragment container a composable has placed (e.g. CmsModule's CMS page). */
fun interface FragmentContainerListener {
    fun onFragmentContainerReady(containerId: Int)
}
