/*
 * Carries a cmsAct and cmsSlug pair, which are forwarded in that order to onCmsLinkClicked.
 */
package es.braratra.android.project.analytics

internal class CmsLinkClickedCallback(
    private val cmsAct: String,
    private val cmsSlug: String
) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onCmsLinkClicked(cmsAct, cmsSlug)
    }
}
