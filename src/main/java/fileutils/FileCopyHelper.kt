package fileutils

import java.io.File

/** Copies files (the profile image picked from a document into the temp image file). */
object FileCopyHelper {

	/** Writes [source]'s bytes over [target]. */
	fun copyFile(source: File, target: File) {
		source.copyTo(target, overwrite = true)
	}
}
