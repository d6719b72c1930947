package es.braratra.android.project.spotify.manager.base

// Empty callback for connectToService when nothing has to run after connecting.
internal object ConnectToServiceAction : () -> Unit {
    /**
     * Does nothing, so passing it only triggers the connection itself.
     */
    override fun invoke() = Unit
}
