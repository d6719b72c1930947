/*
 * Shows the store and language picker: it loads the store list through the view model, filters it
 * by the typed country text and draws a selectable list, a no-results view, an error view and a
 * confirm button. Every screen state lives in viewModel.state and is replaced through copy(), so
 * each click callback writes a new state value and the next recomposition redraws from it. The
 * first row is selected automatically when nothing is selected yet. Search input is debounced
 * through the view model's handler and callback.
 */
package es.braratra.android.project.selectstore.presentation.composable

import android.net.Uri

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.composable.ErrorScreen
import es.braratra.android.project.common.composable.SearchBar
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.util.CacheFileLocator
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.util.GetFakeModel
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.selectstore.presentation.composable.item.storeListItem
import es.braratra.android.project.selectstore.viewmodel.SelectStoreViewModel

import theme.DefaultColors

/**
 * Shown when a search matches no country. Its cancel button only reports back through
 * onCancelSearch; the caller decides how the search gets cleared.
 */
@Composable
fun SearchEmptyState(localizableManager: LocalizableManager?, onCancelSearch: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.6 weight above and 1 weight below split the free height unevenly, so the icon and
        // text sit above the vertical centre.
        Spacer(modifier = Modifier.weight(0.6F))
        Icon(
            painter = painterResource(id = R.drawable.ic_close_icon),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        // A null localizableManager gives an empty label, not a crash; the cancel button below
        // falls back the same way.
        BaseText(
            text = localizableManager?.getLocalizedString(R.string.ot_no_results) ?: "",
            modifier = Modifier.padding(horizontal = 50.dp),
            fontSize = 18.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(1F))
        BaseButton(
            text = localizableManager?.getLocalizedString(R.string.cancel) ?: "",
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(56.dp),
            backgroundColor = DefaultColors.primary,
            fontSize = 16.sp,
            colors = ButtonDefaults.buttonColors(containerColor = DefaultColors.Secondary),
            border = BorderStroke(1.dp, DefaultColors.primary),
            onClick = { onCancelSearch() }
        )
    }
}

/**
 * Draws the picker body from viewModel.state and writes selection changes straight back into it.
 * Country and language picks are passed to the callbacks only when something is chosen, not when a
 * selection is cleared.
 */
