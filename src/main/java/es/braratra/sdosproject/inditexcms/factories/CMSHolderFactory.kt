/*
 * Translates CMS widgets into RecyclerView view types, and view types into holder instances, which
 * are the two steps an adapter calls in order: getItemViewType on each widget, then getViewHolder
 * with the integer it returned. The first step dispatches on the widget's type string and refines
 * "slice" and "productCarousel" through the concrete widget class and its flags. The second maps
 * each integer back to a holder class, and several carousel types share one holder class. Both
 * methods are open, so a subclass that adds a type must extend both together. An integer produced
 * by one that the other does not list falls through to the range checks or the image fallback.
 */
package es.braratra.sdosproject.inditexcms.factories

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceBO
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSButtonHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSCategoryHeaderHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSCategoryItemHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSCountDownHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSExternalProviderHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSFinalCountDownHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSFlexBoxHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSFormHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSHorizontalRuleHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSImageHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSImageSliderHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSInjectableContentHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSListHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSMarqueeHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSNewsletterHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSProductCarouselBundleHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSProductCarouselHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSProductCarouselLastSeenHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSProductCarouselPersonalizationHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSProductCarouselProductListHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSShowcaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceAccordionHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceSliderHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceStickyHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceTabsHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSStackedHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSwitchContentHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSTableHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSTextHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSVideoHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSViewsCarouselHolder

/**
 * The class holds no state, so one instance can serve any number of adapters; every decision comes
 * from the method arguments alone.
 */
@Suppress("TooManyFunctions")
open class CMSHolderFactory {

    /**
     * These view type integers are shared by both methods and must stay unique, because
     * getViewHolder tells widgets apart only by this number and RecyclerView keeps a separate
     * recycled-holder pool for each value.
     */
    companion object {
        /**
         * This is the base of a range, not a single value: getViewHolder sends any unlisted type
         * from 1000 up to 4999 to the flex box holder, so 1000 itself and, for example, 1234 both
         * build CMSFlexBoxHolder.
         */
        const val VIEW_TYPE_FLEX_BOX = 1000
        /**
         * This is also a range base: every unlisted type of 5000 or more builds CMSSliceHolder,
         * and that check runs before the flex box check, so 5000 never reaches the 1000 test.
         */
        const val VIEW_TYPE_SLICE = 5000
        /**
         * Widget types sit between 100 and 140, below both range bases, so each one is resolved by
         * its own branch in getViewHolder and never by the range fallbacks.
         */
        const val VIEW_TYPE_IMAGE = 100
        const val VIEW_TYPE_IMAGE_SLIDER = 101
        const val VIEW_TYPE_TEXT = 102
        const val VIEW_TYPE_VIDEO = 103
        const val VIEW_TYPE_CATEGORY_TREE_HEADER = 104
        const val VIEW_TYPE_CATEGORY_TREE_ITEM = 105
        const val VIEW_TYPE_BUTTON = 108
        const val VIEW_TYPE_HORIZONTAL_RULE = 109
        const val VIEW_TYPE_STACKED = 110
        const val VIEW_TYPE_SLICE_SLIDER = 111
        const val VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY = 112
        const val VIEW_TYPE_PRODUCT_CAROUSEL_PRODUCT_LIST = 113
        const val VIEW_TYPE_PRODUCT_CAROUSEL_BUNDLE = 114
        const val VIEW_TYPE_PRODUCT_CAROUSEL_LAST_SEEN = 115
        const val VIEW_TYPE_CAROUSEL_WITH_VIEWS = 116
        const val VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_LAST_SEEN = 117
        const val VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_LAST_ORDERS = 118
        const val VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_WISHLIST = 119
        const val VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_CART_OUT_OF_STOCK = 120
        const val VIEW_TYPE_PRODUCT_CAROUSEL_LOCAL_LAST_SEEN = 121
        const val VIEW_TYPE_PIECE_COUNTDOWN = 122
        const val VIEW_TYPE_PIECE_SWITCH_CONTENT = 123
        const val VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_CART_WITH_STOCK = 124
        const val VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY_V2 = 125
        const val VIEW_TYPE_SLICE_TABS = 126
        const val VIEW_TYPE_SHOWCASE = 127
        const val VIEW_TYPE_DASH_HUDSON = 128
        const val VIEW_TYPE_PRODUCT_CAROUSEL_CART_AND_WISHLIST_WITH_PREWARMING = 129
        const val VIEW_TYPE_PRODUCT_CAROUSEL_PERSONALIZATION_PB = 130
        const val VIEW_TYPE_SLICE_ACCORDION = 131
        const val VIEW_TYPE_TABLE = 132
        const val VIEW_TYPE_NEWSLETTER = 133
        const val VIEW_TYPE_EXTERNAL_PROVIDER = 134
        const val VIEW_TYPE_FINAL_COUNTDOWN = 135
        const val VIEW_TYPE_MARQUEE = 136
        const val VIEW_TYPE_PRODUCT_CAROUSEL_YODA = 137
        const val VIEW_TYPE_LIST = 138
        const val VIEW_TYPE_SLICE_STICKY = 139
        const val VIEW_TYPE_FORM = 140
    }

