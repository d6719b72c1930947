package es.braratra.android.project.sportclasses.vo

import es.braratra.android.project.data.model.trainingClass.ContentItemBo

/** The screen's form of a module item, not selected. */
fun ContentItemBo.toContentItemVo() = ContentItemVo(id, title, imageUrl, largeImageUrl, featured, false)
