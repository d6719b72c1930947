package newsletter

import android.content.Context
import session.SessionHolder
import es.braratra.android.project.data.model.stores.NewsletterSectionBo

/** A screen that offers the store's newsletters to subscribe to (the notification settings). */
interface NotificationsHelper {
    fun addNewsletterOptions(response: ArrayList<NewsletterSectionBo>)
    fun onNewsletterChanged(newsletter: String)
    fun hideLoadingViews()

    companion object {
        /** Offers the session store's newsletter sections, or hides the options when it has none. */
        fun setUp(helper: NotificationsHelper, context: Context) {
            val sections = SessionHolder.session.getStore()?.newsletterSections.orEmpty()
            if (sections.isEmpty()) helper.hideLoadingViews() else helper.addNewsletterOptions(ArrayList(sections))
        }
    }
}

/** The radio buttons of the newsletter options. */
object NewsletterRadioButtons {
    fun create(context: Context, newsletter: NewsletterSectionBo, withDescription: Boolean) =
        createNewsletterView(context, newsletter, withDescription)
}