    /**
     * Returns the view type for one widget, choosing by the type string first; the result is meant
     * to be passed unchanged to getViewHolder.
     */
    @Suppress("ReturnCount")
    open fun getItemViewType(data: CMSWidgetBO): Int {
        // String matching is exact and case-sensitive; an unlisted type returns -1, which has no
        // branch in getViewHolder and ends in its image fallback.
        when (data.type) {
            "slice" -> {
                // A "slice" widget of another class, or one whose slice is null, still counts as a
                // plain slice rather than being rejected.
                val sliceWidget = data as? CMSWidgetSliceBO
                val widgetSlice = sliceWidget?.slice
                return if (sliceWidget == null || widgetSlice == null) VIEW_TYPE_SLICE
                else {
                    when {
                        // Only the slice's own flag promotes it to a flex box; the top-level
                        // "flex" type reaches the same value without this check.
                        widgetSlice.isFlexBoxType -> VIEW_TYPE_FLEX_BOX
                        else -> VIEW_TYPE_SLICE
                    }
                }
            }
            "image" -> return VIEW_TYPE_IMAGE
            "slider" -> return VIEW_TYPE_IMAGE_SLIDER
            "text" -> return VIEW_TYPE_TEXT
            "video" -> return VIEW_TYPE_VIDEO
            "button" -> return VIEW_TYPE_BUTTON
            "categoryTreeHeader" -> return VIEW_TYPE_CATEGORY_TREE_HEADER
            "categoryTreeItem" -> return VIEW_TYPE_CATEGORY_TREE_ITEM
            "horizontal-rule" -> return VIEW_TYPE_HORIZONTAL_RULE
            "slice-slider" -> return VIEW_TYPE_SLICE_SLIDER
            "productCarousel" -> return when (data) {
                is CMSWidgetProductCarouselBO -> {
                    // The first true flag wins, so the order settles conflicts: a widget flagged
                    // both as product list and as bundle gets 113, and one flagged as related last
                    // seen is never tested for plain last seen.
                    when {
                        data.isCarouselTypeProductList -> VIEW_TYPE_PRODUCT_CAROUSEL_PRODUCT_LIST
                        data.isCarouselTypeBundle -> VIEW_TYPE_PRODUCT_CAROUSEL_BUNDLE
                        data.isCarouselTypeRelatedLastSeen -> VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_LAST_SEEN
                        data.isCarouselTypeRelatedCartOutOfStock -> VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_CART_OUT_OF_STOCK
                        data.isCarouselTypeRelatedCartWithStock -> VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_CART_WITH_STOCK
                        data.isCarouselTypeRelatedLastOrders -> VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_LAST_ORDERS
                        data.isCarouselTypeRelatedWishlist -> VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_WISHLIST
                        data.isCarouselTypeLocalLastSeen -> VIEW_TYPE_PRODUCT_CAROUSEL_LOCAL_LAST_SEEN
                        data.isCarouselTypeLastSeen -> VIEW_TYPE_PRODUCT_CAROUSEL_LAST_SEEN
                        data.isCarouselTypeCategory -> VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY
                        data.isCarouselTypeCategoryV2 -> VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY_V2
                        // The category V2 upper variant returns the plain category type 112, not
                        // 125, so it is built as CMSProductCarouselHolder rather than the
                        // personalization holder.
                        data.isCarouselTypeCategoryV2Upper -> VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY
                        data.isCarouselTypeCartAndWishlistWithPrewarming -> VIEW_TYPE_PRODUCT_CAROUSEL_CART_AND_WISHLIST_WITH_PREWARMING
                        // After Yoda, a carousel with no matching flag falls back to the category
                        // type 112, and so does a "productCarousel" widget that is not a
                        // CMSWidgetProductCarouselBO, in the outer branch.
                        data.isCarouselTypeYoda -> VIEW_TYPE_PRODUCT_CAROUSEL_YODA
                        else -> VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY
                    }
                }
                else -> VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY
            }
            "stacked" -> return VIEW_TYPE_STACKED
            "piece-countdown" -> return VIEW_TYPE_PIECE_COUNTDOWN
            "piece-switch-content" -> return VIEW_TYPE_PIECE_SWITCH_CONTENT
            "category-slider" -> return VIEW_TYPE_CAROUSEL_WITH_VIEWS
            "slice-tabs" -> return VIEW_TYPE_SLICE_TABS
            "showcase" -> return VIEW_TYPE_SHOWCASE
            "dash-hudson" -> return VIEW_TYPE_DASH_HUDSON
            "slice-accordion" -> return VIEW_TYPE_SLICE_ACCORDION
            "table" -> return VIEW_TYPE_TABLE
            "newsletter" -> return VIEW_TYPE_NEWSLETTER
            "piece-external-provider-apps" -> return VIEW_TYPE_EXTERNAL_PROVIDER
            "finalCountdown" -> return VIEW_TYPE_FINAL_COUNTDOWN
            "slice-marquee" -> return VIEW_TYPE_MARQUEE
            "sticky" -> return VIEW_TYPE_SLICE_STICKY
            "list" -> return VIEW_TYPE_LIST
            "form" -> return VIEW_TYPE_FORM
            "flex" -> return VIEW_TYPE_FLEX_BOX
            else -> return -1
        }
    }

