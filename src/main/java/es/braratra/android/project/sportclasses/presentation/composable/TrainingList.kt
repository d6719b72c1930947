/*
 * Renders one training-class module as a Compose section, with the layout chosen by the module's
 * visualization mode. TrainingList is the entry point: it reads the mode once and hands off to a
 * CMS module, one of three horizontal list variants, a tappable image banner or an embedded map
 * fragment. The list variants share one pattern: keep only the featured master-data entries,
 * convert them to item view objects, wrap them in SectionItem and report taps to the training
 * listener. The list, banner and map variants emit nothing when they have nothing to show, and
 * otherwise end with a 40 dp spacer before the next module.
 */
package es.braratra.android.project.sportclasses.presentation.composable

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.inditex.oyshotwu.R
import session.SessionDataSource
import training.TrainingClassesListener
import map.MapModuleListener
import container.FragmentContainerListener
import theme.DefaultColors
import es.braratra.android.project.common.composable.BaseAsyncImage
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.composable.FragmentContainer
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonfeatures.composable.CmsModule
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.sportclasses.presentation.composable.item.ButtonItem
import es.braratra.android.project.sportclasses.presentation.composable.item.CarouselItem
import es.braratra.android.project.sportclasses.presentation.composable.item.RoundedIconItem
import es.braratra.android.project.sportclasses.presentation.composable.item.SectionItem
import es.braratra.android.project.sportclasses.widget.TrainingMapFragment
import es.braratra.android.project.sportclasses.vo.toContentItemVo

@Composable
fun ButtonList(
    manager: LocalizableManager?,
    module: TrainingClassModuleBo,
    trainingListener: TrainingClassesListener
) {
    // Keyed on the module's data, so a new module passed at the same position refreshes the
    // list.
    val data = remember(module.contentMasterData) { module.contentMasterData }
    // Only featured entries are shown, while the full list size decides pagination. For example, 5
    // entries with 3 featured give 3 buttons and showPagination true; if all 5 are featured,
    // pagination is hidden. Because this is keyed on data, the filtering reruns only when that
    // list changes.
    val allItems = remember(data) { data.filter { it.featured }.map { it.toContentItemVo() } }
    // With no featured entries the whole section is skipped, including the trailing spacer.
    if(allItems.isNotEmpty()) {
        SectionItem(
            manager = manager,
            showPagination = allItems.size < data.size,
            module = module,
            trainingListener = trainingListener
        ) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(allItems) { item ->
                    ButtonItem(item.title) {
                        // The tap reports the entry's id and title rather than its position in the
                        // row.
                        trainingListener.onAreaSelected(item.id, item.title)
                    }
                }
            }
        }

        // Create space between modules
        Spacer(Modifier.height(40.dp))
    }
}

@Composable
fun DisciplineList(
    manager: LocalizableManager?,
    module: TrainingClassModuleBo,
    trainingListener: TrainingClassesListener
) {
    // This uses the same featured-only filtering and pagination rule as ButtonList. Only the item
    // composable differs: each entry is drawn as a CarouselItem.
    val data = remember(module.contentMasterData) { module.contentMasterData }
    val allItems = remember(data) { data.filter { it.featured }.map { it.toContentItemVo() } }
    if(allItems.isNotEmpty()) {
        SectionItem(
            manager = manager,
            showPagination = allItems.size < data.size,
            module = module,
            trainingListener = trainingListener
        ) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(allItems) { item ->
                    CarouselItem(item) {
                        trainingListener.onAreaSelected(item.id, item.title)
                    }
                }
            }
        }

        // Create space between modules
        Spacer(Modifier.height(40.dp))
    }
}

@Composable
fun MapModule(
    sessionDataSource: SessionDataSource,
    fragmentManager: FragmentManager,
    module: TrainingClassModuleBo,
    listener: MapModuleListener,
    fragmentContainerListener: FragmentContainerListener
) {
    // This is remembered without a key, so it is computed once for the life of this composition.
    // Only the first content card's track is used, and later cards are ignored.
    val sportTrackBo = remember { module.contentCard.firstOrNull()?.sportTrackBo }

    // Store and language are also read only once. If either is null, the whole map block is
    // skipped, spacer included.
    val store = remember { sessionDataSource.getStore() }
    val language = remember { sessionDataSource.getLanguage() }
    // A null sportTrackBo makes the safe call yield null, which isNullOrEmpty treats as empty, so
    // a missing track and an empty location list both hide the map.
    if (store != null && language != null && sportTrackBo?.locations.isNullOrEmpty().not()) {
        // The id is generated once and reused on recomposition, so the container and the fragment
        // stay tied to the same view id.
        val containerId = remember { View.generateViewId() }

        // The fragment is built once per composition. The track travels in its arguments bundle,
        // which putSerializable requires to be a Serializable value.
        val fragment = remember {
            val mapFragment = TrainingMapFragment()
            val bundle = Bundle()
            bundle.putSerializable("KEY_SPORT_TRACK", sportTrackBo)
            mapFragment.arguments = bundle
            mapFragment
        }

        FragmentContainer(containerId, fragmentManager, { id ->
            add(id, fragment)
        }, modifier = Modifier.fillMaxSize())
        // This runs on every recomposition in which this branch executes, so the listener can
        // receive the same containerId more than once.
        fragmentContainerListener.onFragmentContainerReady(containerId)

        // Create space between modules
        Spacer(Modifier.height(40.dp))
    }
}

