/*
 * Shows a CMS page for a single URL passed in its arguments, and routes taps on its links to a
 * game, to running, to external-link handling or to browser intents. Dagger fills two view-model
 * factories on attach, and both view models are then created lazily. In onViewCreated the fragment
 * observes state and CMS data, and adds a list decoration supplied by the host (the parent
 * fragment first, then the activity). Once widgets arrive or an error is shown, it tells the host
 * and, after a later layout pass, hands the same URL back through loadUrl. Most base hooks are
 * overridden as no-ops or fixed values.
 */
package es.braratra.android.project.inditexcms.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import session.SessionHolder
import com.inditex.oyshotwu.R
import dagger.android.support.AndroidSupportInjection
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseFragmentListener
import es.braratra.android.project.common.util.LayoutReadyAction
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.repository.CMSBaseRepository
import es.braratra.sdosproject.inditexcms.ui.fragment.CMSBaseHomeFragment
import es.braratra.sdosproject.inditexcms.ui.widget.CarouselScrollData
import es.braratra.sdosproject.inditexcms.util.OnCmsWidgetChangedParams
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder
import factory.ViewModelFactory
import twucms.TWUCMSAnalyticsViewModel
import twucms.TWUCMSViewModel

class TWUCMSFragment : CMSBaseHomeFragment() {

    lateinit var viewModelFactory: ViewModelFactory<TWUCMSViewModel>
    lateinit var analyticsViewModelFactory: ViewModelFactory<TWUCMSAnalyticsViewModel>