    /**
     * Builds the holder for a view type returned by getItemViewType. The listener is handed to
     * every holder, and unconstrainedWrappedTextWidth is used only by the flex box holder. With
     * JvmOverloads, Java callers also get a three-argument form that passes false.
     */
    @Suppress("CyclomaticComplexMethod", "UnsuppressedSlotIdDeclaration")
    @JvmOverloads
    open fun getViewHolder(
        parent: ViewGroup,
        viewType: Int,
        listener: CMSBaseHolderListener?,
        unconstrainedWrappedTextWidth: Boolean = false,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE -> CMSImageHolder(parent, listener)
            VIEW_TYPE_IMAGE_SLIDER -> CMSImageSliderHolder(parent, listener)
            VIEW_TYPE_TEXT -> CMSTextHolder(parent, listener)
            VIEW_TYPE_VIDEO -> CMSVideoHolder(parent, listener)
            VIEW_TYPE_BUTTON -> CMSButtonHolder(parent, listener)
            VIEW_TYPE_CATEGORY_TREE_HEADER -> CMSCategoryHeaderHolder(parent, listener)
            VIEW_TYPE_CATEGORY_TREE_ITEM -> CMSCategoryItemHolder(parent, listener)
            VIEW_TYPE_HORIZONTAL_RULE -> CMSHorizontalRuleHolder(parent, listener)
            VIEW_TYPE_STACKED -> CMSStackedHolder(parent, listener)
            VIEW_TYPE_SLICE_SLIDER -> CMSSliceSliderHolder(parent, listener)
            // The category type and the related, local, prewarming and Yoda types below all build
            // CMSProductCarouselHolder; because their numbers stay distinct, their recycled
            // holders still live in separate pools.
            VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY -> CMSProductCarouselHolder(parent, listener)
            VIEW_TYPE_PRODUCT_CAROUSEL_PRODUCT_LIST -> CMSProductCarouselProductListHolder(parent, listener)
            VIEW_TYPE_PRODUCT_CAROUSEL_BUNDLE -> CMSProductCarouselBundleHolder(parent, listener)
            VIEW_TYPE_PRODUCT_CAROUSEL_LAST_SEEN -> CMSProductCarouselLastSeenHolder(parent, listener)
            VIEW_TYPE_CAROUSEL_WITH_VIEWS -> CMSViewsCarouselHolder(parent, listener)
            VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_LAST_SEEN,
            VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_LAST_ORDERS,
            VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_WISHLIST,
            VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_CART_OUT_OF_STOCK,
            VIEW_TYPE_PRODUCT_CAROUSEL_LOCAL_LAST_SEEN,
            VIEW_TYPE_PRODUCT_CAROUSEL_RELATED_CART_WITH_STOCK,
            VIEW_TYPE_PRODUCT_CAROUSEL_CART_AND_WISHLIST_WITH_PREWARMING,
            VIEW_TYPE_PRODUCT_CAROUSEL_YODA -> CMSProductCarouselHolder(parent, listener)
            VIEW_TYPE_PIECE_COUNTDOWN -> CMSCountDownHolder(parent, listener)
            VIEW_TYPE_PIECE_SWITCH_CONTENT -> CMSSwitchContentHolder(parent, listener)
            // Category V2 is the only carousel type built as the personalization holder; the V2
            // upper variant never gets here, because getItemViewType maps it to 112.
            VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY_V2 -> CMSProductCarouselPersonalizationHolder(parent, listener)
            VIEW_TYPE_SLICE_TABS -> CMSSliceTabsHolder(parent, listener)
            VIEW_TYPE_SHOWCASE -> CMSShowcaseHolder(parent, listener)
            // The "dash-hudson" widget type is rendered by the generic injectable content holder.
            VIEW_TYPE_DASH_HUDSON -> CMSInjectableContentHolder(parent, listener)
            VIEW_TYPE_SLICE_ACCORDION -> CMSSliceAccordionHolder(parent, listener)
            VIEW_TYPE_TABLE -> CMSTableHolder(parent, listener)
            VIEW_TYPE_NEWSLETTER -> CMSNewsletterHolder(parent, listener)
            VIEW_TYPE_EXTERNAL_PROVIDER -> CMSExternalProviderHolder(parent, listener)
            VIEW_TYPE_FINAL_COUNTDOWN -> CMSFinalCountDownHolder(parent, listener)
            VIEW_TYPE_MARQUEE -> CMSMarqueeHolder(parent, listener)
            VIEW_TYPE_LIST -> CMSListHolder(parent, listener)
            VIEW_TYPE_SLICE_STICKY -> CMSSliceStickyHolder(parent, listener)
            VIEW_TYPE_FORM -> CMSFormHolder(parent, listener)
            else -> when {
                // This branch is reached for 5000 and 1000 themselves, since neither base constant
                // has its own branch above. The test must stay before the flex box one, otherwise
                // every slice type, all being at least 1000, would build a flex box holder.
                viewType >= VIEW_TYPE_SLICE -> CMSSliceHolder(parent, listener)
                // This covers 1000 through 4999, and passing the flag here is the only use of the
                // extra parameter.
                viewType >= VIEW_TYPE_FLEX_BOX -> CMSFlexBoxHolder(parent, listener, unconstrainedWrappedTextWidth)
                else -> {
                    // Any type below 1000 without its own branch, such as the -1 that
                    // getItemViewType returns for an unknown widget, is logged at the wtf level
                    // here.
                    Log.wtf(
                        "CMSHolderFactory",
                        "This condition is simply not possible because it's been checked before and you wouldn't be able run the project otherwise."
                    )
                    // Returning an image holder means the method never throws for an unlisted
                    // type, so the caller always gets a holder back.
                    CMSImageHolder(parent, listener)
                }
            }
        }
    }
}