@Composable
fun SelectStoreContent(
    viewModel: SelectStoreViewModel,
    localizableManager: LocalizableManager?,
    isTabletPortraitMode: Boolean,
    isTabletLandscapeMode: Boolean,
    onSelectedCountry: (StoreBo) -> Unit,
    onSelectedLanguage: (LanguageBo) -> Unit,
    onBackPressed: () -> Unit
) {
    val context = LocalContext.current
    val screenState = viewModel.state
    val storeList = screenState.filteredStores
    val selectedStore = screenState.selectedStore
    val selectedLanguage = screenState.selectedLanguage
    // Read once and kept by remember, so a store saved while this screen stays composed does not
    // change whether the back arrow shows.
    val savedStore by remember {
        mutableStateOf(viewModel.sessionDataSource.getSelectedStore())
    }
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // Side padding that narrows the content on tablets. For example, an 800dp-wide portrait tablet
    // gives 800 / 6 ≈ 133.3dp, and a 1280dp landscape tablet gives 1280 / 4 = 320dp. Phones get 0.
    val numberOfEmptyHorizontalColumns =
        if (isTabletPortraitMode) {
            screenWidth.toFloat() / 6
        } else if (isTabletLandscapeMode) {
            screenWidth.toFloat() / 4
        } else {
            0f
        }

    Box(modifier = Modifier) {
        // Back arrow button
        if ((isTabletPortraitMode || isTabletLandscapeMode) && savedStore != null) {
            // Shown only on tablets and only when a store was already saved, so a first-time
            // selection has no way back.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 16.dp, top = 30.dp)
                    .size(24.dp)
                    .clickable { onBackPressed() }
            )
        }

        // MAIN CONTENT COLUMN
        Column(modifier = Modifier) {

            // Logo
            if (isTabletPortraitMode || isTabletLandscapeMode) {
                Spacer(modifier = Modifier.height(54.dp))

                Row(modifier = Modifier) {
                    Spacer(modifier = Modifier.weight(1F))

                    val savedWhiteLogoLight = CacheFileLocator.find(
                        context,
                        "white_background_logo"
                    )

                    // The cached white logo is used only when both the white and the clear logo
                    // files exist. If either is missing, the bundled black logo drawable is used
                    // instead. Coil accepts both the resource id and the file Uri as data.
                    val logoUri = if (savedWhiteLogoLight == null ||
                        CacheFileLocator.find(context, "white_background_logo") == null ||
                        CacheFileLocator.find(context, "clear_background_logo") == null
                    ) {
                        R.drawable.ic_logo_black
                    } else {
                        Uri.fromFile(savedWhiteLogoLight)
                    }

                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(logoUri)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(134.dp, 56.dp)
                    )
                    Spacer(modifier = Modifier.weight(1F))
                }
                Spacer(modifier = Modifier.height(34.dp))
            }

            // Title and search bar
            BaseText(
                text = localizableManager?.getLocalizedString(R.string.select_country_language) ?: "",
                modifier = Modifier.padding(
                    horizontal = (numberOfEmptyHorizontalColumns + 16).dp,
                    vertical = 16.dp
                ),
                fontSize = 24.sp,
                lineHeight = 28.sp,
                fontWeight = FontWeight.Bold
            )
            // isLoading is passed as needToCleanSearchText, so setting isLoading to true, as the
            // empty-state cancel does, asks the search bar to clear its text.
            SearchBar(
                needToCleanSearchText = screenState.isLoading,
                localizableManager = localizableManager,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = numberOfEmptyHorizontalColumns.dp),
                placeholderResId = R.string.ot_search_country,
                onSearchTextCleaned = {
                    viewModel.state = viewModel.state.copy(isLoading = false)
                    viewModel.state = viewModel.state.copy(
                        searchQuery = "",
                        selectedStore = null,
                        selectedLanguage = null
                    )
                },
                onValueChange = {
                    viewModel.searchText = it
                    viewModel.handler.removeCallbacks(viewModel.callback)
                    viewModel.handler.postDelayed(viewModel.callback, 400L)
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // RecyclerView equivalent with LazyColumn
            storeList?.takeIf { it.isNotEmpty() }?.let { stores ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = numberOfEmptyHorizontalColumns.dp)
                ) {
                    // The loop runs while the lazy list content is built, and storeListItem adds
                    // the entries for one store.
                    stores.forEachIndexed { index, item ->
                        if (index == 0 && selectedStore == null) {
                            // Auto-selects the first store only while selectedStore is null.
                            // Deselecting later stores a placeholder instead of null, so this does
                            // not fire again after the user clears a pick.
                            viewModel.state =
                                viewModel.state.copy(selectedStore = item, selectedLanguage = null)
                        }

                        // Only languages whose code is in this fixed list of nine are offered. A
                        // store with none of them shows no language options.
                        val visibleLanguages = item
                            .supportedLanguages
                            .filter { lang ->
                                lang.code in listOf(
                                    "es",
                                    "en",
                                    "de",
                                    "pt",
                                    "pl",
                                    "tr",
                                    "el",
                                    "fr",
                                    "it"
                                )
                            }

                        // Tapping the selected country again clears the choice, and so does
                        // tapping the selected language again. A country change always clears the
                        // language.
                        storeListItem(
                            item = item,
                            languages = visibleLanguages,
                            isSelected = selectedStore?.id == item.id,
                            selectedLanguageBo = selectedLanguage,
                            onSelectCountry = {
                                val newStore =
                                    if (selectedStore?.id == item.id) {
                                        null
                                    } else {
                                        item
                                    }
                                viewModel.state = viewModel.state.copy(
                                    selectedStore = newStore ?: GetFakeModel.getEmptyStore(),
                                    selectedLanguage = null
                                )
                                if (newStore != null) {
                                    onSelectedCountry(item)
                                }
                            },
                            onSelectedLanguage = {
                                val newLang =
                                    if (selectedLanguage?.id == it.id) {
                                        null
                                    } else {
                                        it
                                    }
                                viewModel.state = viewModel.state.copy(
                                    selectedLanguage = newLang
                                )
                                if (newLang != null) {
                                    onSelectedLanguage(it)
                                }
                            }
                        )
                    }

                    // Extra space for the confirm button that appears once a language is selected:
                    // 16dp padding + 56dp height + 16dp padding = 88dp, so the last row is not
                    // hidden behind it.
                    selectedLanguage?.let {
                        item {
                            // Bottom space below the list
                            Spacer(modifier = Modifier.height(88.dp))
                        }
                    }
                }
            } ?: run {
                // The no-results view appears only when the full list has loaded. While stores is
                // still null, nothing is drawn here.
                screenState.stores?.let {
                    // No search results
                    SearchEmptyState(localizableManager = localizableManager, onCancelSearch = {
                        viewModel.state = viewModel.state.copy(isLoading = true)
                    })
                }
            }
        }

        // Save store button
        selectedLanguage?.let {
            // Overlays the bottom of the Box and exists only while a language is selected. Saving
            // is started through requestSelectedLanguage.
            BaseButton(
                text = localizableManager?.getLocalizedString(R.string.confirm) ?: "",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp)
                    .fillMaxWidth()
                    .height(56.dp),
                backgroundColor = DefaultColors.Secondary,
                fontSize = 16.sp,
                onClick = {
                    viewModel.requestSelectedLanguage()
                }
            )
        }
    }
}

