package spotifyapi

import spotifycall.RemoteClient

/** The Spotify app's covers. */
class ImageApiClient(val client: RemoteClient)
