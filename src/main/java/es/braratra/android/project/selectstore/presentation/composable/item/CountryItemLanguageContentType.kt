/*
 * Turns a lazy-list index into a content type by looking up the language at that index and passing
 * it to the given content-type function.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import es.braratra.android.project.data.model.stores.LanguageBo
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class CountryItemLanguageContentType(
    items: ArrayList<LanguageBo>,
    contentType: CountryItemNullContentType
) : Lambda<Any?>(1), (Int) -> Any? {
    private val contentType: (Any?) -> Any? = contentType
    private val items: List<LanguageBo> = items

    /**
     * index must be within items or the lookup throws; with CountryItemNullContentType every valid
     * index gives null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
