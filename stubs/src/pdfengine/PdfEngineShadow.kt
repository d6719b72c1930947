package pdfengine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Stands in for the device's PDF engine (the framework's native PdfRenderer, which the host
 * doesn't have): a Robolectric shadow of PdfRenderer named in
 * `src/test/resources/robolectric.properties`. It reads the document's pages (`/Type /Page`
 * objects) and each page's size (its `/MediaBox`, or the last one before it, inherited from the
 * page tree) from the file, and draws each page blank (white).
 */
@Implements(PdfRenderer::class)
class PdfEngineShadow {

	@RealObject
	private lateinit var renderer: PdfRenderer

	private var input: ParcelFileDescriptor? = null

	/** Width and height in points of each page, in document order. */
	var pageSizes: List<Pair<Int, Int>> = emptyList()
		private set

	@Implementation
	fun __constructor__(input: ParcelFileDescriptor) {
		val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
		if (!text.startsWith("%PDF")) throw IOException("file not in PDF format or corrupted")
		val box = Regex("""/MediaBox\s*\[\s*([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s*]""")
		var inherited: Pair<Int, Int>? = null
		val sizes = mutableListOf<Pair<Int, Int>>()
		// Each object in turn: a page takes its own box, or the box last met (its page tree's).
		for (obj in text.split(Regex("""\bendobj\b"""))) {
			val size = box.find(obj)?.destructured?.let { (x0, y0, x1, y1) ->
				(x1.toDouble() - x0.toDouble()).toInt() to (y1.toDouble() - y0.toDouble()).toInt()
			}
			if (size != null) inherited = size
			if (Regex("""/Type\s*/Page\b(?!s)""").containsMatchIn(obj)) {
				sizes += size ?: inherited ?: throw IOException("page without a size")
			}
		}
		this.input = input
		pageSizes = sizes
	}

	@Implementation
	fun getPageCount(): Int = pageSizes.size

	@Implementation
	fun openPage(index: Int): PdfRenderer.Page {
		if (index !in pageSizes.indices) throw IllegalArgumentException("Invalid page index")
		return Shadow.newInstance(
			PdfRenderer.Page::class.java,
			arrayOf<Class<*>>(PdfRenderer::class.java, Int::class.javaPrimitiveType!!),
			arrayOf<Any>(renderer, index)
		)
	}

	@Implementation
	fun close() {
		input?.close()
		input = null
	}
}

/** A page of [PdfEngineShadow]'s document: its size, and a blank rendering. */
@Implements(PdfRenderer.Page::class)
class PdfEnginePageShadow {

	private var index = 0
	private var width = 0
	private var height = 0

	@Implementation
	fun __constructor__(renderer: PdfRenderer, index: Int) {
		val size = Shadow.extract<PdfEngineShadow>(renderer).pageSizes[index]
		this.index = index
		width = size.first
		height = size.second
	}

	@Implementation
	fun getIndex(): Int = index

	@Implementation
	fun getWidth(): Int = width

	@Implementation
	fun getHeight(): Int = height

	@Implementation
	fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
		val clip = destClip ?: Rect(0, 0, destination.width, destination.height)
		destination.setPixels(IntArray(clip.width() * clip.height()) { Color.WHITE }, 0, clip.width(), clip.left, clip.top, clip.width(), clip.height())
	}

	@Implementation
	fun close() = Unit
}