@Composable
fun RoundedIconList(
    manager: LocalizableManager?,
    module: TrainingClassModuleBo,
    fullSizeImage: Boolean,
    trainingListener: TrainingClassesListener
) {
    val data = remember(module.contentMasterData) { module.contentMasterData }
    val allItems = remember(data) { data.filter { it.featured }.map { it.toContentItemVo() } }
    if(allItems.isNotEmpty()) {
        SectionItem(
            manager = manager,
            showPagination = allItems.size < data.size,
            module = module,
            trainingListener = trainingListener
        ) {
            // The spacing here is 16 dp between items, against 8 dp in the other two list
            // variants.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // fullSizeImage is passed straight to each RoundedIconItem. TrainingList sets it
                // to true only for the trainer carousel mode.
                items(allItems) { item ->
                    RoundedIconItem(item, fullSizeImage) {
                        trainingListener.onAreaSelected(item.id, item.title)
                    }
                }
            }
        }

        // Create space between modules
        Spacer(Modifier.height(40.dp))
    }
}

@Composable
fun TrainingList(
    sessionDataSource: SessionDataSource,
    manager: LocalizableManager?,
    fragmentManager: FragmentManager,
    module: TrainingClassModuleBo,
    mapModuleListener: MapModuleListener,
    trainingListener: TrainingClassesListener,
    fragmentContainerListener: FragmentContainerListener
) {
    // The mode is remembered without a key, so a later change to module.visualizationMode at this
    // call site will not switch the layout. CircleList and TrainerCarousel share RoundedIconList
    // and differ only in the image flag. Any mode not listed renders nothing.
    when(remember { module.visualizationMode }) {
        is VisualizationMode.CMS -> CmsModule(
            sessionDataSource = sessionDataSource,
            fragmentManager = fragmentManager,
            slug = module.contentSlug.slug,
            fragmentContainerListener = fragmentContainerListener
        )
        is VisualizationMode.CircleList -> RoundedIconList(manager, module, false, trainingListener)
        is VisualizationMode.List -> DisciplineList(manager, module, trainingListener)
        is VisualizationMode.TitleList -> ButtonList(manager, module, trainingListener)
        is VisualizationMode.Url -> UrlModule(module, trainingListener)
        is VisualizationMode.TrainerCarousel -> RoundedIconList(manager, module, true, trainingListener)
        is VisualizationMode.TrainingMap -> MapModule(sessionDataSource, fragmentManager, module, mapModuleListener, fragmentContainerListener)
        else -> {}
    }
}

@Composable
fun UrlModule(
    module: TrainingClassModuleBo,
    trainingListener: TrainingClassesListener
) {
    // An empty image URL hides the whole banner along with its spacer. The URL is captured once
    // and not refreshed if the module changes.
    val url = remember { module.landscapeImageUrl }
    if (url.isNotEmpty()) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // The click opens module.contentUrl.url, which is a separate value from the
                    // landscape image URL shown. It is read when the click happens, not
                    // remembered.
                    trainingListener.onUrlClicked(module.contentUrl.url)
                }
        ) {
            // The placeholder drawable shows until the image loads. Crop scaling fills the box,
            // and edges may be cut off.
            BaseAsyncImage(
                url = url,
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                painterPlaceholder = painterResource(id = R.drawable.default_placeholder),
                contentScale = ContentScale.Crop
            )

            // The title is declared after the image in the same Box, so it is drawn on top of it,
            // centred by the Box alignment.
            BaseText(
                text = module.title,
                modifier = Modifier.padding(16.dp),
                color = DefaultColors.titleText,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )
        }

        // Create space between modules
        Spacer(Modifier.height(40.dp))
    }
}
