package viewtext

import android.util.AttributeSet
import android.widget.TextView
import es.braratra.android.project.common.localizable.LocalizableManager

/**
 * Localizes the texts of the app's text views: a text or hint given as a string key (the name of
 * a string resource, as layouts and the CMS give them) shows that string.
 */
object ViewTextHelper {

	private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

	@JvmStatic
	fun applyAttributes(view: TextView, attrs: AttributeSet) {
		if (attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0) != 0) return
		attrs.getAttributeValue(ANDROID_NS, "hint")?.let {
			view.hint = LocalizableManager(view.context).localize(null, it)
		}
	}

	/** [text] itself, or the string it names when it is a string key. */
	@JvmStatic
	fun transformText(view: TextView, text: CharSequence?): CharSequence? {
		if (text !is String || text.isEmpty() || text.any { it.isWhitespace() }) return text
		return LocalizableManager(view.context).resolveStringKey(text) ?: text
	}
}