    /**
     * Created on first access and scoped to this fragment. viewModelFactory must be injected by
     * then, which onAttach guarantees before onViewCreated or getCMSRepository read it.
     */
    private val viewModel: TWUCMSViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(TWUCMSViewModel::class.java) }

    private val analyticsViewModel by lazy { ViewModelProvider(this, analyticsViewModelFactory).get(TWUCMSAnalyticsViewModel::class.java) }

    /**
     * Both observers are built once per fragment instance and registered in onViewCreated against
     * viewLifecycleOwner, so each new view re-registers them and each old view's registration ends
     * with that view.
     */
    private val cmsDataObserver = CmsObserver(this)

    private val stateObserver = ConfigurationMapper(this)

    override fun getLayoutResource(): Int = R.layout.fragment_cms_twu

    override fun getPlaceholderList(defaultPlaceholders: MutableList<DJSPlaceHolder>): MutableList<DJSPlaceHolder> {
        // Returns a new list with the same entries, so changes to it leave defaultPlaceholders
        // untouched.
        return defaultPlaceholders.toMutableList()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit factories are set before any later
        // step reads the lazy view models. Reading one earlier throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getStateLiveData().observe(viewLifecycleOwner, stateObserver)
        viewModel.cmsDataLiveData.observe(viewLifecycleOwner, cmsDataObserver)
        // A decoration is added only when a host is found and supplies one. If recyclerView is
        // null at this point, nothing is added.
        findTWUCMSListener()?.getRecyclerViewAttachment()?.let { attachment ->
            recyclerView?.addItemDecoration(attachment)
        }
    }

    override fun initializeView(view: View?) {}

    override fun isCMSMspot(): Boolean = false

    override fun isHome(): Boolean = false

    // The repository caches by gender: the page URL keeps each page apart.
    override fun getGender(): String = getForceCMSUrl() ?: "CMS_GENDER"

    override fun onChangedPagerSnapMode(enabled: Boolean) {}

    override fun fillWidgetInjectableContent(cmsWidget: CMSWidgetBO, viewGroup: ViewGroup?) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun getCMSCarouselArrowColor(cmsWidget: CMSWidgetBO, mspot: CMSWidgetBO?): Int = Color.WHITE

    override fun onCarouselChangeVisiblePositions(carouselScrollData: CarouselScrollData, carouselKey: String?) {}

    override fun onImageSliderWidgetChanged(currentWidget: CMSWidgetBO) {}

    override fun getCMSTranslationValue(id: Int): String? = null

    override fun getCMSConfigurationValue(key: String?): String? = null

    override fun onCarouselBound(items: List<*>?, sectionTitle: String?, sectionSubtitle: String?) {}

    override fun onCMSProductsCarouselProductSelected(product: CMSProductBO?, adapterPosition: Int?) {}

    override fun onCMSScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}

    override fun onCMSProductsCarouselShowProducts(widget: CMSWidgetProductCarouselBO?, filterProductsKey: String?) {}

    override fun onInterceptCategoryTreeItemClick(category: CMSCategoryBO): Boolean = false

    override fun onVerticalSliderDataSet(recyclerView: RecyclerView) {}

    override fun getCustomViewToProductPrice(productBO: CMSProductBO?): View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // After the base teardown, the adapter is detached and the field is cleared. A later
        // deliverUrlWhenReady call then finds null and schedules nothing.
        recyclerView?.adapter = null
        recyclerView = null
    }

    override fun getSnapScrollDuration(): Float? = 0f

    /**
     * Widgets pass through unchanged, in the same list instance.
     */
    override fun processWidgets(widgets: MutableList<CMSWidgetBO>): MutableList<CMSWidgetBO> = widgets

    override fun shouldHasNestedScrollingEnabled(): Boolean = true

    override fun actionOnEndOfScroll() {}

    override fun onUserNameNeeded(): String? = null

    override fun onInterceptCategoryTreeHeaderClick(category: CMSCategoryBO): Boolean = false

    override fun getCmsSlugId(): String? = null

    override fun getTimeZoneValue(): String? = null

    /**
     * Null when the fragment was built without create, which makes getGender fall back to its
     * fixed key.
     */
    override fun getForceCMSUrl(): String? = arguments?.getString(KEY_URL)

    override fun getCMSRepository(): CMSBaseRepository {
        return viewModel.repositoryProvider.get()
    }

    fun findTWUCMSListener(): TWUCMSInterface? {
        return when {
            // The parent fragment wins over the activity when both implement the interface. The
            // cast after the is-check only yields the typed reference.
            parentFragment is TWUCMSInterface -> parentFragment as? TWUCMSInterface
            activity is TWUCMSInterface -> activity as? TWUCMSInterface
            else -> null
        }
    }

    fun findBaseFragmentListener(): BaseFragmentListener? {
        return when {
            parentFragment is BaseFragmentListener -> parentFragment as? BaseFragmentListener
            activity is BaseFragmentListener -> activity as? BaseFragmentListener
            else -> null
        }
    }

    override fun onDataReceived(widgets: MutableList<CMSWidgetBO>?, viewPagerHeight: Int) {
        super.onDataReceived(widgets, viewPagerHeight)

        // A null or empty list neither notifies the host nor delivers the URL. For that case, only
        // showErrorMessage delivers it.
        if (widgets != null && widgets.isNotEmpty()) {
            findTWUCMSListener()?.onWidgetsReady()
            deliverUrlWhenReady()
        }
    }

    override fun showErrorMessage(message: String) {
        findTWUCMSListener()?.showErrorText(message)
        // Delivering here as well means the host gets loadUrl whether the content loaded or
        // failed.
        deliverUrlWhenReady()
    }

    override fun onCmsWidgetChanged(onCmsWidgetChangedParams: OnCmsWidgetChangedParams) {}

    override fun actionOnCmsItemClicked(cmsLinkBO: CMSLinkBO?, tag: String?, tagName: String?, external: String?) {
        context?.let { ctx ->
            if (cmsLinkBO != null && cmsLinkBO.type == "externalLink") {
                // src takes precedence over url.
                val urlToReturn = (cmsLinkBO.src ?: cmsLinkBO.url)!!
                when {
                    // Markers match anywhere in the string and are checked in this order, so a URL
                    // containing both opens the game.
                    urlToReturn.contains("game/launch") -> {
                        findBaseFragmentListener()?.openGame()
                    }
                    urlToReturn.contains("running/start") -> {
                        findBaseFragmentListener()?.startRunning()
                    }
                    else -> {
                        viewModel.onExtrenalLinkReceived(urlToReturn)
                    }
                }
                // The analytics view model is created before the link is tracked
                analyticsViewModel.run {
                    val query = urlToReturn.indexOf("?")
                    if (query != -1) {
                        // Only the query part is reported. For "a/b?x=1&y=2", indexOf gives 3 and
                        // the substring from 4 is "x=1&y=2". A URL without "?" is not reported
                        // here.
                        AnalyticsHelper.onExternalLinkReceived(urlToReturn.substring(query + 1))
                    }
                }
            } else {
                viewModel.run {
                    cmsLinkBO?.apply {
                        // Link types other than productLink and categoryLink do nothing in this
                        // branch.
                        when (type) {
                            "productLink" -> {
                                val language = SessionHolder.session.getLanguage()
                                val store = SessionHolder.session.getStore()
                                // Both language and store must be set, though only the language
                                // code enters the URL. If either is missing, the tap does nothing.
                                // For example, code "es" and productId "42" give the path
                                // "/es/c0p42", with 42 repeated as utm_term.
                                if (language != null && store != null) {
                                    val urlStr = String.format(
                                        "https://www.shop.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s",
                                        language.code, productId, "home_exclusive_products", productId
                                    )
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStr))
                                    intent.putExtra("COME_FROM_DEEP_LINK", true)
                                    ctx.startActivity(intent)
                                }
                            }
                            "categoryLink" -> {
                                val language = SessionHolder.session.getLanguage()
                                val store = SessionHolder.session.getStore()
                                // Same precondition as for products. Code "es" and categoryId "7"
                                // give the path "/es/c7.html".
                                if (language != null && store != null) {
                                    val urlStr = String.format(
                                        "https://www.shop.example/%s/c%s.html",
                                        language.code, categoryId
                                    )
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStr))
                                    intent.putExtra("COME_FROM_DEEP_LINK", true)
                                    ctx.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
            // Runs after the branch above for every link type, external links included. A null
            // link, or one with neither src nor url, ends the method here.
            val urlStr = cmsLinkBO?.src ?: cmsLinkBO?.url ?: return
            // Any exception from parsing or reporting is printed and swallowed, so the navigation
            // already started still stands.
            try {
                val urlExtra = Uri.parse(urlStr)
                // Only links carrying a cmsAct query parameter are reported, paired with this
                // page's URL or an empty string.
                urlExtra.getQueryParameter("cmsAct")?.let {
                    analyticsViewModel.run {
                        AnalyticsHelper.onCmsLinkClicked(it, arguments?.getString(KEY_URL) ?: "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun deliverUrlWhenReady() {
        // Does nothing once the list view is gone, for example after onDestroyView.
        recyclerView?.let { listView ->
            val action: () -> Unit = {
                findTWUCMSListener()?.let {
                    // Falls back to an empty string when the fragment has no URL argument.
                    it.loadUrl(arguments?.getString(KEY_URL) ?: "")
                }
            }

            // The layout listener is registered from a posted runnable, so registration happens
            // only after the current main-thread message has finished.
            val task = LayoutReadyAction(listView, action)
            // Waits for the next layout pass before handing over the url
            listView.post { listView.viewTreeObserver.addOnGlobalLayoutListener(task) }
        }
    }

    companion object Factory {
        private const val KEY_URL = "KEY_URL"

        @JvmStatic
        fun create(url: String) = TWUCMSFragment().apply {
            this.arguments = Bundle().apply { this.putString(KEY_URL, url) }
        }
    }
}
