package state

import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.Resource

/**
 * What the store list shows: all [stores] (null until loaded), the [filteredStores] matching
 * [searchQuery], the chosen store and language, [isLoading] (asks the search bar to clear), the
 * result of saving the choice ([selectionState]) and a load error.
 */
data class SelectStoreUiState(
    val stores: List<StoreBo>? = null,
    val filteredStores: List<StoreBo>? = null,
    val selectedStore: StoreBo? = null,
    val selectedLanguage: LanguageBo? = null,
    val isLoading: Boolean = false,
    val searchQuery: String? = null,
    val selectionState: Resource<Void?>? = null,
    val storeError: AsyncError? = null,
)
