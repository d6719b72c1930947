/*
 * Packages a HistoryYearItem call as a function of composer and flags, holding the year, index and
 * flags needed to repeat it.
 */
package es.braratra.android.project.myactivity.presentation.composable.item

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class HistoryYearItemLambda(private val year: String, private val currentIndex: Int, private val changed: Int):
  Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedValue: Int) {
        HistoryYearItem(currentIndex, updateChangedFlags(changed or 1), composer, year)
    }
}
