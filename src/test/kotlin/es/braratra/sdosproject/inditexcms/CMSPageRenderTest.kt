/*
 * CMS pages are rendered under Robolectric and what they show is checked. The first tests launch
 * the app through StartRunner against BackendStandIn. They reach a page either by navigation or by
 * adding TWUCMSFragment.create for a page URL on top of the content, then read the rows' texts and
 * holders. Later tests build adapters, holders and indicators directly on a bare FragmentActivity
 * to check rebinding and recycling: fewer slides, no slides, a dropped shadow, and a sticky row
 * restarting at its first slot. Each test moves the main looper on explicitly with idle or idleFor
 * before it checks what is shown.
 */
package es.braratra.sdosproject.inditexcms

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R as AppR
import es.braratra.android.project.App
import es.braratra.android.project.MemorySession
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.TranslationBo
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.useCase.GetCMSCollectionsUseCaseImpl
import es.braratra.android.project.useCase.GetCMSConfigurationsUseCaseImpl
import es.braratra.android.project.useCase.GetCMSTranslationsUseCaseImpl
import es.braratra.android.project.userprofile.ui.fragment.UserProfileHelpFragment
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.vo.BoxIndicatorVO
import es.braratra.sdosproject.inditexcms.entities.vo.PagerPosition
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType
import es.braratra.sdosproject.inditexcms.entities.bo.CMSFlexStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProgressBarStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSlotBackgroundColorBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceStickyBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSSliceSliderAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSImageHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceStickyHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSTextHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSViewsCarouselHolder
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/**
 * The help screen (UserProfileHelpFragment), opened from the start (toolbar user image, profile,
 * help): its CMS fragment loads the help page from the backend stand-in and shows a text, an image
 * slot and a carousel, leaving out the widget of unknown type.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMSPageRenderTest {

    /**
     * Collects the text of every TextView under a view, depth first in child order; any other kind
     * of leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun helpScreenFromTheProfileShowsTextImageAndCarouselAndSkipsTheUnknownWidget() {
        // The session is filled before the runner launches, so the activity starts with a base
        // URL, a language and a saved user.
        val english = LanguageBo(2, "English", "Spain", "en", "en_GB", "English", false)
        // start() returns the base URL that is stored for the app to call.
        SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
        SessionHolder.session.write("KEY_LANGUAGE", english)
        SessionHolder.session.saveUser(UserBo(1, "", "ana@example.com", "Ana", "Garcia"), "Training1")
        val runner = StartRunner("help", NavHostActivity::class.java)
        val activity = runner.launch() as FragmentActivity
        runner.run(listOf("tap toolbar_view__img__user", "tap \"Help\""))

        // The fragment chain is walked by hand. The nav host's primary navigation fragment must be
        // the help screen, and its only child the CMS fragment; single() fails if there is more
        // than one.
        val host = activity.supportFragmentManager.findFragmentById(AppR.id.nav_host_fragment) as NavHostFragment
        val help = host.childFragmentManager.primaryNavigationFragment as UserProfileHelpFragment
        val cms = help.childFragmentManager.fragments.single() as TWUCMSFragment
        val list = cms.requireView().findViewById<RecyclerView>(R.id.home__list__recycler)
        // The page comes over HTTP and is parsed on an IO thread; the result is posted to the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until the adapter has rows or 10 s of real time pass. Each pass sleeps 20 ms for
        // the background load, then runs whatever was posted to the main looper.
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
        // Exactly four rows in this order. A row for the unknown-type widget would change both the
        // length and the order.
        assertEquals(listOf(CMSTextHolder::class, CMSImageHolder::class, CMSViewsCarouselHolder::class, CMSTextHolder::class), holders.map { it::class })
        assertTrue(texts(holders[0].itemView).contains("How can we help you?"))
        assertTrue(texts(holders[3].itemView).contains("Write to us at help@example.com"))
        // The image row is checked only for holding an ImageView, not for a loaded bitmap.
        assertTrue(holders[1].itemView.findViewById<View>(R.id.cms_row__img__image_widget) is ImageView)
        val carousel = holders[2].itemView.findViewById<RecyclerView>(R.id.cms_row__container__recycler)
        // The carousel's own inner adapter must hold three items.
        assertEquals(3, carousel.adapter?.itemCount)
    }

    /** A CMS page whose list widget comes without a link still shows its widgets. */
    @Test
    fun aPageWithAListWithoutLinkShowsItsWidgets() {
        val english = LanguageBo(2, "English", "Spain", "en", "en_GB", "English", false)
        SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
        SessionHolder.session.write("KEY_LANGUAGE", english)
        val runner = StartRunner("rules", NavHostActivity::class.java)
        val activity = runner.launch() as FragmentActivity
        // The page is loaded by its name through getCmsUrl with the English language, not reached
        // by navigation.
        val cms = TWUCMSFragment.create(SessionHolder.session.getCmsUrl("otwu_studio_rules", english))
        // commitNow attaches the fragment before the next line, so assertShows runs against a
        // fragment already in place.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, cms).commitNow()
        runner.assertShows("Studio rules")
    }

    /** A fixed top flex with two texts shows both in the top container, one under the other. */
    @Test
    fun aFixedFlexShowsEachOfItsChildren() {
        val english = LanguageBo(2, "English", "Spain", "en", "en_GB", "English", false)
        SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
        val runner = StartRunner("fixed", NavHostActivity::class.java)
        val activity = runner.launch() as FragmentActivity
        val cms = TWUCMSFragment.create(SessionHolder.session.getCmsUrl("otwu_fixed_header", english))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, cms).commitNow()
        runner.assertShows("Studio news", "Open every day", "Book from the app")
        val top = cms.requireView().findViewById<ViewGroup>(R.id.home__constraint__container_top)
        // The top container must hold exactly two children, one per text of the flex. The second
        // child's top at or below the first's bottom shows they are stacked, not overlapping.
        assertEquals(2, top.childCount)
        assertTrue(top.getChildAt(1).top >= top.getChildAt(0).bottom)
    }

    /** A two-row carousel with fewer views than its rows times columns shows the views it has. */
    @Test
    fun aTwoRowCarouselWithFewerViewsThanItsGridShowsThem() {
        val english = LanguageBo(2, "English", "Spain", "en", "en_GB", "English", false)
        SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
        val runner = StartRunner("grid", NavHostActivity::class.java)
        val activity = runner.launch() as FragmentActivity
        val cms = TWUCMSFragment.create(SessionHolder.session.getCmsUrl("otwu_class_grid", english))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, cms).commitNow()
        // Both texts must appear even though the grid has more cells than views.
        runner.assertShows("Pilates basics", "Stretch and breathe")
    }

    /** A carousel with arrows bound again (a rebind, or its row reused) shows one set of arrows. */
    @Test
    fun aCarouselWithArrowsBoundAgainShowsOneSetOfArrows() {
        val english = LanguageBo(2, "English", "Spain", "en", "en_GB", "English", false)
        SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
        val runner = StartRunner("arrows", NavHostActivity::class.java)
        val activity = runner.launch() as FragmentActivity
        val cms = TWUCMSFragment.create(SessionHolder.session.getCmsUrl("otwu_carousel_arrows", english))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, cms).commitNow()
        runner.assertShows("Pilates basics")
        val list = cms.requireView().findViewById<RecyclerView>(R.id.home__list__recycler)
        // The holder of row 0 is bound a second time through the adapter's own bindViewHolder, as
        // a rebind or a reused row would be.
        val holder = list.findViewHolderForAdapterPosition(0) as CMSViewsCarouselHolder
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        rows.bindViewHolder(holder, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Counts left-arrow views anywhere under a view: 1 for the view itself if its id matches,
        // plus the count for each child, recursively.
        fun leftArrows(view: View): Int = (if (view.id == R.id.cms_arrows_item__img__left) 1 else 0) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).sumOf { leftArrows(group.getChildAt(it)) } } ?: 0)
        // One left arrow after two binds means the second bind added no further set of arrows.
        assertEquals(1, leftArrows(holder.itemView))
    }

    /** A top crop on a plain image view cuts the image to the view's size. */
    @Test
    fun topCropOnAPlainImageViewCutsTheImageToTheView() {
        val url = BackendStandIn.start()
        val runner = StartRunner("top-crop", NavHostActivity::class.java)
        val activity = runner.launch() as FragmentActivity
        val view = ImageView(activity)
        // The view is given a fixed 100 × 100 size so the crop has a target to fit.
        activity.addContentView(view, ViewGroup.LayoutParams(100, 100))
        var loaded: Bitmap? = null
        // The Options carry the Top crop, false for the second argument, and a listener that keeps
        // the delivered bitmap; the error callback does nothing, so a failed load shows up as a
        // null bitmap.
        CMSImageHelper.loadImage("${url}media/v1.png", view, CMSImageHelper.Companion.Options(CMSImageHelper.Companion.CropType.Top(), false,
            object : CMSImageHelper.Companion.CMSImageBitmapLoaderListener {
                override fun onBitmapLoaded(bitmap: Bitmap) { loaded = bitmap }
                override fun onErrorLoadingBitmap() {}
            }))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s of real time until the listener has delivered a bitmap.
        while (loaded == null && System.currentTimeMillis() < deadline) runner.settle(100, clock = true)
        // A missing bitmap fails as null rather than as a wrong size; the expected pair is the
        // view's 100 × 100.
        assertEquals(100 to 100, loaded?.let { it.width to it.height })
    }

    /** The help page after the home has shown its CMS row: the one CMS repository keeps each page apart. */
    @Test
    fun helpAfterTheHomesCmsRowShowsTheHelpPage() {
        SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
        // The store list comes from the app's own remote provider: its flow is waited on until the
        // first Success. The store with country code ES is then picked, and first throws if none
        // matches.
        val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
        val store = runBlocking { remote.storeRepository().getData().asFlow().first { it is Resource.Success }.data!! }.first { it.countryCode == "ES" }
        // The chosen store, its language of code en and a user are saved, so the home starts
        // already set up and shows its CMS row.
        SessionHolder.session.saveStore(store, true)
        SessionHolder.session.saveLanguage(store.supportedLanguages.first { it.code == "en" })
        SessionHolder.session.saveUser(UserBo(1, "", "ana@example.com", "Ana", "Garcia"), "Training1")
        val runner = StartRunner("help-after-home", NavHostActivity::class.java)
        runner.launch()
        // The home's CMS row must be shown before navigating, so the help page is requested after
        // the home page has gone through the same CMS repository.
        runner.assertShows("This week at the studio")
        runner.run(listOf("tap home_toolbar_view__img__user", "tap \"Help\""))
        runner.assertShows("How can we help you?")
    }

    /** The CMS collections, configuration and texts the phone's start reads (GetCMS*UseCaseImpl over the App's CMS repository). */
    @Test
    fun cmsCollectionsConfigurationAndTextsComeFromTheStandIn() = runBlocking {
        // The session is replaced by a new MemorySession holding only the base URL, so values
        // written by earlier tests do not carry over.
        SessionHolder.session = MemorySession(mutableMapOf("KEY_BASE_URL" to BackendStandIn.start()))
        val repository = (RuntimeEnvironment.getApplication() as App).graph.cmsRepository

        // Each use case is invoked and its flow collected to its last emission.
        val collections = GetCMSCollectionsUseCaseImpl(repository)().last()
        val configurations = GetCMSConfigurationsUseCaseImpl(repository)().last()
        val translations = GetCMSTranslationsUseCaseImpl(repository)().last()

        // Only the collection group with id home is checked, by the titles of its collections.
        assertEquals(listOf("Yoga"), collections.data!!.single { it.id == "home" }.collections.map { it.props.title })
        assertEquals(listOf(ConfigurationBo("CMS_SHOW_HELP_CONTACT", "true")), configurations.data)
        assertEquals(listOf(TranslationBo("help_title", "Help")), translations.data)
    }

    /** A slider row bound again with fewer slides (a recycled row) shows just the new slides. */
    @Test
    fun aSliderGivenFewerSlidesShowsJustThem() {
        // A bare FragmentActivity is enough here, since the adapter is used directly with no
        // fragment or backend.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Makes one horizontal-rule widget per character, using the character for both strings:
        // slides("abc") gives three, slides("d") one, and slides("") none.
        val slides = { ids: String -> ids.map { CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_HORIZONTAL_RULE, "$it", "$it") } }
        // The last argument is false here; the looping test below passes true.
        val adapter = CMSSliceSliderAdapter(slides("abc"), null, 0, false)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // Three slides are replaced by one. After the next pass the list must have exactly one
        // child, with no leftovers from the first three.
        adapter.updateData(slides("d"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.childCount)
    }

    /** A looping slider given no slides shows none. */
    @Test
    fun aLoopingSliderGivenNoSlidesShowsNone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val slides = { ids: String -> ids.map { CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_HORIZONTAL_RULE, "$it", "$it") } }
        val adapter = CMSSliceSliderAdapter(slides("abc"), null, 0, true)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // An empty list: a looping slider must not keep any of the earlier children.
        adapter.updateData(slides(""))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.childCount)
    }

    /** A slide with a shadow, then (the row recycled) one without: the new slide lies flat. */
    @Test
    fun aSlideWithoutShadowAfterOneWithShadowLiesFlat() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // FIRST_SHADOW styles the first slide, so its holder must get an elevation above zero.
        val shadowed = CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_HORIZONTAL_RULE, "a", "a").apply {
            styles = CMSStyleBO().apply { shadowType = CMSShadowType.FIRST_SHADOW }
        }
        val adapter = CMSSliceSliderAdapter(listOf(shadowed), null, 0, false)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        val holder = list.findViewHolderForAdapterPosition(0) as CMSBaseHolder
        assertTrue(holder.viewToApplyShadowWidget.elevation > 0)
        // The new slide has no styles. The same holder must be reused, checked by identity, and
        // its elevation set back to exactly 0.
        adapter.updateData(listOf(CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_HORIZONTAL_RULE, "b", "b")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.findViewHolderForAdapterPosition(0) === holder)
        assertEquals(0f, holder.viewToApplyShadowWidget.elevation)
    }

    /** Box pager indicators fill the selected box and outline the others, as the dots do. */
    @Test
    fun boxIndicatorsFillJustTheSelectedBox() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One indicator per index 0, 1 and 2, each built with PagerPosition(it, 1). A box counts
        // as filled when its GradientDrawable has a colour set, so only index 1 is expected
        // filled.
        val filled = (0..2).map {
            val view = BoxIndicatorVO(CMSTheme.LightTheme).createPagerIndicatorView(activity, PagerPosition(it, 1), null)
            (view.background as GradientDrawable).color != null
        }
        assertEquals(listOf(false, true, false), filled)
    }

    /**
     * A sticky row bound again (a recycled row) to a widget without a progress bar, after the first
     * widget moved on to its second slot: the bar is hidden, the new widget starts at its first slot
     * with its own colour, and then moves on to its own second slot.
     */
    @Test
    fun aStickyRowBoundAgainStartsTheNewWidgetAtItsFirstSlot() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Builds a sticky widget with one horizontal-rule slot per colour, each 20 high and
        // without shadow. It also sets the slot time in seconds, the progress bar on or off with a
        // black style, and one background colour per slot, so the slot count equals the number of
        // colours.
        val sticky = { id: String, seconds: Int, bar: Boolean, colors: List<String> ->
            (CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_STICKY, id, id) as CMSWidgetSliceStickyBO).apply {
                setChildrenWidgets(colors.indices.map { slot ->
                    CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_HORIZONTAL_RULE, "$id$slot", "$id$slot").apply { styles = CMSStyleBO().apply { height = "20"; shadowType = CMSShadowType.NONE } }
                }.toMutableList())
                flexStyle = CMSFlexStyleBO()
                animationTimeMobile = seconds
                progressBarEnabled = bar
                progressBarStyles = CMSProgressBarStyleBO("#000000")
                slotBackgroundColors = colors.map { CMSSlotBackgroundColorBO(it) }
            }
        }
        val adapter = CMSHomeDataAdapter(null, "")
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val looper = shadowOf(Looper.getMainLooper())
        // Waits on the looper's clock, at most 30 s of it, for the slots' timers and animations.
        val waitFor = { done: () -> Boolean ->
            var waited = 0
            while (!done() && waited < 30_000) { looper.idleFor(50, TimeUnit.MILLISECONDS); waited += 50 }
        }
        // The first widget has 10 s per slot, the bar on, and green then red.
        adapter.setData(listOf(sticky("a", 10, true, listOf("#00FF00", "#FF0000"))))
        looper.idle()
        val holder = list.findViewHolderForAdapterPosition(0) as CMSSliceStickyHolder
        val pager = holder.itemView.findViewById<ViewPager2>(R.id.widget_slice_sticky__vertical_pager)
        val bar = holder.itemView.findViewById<View>(R.id.widget_slice_sticky__progress_bar)
        val color = { (holder.itemView.findViewById<View>(R.id.widget_slice_sticky__main_container).background as? ColorDrawable)?.color }
        // Waits until the timer has moved the pager to slot 1 and the container shows red, the
        // second colour.
        waitFor { pager.currentItem == 1 && color() == Color.RED }
        assertEquals(1 to Color.RED, pager.currentItem to color())
        assertEquals(View.VISIBLE, bar.visibility)

        // The second widget replaces the first in the same row: 1 s per slot, the bar off, and
        // blue then yellow.
        adapter.setData(listOf(sticky("b", 1, false, listOf("#0000FF", "#FFFF00"))))
        waitFor { color() == Color.BLUE }
        // assertSame shows that the row's holder was reused, not recreated.
        assertSame(holder, list.findViewHolderForAdapterPosition(0))
        // Slot 0 and blue mean the pager was reset to the new widget's first slot, not left at the
        // old slot 1.
        assertEquals(0 to Color.BLUE, pager.currentItem to color())
        assertEquals(View.GONE, bar.visibility)
        // The new widget's 1 s timer then moves it to its own slot 1, shown in yellow.
        waitFor { pager.currentItem == 1 && color() == Color.YELLOW }
        assertEquals(1 to Color.YELLOW, pager.currentItem to color())
    }
}
