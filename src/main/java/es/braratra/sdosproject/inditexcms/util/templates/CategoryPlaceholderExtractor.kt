package es.braratra.sdosproject.inditexcms.util.templates

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener

/**
 * Reads a numeric category id from the text and looks the category up through the listener. An
 * unknown id leaves the replacement text empty.
 */
class CategoryPlaceholderExtractor(
    override val pattern: String,
    override val placeholder: String,
    override val replacementValue: (CMSCategoryBO) -> String
): DynamicPlaceholderProcessor.Extractor<Long, CMSCategoryBO> {

    override fun extractDynamicValue(djsText: String): Long? = getLongIdFromPattern(pattern, djsText)

    override fun obtainSourceObject(dynamicValue: Long, listener: CMSBaseHolderListener): CMSCategoryBO? =
        listener.getCategory(dynamicValue)
}
