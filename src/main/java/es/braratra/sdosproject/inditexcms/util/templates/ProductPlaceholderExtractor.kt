/*
 * Extractor that reads a Long id from the text with its pattern, asks the listener for that
 * product, and applies the replacement function to the product to get the placeholder's text.
 */
package es.braratra.sdosproject.inditexcms.util.templates

import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener

class ProductPlaceholderExtractor(
    override val pattern: String,
    override val placeholder: String,
    override val replacementValue: (CMSProductBO) -> String
): DynamicPlaceholderProcessor.Extractor<Long, CMSProductBO> {

    override fun extractDynamicValue(djsText: String): Long? {
        return getLongIdFromPattern(pattern,djsText)
    }

    override fun obtainSourceObject(dynamicValue: Long, listener: CMSBaseHolderListener): CMSProductBO? {
        // A null product leads to an empty replacement text in createDJSPlaceholder.
        return listener.getProduct(dynamicValue)
    }
}
