package imagescale

/** How a loaded image is fitted into its view. */
sealed class ImageScaleType {
	sealed class Fit : ImageScaleType() {
		class Center : Fit()
	}
}
