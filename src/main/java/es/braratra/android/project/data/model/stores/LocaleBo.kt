/*
 * Holds currency formatting settings: currency code, decimal count, position format and grouping
 * character.
 */
package es.braratra.android.project.data.model.stores

data class LocaleBo(
    val currencyCode: String,
    val currencyDecimals: Int,
    val currencyFormatPos: String,
    val currencyGroupingCharHtml: String
)
