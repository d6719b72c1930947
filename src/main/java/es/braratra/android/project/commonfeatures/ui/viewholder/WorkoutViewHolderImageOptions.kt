package es.braratra.android.project.commonfeatures.ui.viewholder

import imagehelper.ImageLoaderHelper
import imageoptions.ImageLoadOptions

// Lazily supplies the image options used to load workout images.
internal object WorkoutViewHolderImageOptions : Function0<ImageLoadOptions> {
  /**
   * Each call builds a fresh options instance; nothing is cached.
   */
  override fun invoke(): ImageLoadOptions = ImageLoadOptions(ImageLoaderHelper.Config.ImageOptions())
}
