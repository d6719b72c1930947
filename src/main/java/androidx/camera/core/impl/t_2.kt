package androidx.camera.core.impl

/** The program's null-to-zero helper for optional integers (a saved position, a picked measure). */
object t_2 {
	@JvmStatic
	fun j(value: Int?): Int = value ?: 0
}
