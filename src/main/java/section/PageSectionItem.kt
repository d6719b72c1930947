/*
 * Inflates a content-page section row and fills it. PagesModule shows the section's title and
 * description and takes the factory adapter that fits the section's PagesType. It submits the
 * section's data to that adapter and shows or hides the main list to match. A CMS section gets no
 * list: the factory is told to add it instead, and the row's CMS container carries the section
 * index as its view id. Each adapter property keeps the last adapter of its kind that was bound.
 */
package section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.classdetails.ui.widget.PagesAdapterFactory
import es.braratra.android.project.data.model.appconfig.PagesType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.PageSectionBo
import adapter.EventsPagesAdapter
import adapter.GymTrainPagesAdapter
import adapter.PagesAdapter
import adapter.SimilarPagesAdapter
import model.SportClassSummary
import model.toSportClassSummary

/** A section of a content page (PagesFragment) on screen. */
abstract class SectionItem(view: View) : RecyclerView.ViewHolder(view)

/** A section shown by row__page_section: its title, description and list, or its CMS page. */
class PageSectionItem(view: View) : SectionItem(view) {

	/**
	 * Created with the holder, from the same row view.
	 */
	var pagesModule: PagesModule? = PagesModule(view)
		private set

	companion object {
		/** The section's view, whose id is [index]: a CMS section's fragment takes it as its container. */
		fun create(parent: ViewGroup, index: Int): PageSectionItem {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.row__page_section, parent, false)
			// The index replaces the layout id, so afterwards the container can't be found by
			// R.id.page_section__container__cms. Two sections given the same index would share one
			// container id.
			view.findViewById<View>(R.id.page_section__container__cms).id = index
			return PageSectionItem(view)
		}
	}
}

/** The views and list adapters of a section; [bind] takes the adapters from the screen's factory. */
class PagesModule(view: View) {
	private val title: TextView = view.findViewById(R.id.page_section__label__title)
	private val description: TextView = view.findViewById(R.id.page_section__label__description)
	val mainList: RecyclerView = view.findViewById(R.id.page_section__list__main)

	/**
	 * Each adapter property holds the last adapter of that kind that bind took from the factory.
	 * Binding a section of another type leaves the old value set.
	 */
	var pagesAdapter: PagesAdapter? = null
		private set
	var similarAdapter: SimilarPagesAdapter? = null
		private set
	var gymTrainPagesAdapter: GymTrainPagesAdapter? = null
		private set
	var eventsPagesAdapter: EventsPagesAdapter? = null
		private set

	init {
		// The layout manager is set once here; bind only swaps adapters.
		mainList.layoutManager = LinearLayoutManager(view.context)
	}

	/** Shows [section] (the [index]th, counting from 1) with the factory's adapter for its type. */
	fun bind(section: PageSectionBo, index: Int, factory: PagesAdapterFactory) {
		title.text = section.title
		// An empty title or description hides its view, so it takes no space.
		title.visibility = if (section.title.isEmpty()) View.GONE else View.VISIBLE
		description.text = section.description
		description.visibility = if (section.description.isEmpty()) View.GONE else View.VISIBLE
		// Each branch stores the adapter in its property, submits the section's data, and yields
		// the adapter to attach.
		val adapter: RecyclerView.Adapter<*>? = when (section.type) {
			is PagesType.Page -> factory.getPagesAdapter(index).also { pagesAdapter = it; it.submitList(section.pages) }
			is PagesType.Video -> factory.getSimilarAdapter(index).also {
				// Videos and workouts both go to the similar adapter, converted to
				// SportClassSummary with their own TrainingType.
				similarAdapter = it; it.submitList(section.videos.map { v -> v.toSportClassSummary(TrainingType.Video) })
			}
			is PagesType.Workout -> factory.getSimilarAdapter(index).also {
				similarAdapter = it; it.submitList(section.workouts.map { w -> w.toSportClassSummary(TrainingType.Workout) })
			}
			is PagesType.Challenge -> factory.getSimilarAdapter(index).also {
				// Challenges are mapped by hand. The landscape image is used unless it is empty,
				// in which case the square one is used. The fourth argument is an empty string and
				// the eighth is 0.
				similarAdapter = it; it.submitList(section.challenges.map { c ->
					SportClassSummary(c.id, c.title, c.trainer, "", c.disciplineName, c.level, c.intensity, 0, c.numClasses,
						c.landscapeImageUrl.ifEmpty { c.squareImageUrl }, TrainingType.Challenge, arrayListOf())
				})
			}
			is PagesType.GymTrain -> factory.getGymTrainPagesAdapter(index).also { gymTrainPagesAdapter = it; it.submitList(section.gymTrainings) }
			is PagesType.Event -> factory.getEventsPagesAdapter(index).also { eventsPagesAdapter = it; it.submitList(section.events) }
			is PagesType.SlugCMS -> { factory.addCmsSection(section, index); null }
			else -> null
		}
		// The identity check avoids setting the same adapter again, which would make the
		// RecyclerView clear and rebind its views.
		if (mainList.adapter !== adapter) mainList.adapter = adapter
		// SlugCMS and unmatched types end with a null adapter, so the list is hidden and any
		// adapter from an earlier bind is detached.
		mainList.visibility = if (adapter == null) View.GONE else View.VISIBLE
	}
}
