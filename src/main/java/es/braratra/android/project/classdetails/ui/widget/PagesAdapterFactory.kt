package es.braratra.android.project.classdetails.ui.widget

import adapter.EventsPagesAdapter
import adapter.GymTrainPagesAdapter
import adapter.PagesAdapter
import adapter.SimilarPagesAdapter
import es.braratra.android.project.data.model.classDetails.PageSectionBo

/** Where a content page's section ([index]) gets its list adapter, or adds its CMS page. */
interface PagesAdapterFactory {
	fun getPagesAdapter(index: Int): PagesAdapter
	fun getSimilarAdapter(index: Int): SimilarPagesAdapter
	fun getGymTrainPagesAdapter(index: Int): GymTrainPagesAdapter
	fun getEventsPagesAdapter(index: Int): EventsPagesAdapter
	fun addCmsSection(item: PageSectionBo, index: Int)
}
