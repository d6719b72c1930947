/*
 * Collects placeholder/value pairs from one text. Each registered extractor pulls a typed value
 * out of the shared input string, resolves a source object for it through the listener, and
 * formats a DJSPlaceHolder. Extractors are chained with addExtractor before process runs them in
 * the order they were added.
 */
package es.braratra.sdosproject.inditexcms.util.templates

import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder
import java.util.LinkedList

class DynamicPlaceholderProcessor(private val djsData:String, private val listener:CMSBaseHolderListener) {

    interface Extractor<DV,SRC>{
        val pattern: String
        val placeholder: String
        val replacementValue: (SRC) -> String

        fun extract(djsText:String,listener: CMSBaseHolderListener) : DJSPlaceHolder?{
            val dynamicValue = extractDynamicValue(djsText)
            var djsPlaceholder : DJSPlaceHolder?  = null

            // Returns null only when no dynamic value was found. A value whose source object
            // cannot be resolved still yields a placeholder, just with empty text.
            dynamicValue?.let {
                djsPlaceholder = createDJSPlaceholder(dynamicValue,obtainSourceObject(dynamicValue,listener))
            }
            return djsPlaceholder
        }

        fun extractDynamicValue(djsText:String): DV?

        fun obtainSourceObject(dynamicValue:DV, listener:CMSBaseHolderListener): SRC?

        fun createDJSPlaceholder(dynamicValue:DV,source: SRC?) : DJSPlaceHolder{
            // The extracted value is formatted into the placeholder template, e.g. "%d" with 42
            // gives "42".
            val placeHolderItem = placeholder.format(dynamicValue)//DJSPlaceHolder Item
            // A null source gives an empty replacement rather than dropping the placeholder.
            val text = source?.let { replacementValue.invoke(it) }.orEmpty() //DJSPlaceHolder real value
            return DJSPlaceHolder(placeHolderItem, text)
        }
    }

    /**
     * Keeps insertion order and allows duplicates; each entry contributes its own placeholder.
     */
    private val extractors = LinkedList<Extractor<*,*>>()

    fun addExtractor(extractor: Extractor<*,*>): DynamicPlaceholderProcessor {
        extractors.add(extractor)
        return this
    }

    /**
     * Each call re-runs every extractor against the same text and returns a fresh list, skipping
     * extractors that produced nothing.
     */
    fun process()  : List<DJSPlaceHolder>{
        val dynamicPlaceholders = mutableListOf<DJSPlaceHolder>()
        extractors.forEach {
            val placeHolder = it.extract(djsData,listener)
            placeHolder?.let {
                dynamicPlaceholders.add(placeHolder)
            }
        }
        return dynamicPlaceholders
    }
}
