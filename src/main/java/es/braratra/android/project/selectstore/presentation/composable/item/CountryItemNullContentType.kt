/*
 * Content-type function that returns null for any input; CountryItemLanguageContentType uses it
 * for each item.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import kotlin.jvm.internal.Lambda

object CountryItemNullContentType : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
