/*
 * Describes one training class module as an immutable value: its identity, images, type
 * classification, visibility, display settings and content, held as item lists, cards, and
 * commercial, URL and slug parts.
 */
package es.braratra.android.project.data.model.trainingClass

import es.braratra.android.project.data.model.appconfig.TrainingSelectionMode
import es.braratra.android.project.data.model.appconfig.VisualizationMode

/**
 * visualizationMode is the only nullable property; equality and copy() cover every property,
 * content lists included.
 */
data class TrainingClassModuleBo(
    val id: String,
    val title: String,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val type: String,
    val subtype: String,
    val contentType: String,
    val visible: Boolean,
    val visualizationMode: VisualizationMode?,
    val selectionMode: TrainingSelectionMode,
    val contentMasterData: List<ContentItemBo>,
    val contentTrainingCollection: List<ContentItemBo>,
    val contentCommercialCollection: ContentCommercialCollectionBo,
    val contentUrl: ContentUrlBo,
    val contentCard: List<CardItemBo>,
    val contentSlug: ContentSlugBo,
)
