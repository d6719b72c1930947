package es.braratra.sdosproject.inditexcms

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import es.braratra.android.project.inditexcms.CMSSetup
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO
import es.braratra.sdosproject.inditexcms.repository.CMSBaseRepository
import es.braratra.sdosproject.inditexcms.repository.RequestCmsDataListener
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSImageHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSTextHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSViewsCarouselHolder
import es.braratra.sdosproject.inditexcms.ui.fragment.CMSBaseHomeFragment
import es.braratra.sdosproject.inditexcms.ui.widget.CarouselScrollData
import es.braratra.sdosproject.inditexcms.util.OnCmsWidgetChangedParams
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The help page of the backend stand-in's CMS data, rendered by the library's fragment: a text, an
 * image slot and a carousel, with the widget of unknown type left out.
 */
@RunWith(RobolectricTestRunner::class)
class CMSPageRenderTest {

    /** Answers every CMS request with the stand-in's help page. */
    class StandInRepository(context: Context) : CMSBaseRepository(context) {
        override fun requestCMSData(forceCMSUrl: String?, forceLanguage: String?, gender: String?, errorInLastCall: Int, requestCmsDataListener: RequestCmsDataListener, isLanguageForced: Boolean, cmsSlugId: String?, isHome: Boolean, isCmsSpot: Boolean?) {
            val page = JsonParser.parseString(File("stubs/backend/cms.json").readText()).asJsonObject["pages"].asJsonObject["help"]
            requestCmsDataListener.onGetCmsData(page.toString(), generateCacheKey(gender, cmsSlugId))
        }
        override suspend fun requestFontsSynchronous(fontsName: List<String>) {}
        override fun getCategoryListSynchronous(): List<CMSCategoryBO> = emptyList()
        override fun getCategory(categoryId: Long): CMSCategoryBO? = null
        override fun getCategoryFromRemote(categoryId: Long, listener: CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO>) {}
        override fun getCountryCode(): String = "ES"
        override fun getLanguageCode(): String = "en"
        override fun getScreenDensity(): Float = 2f
        override suspend fun getProductListSynchronous(productIds: List<String>): List<CMSProductBO> = emptyList()
        override fun getProductListFromRemote(productRequestDTO: CMSProductRequestDTO, listener: CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>>) {}
        override fun getUserName(): String? = null
        override fun isUserLogged(): Boolean = false
    }

    class HelpPageFragment : CMSBaseHomeFragment() {
        private val repository by lazy { StandInRepository(requireContext()) }
        override fun initializeView(view: View?) {}
        override fun actionOnEndOfScroll() {}
        override fun actionOnCmsItemClicked(urlBO: CMSLinkBO?, carouselPosition: String?, carouselQuickViewType: String?, sourceType: String?) {}
        override fun onVerticalSliderDataSet(recyclerView: RecyclerView?) {}
        override fun showErrorMessage(message: String?) {}
        override fun onUserNameNeeded(): String? = null
        override fun getSnapScrollDuration(): Float? = null
        override fun shouldHasNestedScrollingEnabled(): Boolean = true
        override fun processWidgets(rawWidgets: MutableList<CMSWidgetBO>?): MutableList<CMSWidgetBO>? = rawWidgets
        override fun getPlaceholderList(list: MutableList<DJSPlaceHolder>?): MutableList<DJSPlaceHolder>? = list
        override fun getCMSConfigurationValue(configKey: String?): String? = null
        override fun getCMSTranslationValue(resourceId: Int): String? = null
        override fun getTimeZoneValue(): String? = null
        override fun isCMSMspot(): Boolean = false
        override fun isHome(): Boolean = false
        override fun onCMSProductsCarouselProductSelected(cmsProductBO: CMSProductBO?, itemPosition: Int?) {}
        override fun onCMSProductsCarouselShowProducts(carouselBO: CMSWidgetProductCarouselBO?, carouselPosition: String?) {}
        override fun onCMSScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}
        override fun onCarouselBound(data: MutableList<*>?, sourceType: String?, carouselPosition: String?) {}
        override fun onCarouselChangeVisiblePositions(scrollData: CarouselScrollData?, carouselPosition: String?) {}
        override fun onChangedPagerSnapMode(isSnapMode: Boolean) {}
        override fun getCustomViewToProductPrice(product: CMSProductBO?): View? = null
        override fun getCmsSlugId(): String = "help"
        override fun getCMSCarouselArrowColor(parentWidgetBO: CMSWidgetBO?, widgetBO: CMSWidgetBO?): Int = 0
        override fun getForceCMSUrl(): String? = null
        override fun getGender(): String = "CMS_GENDER"
        override fun getCMSRepository(): CMSBaseRepository = repository
        override fun fillWidgetInjectableContent(widgetBO: CMSWidgetBO?, containerWidget: ViewGroup?) {}
        override fun onInterceptCategoryTreeHeaderClick(category: CMSCategoryBO): Boolean = false
        override fun onInterceptCategoryTreeItemClick(categoryBO: CMSCategoryBO): Boolean = false
        override fun onCmsWidgetChanged(params: OnCmsWidgetChangedParams) {}
        override fun onImageSliderWidgetChanged(widget: CMSWidgetBO) {}
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun helpPageShowsTextImageAndCarouselAndSkipsTheUnknownWidget() {
        CMSSetup.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HelpPageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.home__list__recycler)
        // The JSON is parsed on an IO thread; the result is posted to the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each row is scrolled into view and read from its bound holder.
        val holders = (0 until (list.adapter?.itemCount ?: 0)).map { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position)!!
        }
        assertEquals(listOf(CMSTextHolder::class, CMSImageHolder::class, CMSViewsCarouselHolder::class, CMSTextHolder::class), holders.map { it::class })
        assertTrue(texts(holders[0].itemView).contains("How can we help you?"))
        assertTrue(texts(holders[3].itemView).contains("Write to us at help@example.com"))
        assertTrue(holders[1].itemView.findViewById<View>(R.id.cms_row__img__image_widget) is ImageView)
        val carousel = holders[2].itemView.findViewById<RecyclerView>(R.id.cms_row__container__recycler)
        assertEquals(3, carousel.adapter?.itemCount)
    }
}
