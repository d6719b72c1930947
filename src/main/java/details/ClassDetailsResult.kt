package details

import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import related.RelatedItemsResult

/** A class detail with the items related to it. */
data class ClassDetailsResult(
    val detail: TrainingDetailVo,
    val relatedItems: RelatedItemsResult?,
)
