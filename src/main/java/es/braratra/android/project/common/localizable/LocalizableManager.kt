package es.braratra.android.project.common.localizable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * The texts of the app in the user's language, read from the app's resources. Texts given as a
 * key (a string resource's name, as layouts and the CMS give them) are looked up by that name.
 */
class LocalizableManager(private val base: Context) {

	// Looked up on first use: an activity builds one in a field, before it has a base context.
	private val context: Context by lazy { base.applicationContext ?: base }

	fun getString(@StringRes id: Int): String = context.getString(id)

	fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

	fun getLocalizedString(@StringRes id: Int, vararg formatArgs: Any?): String =
		if (formatArgs.isEmpty()) getString(id) else getString(id, *formatArgs)

	fun getLocalizedText(@StringRes id: Int): CharSequence = context.getText(id)

	fun getLocalizable(@StringRes id: Int): String = getString(id)

	fun getText(@StringRes id: Int): String = getString(id)

	fun getResourceName(@StringRes id: Int): String = getString(id)

	fun getLocalizedFormat(@StringRes id: Int): String = getString(id)

	fun getQuantityString(@PluralsRes id: Int, size: Int): String = context.resources.getQuantityString(id, size)

	/** The plural text for [quantity], with the quantity put in its placeholder. */
	fun getPluralString(@PluralsRes id: Int, quantity: Int): String =
		context.resources.getQuantityString(id, quantity, quantity)

	/** The text of the string resource named [key], or null when there is none. */
	@SuppressLint("DiscouragedApi")
	fun resolveStringKey(key: String?): String? {
		if (key.isNullOrEmpty()) return null
		val id = context.resources.getIdentifier(key, "string", context.packageName)
		return if (id != 0) context.getString(id) else null
	}

	/** [key] localized when it names a string resource, else [key] itself (or [default] when given). */
	fun localize(default: String?, key: String): String = resolveStringKey(key) ?: default ?: key

	/** The android:text of a view's attributes: a resource's text, or a key or plain text localized. */
	fun resolveTextAttribute(attrs: AttributeSet?): CharSequence? {
		attrs ?: return null
		val resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0)
		if (resId != 0) return context.getText(resId)
		return attrs.getAttributeValue(ANDROID_NS, "text")?.let { localize(null, it) }
	}

	private companion object {
		const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
	}
}
