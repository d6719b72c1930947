/*
 * Content shown inside the animated visibility for one language: it draws LanguageItem with the
 * language, whether it is the selected one, and a click handler bound to it.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import androidx.compose.animation.e_2
import androidx.compose.runtime.g_2
import es.braratra.android.project.data.model.stores.LanguageBo
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class CountryItemLanguageLambda(
    private val language: LanguageBo,
    private val currentSelectedLanguage: LanguageBo?,
    private val onLanguageClicked: (LanguageBo) -> Unit
) : Lambda<Unit>(3), Function3<e_2, g_2, Int, Unit> {
    override fun invoke(
        animatedVisibility: e_2,
        composer: g_2,
        invalid: Int
    ) {
        // If currentSelectedLanguage is null, the id is compared with null, so no language with a
        // non-null id is marked selected. A new click lambda is built on each call.
        LanguageItem(
            language,
            language.id == currentSelectedLanguage?.id,
            CountryItemLanguageClickLambda(
                onLanguageClicked,
                language
            ),
            composer,
            8
        )
    }
}