/**
 * Entry composable. It starts the store load, forwards save results, applies the search filter and
 * then draws the error view, if there is one, together with the picker content.
 */
@Composable
fun SelectStoreScreen(
    viewModel: SelectStoreViewModel,
    localizableManager: LocalizableManager?,
    isTabletPortraitMode: Boolean,
    isTabletLandscapeMode: Boolean,
    onSelectedCountry: (StoreBo) -> Unit,
    onSelectedLanguage: (LanguageBo) -> Unit,
    onSavedStore: (Resource<Void?>) -> Unit,
    onBackPressed: () -> Unit
) {
    val screenState = viewModel.state
    val searchQuery = screenState.searchQuery

    // Keyed on Unit, so the store list is requested once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit, block = {
        viewModel.requestStoreList()
    })

    // Keyed on the selection result, so onSavedStore runs once for each distinct result value
    // rather than on every recomposition.
    screenState.selectionState?.let {
        LaunchedEffect(it) {
            onSavedStore(it)
        }
    }

    searchQuery?.let {
        // Recomputed on every recomposition while a query exists, using a case-insensitive
        // substring match on countryName. For example, "SPA" matches "Spain". An empty query keeps
        // every store, and a null stores list gives null filteredStores.
        viewModel.state = viewModel.state.copy(
            filteredStores = viewModel.state.stores?.filterTo(ArrayList()) { store ->
                store.countryName.lowercase().contains(it.lowercase())
            }
        )
    }

    // The error view does not replace the content; SelectStoreContent below is still composed
    // after it. Retry clears storeError before requesting the list again so the error view goes
    // away.
    screenState.storeError?.let {
        // Set store error state
        ErrorScreen(localizableManager = localizableManager, onRetryClicked = {
            viewModel.state = viewModel.state.copy(storeError = null)
            viewModel.requestStoreList()
        })
    }

    SelectStoreContent(
        viewModel = viewModel,
        localizableManager = localizableManager,
        isTabletPortraitMode = isTabletPortraitMode,
        isTabletLandscapeMode = isTabletLandscapeMode,
        onSelectedCountry = onSelectedCountry,
        onSelectedLanguage = onSelectedLanguage,
        onBackPressed = onBackPressed
    )
}
