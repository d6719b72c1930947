package es.braratra.android.project.common.util

/** The program's null-to-zero helper for optional integers (a saved position, a picked measure). */
object ZeroDefaults {
	@JvmStatic
	fun intOrZero(value: Int?): Int = value ?: 0

	@JvmStatic
	fun doubleOrZero(value: Double?): Double = value ?: 0.0

	@JvmStatic
	fun floatOrZero(value: Float?): Float = value ?: 0f
}
