/*
 * Holds a list of TranslationBo entries as a single data-class value.
 */
package es.braratra.android.project.data.model.stores.vo

import es.braratra.android.project.data.model.stores.TranslationBo

data class TranslationListBo (
    val translations: List<TranslationBo>,
)
