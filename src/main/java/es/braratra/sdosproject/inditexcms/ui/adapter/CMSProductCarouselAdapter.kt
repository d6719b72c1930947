/*
 * Renders the product cards of a carousel widget in a RecyclerView, driven by one options object
 * that carries the product list, click listener, display flags, row layout and draft-js text
 * styles. When loop is set, the adapter reports a fixed large item count and maps each adapter
 * position back into the list by modulo, both for binding and for resolving clicks, and uses that
 * list index as the view type. Each ViewHolder sets product-independent visibilities once in init.
 * Then bind writes texts through drawDraftText, decides which price, future-price, original-price
 * and discount views show, and loads images with a crop derived from the border-radius settings.
 * Later steps in bind can override visibilities set by earlier ones, so the call order inside bind
 * matters, and clicks on the card or cart button become a link forwarded to the listener.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isEmpty
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTextTitlePaddingBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.ImageBorderRadiusType
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSBehaviour
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEllipsize
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

/**
 * Holds no state beyond options, which every holder it creates receives as the same instance.
 */
public class CMSProductCarouselAdapter(private val options: CMSProductCarouselAdapterOptions) :
        RecyclerView.Adapter<CMSProductCarouselAdapter.ViewHolder>() {

    /**
     * Configuration for one carousel. A null product list is treated as empty, the display flags
     * switch views on or off, and the CMSDraftJsDataBO fields are the styles passed to
     * drawDraftText for the matching texts; a null style falls back to plain text on TextView
     * targets.
     */
    public data class CMSProductCarouselAdapterOptions(val mProductList: List<CMSProductBO>?,
                                                       val mListener: CMSBaseHolderListener?,
                                                       val displayProductName: Boolean,
                                                       val displayProductPrice: Boolean,
                                                       val displayOldProductPrice: Boolean,
                                                       val displayOriginalProductPrice: Boolean,
                                                       val displayProductAddToCart: Boolean,
                                                       val rowLayoutResId: Int,
                                                       val columnSize: Int,
                                                       val viewStyle: CMSWidgetProductCarouselBO.ViewStyle,
                                                       val imageBorderRadiusDeprecated: String?,
                                                       val imageBorderRadiusType: ImageBorderRadiusType?,
                                                       val imageBorderRadius: String?,
                                                       val displayProductCutPricesNewLine: Boolean,
                                                       val displayFutureProductPrices: Boolean,
                                                       val displayFutureProductPriceDescription: Boolean,
                                                       val displayFutureProductPriceDiscountRate: Boolean,
                                                       val hidePrewarmingWhenDiscountApplied: Boolean,
                                                       val displayProductPriceDiscount: Boolean,
                                                       val productNameStyle: CMSDraftJsDataBO?,
                                                       val productPriceStyle: CMSDraftJsDataBO?,
                                                       val productPriceOnSaleStyle: CMSDraftJsDataBO?,
                                                       val productFuturePriceStyle: CMSDraftJsDataBO?,
                                                       val productFuturePriceDescriptionStyle: CMSDraftJsDataBO?,
                                                       val productFuturePriceDiscountRateStyle: CMSDraftJsDataBO?,
                                                       val productPriceDiscountRateStyle: CMSDraftJsDataBO?,
                                                       val productPriceOldStyle: CMSDraftJsDataBO?,
                                                       val productPriceOriginalStyle: CMSDraftJsDataBO?,
                                                       val textGridTitle: CMSDraftJsDataBO?,
                                                       val textTitlePadding: CMSTextTitlePaddingBO?,
                                                       val displayProductMultiplePricesTwoLines: CMSDraftJsDataBO?,
                                                       val widgetLinkParams: CMSLinkBOWidgetParams?,
                                                       val loop: Boolean,
                                                       val displayProductAddToCartToggle: Boolean,
                                                       val productAddToCartText: String?,
                                                       val displayProductSizesSelector: Boolean,
                                                       val titleSize: String?,
                                                       val oneSizeText: String?)

    /**
     * Every row uses the same rowLayoutResId whatever the view type, so an id missing from that
     * layout just leaves the matching holder field null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(options.rowLayoutResId, parent, false)

        return ViewHolder(view, options)
    }

    /**
     * With loop on, the count is Short.MAX_VALUE (32767) whatever the list size, even for a null
     * or empty list; otherwise it is the list size, or 0 for a null list.
     */
    override fun getItemCount(): Int {
        return if (options.loop) Short.MAX_VALUE.toInt() else options.mProductList?.size ?: 0
    }

    /**
     * Using the list index as view type means RecyclerView only reuses a holder between positions
     * showing the same product: with 5 products and loop, positions 2 and 7 share type 2. The
     * checks in bind that skip already-filled custom price and color containers depend on this.
     */
    override fun getItemViewType(position: Int): Int {
        return calculateRealPosition(position)
    }

    /**
     * Only with loop on, a positive position and a non-empty list is the position reduced modulo
     * the size: size 4, position 9 gives 1. Position 0, a null or empty list, or loop off return
     * the position unchanged.
     */
    private fun calculateRealPosition(position: Int): Int {
        return if (options.loop && position > 0) (options.mProductList?.takeIf { it.isNotEmpty() }?.let { position % it.size } ?: position) else position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val calculatedPosition = calculateRealPosition(position)
        holder.bind(calculatedPosition)
    }

    /**
     * Binds one card. All views are looked up once by id and are nullable, so any of them may be
     * absent from the row layout and every access goes through ?. or let.
     */
    class ViewHolder(itemView: View, private val options: CMSProductCarouselAdapterOptions) : RecyclerView.ViewHolder(itemView) {

        private val container: View? = itemView.findViewById(R.id.cms_item__container__parent)
        private val productImage: ImageView? = itemView.findViewById(R.id.cms_item__image__product)
        private val productImageEnd: ImageView? = itemView.findViewById(R.id.cms_item__image__product_end)
        private val shopCartButton: View? = itemView.findViewById(R.id.cms_item__button__shopcart)
        private val productNameView: View? = itemView.findViewById(R.id.cms_item__label__product_name)
        private val productPriceView: View? = itemView.findViewById(R.id.cms_item__label__product_price)
        private val productPriceViewNew: View? = itemView.findViewById(R.id.cms_item__label__product_price_new)
        private val productOriginalPriceView: View? = itemView.findViewById(R.id.cms_item__label__product_price_original)
        private val productAlternativePrice: View? = itemView.findViewById(R.id.cms_item__label__product_price_alternative)
        private val productAlternativeNewPrice: View? = itemView.findViewById(R.id.cms_item__label__product_price_new_alternative)
        private val productAlternativeOriginalPriceView: View? = itemView.findViewById(R.id.cms_item__label__product_price_original_alternative)
        private val productAlternativeFuturePrice: View? = itemView.findViewById(R.id.cms_item__alternative_prewarming_price)

        private val productFuturePrice: View? = itemView.findViewById(R.id.cms_item__label__prewarming_price)
        private val productFuturePriceDescription: View? = itemView.findViewById(R.id.cms_item__label__prewarming_promotion)
        private val containerPrewarmingInfo: View? = itemView.findViewById(R.id.cms_item__container__prewarming_info)

        private val productFuturePriceDiscountRate: View? = itemView.findViewById(R.id.cms_item__label__prewarming_discount)
        private val productPriceDiscountRateView: View? = itemView.findViewById(R.id.cms_item__label__product_price_discount_old)

        private val productPriceCustomContainer: FrameLayout? = itemView.findViewById(R.id.cms_item__product_price_custom_container)
        private val productPriceContainer: LinearLayout? = itemView.findViewById(R.id.cms_item__container__product_price)
        private val productPriceAlternativeContainer: LinearLayout? = itemView.findViewById(R.id.cms_item__container__product_price_alternative)

        private val productColorsContainer: LinearLayout? = itemView.findViewById(R.id.cms_item__container_product_colors)
        private val productExtraColorsCount: TextView? = itemView.findViewById(R.id.cms__item__container_extra_colors_counter)

        /**
         * Attached to the whole card container in init; notifyClick resolves the product at click
         * time, so the listener captures no product.
         */
        private val onItemClick = View.OnClickListener {
            notifyClick("productLink")
        }

        /**
         * Attached to the cart button and sends the cart link type through the same path as a card
         * click.
         */
        private val onClickShopCart = View.OnClickListener {
            notifyClick("addProductToShopCart")
        }

        /**
         * True when the last setFuturePrices run found a future price to show. setPrices reads it,
         * but bind calls setFuturePrices after setPrices, so the value read comes from the
         * previous bind of this holder, or false on the first one; it also keeps its value when
         * setFuturePrices returns early.
         */
        private var displayWarmingFuturePrice = false

        /**
         * These visibilities depend only on options, so they are set once per holder; bind later
         * changes some of them per product (prices, prewarming views) and nothing here restores
         * them.
         */
        init {
            productNameView?.visibility = if (options.displayProductName) View.VISIBLE else View.GONE
            productPriceView?.visibility = if (options.displayProductPrice) View.VISIBLE else View.GONE
            productPriceViewNew?.visibility = if (options.displayProductPrice) View.VISIBLE else View.GONE
            // The cart button shows if either the add-to-cart flag or the toggle flag is on, and
            // is hidden only when both are off.
            shopCartButton?.visibility = if (!options.displayProductAddToCart && !options.displayProductAddToCartToggle) View.GONE else View.VISIBLE
            shopCartButton?.setOnClickListener(onClickShopCart)

            productAlternativePrice?.visibility = if (options.displayProductPrice) View.VISIBLE else View.GONE
            productAlternativeNewPrice?.visibility = if (options.displayProductPrice) View.VISIBLE else View.GONE
            productFuturePrice?.visibility = if (options.displayFutureProductPrices) View.VISIBLE else View.GONE
            productAlternativeFuturePrice?.visibility = if (options.displayFutureProductPrices) View.VISIBLE else View.GONE
            productFuturePriceDescription?.visibility = if (options.displayFutureProductPriceDescription) View.VISIBLE else View.GONE

            container?.setOnClickListener(onItemClick)
        }

        fun bind(position: Int) {
            // getOrNull turns out-of-range positions, such as loop positions with an empty list,
            // into null, in which case bind only applies the column width.
            val product = options.mProductList?.getOrNull(position)
            // Computed over the whole list on every bind: true when at least one product has a
            // non-empty newPrice different from its price. setPrices uses it to keep the sale slot
            // INVISIBLE instead of GONE, so cards without a sale still reserve its space.
            val hasDifferentNewPriceInList =
                options.mProductList?.any { !it.newPrice.isNullOrEmpty() && (it.newPrice != it.price) } ?: false

            // A positive columnSize overrides the row width in pixels; 0 or less keeps the width
            // from the layout.
            if (options.columnSize > 0) {
                itemView.layoutParams.width = options.columnSize
            }

            if (product != null) {
                // Only the name gets an ellipsizing behaviour. The price texts drawn here use the
                // regular style, and setPrices may redraw them with sale, old or original styles.
                drawDraftText(options.mListener, productNameView, options.productNameStyle, product.name, DJSEllipsize())
                drawDraftText(options.mListener, productPriceView, options.productPriceStyle, product.price, null)
                drawDraftText(options.mListener, productAlternativePrice, options.productPriceStyle, product.alternativePrice, null)
                drawDraftText(options.mListener, productFuturePrice, options.productFuturePriceStyle, product.futurePrice, null)
                drawDraftText(options.mListener, productFuturePriceDescription, options.productFuturePriceDescriptionStyle, product.futurePriceDescription, null)
                // A null rate gives "", and drawDraftText ignores blank text, so a recycled view
                // keeps its previous text; whether it shows is decided in the future-price steps.
                drawDraftText(
                    options.mListener,
                    productFuturePriceDiscountRate,
                    options.productFuturePriceDiscountRateStyle,
                    generateDiscountRateText(product.futurePriceDiscountRate),
                    null
                )

                // With price display off, setPrices is skipped entirely, including
                // setOriginalPrice, so the original price views keep their layout state.
                if (options.displayProductPrice) {
                    setPrices(product, hasDifferentNewPriceInList)
                }

                // Runs after setPrices and can hide the sale and original price views it just
                // showed.
                setFuturePrices(product)

                setDiscount(product)

                // The crop type is recomputed on every bind from the border-radius options and the
                // holder's context.
                setViewStyle(product, getCropType())

                setupAccessibility(product)

                // The custom view is requested only while the container is empty; once filled,
                // later binds skip this whole block, including showDefaultPriceContainer. A null
                // result from the listener shows the default price containers instead.
                productPriceCustomContainer?.run {
                    if (isEmpty()) {
                        options.mListener?.getCustomViewToProductPrice(product)?.let {
                            productPriceContainer?.visibility = View.GONE
                            productPriceAlternativeContainer?.visibility = View.GONE
                            visibility = View.VISIBLE
                            addView(it)
                        } ?: run { showDefaultPriceContainer() }
                    }
                }

                // Bubbles show only when the product asks for them and has at least one cut image
                // URL; they are generated once, while the container has no children.
                productColorsContainer?.let {
                    if (product.shouldShowAvailableProductColors && !(product.cutImageUrlList.isNullOrEmpty())) {
                        productColorsContainer.visibility = View.VISIBLE

                        if (productColorsContainer.childCount == 0) {
                            generateProductColorBubbles(productColorsContainer, product.cutImageUrlList!!)
                        }
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Reverse of the custom-view case: hides the custom container and shows both default price
         * rows.
         */
        private fun showDefaultPriceContainer() {
            productPriceCustomContainer?.visibility = View.GONE
            productPriceContainer?.visibility = View.VISIBLE
            productPriceAlternativeContainer?.visibility = View.VISIBLE
        }

        // region Helper Methods
        private fun generateProductColorBubbles(productColorsContainer: LinearLayout, productColors: List<String>) {
            // At most three bubbles are added. With more colors the counter shows the rest: 5 URLs
            // give 3 bubbles and a counter formatted with 2. The counter is only ever made visible
            // here.
            if (productColors.size <= 3) {
                productColors.forEach {
                    addAndSetupProductColorBubble(productColorsContainer, it)
                }
            } else {
                val firstThreeColors = productColors.take(3)
                firstThreeColors.forEach {
                    addAndSetupProductColorBubble(productColorsContainer, it)
                }

                productExtraColorsCount?.let { extraColorTextView ->
                    val extraColorsStringResult =
                        extraColorTextView.context.getString(R.string.cms_product_extra_colors, productColors.size - 3)

                    // The counter reuses the product name style and passes no listener to the
                    // templates.
                    drawDraftText(
                        listener = null,
                        view = extraColorTextView,
                        bo = options.productNameStyle,
                        title = extraColorsStringResult,
                        behaviour = null
                    )

                    extraColorTextView.visibility = View.VISIBLE
                }
            }
        }

        private fun addAndSetupProductColorBubble(productColorsContainer: LinearLayout, colorUrl: String) {
            // Each bubble is a new ImageView loaded with a circular crop.
            val productColorImageView = ImageView(productColorsContainer.context)

            loadImage(colorUrl, productColorImageView, CMSImageHelper.Companion.CropType.Circle())

            // The view is added before its layout params are read, because addView gives it
            // LinearLayout params from the container; before that they are null and the cast would
            // fail.
            productColorsContainer.addView(productColorImageView)

            (productColorImageView.layoutParams as LinearLayout.LayoutParams).apply {
                // Width and height are both R.dimen.small in whole pixels, with R.dimen.min as the
                // right margin between bubbles.
                width = productColorsContainer.context.resources.getDimension(R.dimen.small).toInt()
                height = productColorsContainer.context.resources.getDimension(R.dimen.small).toInt()

                setMargins(0, 0, productColorsContainer.context.resources.getDimension(R.dimen.min).toInt(), 0)
            }
        }

        private fun loadImage(
            url: String?,
            view: ImageView?,
            cropType: CMSImageHelper.Companion.CropType? = null,
            columnSize: Int = 0
        ) {
            // A null or empty URL, or a missing view, loads nothing and leaves the view's current
            // image in place.
            if (!url.isNullOrEmpty() && view != null) {
                if (cropType != null) {
                    CMSImageHelper.loadImage(url, view, CMSImageHelper.Companion.Options(cropType, false, null, columnSize))
                } else {
                    // Without an explicit crop type the image is loaded with the default one
                    loadImage(url, view, CMSImageHelper.Companion.CropType.Default(), columnSize)
                }
            }
        }

        private fun setViewStyle(product: CMSProductBO, cropType: CMSImageHelper.Companion.CropType) {
            // DOUBLE_IMAGE loads a second image into productImageEnd with no crop type passed, so
            // it gets the default crop and only the first image can have rounded corners; every
            // other style hides the end image.
            when (options.viewStyle) {
                CMSWidgetProductCarouselBO.ViewStyle.DOUBLE_IMAGE -> {
                    loadImage(product.carouselImageUrl, productImage, cropType, options.columnSize)
                    loadImage(product.carouselSecondImageUrl, productImageEnd, columnSize = options.columnSize)
                    productImageEnd?.visibility = View.VISIBLE
                }
                else -> {
                    loadImage(product.carouselImageUrl, productImage, cropType, options.columnSize)
                    productImageEnd?.visibility = View.GONE
                }
            }
        }

        /**
         * Formats a rate as a negative percentage: 15 gives "-15%", null gives "".
         */
        private fun generateDiscountRateText(discount: Int?): String {
            return discount?.let {
                "-$discount%"
            } ?: ""
        }

        private fun generateTextForAccessibility(product: CMSProductBO): String {
            // Products with id -1, which notifyClick also ignores, get an empty description;
            // others are read as name followed by price.
            return if (product.id != -1L) "${product.name} ${product.price}" else ""
        }

        /**
         * The typed setting wins when imageBorderRadiusType is set; otherwise the legacy string is
         * parsed with CMSUnitMeasurement. Only a positive radius gives a rounded center crop; 0 or
         * a negative value falls back to the default crop.
         */
        private fun getCropType(): CMSImageHelper.Companion.CropType {
            val crop = CMSImageHelper.Companion.CropType.Default()

            val imageBorderRadiusValue = when {
                options.imageBorderRadiusType != null -> getImageBorderRadiusValue(options, itemView.context)
                else -> CMSUnitMeasurement(options.imageBorderRadiusDeprecated).value
            }

            return when {
                imageBorderRadiusValue > 0 -> CMSImageHelper.Companion.CropType.CenterRounded(imageBorderRadiusValue)
                else -> crop
            }
        }

        private fun getImageBorderRadiusValue(
            options: CMSProductCarouselAdapterOptions,
            context: Context
        ): Int {
            // Custom parses the imageBorderRadius string, SemiRound and Round read fixed dimension
            // resources, and any other type uses the straight dimension; the only caller checks
            // for a non-null type first.
            return when (options.imageBorderRadiusType) {
                is ImageBorderRadiusType.Custom -> {
                    CMSUnitMeasurement(options.imageBorderRadius).value
                }
                is ImageBorderRadiusType.SemiRound -> context.resources.getDimensionPixelSize(R.dimen.cms_image_border_radius_type_semi_round)
                is ImageBorderRadiusType.Round -> context.resources.getDimensionPixelSize(R.dimen.cms_image_border_radius_type_round)
                else -> context.resources.getDimensionPixelSize(R.dimen.cms_image_border_radius_type_straight)
            }
        }

        private fun setupAccessibility(product: CMSProductBO) {
            // Marks the card container important for accessibility and resets its description on
            // every bind, so a recycled card never keeps the previous product's text.
            container?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            container?.contentDescription = generateTextForAccessibility(product)
        }

        /**
         * Chooses texts, styles and visibilities for the current, sale and alternative prices,
         * then always finishes with setOriginalPrice.
         */
        private fun setPrices(
            product: CMSProductBO,
            hasDifferentNewPriceInList: Boolean
        ) {
            // Sale branch: a non-empty newPrice is drawn with the on-sale style, and the regular
            // price is restyled as old unless both strings are equal.
            if (!product.newPrice.isNullOrEmpty()) {
                drawDraftText(options.mListener, productPriceViewNew, options.productPriceOnSaleStyle, product.newPrice, null)
                drawDraftText(options.mListener, productAlternativeNewPrice, options.productPriceOnSaleStyle, product.alternativeNewPrice, null)

                if (product.newPrice.isNullOrEmpty() || (product.newPrice == product.price)) {
                    drawDraftText(options.mListener, productPriceView, options.productPriceStyle, product.price, null)
                } else {
                    drawDraftText(options.mListener, productPriceView, options.productPriceOldStyle, product.price, null)
                }

                drawDraftText(options.mListener, productAlternativePrice, options.productPriceOldStyle, product.alternativePrice, null)

                // Equality is plain string comparison, so "19,95 €" and "19.95 €" count as
                // different prices.
                val isNewPriceEqualToOldPrice = product.newPrice == product.price
                val isPriceNew = !isNewPriceEqualToOldPrice

                // When a future price was shown, the sale and original price views are hidden
                // here; setOriginalPriceVisibility, which runs last, then sets the original price
                // view again from the product alone.
                if (displayWarmingFuturePrice) {
                    productPriceViewNew?.visibility = View.GONE
                    productOriginalPriceView?.visibility = View.GONE
                } else {
                    // Cases in order: a differing sale price with a present view shows both sale
                    // views; otherwise, with cut prices on a new line and some product in the list
                    // on sale, the slots are kept to reserve space; in every other case both are
                    // GONE.
                    when {
                        isPriceNew && productPriceViewNew != null -> {
                            ViewUtils.setVisible(true, productPriceViewNew, productAlternativeNewPrice)
                        }
                        options.displayProductCutPricesNewLine && hasDifferentNewPriceInList -> {
                            // This branch is also reached when the prices differ but
                            // productPriceViewNew is missing; the alternative sale price is then
                            // VISIBLE.
                            productPriceViewNew?.visibility =
                                if (isNewPriceEqualToOldPrice) View.INVISIBLE else View.VISIBLE
                            productAlternativeNewPrice?.visibility =
                                if (isNewPriceEqualToOldPrice.not()) View.VISIBLE else View.INVISIBLE
                        }
                        else -> {
                            productPriceViewNew?.visibility = View.GONE
                            productAlternativeNewPrice?.visibility = View.GONE
                        }
                    }
                }
            } else {
                // No sale price: both regular prices use the normal style, and the sale slots are
                // reserved as INVISIBLE only when cut prices go on a new line and some product in
                // the list is on sale.
                drawDraftText(options.mListener, productPriceView, options.productPriceStyle, product.price, null)
                drawDraftText(options.mListener, productAlternativePrice, options.productPriceStyle, product.alternativePrice, null)
                if (options.displayProductCutPricesNewLine) {
                    if (hasDifferentNewPriceInList.not()) {
                        productPriceViewNew?.visibility = View.GONE
                        productAlternativeNewPrice?.visibility = View.GONE
                    } else {
                        productPriceViewNew?.visibility = View.INVISIBLE
                        productAlternativeNewPrice?.visibility = View.INVISIBLE
                    }
                } else {
                    productPriceViewNew?.visibility = View.GONE
                    productAlternativeNewPrice?.visibility = View.GONE
                }
            }
            setOriginalPrice(product)
        }

        /**
         * True only when displayOriginalProductPrice is on and at least one product in the list
         * has a non-empty original price different from its price; it gates drawing the text, not
         * the views' visibility.
         */
        private fun mustShowOriginalPrice(): Boolean {
            return options.mProductList?.any { it.orignalPrice.isNullOrEmpty().not() && it.orignalPrice != it.price && options.displayOriginalProductPrice } ?: false
        }

        /**
         * Skipped entirely when prewarming must be hidden because a discount applies.
         */
        private fun setFuturePrices(product: CMSProductBO) {
            if (isDisplayWarmingPriceIfNotDiscounted(product)) {
                // A future price counts only when the option is on and the product's futurePrice
                // is non-empty.
                val productHasFuturePrice = options.displayFutureProductPrices && !product.futurePrice.isNullOrEmpty()
                displayWarmingFuturePrice = productHasFuturePrice
                if (productHasFuturePrice) {
                    productPriceView?.visibility = View.VISIBLE
                    productPriceViewNew?.visibility = View.GONE
                    productOriginalPriceView?.visibility = View.GONE

                    containerPrewarmingInfo?.let {
                        // mutate gives this view its own drawable state so the stroke change does
                        // not reach other views using the same resource. The cast expects
                        // bg_border_red to be a GradientDrawable; a null drawable or another type
                        // throws here.
                        val background = ContextCompat.getDrawable(it.context, R.drawable.bg_border_red)?.mutate() as GradientDrawable
                        // The stroke is 2 pixels in the product's border color, and
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse. Without a color the drawable keeps its resource stroke.
                        product.borderColorFuturePrice?.let { color ->
                            background
                                .setStroke(
                                    2, Color.parseColor(color)
                                )
                        }
                        it.background = background
                    }

                    drawDraftText(options.mListener, productFuturePrice, options.productFuturePriceStyle, product.futurePrice, null)
                    drawDraftText(
                        options.mListener,
                        productFuturePriceDescription,
                        options.productFuturePriceDescriptionStyle,
                        product.futurePriceDescription,
                        null
                    )
                } else {
                    // Without a future price the prewarming info container is hidden.
                    containerPrewarmingInfo?.visibility = View.GONE
                }

                // The alternative future price is drawn whenever the product has one, independent
                // of productHasFuturePrice; its visibility comes from setFuturePriceVisibility.
                product.alternativeFuturePrice?.let { alternativeFuturePrice ->
                    drawDraftText(options.mListener, productAlternativeFuturePrice, options.productFuturePriceStyle, alternativeFuturePrice, null)
                }

                setFuturePriceVisibility(product)
            }
        }

        private fun setFuturePriceVisibility(product: CMSProductBO) {
            // Requires the view, a rate above 0 and the display flag; a rate of 0 or null hides
            // the discount view.
            val isFutureOfferPrice =
                productFuturePriceDiscountRate != null && (product.futurePriceDiscountRate != null && product.futurePriceDiscountRate > 0) &&
                        options.displayFutureProductPriceDiscountRate

            productFuturePriceDiscountRate?.visibility = if (isFutureOfferPrice) View.VISIBLE else View.GONE
            productAlternativeFuturePrice?.let {
                // The alternative future price is tied to the same condition, so without a visible
                // future discount it stays hidden even when its text exists.
                val isFutureAlternativePriceAvailable =
                    isFutureOfferPrice && !product.alternativeFuturePrice.isNullOrEmpty()

                it.visibility = if (isFutureAlternativePriceAvailable) View.VISIBLE else View.GONE
            }
        }

        private fun isDisplayWarmingPriceIfNotDiscounted(product: CMSProductBO): Boolean {
            // Prices are compared only when both hidePrewarmingWhenDiscountApplied and
            // displayFutureProductPrices are on; otherwise prewarming is always allowed.
            if (options.hidePrewarmingWhenDiscountApplied) {
                if (options.displayFutureProductPrices) {
                    // With price "39,95 €" parsed to 39.95 and newPrice "29,95 €" to 29.95, the
                    // product counts as discounted, so prewarming views are hidden and false is
                    // returned.
                    val actualPrice = convertCurrencyStringToDouble(product.price)
                    return isPriceLowerThanOldAndOriginal(convertCurrencyStringToDouble(product.newPrice), actualPrice)
                }
            }
            return true
        }

        private fun convertCurrencyStringToDouble(price: String?): Double? {
            return if (price.isNullOrEmpty()) null else "[^0-9,]".toRegex().replace(price, "").replace(",", ".").trim().toDouble()
        }

        private fun isPriceLowerThanOldAndOriginal(
            newProductPrice: Double?,
            productPrice: Double?
        ): Boolean {
            // Hides the prewarming views as a side effect when the current price is strictly
            // higher than the new one; equal prices, or either value missing, return true and
            // leave them alone.
            return if (newProductPrice != null && productPrice != null && productPrice > newProductPrice) {
                hidePrewarming()
                false
            } else {
                true
            }
        }

        private fun hidePrewarming() {
            productFuturePrice?.visibility = View.GONE
            productAlternativeFuturePrice?.visibility = View.GONE
            productFuturePriceDescription?.visibility = View.GONE
            productFuturePriceDiscountRate?.visibility = View.GONE
        }

        private fun setOriginalPrice(product: CMSProductBO) {
            // Text is drawn only when some product in the list qualifies through
            // mustShowOriginalPrice and this one has an original price; visibility is then set
            // regardless of that check.
            if (mustShowOriginalPrice() && !product.orignalPrice.isNullOrEmpty()) {
                drawDraftText(options.mListener, productOriginalPriceView, options.productPriceOriginalStyle, product.orignalPrice, null)
                drawDraftText(options.mListener, productAlternativeOriginalPriceView, options.productPriceOriginalStyle, product.alternativeOriginalPrice, null)
            }
            setOriginalPriceVisibility(product)
        }

        private fun setOriginalPriceVisibility(product: CMSProductBO) {
            // Each view's visibility follows only whether the product has that particular text.
            productOriginalPriceView?.let { textView ->
                textView.visibility = if (product.orignalPrice.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }

            productAlternativeOriginalPriceView?.let { textView ->
                textView.visibility = if (product.alternativeOriginalPrice.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }
        }

        private fun setDiscount(product: CMSProductBO) {
            // A preformatted rate takes priority; a numeric rate is used only when the formatted
            // one is empty and above 0, giving "-30%" for 30. With the option off, no view, or no
            // usable rate, the view is hidden.
            val discountRate = product.priceDiscountRate

            var isDiscountRateShown = false

            if (options.displayProductPriceDiscount && productPriceDiscountRateView != null) {
                if (product.priceDiscountRateFormatted.isNullOrEmpty().not()) {
                    isDiscountRateShown = true
                    setFormattedDiscount(product)
                } else if ((discountRate != null && discountRate > 0)) {
                    isDiscountRateShown = true
                    setOldDiscount(product)
                }
            }

            productPriceDiscountRateView?.visibility = if (isDiscountRateShown) View.VISIBLE else View.GONE
        }

        private fun setFormattedDiscount(product: CMSProductBO) {
            drawDraftText(options.mListener, productPriceDiscountRateView, options.productPriceDiscountRateStyle, product.priceDiscountRateFormatted, null)
        }

        private fun setOldDiscount(product: CMSProductBO) {
            drawDraftText(
                options.mListener,
                productPriceDiscountRateView,
                options.productPriceDiscountRateStyle,
                generateDiscountRateText(product.priceDiscountRate),
                null
            )
        }

        private fun setPaintFlags(view: TextView?, text: String?, show: Boolean) {
            view?.let {
                val flag = (if (!text.isNullOrEmpty() && show) {
                    view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                })
                view.paintFlags = flag
            }
        }

        // region Click Methods
        private fun getLink(typeLink: String, product: CMSProductBO): CMSLinkBO {
            // Starts from a new link built from the widget's link params, copying type, name,
            // compositionId and identifier, or from a default "productCarousel" link when the
            // widget has none.
            val linkBO = options.widgetLinkParams?.let {
                CMSLinkBO(
                    CMSLinkBOWidgetParams(
                        type = it.type,
                        name = it.name,
                        compositionId = it.compositionId,
                        identifier = it.identifier
                    )
                )
            } ?: CMSLinkBO(CMSLinkBOWidgetParams("productCarousel", "", ""))

            // The link type is overwritten by the click kind ("productLink" or
            // "addProductToShopCart"), and product id, color and the size-selector settings from
            // options are added.
            return linkBO.apply {
                type = typeLink
                productId = product.id.toString()
                colorId = product.colorId
                isShouldShowProductSizeSelector = options.displayProductSizesSelector
                productSizeSelectorTitle = options.titleSize
                productSingleSizeText = options.oneSizeText
            }
        }

        private fun notifyClick(typeLink: String) {
            // Does nothing without a listener.
            options.mListener?.let { listener ->
                val position = bindingAdapterPosition
                // Repeats calculateRealPosition's mapping on bindingAdapterPosition. While the
                // holder has no position this is RecyclerView.NO_POSITION (-1), getOrNull returns
                // null and no callback fires.
                val carouselProduct: CMSProductBO? = options.mProductList?.let { list ->
                    list.getOrNull(if (options.loop && position > 0 && list.isNotEmpty()) position % list.size else position)
                }

                // Products with id -1 are ignored. The selection callback gets the adapter
                // position, not the list index, and runs before the item click, which receives the
                // built link and the product's carrouselType.
                carouselProduct?.takeIf { it.id != -1L }?.let {
                    listener.onCMSProductCarouselSelectedProduct(it, position)
                    listener.onCMSItemClick(getLink(typeLink, it), it.carrouselType, null)
                }
            }
        }

        private fun drawDraftText(
            listener: CMSBaseHolderListener?,
            view: View?,
            bo: CMSDraftJsDataBO?,
            title: String?,
            behaviour: DJSBehaviour? = null
        ) {
            // A null or blank title draws nothing, so the view keeps any text from an earlier
            // bind; a null behaviour becomes DJSNoBehaviour.
            val isTitleValid = !title.isNullOrBlank()
            val billboardBehaviour = behaviour ?: DJSNoBehaviour()

            when {
                // A DraftjsView with a style renders the style's JSON with templates that carry
                // the title, using the CMS font URIs; null style data is passed to getTemplates as
                // "".
                view is DraftjsView && isTitleValid && bo != null -> view.setJsonData(
                    bo.data,
                    null,
                    getTemplates(listener, bo.data ?: "", null, title),
                    CMS.baseFontsUri,
                    CMS.baseDefaultRegularFontUri,
                    CMS.baseDefaultBoldFontUri,
                    billboardBehaviour,
                    null,
                    false
                )
                // Otherwise a TextView receives the plain title, and any other view is left
                // unchanged.
                view is TextView && isTitleValid -> view.text = title
            }
        }
        // endregion
    }
}
