/*
 * Renders a CMS accordion widget as a stack of expandable rows inside one container view. On each
 * bind, bindWidget pairs child widgets with headers, inflates one row per pair, and places the
 * header icon and text with ConstraintSet rules chosen by icon position and header type.
 * updateView shows or hides the row body and sets the border colour, title style and icon to
 * match. A click on a row header flips its body and redraws the header. Each child widget is also
 * bound through a holder from CMS.holderFactory, and that step is what adds the row to the
 * container.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAccordionHeaderIconBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAccordionHeadersBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceAccordionBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetTextBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

/**
 * Holder whose item view is the accordion container layout; the rows are built at bind time rather
 * than being part of the inflated layout.
 */
class CMSSliceAccordionHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) : CMSBaseHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_slice_accordion_container, parent, false),
    listener
) {

    /**
     * Root of the inflated container; it is both the parent of every accordion row and the target
     * of every generic widget styling hook below, so when it is missing no rows are added.
     */
    private val mainContainer: ViewGroup? =
        itemView.findViewById(R.id.row_cms__slice_accordion__container_root)

    companion object {

        // Raw pixel width passed to GradientDrawable.setStroke, so the border does not scale with
        // screen density.
        private const val STROKE_WIDTH_PX = 4
    }

    /**
     * Set from the bound widget on every bindWidget call; it is null when the bound widget is not
     * an accordion, and the icon size, icon path and header layout helpers read it.
     */
    private var widget: CMSWidgetSliceAccordionBO? = null

    /**
     * Background, margins, padding, shadow and border from the base holder all land on the same
     * container, so styling applies to the whole accordion and not to single rows.
     */
    override fun getViewToApplyBackgroundWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyMarginsWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyPaddingWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyShadowWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyDrawBorderWidget(): ViewGroup? {
        return mainContainer
    }

    /**
     * Sizes an icon from the widget's header icon width and height through CMSUnitMeasurement;
     * nothing changes when the image or its layout params are null.
     */
    private fun adjustIconSize(headerImage: ImageView?) {
        val expectedWidth = CMSUnitMeasurement(widget?.headerIconBO?.width, true).value
        val expectedHeight = CMSUnitMeasurement(widget?.headerIconBO?.height, true).value
        headerImage?.layoutParams?.height = expectedHeight
        headerImage?.layoutParams?.width = expectedWidth
    }

    /**
     * Returns the expanded or the collapsed icon path; null means updateView loads nothing and the
     * image keeps whatever it showed before.
     */
    private fun getImagePath(isExpanded: Boolean): String? {
        return if (isExpanded) widget?.headerIconBO?.iconExpanded?.path else widget?.headerIconBO?.iconCollapsed?.path
    }

    /**
     * Header titles are bold when the row is expanded and regular when it is collapsed.
     */
    private fun getStyleTitleText(isExpanded: Boolean): Int {
        return if (isExpanded)
            R.style.CMSSliceAccordionTitleTextBold
        else
            R.style.CMSSliceAccordionTitleTextRegular
    }

    /**
     * Renders Draft.js JSON into a DraftjsView, using the regular body style unless the caller
     * passes a title style.
     */
    private fun drawText(
        bo: CMSDraftJsDataBO?,
        widget: DraftjsView?,
        styleId: Int = R.style.CMSSliceAccordionBodyTextRegular
    ) {
        val bodyValue = bo?.data

        // When the data is null or blank the view is left untouched, so it keeps any earlier text
        // and style.
        if (!bodyValue.isNullOrBlank()) {
            widget?.setDefaultTextStyle(styleId)
            widget?.setJsonData(
                bodyValue,
                null,
                getTemplates(listener, bodyValue),
                CMS.baseFontsUri,
                CMS.baseDefaultRegularFontUri,
                CMS.baseDefaultBoldFontUri,
                this.draftJsBehaviour,
                true,
                null,
                false,
            )
        }
    }

    /**
     * Only views whose background is a GradientDrawable get a stroke; any other background is left
     * as it is.
     */
    private fun applyBorders(border: ViewGroup?, isVisible: Boolean) {
        border?.let { view ->
            val gradientDrawable = view.background as? GradientDrawable
            gradientDrawable?.run {
                setBorderItem(this, view.context, isVisible)
            }
        }
    }

    /**
     * Same stroke width in both states; only the colour tells selected from unselected.
     */
    private fun setBorderItem(it: GradientDrawable, context: Context, isVisible: Boolean) {
        if (isVisible) {
            it.setStroke(STROKE_WIDTH_PX, ContextCompat.getColor(context, R.color.cms_slice_accordion_box_border_selected))
        } else {
            it.setStroke(STROKE_WIDTH_PX, ContextCompat.getColor(context, R.color.cms_slice_accordion_box_border_unselected))
        }
    }

    /**
     * Brings one row to the expanded (isVisible true) or collapsed state: body visibility, borders
     * on the row and its header, title style and icon.
     */
    private fun updateView(
        isVisible: Boolean,
        bodyContainer: ViewGroup?,
        parentContainer: ViewGroup?,
        headerContainer: ConstraintLayout?,
        headerBO: CMSAccordionHeadersBO,
        headerWidget: DraftjsView?,
        headerImageView: ImageView?
    ) {
        // GONE rather than INVISIBLE, so a collapsed body takes no space and the row shrinks.
        bodyContainer?.visibility = if (isVisible) View.VISIBLE else View.GONE
        applyBorders(parentContainer, isVisible)
        applyBorders(headerContainer, isVisible)

        val style = getStyleTitleText(isVisible)
        val path = getImagePath(isVisible)

        drawText(headerBO.text, headerWidget, style)

        // The icon is loaded into the image passed as headerImageView, which bindWidget fills with
        // the right-hand image view.
        path?.run {
            headerImageView?.let { image ->
                CMSImageHelper.loadImage(path, image)
            }
        }
    }

    /**
     * Picks a header arrangement from the icon position; here headerImage is the image that shows
     * the state icon and iconContainer is the second image.
     */
    private fun setupHeaderLayout(
        headerContainerBodyContainer: ConstraintLayout?,
        headerImage: ImageView?,
        headerWidget: DraftjsView?,
        iconContainer: ImageView?
    ) {
        val widget = this.widget ?: return
        // A missing icon or position counts as UNKNOWN, which keeps the layout as inflated.
        val iconPosition = widget.headerIconBO?.position ?: CMSAccordionHeaderIconBO.PositionType.UNKNOWN

        // LEFT needs all three views to be present and RIGHT needs only the text view; in every
        // other case the layout is left unchanged.
        when (iconPosition) {
            CMSAccordionHeaderIconBO.PositionType.LEFT -> {
                if (headerImage != null && headerWidget != null && iconContainer != null) {
                    setupHeaderLayoutLeft(
                        widget.headerType,
                        headerContainerBodyContainer,
                        headerImage,
                        headerWidget,
                        iconContainer
                    )
                }
            }
            CMSAccordionHeaderIconBO.PositionType.RIGHT -> {
                if (headerWidget != null) {
                    setupHeaderLayoutRight(
                        widget.headerType,
                        headerContainerBodyContainer,
                        headerWidget,
                        iconContainer
                    )
                }
            }
            else -> return
        }
    }

    /**
     * Moves the state icon to the start of the header; any header type other than TEXT or
     * ICON_AND_TEXT keeps the inflated layout.
     */
    private fun setupHeaderLayoutLeft(
        headerType: CMSWidgetSliceAccordionBO.HeaderType,
        headerContainerBodyContainer: ConstraintLayout?,
        headerImage: ImageView,
        headerWidget: DraftjsView,
        iconContainer: ImageView
    ) {
        when (headerType) {
            // TEXT: the state icon sits at the parent start, the text starts right after it, and
            // the second image is hidden.
            CMSWidgetSliceAccordionBO.HeaderType.TEXT -> {
                val set = ConstraintSet()
                set.apply {
                    clone(headerContainerBodyContainer)
                    clear(headerImage.id, ConstraintSet.END)
                    connect(
                        headerImage.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    clear(headerWidget.id, ConstraintSet.END)
                    connect(
                        headerWidget.id,
                        ConstraintSet.START,
                        headerImage.id,
                        ConstraintSet.END
                    )
                    applyTo(headerContainerBodyContainer)
                }
                iconContainer.visibility = View.GONE
            }
            // ICON_AND_TEXT: the chain runs state icon, then second image, then text stretched to
            // the parent end, and all three stay visible.
            CMSWidgetSliceAccordionBO.HeaderType.ICON_AND_TEXT -> {
                val set = ConstraintSet()
                set.apply {
                    clone(headerContainerBodyContainer)
                    clear(headerImage.id, ConstraintSet.END)
                    connect(
                        headerImage.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    clear(iconContainer.id, ConstraintSet.START)
                    connect(
                        iconContainer.id,
                        ConstraintSet.START,
                        headerImage.id,
                        ConstraintSet.END
                    )
                    clear(headerWidget.id, ConstraintSet.END)
                    connect(
                        headerWidget.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                    connect(
                        headerWidget.id,
                        ConstraintSet.START,
                        iconContainer.id,
                        ConstraintSet.END
                    )
                    applyTo(headerContainerBodyContainer)
                }
            }
            else -> return
        }
    }

    /**
     * With the icon on the right, only a TEXT header changes; the state icon keeps its inflated
     * position.
     */
    private fun setupHeaderLayoutRight(
        headerType: CMSWidgetSliceAccordionBO.HeaderType,
        headerContainerBodyContainer: ConstraintLayout?,
        headerWidget: DraftjsView,
        iconContainer: ImageView?
    ) {
        // The text is pinned to the parent start and the second image is hidden, so only the text
        // and the right-hand state icon remain.
        if (headerType == CMSWidgetSliceAccordionBO.HeaderType.TEXT) {
            val set = ConstraintSet()
            set.apply {
                clone(headerContainerBodyContainer)
                clear(headerWidget.id, ConstraintSet.END)
                connect(
                    headerWidget.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                applyTo(headerContainerBodyContainer)
            }

            iconContainer?.visibility = View.GONE
        }
    }

    /**
     * Rebuilds every row from scratch; expanded and collapsed states chosen by clicks are not kept
     * across binds.
     */
    override fun bindWidget(
        widgetBO: CMSWidgetBO,
        context: Context,
        adapter: CMSHomeDataAdapter?
    ) {
        // A widget of another type sets this to null, which clears the container and adds no rows.
        widget = widgetBO as? CMSWidgetSliceAccordionBO

        // Rows are appended to mainContainer after the rows added by an earlier bind are removed.
        mainContainer?.let { parent ->
            parent.removeAllViews()
            widget?.let {
                val childrenWidgetsBO = widget?.childrenWidgets ?: emptyList()
                val headers = widget?.headers ?: emptyList()
                // zip stops at the shorter list, so 3 children with 2 headers give 2 rows and the
                // third child is dropped.
                childrenWidgetsBO.zip(headers).forEach { (childrenWidgetBO, headerBO) ->
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_cms_widget_slice_accordion, parent, false)
                    val parentContainer: ViewGroup? =
                        view.findViewById(R.id.cms_row__slice_accordion__container_parent)
                    val headerContainerBodyContainer: ConstraintLayout? =
                        view.findViewById(R.id.cms_row__slice_accordion__container_header)
                    val headerWidget: DraftjsView? =
                        view.findViewById(R.id.cms_row__label__header_text)
                    val headerLeftImage: ImageView? =
                        view.findViewById(R.id.cms_row__img__image_left)
                    val headerRightImage: ImageView? =
                        view.findViewById(R.id.cms_row__img__image_right)

                    val bodyContainer: ViewGroup? =
                        view.findViewById(R.id.cms_row__slice_accordion__container_body)
                    val bodyWidget: DraftjsView? =
                        view.findViewById(R.id.cms_row__label__body_text)

                    // Both images get the same size from the header icon settings.
                    adjustIconSize(headerLeftImage)
                    adjustIconSize(headerRightImage)

                    // The right image is passed as the state icon and the left image as the second
                    // icon, matching the image that updateView loads into.
                    setupHeaderLayout(
                        headerContainerBodyContainer,
                        headerRightImage,
                        headerWidget,
                        headerLeftImage
                    )

                    // Rows start expanded only when headerAlwaysExpanded is true; false or null
                    // starts them collapsed.
                    updateView(
                        widget?.headerAlwaysExpanded == true,
                        bodyContainer,
                        parentContainer,
                        headerContainerBodyContainer,
                        headerBO,
                        headerWidget,
                        headerRightImage,
                    )

                    // The body is filled only when the child is a text widget; otherwise drawText
                    // receives null and leaves the body view empty.
                    drawText((childrenWidgetBO as? CMSWidgetTextBO)?.textFromDraftJSFormat, bodyWidget)

                    // Toggles the body between expanded and collapsed
                    headerContainerBodyContainer?.setOnClickListener {
                        // The current state is read from the body's visibility; with no body view,
                        // isVisible is false and every click expands the row.
                        val isVisible = bodyContainer?.visibility == View.VISIBLE
                        updateView(
                            !isVisible,
                            bodyContainer,
                            parentContainer,
                            headerContainerBodyContainer,
                            headerBO,
                            headerWidget,
                            headerRightImage
                        )
                        // Asks the whole view tree to lay out again so that the enclosing list can
                        // remeasure the row after its height changes.
                        itemView.rootView.requestLayout()
                    }

                    // Runs once per row, after the listeners are set up.
                    bindWidgetChildren(childrenWidgetBO, view, adapter)
                }
            }
        }
    }

    /**
     * Creates and binds a holder for the child widget in mainContainer, passing this holder and
     * position 0.
     */
    private fun bindWidgetChildren(
        childrenWidgetBO: CMSWidgetBO,
        view: View,
        adapter: CMSHomeDataAdapter?,
    ) {
        mainContainer?.let { container ->
            val viewType: Int =
                CMS.holderFactory.getItemViewType(childrenWidgetBO)

            val viewHolder: RecyclerView.ViewHolder = CMS.holderFactory.getViewHolder(
                container,
                viewType,
                listener
            )
            // The accordion row (view) is added here, not the child holder's itemView, and only
            // when the factory returns a CMSBaseHolder; any other holder means the row is never
            // shown.
            if (viewHolder is CMSBaseHolder) {
                container.addView(view)
                viewHolder.bindViewHolder(childrenWidgetBO, container.context, adapter, this, 0)
            }

            // Runs for every holder type, including ones whose row was not added.
            viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
