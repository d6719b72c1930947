package newsletter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import es.braratra.android.project.data.model.stores.NewsletterSectionBo

/** A screen that offers the store's newsletters (the register form). */
interface RegisterNewsletterView {
    fun addNewsletters(list: ArrayList<NewsletterSectionBo>)
    fun setSelectedNewsletter(newsletter: String)
    fun hideOptionalViews()
}

/**
 * One radio button for a newsletter section, tagged with its name. With [withDescription] the
 * section's description is shown under the name.
 */
fun createNewsletterView(context: Context, newsletter: NewsletterSectionBo, withDescription: Boolean): RadioButton =
    RadioButton(context).apply {
        id = View.generateViewId()
        tag = newsletter.name
        text = if (withDescription && newsletter.description.isNotEmpty()) {
            "${newsletter.name}\n${newsletter.description}"
        } else {
            newsletter.name
        }
    }
