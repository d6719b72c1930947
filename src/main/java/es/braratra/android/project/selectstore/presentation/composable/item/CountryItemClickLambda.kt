package es.braratra.android.project.selectstore.presentation.composable.item

import kotlin.jvm.internal.Lambda

/**
 * CountryItemLambda stores this in the composer and rebuilds it only when onCountryClicked
 * changes.
 */
internal class CountryItemClickLambda(
    private val onCountryClicked: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = onCountryClicked()
}
