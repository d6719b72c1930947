package transform

/** How a loaded image is transformed: cut to a shape, or scaled. */
sealed class ImageTransform {
	sealed class Shape : ImageTransform() {
		class Circle : Shape()
	}

	sealed class Scale : ImageTransform() {
		/** The image as it comes, scaled by the view. */
		class Default : Scale()
	}
}
