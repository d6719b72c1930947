package imageloader

/** Gives the app's image loader. */
object ImageLoaderProvider {
    val imageLoaderHelper: ImageLoaderHelper.Companion get() = ImageLoaderHelper
}
