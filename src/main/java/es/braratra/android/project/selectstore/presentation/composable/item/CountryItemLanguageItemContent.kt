/*
 * Item content for each language index of a country: it takes the language at that index and wraps
 * its row in an animated visibility. The row shows only while the country is expanded and
 * supportedLanguages has entries. Change flags for the item scope and the index are filled in
 * first and decide whether the content is emitted again. The row itself comes from
 * CountryItemLanguageLambda, which builds a CountryItemLanguageClickLambda for the click.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.lazy.a_2
import androidx.compose.runtime.g_2
import es.braratra.android.project.data.model.stores.LanguageBo
import java.util.ArrayList
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class CountryItemLanguageItemContent(
    items: ArrayList<LanguageBo>,
    private val isExpanded: Boolean,
    supportedLanguages: ArrayList<LanguageBo>,
    private val currentSelectedLanguage: LanguageBo?,
    private val onLanguageClicked: (LanguageBo) -> Unit
) : Lambda<Unit>(4), Function4<a_2, Int, g_2, Int, Unit> {
    private val items: List<LanguageBo> = items
    private val supportedLanguages: List<LanguageBo> = supportedLanguages

    override fun invoke(
        it: a_2,
        index: Int,
        composer: g_2,
        invalid: Int
    ) {
        var changed = invalid
        // When the caller's flags hold nothing in 0xe, composer.J(it) sets 4 if it returns true
        // and 2 otherwise. index gets 0x20 or 0x10 the same way from composer.j.
        if ((invalid and 0xe) == 0) {
            changed = changed or (if (composer.J(it)) 4 else 2)
        }
        if ((invalid and 0x70) == 0) {
            changed = changed or (if (composer.j(index)) 0x20 else 0x10)
        }
        // Example: invalid 0 with both checks false gives 0x12, and 0x12 and 0x2db is 0x12, not
        // 0x92, so the content is emitted. Skipping needs the 0x80 bit from the caller's flags.
        if ((changed and 0x2db) == 0x92 && composer.t()) {
            composer.w()
        } else {
            // An index outside items throws here before anything is emitted.
            val language = items[index]
            // Languages of the country are shown only while it is expanded
            AnimatedVisibilityKt.c(
                isExpanded && supportedLanguages.isNotEmpty(),
                null,
                EnterExitTransitionKt.c(androidx.compose.animation.core.g_2.b(1000, null, 6), 2)
                    .b(EnterExitTransitionKt.b(androidx.compose.animation.core.g_2.b(1000, null, 6))),
                EnterExitTransitionKt.d(androidx.compose.animation.core.g_2.b(1000, null, 6), 2)
                    .b(EnterExitTransitionKt.f(androidx.compose.animation.core.g_2.b(1000, null, 6))),
                null,
                androidx.compose.runtime.internal.a_2.b(
                    composer,
                    186314018,
                    CountryItemLanguageLambda(
                        language,
                        currentSelectedLanguage,
                        onLanguageClicked
                    )
                ),
                composer,
                200064,
                18
            )
        }
    }
}
