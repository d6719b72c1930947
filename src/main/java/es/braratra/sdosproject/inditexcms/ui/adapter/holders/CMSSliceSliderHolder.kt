/*
 * Binds a slice-slider CMS widget into a carousel row by handing the row's container, recycler,
 * indicator and description views to the carousel base holder through overridden members.
 * bindWidget stores the widget, renders its draft.js title and then runs the base binding, which
 * can read dataList and getAdapter. The adapter is cached and cleared only when a different widget
 * instance is bound. setupPagerIndicator stores the bullet count, and selectDot reads it to map
 * slide positions onto dots.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBaseWidgetCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceSliderBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSSliceSliderAdapter
import es.braratra.sdosproject.inditexcms.util.processDJSClick
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper

class CMSSliceSliderHolder : CMSCarouselBaseHolder, RenderHelper.DraftJsListener {

    val mainContainer: ViewGroup = itemView.findViewById(R.id.cms_row__container__parent)
    val indicatorContainer: ViewGroup = itemView.findViewById(R.id.cms_row__container__indicator)
    private val recycler: RecyclerView = itemView.findViewById(R.id.cms_row__container__recycler)
    /**
     * Nullable, so every use goes through safe calls and a layout without this view just skips the
     * title.
     */
    private val sliderTitle: DraftjsView? = itemView.findViewById(R.id.cms_row__container__label)
    private val verticalIndicatorContainer: ViewGroup = itemView.findViewById(R.id.cms_row__container__vertical_indicator)
    private val slideDescriptionLabel: DraftjsView = itemView.findViewById(R.id.cms_row__label__slide_description)

    var adapter: CMSSliceSliderAdapter? = null

    var widget: CMSWidgetSliceSliderBO? = null

    /**
     * Number of dots shown, as set by setupPagerIndicator. It stays zero until that runs.
     */
    private var numBullets = 0


    constructor(parent: ViewGroup, listener: CMSBaseHolderListener? = null) : super(R.layout.row_cms_widget_view_slice_slider, parent, listener)

    /**
     * With loop on, positions past the last dot wrap around, so with 4 dots position 9 gives 1.
     * Position 0 and non-looping widgets pass through unchanged, and with no bound widget the
     * result is 0.
     */
    private fun calculateRealPosition(position: Int): Int = widget?.let {
        if (it.loop && position > 0) {
            position % numBullets
        } else {
            position
        }
    } ?: 0


    private fun setSliderTitle(bo: CMSDraftJsDataBO?) {
        // A missing title hides the view, so a recycled slider does not keep the previous title.
        ViewUtils.setVisible(bo?.data != null, sliderTitle)
        bo?.let {
            it.data?.let { data ->
                val templateList = getTemplates(listener, data)
                // Placeholders from the listener replace the template list when it returns one.
                // Fonts come from the CMS-wide settings.
                sliderTitle?.setJsonData(data, this, listener?.getPlaceholderList(templateList) ?: templateList, CMS.baseFontsUri, CMS.baseDefaultRegularFontUri, CMS.baseDefaultBoldFontUri, draftJsBehaviour, null, false)
            }
        }
    }

    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        // Widgets of any other type are ignored, and the base binding does not run for them.
        if (widget is CMSWidgetSliceSliderBO) {
            // The recycler keeps its first adapter, so another widget needs both cleared.
            if (this.widget !== widget) {
                this.adapter = null
                recycler.adapter = null
            }
            this.widget = widget
            setSliderTitle(widget.sliderTitle)
            // Called after this.widget is set, so dataList and getAdapter, which read it, see the
            // new widget whenever the base calls them.
            super.bindWidget(widget, context, adapter)
        }
    }

    /**
     * Children of the bound widget, or an empty list before any widget is bound.
     */
    public override val dataList: List<*> get() = widget?.children ?: emptyList<Any>()

    /**
     * Vertical flex direction puts the dots in the vertical indicator container. Any other
     * direction, or no widget, uses the regular one.
     */
    public override val viewToAddPagerIndicator: ViewGroup get() = if (widget?.isVerticalFlexDirection == true) verticalIndicatorContainer else indicatorContainer

    /**
     * Built once from the bound widget, then reused on later calls until another widget is bound. Looping is
     * enabled only when loop is set, rewind is not, and there is more than one child.
     */
    public override fun getAdapter(finalData: List<*>, columnSize: Int, viewAllCategoryId: String?): RecyclerView.Adapter<*>? =
        adapter ?: widget?.let {
            CMSSliceSliderAdapter(it.children, listener, columnSize, it.loop && !it.rewind && it.children.size > 1).also { a ->
                adapter = a
            }
        }

    override fun getViewToApplyBackgroundWidget(): ViewGroup = mainContainer

    override fun getViewToApplyMarginsWidget(): ViewGroup = mainContainer

    override fun getViewToApplyPaddingWidget(): ViewGroup = mainContainer

    override fun getViewToApplyDrawBorderWidget(): View = mainContainer

    override val recyclerView: RecyclerView get() = recycler

    /**
     * This row has no loading view.
     */
    override val loadingView: View? get() = null

    override val viewToAddDescriptionLabel: DraftjsView get() = slideDescriptionLabel

    override val parentView: ViewGroup get() = mainContainer

    override fun getViewToApplyShadowWidget(): ViewGroup = mainContainer

    override val viewToDisplayComponentArrows: ViewGroup get() = mainContainer

    override fun onDraftJsClick(data: DJSEntityData?) {
        // Clicks are resolved against the base's currentWidget rather than this.widget.
        processDJSClick(data, listener, currentWidget)
    }

    override fun selectDot(position: Int) {
        // After wrapping, the index is capped at the last dot. For example, a non-looping slider
        // with 3 dots maps position 5 to 2.
        val finalPosition: Int = minOf(calculateRealPosition(position), numBullets - 1)

        super.selectDot(finalPosition)
    }

    override fun setViewHeightWhenChild(widget: CMSWidgetBO) {
        super.setViewHeightWhenChild(widget)
        // A child vertical slider makes both the recycler and its container fill their parent.
        if (widget.isLayoutModeVerticalSlider) {
            ViewUtils.setViewHeight(recycler, RecyclerView.LayoutParams.MATCH_PARENT)
            ViewUtils.setViewHeight(mainContainer, RecyclerView.LayoutParams.MATCH_PARENT)
        }
    }

    override fun setViewHeightWhenRoot(widget: CMSWidgetBO) {
        super.setViewHeightWhenRoot(widget)
        if (widget.isLayoutModeVerticalSlider) {
            // A root vertical slider gives the recycler a zero height, while other roots wrap its
            // content.
            ViewUtils.setViewHeight(recycler, 0)
        } else {
            ViewUtils.setViewHeight(recycler, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setupPagerIndicator(widget: CMSBaseWidgetCarouselBO, total: Int) {
        // Gives one dot per possible first visible column, so 6 children with 3 columns give 6 + 1
        // - 3 = 4 dots. Without a column count this counts as 1 column, giving one dot per child.
        numBullets = total + 1 - ((widget as? CMSWidgetSliceSliderBO)?.numberOfColumns?.toInt() ?: 1)
        super.setupPagerIndicator(widget, numBullets)
    }

    /**
     * Dots appear only in pager scroll mode with the pager display flag set and more than one
     * item.
     */
    override fun shouldShowIndicators(widget: CMSBaseWidgetCarouselBO, numItems: Int): Boolean =
            widget.scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER && widget.displayComponentPager && numItems > 1
}
