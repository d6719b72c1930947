/*
 * Ties one language to the language callback so it can be passed as a no-argument click handler
 * that calls onLanguageClicked with that language.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import es.braratra.android.project.data.model.stores.LanguageBo
import kotlin.jvm.internal.Lambda

internal class CountryItemLanguageClickLambda(
    private val onLanguageClicked: (LanguageBo) -> Unit,
    private val language: LanguageBo
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onLanguageClicked(language)
    }
}
