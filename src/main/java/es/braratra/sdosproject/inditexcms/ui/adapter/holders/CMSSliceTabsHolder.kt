/*
 * Renders a tabbed widget: a ViewPager2 shows one page per child widget, and a TabLayout above or
 * below it shows matching tab labels. Binding runs setupViewPager, setTabLayoutPosition and
 * setTabSelected in that order. That way the adapter and TabLayoutMediator are attached before the
 * constraints are rewritten and the default tab is chosen. The widget field holds the bound data
 * that every later step reads, including the mediator's per-tab callback setupTabs. Tab clicks
 * move the pager through tabListener, and the root container receives the margin, padding,
 * background, shadow and border styling.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceTabsBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabPositionType
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabStyleType
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabTransitionType
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSSliceTabsAdapter
import es.braratra.sdosproject.inditexcms.ui.viewpager.FadeInTransformer
import es.braratra.sdosproject.inditexcms.ui.viewpager.SlideInTransformer
import es.braratra.sdosproject.inditexcms.ui.widget.TabView
import es.braratra.sdosproject.inditexcms.ui.widget.TabViewOptions

class CMSSliceTabsHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSBaseHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.row_cms_widget_slice_tabs,
            parent,
            false
        ), listener
    ) {

    /**
     * Set on each bind and null until then; while null, positioning falls back to top-start, no
     * page transformer is set and no tab is preselected.
     */
    private var widget: CMSWidgetSliceTabsBO? = null

    val container = itemView.findViewById<ViewGroup?>(R.id.row_cms_slice_tabs__container__root)
    val tabLayout = itemView.findViewById<TabLayout?>(R.id.row_cms_slice_tabs__tabs__tabs)
    val viewPager = itemView.findViewById<ViewPager2?>(R.id.row_cms_slice_tabs__view__view_pager)
    /**
     * A single adapter is reused across rebinds, and each bind submits the new children list to
     * it.
     */
    private val sliceTabsAdapter = CMSSliceTabsAdapter(this.listener)
    /**
     * Kept so that a rebind can detach the previous mediator before creating a new one for the
     * same TabLayout and pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onDestroyHolder() {
        viewPager?.unregisterOnPageChangeCallback(onPageChangeListener)
        super.onDestroyHolder()
    }

    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        // This is a hard cast, so binding any other widget type throws ClassCastException.
        widget = widgetBO as CMSWidgetSliceTabsBO
        setupContent()
    }

    private fun setupContent() {
        setupViewPager()
        setTabLayoutPosition()
        setTabSelected()
    }

    /**
     * Pins the pager to the parent's top, start and end. The bottom positions use this so the
     * pager no longer hangs from the tabs.
     */
    private fun setViewPagerInTop(constraintSet: ConstraintSet, viewToMove: Int) {
        constraintSet.connect(viewToMove, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(viewToMove, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(viewToMove, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    }

    /**
     * Wrapping the width and pinning both sides to the base centres the view horizontally.
     */
    private fun alignCenter(constraintSet: ConstraintSet, viewToAlign: Int, baseId: Int) {
        constraintSet.constrainWidth(viewToAlign, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(viewToAlign, ConstraintSet.START, baseId, ConstraintSet.START)
        constraintSet.connect(viewToAlign, ConstraintSet.END, baseId, ConstraintSet.END)
    }

    /**
     * Clearing the end side stops a constraint left by an earlier bind from pulling the view away
     * from the start edge.
     */
    private fun alignStart(constraintSet: ConstraintSet, viewToAlign: Int, baseId: Int) {
        constraintSet.connect(viewToAlign, ConstraintSet.START, baseId, ConstraintSet.START)
        constraintSet.clear(viewToAlign, ConstraintSet.END)
    }

    /**
     * Mirrors alignStart: it pins the end and clears the start so the view hugs the end edge.
     */
    private fun alignEnd(constraintSet: ConstraintSet, viewToAlign: Int, baseId: Int) {
        constraintSet.connect(viewToAlign, ConstraintSet.END, baseId, ConstraintSet.END)
        constraintSet.clear(viewToAlign, ConstraintSet.START)
    }

    private fun setTabLayoutPosition() {
        // The whole method is skipped if any of the three views is missing. The container must be
        // a ConstraintLayout, or the cast below throws.
        if (tabLayout != null && container != null && viewPager != null) {
            val constraintSet = ConstraintSet()
            // Cloning starts from the constraints currently applied, including those from an
            // earlier bind. This is why the align helpers clear the side they do not use.
            constraintSet.clone(container as ConstraintLayout)
            // Top positions keep the pager below the tabs; bottom positions override this.
            constraintSet.connect(viewPager.id, ConstraintSet.TOP, tabLayout.id, ConstraintSet.BOTTOM)
            // Example: BottomRight moves the pager to the parent top, hangs the tabs from the
            // pager's bottom and pins them to the parent end.
            when (widget?.tabPosition) {
                is CMSTabPositionType.BottomLeft -> {
                    setViewPagerInTop(constraintSet, viewPager.id)
                    constraintSet.connect(
                        tabLayout.id,
                        ConstraintSet.TOP,
                        viewPager.id,
                        ConstraintSet.BOTTOM
                    )
                    alignStart(constraintSet, tabLayout.id, ConstraintSet.PARENT_ID)
                }

                is CMSTabPositionType.BottomCenter -> {
                    setViewPagerInTop(constraintSet, viewPager.id)
                    constraintSet.connect(
                        tabLayout.id,
                        ConstraintSet.TOP,
                        viewPager.id,
                        ConstraintSet.BOTTOM
                    )
                    alignCenter(constraintSet, tabLayout.id, ConstraintSet.PARENT_ID)
                }

                is CMSTabPositionType.BottomRight -> {
                    setViewPagerInTop(constraintSet, viewPager.id)
                    constraintSet.connect(
                        tabLayout.id,
                        ConstraintSet.TOP,
                        viewPager.id,
                        ConstraintSet.BOTTOM
                    )
                    alignEnd(constraintSet, tabLayout.id, ConstraintSet.PARENT_ID)
                }

                is CMSTabPositionType.TopCenter -> {
                    constraintSet.connect(
                        tabLayout.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    alignCenter(constraintSet, tabLayout.id, ConstraintSet.PARENT_ID)
                }

                is CMSTabPositionType.TopRight -> {
                    constraintSet.connect(
                        tabLayout.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    alignEnd(constraintSet, tabLayout.id, ConstraintSet.PARENT_ID)
                }

                else -> {
                    // This branch covers TopLeft as well as a null widget or null position: the
                    // tabs sit at the parent top, aligned to the start.
                    constraintSet.connect(
                        tabLayout.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    alignStart(constraintSet, tabLayout.id, ConstraintSet.PARENT_ID)
                }
            }
            // Nothing changes on screen until the set is applied back to the container.
            constraintSet.applyTo(container)
        }
    }

    private fun setTabSelected() {
        // defaultTab must be a decimal string, because a non-numeric value makes parseInt throw
        // NumberFormatException. Example: "2" selects the third tab, scrolls the indicator to
        // index 2 with no offset and moves the pager to page 2.
        widget?.defaultTab?.let { tabStr ->
            val tabNumber = Integer.parseInt(tabStr)
            tabLayout?.let { tabLayout ->
                tabLayout.getTabAt(tabNumber)?.select()
                tabLayout.setScrollPosition(tabNumber, 0f, true)
                viewPager?.currentItem = tabNumber
            }
        }
    }

    private fun setupViewPager() {
        // For any other transition type, a null transformer clears one set on an earlier bind.
        viewPager?.setPageTransformer(
            when (widget?.transitionType) {
                is CMSTabTransitionType.Fade -> FadeInTransformer()
                is CMSTabTransitionType.Slide -> SlideInTransformer()
                else -> null
            }
        )
        viewPager?.adapter = sliceTabsAdapter
        tabLayout?.let { tabLayout ->
            if (viewPager != null) {
                // Removing the listener before adding it keeps it registered only once when the
                // holder is rebound.
                tabLayout.removeOnTabSelectedListener(tabListener)
                tabLayout.addOnTabSelectedListener(tabListener)
                // Detaching the old mediator removes its listeners before the new one attaches to
                // the same views.
                tabLayoutMediator?.detach()
                // With autoRefresh set to true, the mediator rebuilds the tabs whenever the
                // adapter's data changes, so the tabs follow the list submitted below.
                tabLayoutMediator = TabLayoutMediator(
                    tabLayout,
                    viewPager,
                    true
                ) { tab, position -> setupTabs(tab, position) }
                tabLayoutMediator?.attach()
            }
        }
        // Submitted after the mediator is attached, so the resulting data change repopulates the
        // tabs through setupTabs.
        sliceTabsAdapter.submitList(widget?.children)
    }

    private val tabListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            // The pager follows the clicked tab's index.
            viewPager?.currentItem = tab.position
        }

        override fun onTabUnselected(tab: Tab) { }

        override fun onTabReselected(tab: Tab) { }
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Mirrors a partial swipe into the tab indicator. For example, position 1 with offset
            // 0.5 places the indicator halfway between tabs 1 and 2.
            tabLayout?.setScrollPosition(position, positionOffset, true)
        }
    }

    /**
     * The mediator calls this for each page position. Tab content comes from widget.tabs at that
     * same position, and no custom view is set if that entry or the widget is null.
     */
    private fun setupTabs(tab: Tab, position: Int) {
        val tabBO = widget?.tabs?.get(position)
        tabBO?.let {
            val style: CMSTabStyleType? = widget?.styles?.tabAppearence?.theme
            // Picks the selected and unselected style resources from the tab theme. A null or
            // unknown theme uses the rounded pair.
            val (selectedStyle, unselectedStyle) = when (style) {
                is CMSTabStyleType.BoxStyle -> Pair(
                    R.style.CMSSliceTabsBoxSelected,
                    R.style.CMSSliceTabsBoxUnselected
                )

                is CMSTabStyleType.SolidStyle -> {
                    // The solid theme also replaces the TabLayout's selected indicator and sets
                    // its height to 3 pixels. This applies to the whole layout and is repeated for
                    // every tab.
                    tabLayout?.apply {
                        setSelectedTabIndicator(ContextCompat.getDrawable(context, R.drawable.cms_slice_tab_solid_selected_indicator))
                        setSelectedTabIndicatorHeight(3)
                    }
                    Pair(R.style.CMSSliceTabsSolidSelected, R.style.CMSSliceTabsSolidUnselected)
                }

                else -> Pair(R.style.CMSSliceTabsRoundedSelected, R.style.CMSSliceTabsRoundedUnselected)
            }
            val context = tab.view.context
            tab.customView = TabView(context, TabViewOptions(selectedStyle, unselectedStyle, it))
            (tab.customView as TabView).layoutParams.apply {
                // Setting customView adds the TabView to the tab's view, so layoutParams exist at
                // this point. Setting them to match parent makes the custom view fill the tab's
                // whole area.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun getViewToApplyMarginsWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyPaddingWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyBackgroundWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyShadowWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyDrawBorderWidget(): ViewGroup? {
        return container
    }

    override fun setViewHeightWhenChild(widget: CMSWidgetBO) {
        // In vertical-slider mode the sizes from the layout are kept; otherwise both the row and
        // the pager shrink to fit their content.
        if (!widget.isLayoutModeVerticalSlider()) {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewPager?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun setViewHeightWhenRoot(widget: CMSWidgetBO) {
        // Outside vertical-slider mode, root sizing is the same as child sizing; in that mode the
        // base class decides.
        if (!widget.isLayoutModeVerticalSlider()) {
            this.setViewHeightWhenChild(widget)
        } else {
            super.setViewHeightWhenRoot(widget)
        }
    }
}
