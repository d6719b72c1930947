/*
 * Binds a CMS product-carousel widget to a row that holds a title, a horizontal product list, a
 * page indicator and a loading view. The widget is stored in mWidget by bindWidget, which also
 * trims its product list to the configured maximum. When the list is empty, bindWidget asks the
 * listener for products, optionally filters them by a season code in their reference, then shows
 * or hides the row. getAdapter and getRowLayoutResId read mWidget, so bindWidget must run before
 * them. While products are still loading, the row height is fixed from a column-width estimate.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBaseWidgetCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTextTitlePaddingBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.bo.ImageBorderRadiusType;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSProductCarouselAdapter;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexcms.util.templates.DJSPlaceHolderUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearly every view-target getter returns the same main container, so margins, padding,
 * background, shadow, border and arrows all land on one view, while the indicator and recycler
 * have their own views.
 */
public class CMSProductCarouselHolder extends CMSCarouselBaseHolder {

    private final ViewGroup mMainContainer;
    private final View mTitleView;
    private final RecyclerView mRecyclerView;
    /**
     * Widget from the last bindWidget call; it stays null until then, and getAdapter and
     * onDescriptionClick dereference it without a null check.
     */
    protected CMSWidgetProductCarouselBO mWidget;
    private final TextView mDescriptionView;
    private final ViewGroup indicatorContainer;
    private final View loadingView;

    public CMSProductCarouselHolder(ViewGroup parent, CMSBaseHolderListener cmsListener) {
        this(R.layout.row_cms_widget_product_carousel, parent, cmsListener);
    }

    /**
     * Any of these lookups can return null if the supplied layout lacks that id, which is why the
     * description, recycler and title views are null-checked where they are used.
     */
    public CMSProductCarouselHolder(@LayoutRes int productCarouselRowLayoutId, ViewGroup parent, CMSBaseHolderListener cmsHolderListener) {
        super(productCarouselRowLayoutId, parent, cmsHolderListener);
        mMainContainer = itemView.findViewById(R.id.cms_row__container__parent);
        mTitleView = itemView.findViewById(R.id.cms_row__label__title);
        mRecyclerView = itemView.findViewById(R.id.cms_row__container__recycler);
        mDescriptionView = itemView.findViewById(R.id.cms_row__label__description);
        indicatorContainer = itemView.findViewById(R.id.cms_row__container__indicator);
        loadingView = itemView.findViewById(R.id.cms_row__progress_indicator__loading);
        bindListeners();
    }

    /**
     * Returns the parsed id, or null for null or non-numeric input: "42" gives 42L, while "" and
     * "12a" both throw NumberFormatException and give null.
     */
    private static Long asLongOrNull(String value) {
        try {
            if (value != null) return Long.valueOf(value);
            else return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void bindListeners() {
        if (mDescriptionView != null) {
            mDescriptionView.setOnClickListener(v -> onDescriptionClick());
        }
    }

    /**
     * Adds 35 for each visible extra element below or above the images: names and prices shown
     * without a title gives 70, all three gives 105, and a null widget gives 0.
     */
    private int getRowExtraElementsHeight(CMSWidgetProductCarouselBO currentWidget) {
        int height = 0;
        if (currentWidget != null) {
            if (currentWidget.isDisplayProductNames()) height = height + 35;
            if (currentWidget.isDisplayProductPrices()) height = height + 35;
            if (currentWidget.isShowTitle()) height = height + 35;
        }

        return height;
    }

    /**
     * True only when the style's data reads "true" in any case, such as "TRUE"; this flag
     * overrides every other layout choice in getRowLayoutResId.
     */
    private boolean isDisplayMultiplePriceTwoLines() {
        return (mWidget.getDisplayProductMultiplePricesTwoLines() != null
                && "true".equalsIgnoreCase(this.mWidget.getDisplayProductMultiplePricesTwoLines().getData()));
    }


    /**
     * Builds a "categoryLink" that points at the widget's source id as a category and hands it to
     * the listener with the widget's source type; it does nothing when there is no listener.
     */
    private void onDescriptionClick() {
        CMSBaseHolderListener listener = getListener();
        if (listener != null) {
            CMSLinkBOWidgetParams widgetParams = new CMSLinkBOWidgetParams(
                    CMSWidgetUtils.getWidgetType(currentWidget),
                    currentWidget.getName(),
                    currentWidget.getCompositionId(),
                    mWidget.getIdentifier()
            );
            CMSLinkBO linkBO = new CMSLinkBO(widgetParams);
            linkBO.setType("categoryLink");
            linkBO.setWidgetId(mWidget.getId());
            linkBO.setCategoryId(String.valueOf(mWidget.getSourceId()));
            listener.onCMSItemClick(linkBO, mWidget.getSourceType(), null);
        }
    }

    /**
     * Wraps the title in <u> tags so Html.fromHtml renders it underlined; a null or empty title
     * hides the label instead.
     */
    private void setupDescriptionTitle(String title) {
        if (mDescriptionView != null) {
            if (!TextUtils.isEmpty(title)) {
                mDescriptionView.setText(Html.fromHtml(String.format("<u>%s</u>", title)));
                mDescriptionView.setVisibility(View.VISIBLE);
            } else {
                mDescriptionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders only when the widget shows its title and its grid-title data is non-empty; otherwise
     * the view's visibility is left as it was. Placeholders found in the JSON are offered to the
     * listener, which may replace them before rendering.
     */
    private void setupTitleDraftJS(DraftjsView titleView, CMSWidgetProductCarouselBO widget) {
        CMSDraftJsDataBO draftJsDataBO = widget.getTextGridtitle();
        if (widget.isShowTitle()
                && draftJsDataBO != null ) {

            String dataTitle = draftJsDataBO.getData() != null
                    ? draftJsDataBO.getData()
                    : null;
            if (!TextUtils.isEmpty(dataTitle)) {

                CMSBaseHolderListener listener = getListener();
                List<DJSPlaceHolder> placeHolders = DJSPlaceHolderUtils.getTemplates(listener, dataTitle);

                List<DJSPlaceHolder> placeHolderList = listener != null ? listener.getPlaceholderList(placeHolders) : placeHolders;

                titleView.setJsonData(
                        dataTitle,
                        null,
                        placeHolderList,
                        CMS.getBaseFontsUri(),
                        CMS.getBaseDefaultRegularFontUri(),
                        CMS.getBaseDefaultBoldFontUri(),
                        getDraftJsBehaviour(),
                        null, false);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before getAdapter, because it sets mWidget; the superclass bind runs last, after
     * mWidget is assigned and the product list is trimmed.
     */
    @Override
    public void bindWidget(CMSWidgetBO widgetBO, Context context, CMSHomeDataAdapter adapter) {
        if (widgetBO instanceof CMSWidgetProductCarouselBO) {
            CMSWidgetProductCarouselBO widget = (CMSWidgetProductCarouselBO) widgetBO;
            // The recycler keeps its first adapter, so another widget needs it cleared.
            if (mWidget != widget && mRecyclerView != null) mRecyclerView.setAdapter(null);
            mWidget = widget;
            List<CMSProductBO> productList = widget.getProductList();
            int maxProducts = widget.getMaxProducts();
            // A maxProducts of zero or less means no limit; with 12 products and a maximum of 8,
            // the widget keeps only the first 8, held as a subList view of the original list.
            if (productList != null && maxProducts > 0 && productList.size() > maxProducts) {
                List<CMSProductBO> subProductList = productList.subList(0, maxProducts);
                widget.setProductList(subProductList);
            }

            CMSBaseHolderListener listener = getListener();
            if (listener != null) {
                // Products are requested only when the widget has none, so an already filled list
                // is shown as it is and no callback runs.
                if (CollectionUtils.isEmpty(widget.getProductList())) {
                    listener.onProductsNeeded(CMSProductRequestDTO.buildFrom(widget), products -> {
                        if (products != null && !products.isEmpty()) {

                            List<CMSProductBO> filteredProducts = new ArrayList<>();
                            widget.getFilterSeasonalProducts();
                            // An empty filter keeps every product. Otherwise the reference is
                            // split on "-" and its second part must start with the filter: with
                            // filter "X1", "ABC-X12-3" is kept, while "ABC" (no dash) and "ABC-Y1"
                            // are dropped.
                            if (!widget.getFilterSeasonalProducts().isEmpty()) {
                                for (CMSProductBO product : products) {
                                    if (product.getReference() != null
                                            && product.getReference().split("-").length > 1
                                            && String.valueOf(product.getReference()
                                            .split("-")[1])
                                            .startsWith(widget.getFilterSeasonalProducts())) {
                                        filteredProducts.add(product);
                                    }
                                }
                                products = filteredProducts;
                            }

                            updateDataList(currentWidget, products, context);

                            // Filtering can remove every product; the row then reports no data to
                            // render but is still made visible below.
                            setHasDataToRender(!products.isEmpty());

                            // Storing the result in the widget makes getDataList return it and
                            // makes setViewHeightWhenChild switch to WRAP_CONTENT, since the list
                            // is then non-empty.
                            widget.setProductList(products);
                            listener.onCMSProductsCarouselShowProducts(widget);

                            ViewUtils.setVisible(false, getLoadingView());
                            ViewUtils.setVisible(true, itemView);
                            setViewHeightWhenChild(widget);
                        } else {
                            ViewUtils.setVisible(false, itemView);
                        }
                    });
                }
                // Runs whether or not products had to be fetched, but only when a listener exists.
                setupTitle(widget, listener);
            }
        }
        super.bindWidget(widgetBO, context, adapter);
    }

    /**
     * Copies every display flag and style from mWidget into the adapter options at call time, so
     * later changes to the widget are not seen by this adapter. dataList is cast to a list of
     * products without a check, and getStyles() must be non-null. The category argument receives
     * the widget's title-size value.
     */
    @Override
    public RecyclerView.Adapter<?> getAdapter(List<?> dataList, int numColumns, String friendlyName) {
        CMSBaseHolderListener listener = getListener();

        boolean displayProductName = mWidget.isDisplayProductNames();
        boolean displayProductPrice = mWidget.isDisplayProductPrices();
        boolean displayOldPrice = mWidget.isDisplayOldProductPrices();
        boolean displayOriginalPrice = mWidget.isDisplayOriginalProductPrices();
        boolean addToCart = mWidget.isDisplayProductAddToCart();
        boolean displayFutureProductPrices = mWidget.isDisplayFutureProductPrices();
        boolean displayFutureProductPriceDescription = mWidget.isDisplayFutureProductPriceDescription();
        boolean displayFutureProductPriceDiscountRate = mWidget.isDisplayFutureProductPriceDiscountRate();
        boolean hidePrewarmingWhenDiscountApplied = mWidget.isHidePrewarmingWhenDiscountApplied();
        boolean displayProductCutPricesNewLine = mWidget.isDisplayProductCutPricesNewLine();
        boolean displayPriceDiscount = mWidget.isDisplayPriceDiscount();
        int rowLayoutResId = getRowLayoutResId(mWidget.getViewStyle());
        CMSWidgetProductCarouselBO.ViewStyle viewStyle = mWidget.getViewStyle();
        String imageBorderRadius = mWidget.getImageBorderRadius();
        ImageBorderRadiusType imageBorderRadiusType = mWidget.getStyles().getImageBorderRadiusType();
        String imageBorderRadiusValue = mWidget.getStyles().getImageBorderRadius();
        CMSDraftJsDataBO cmsProductNameTitleStyle = mWidget.getProductNameStyle();
        CMSDraftJsDataBO cmsProductCurrentPriceStyle = mWidget.getProductPriceStyle();
        CMSDraftJsDataBO cmsProductPriceOnSaleStyle = mWidget.getProductPriceOnSaleStyle();
        CMSDraftJsDataBO cmsProductFuturePriceStyle = mWidget.getProductFuturePriceStyle();
        CMSDraftJsDataBO cmsProductFuturePriceDescriptionStyle = mWidget.getProductFuturePriceDescriptionStyle();
        CMSDraftJsDataBO cmsProductFuturePriceDiscountRateStyle = mWidget.getProductFuturePriceDiscountRateStyle();
        CMSDraftJsDataBO cmsProductCurrentPriceDiscountRateStyle = mWidget.getProductPriceDiscountRateStyle();
        CMSDraftJsDataBO cmsProductOldPriceStyle = mWidget.getProductPriceOldStyle();
        CMSDraftJsDataBO cmsProductOriginalPriceStyle = mWidget.getProductPriceOriginalStyle();
        CMSDraftJsDataBO cmsTextGridTitleStyle = mWidget.getTextGridtitle();
        CMSTextTitlePaddingBO cmsTextTitlePaddingBO = mWidget.getTextTitlePadding();
        CMSDraftJsDataBO cmsSliderMultiplePricesTwoLines = mWidget.getDisplayProductMultiplePricesTwoLines();
        CMSLinkBOWidgetParams cmsWidgetParams = new CMSLinkBOWidgetParams(mWidget.getType(), mWidget.getName(), mWidget.getCompositionId(), mWidget.getIdentifier());
        boolean displayProductLoopFormat = mWidget.getLoop();
        boolean displayProductAddToCartToggle = mWidget.isDisplayProductAddToCartToggle();
        String productAddToCartText = mWidget.getProductAddToCartText();
        boolean displayProductSizesSelector = mWidget.isDisplayProductSizesSelector();
        String category = mWidget.getTitleSize();
        String oneSizeText = mWidget.getOneSizeText();

        CMSProductCarouselAdapter.CMSProductCarouselAdapterOptions options = new CMSProductCarouselAdapter.CMSProductCarouselAdapterOptions(
                (List<CMSProductBO>) dataList,
                listener,
                displayProductName,
                displayProductPrice,
                displayOldPrice,
                displayOriginalPrice,
                addToCart,
                rowLayoutResId,
                numColumns,
                viewStyle,
                imageBorderRadius,
                imageBorderRadiusType,
                imageBorderRadiusValue,
                displayProductCutPricesNewLine,
                displayFutureProductPrices,
                displayFutureProductPriceDescription,
                displayFutureProductPriceDiscountRate,
                hidePrewarmingWhenDiscountApplied,
                displayPriceDiscount,
                cmsProductNameTitleStyle,
                cmsProductCurrentPriceStyle,
                cmsProductPriceOnSaleStyle,
                cmsProductFuturePriceStyle,
                cmsProductFuturePriceDescriptionStyle,
                cmsProductFuturePriceDiscountRateStyle,
                cmsProductCurrentPriceDiscountRateStyle,
                cmsProductOldPriceStyle,
                cmsProductOriginalPriceStyle,
                cmsTextGridTitleStyle,
                cmsTextTitlePaddingBO,
                cmsSliderMultiplePricesTwoLines,
                cmsWidgetParams,
                displayProductLoopFormat,
                displayProductAddToCartToggle,
                productAddToCartText,
                displayProductSizesSelector,
                category,
                oneSizeText
        );

        return new CMSProductCarouselAdapter(options);
    }

    /**
     * Returns -1 when there is no container or the widget is not a product carousel. Otherwise the
     * column width is multiplied by 1.5 and the extra element heights are added: a 200 column
     * width with names and prices gives 300 + 70 = 370.
     */
    @Override
    public int getApproximateHeight(CMSBaseWidgetCarouselBO currentWidget) {

        ViewGroup parentView = getViewToApplyBackgroundWidget();
        int height = -1;
        if (parentView == null) return height;

        if (currentWidget instanceof CMSWidgetProductCarouselBO) {
            // The configured column count may be fractional; it is floored before use, so 2.5
            // becomes 2.
            int numColumns = getNumColumns(currentWidget, (int) Math.floor(currentWidget.getNumberOfColumns()));
            float separation = getHorizontalSeparation(currentWidget);
            int columnWidth = (int) (getColumnWidth(numColumns, currentWidget, (int) separation, parentView) * 1.5);

            return columnWidth + getRowExtraElementsHeight((CMSWidgetProductCarouselBO) currentWidget);
        }

        return height;
    }

    /**
     * Falls back to a new empty list when nothing is bound or the widget has no products, so
     * callers never receive null.
     */
    @Override
    public List<?> getDataList() {
        return mWidget != null && mWidget.getProductList() != null
                ? mWidget.getProductList()
                : new ArrayList<>();
    }

    /**
     * Checks in priority order: the two-line price layout, then the double-image style, then the
     * customizable layout for category V2 carousels, and otherwise the default carousel row.
     */
    public int getRowLayoutResId(CMSWidgetProductCarouselBO.ViewStyle viewStyle) {

        if (isDisplayMultiplePriceTwoLines()) {
            return R.layout.cms_row_item_carousel_price_two_lines;
        } else if (viewStyle == CMSWidgetProductCarouselBO.ViewStyle.DOUBLE_IMAGE) {
            return R.layout.cms_row_item_carousel_double_image;
        } else {
            return mWidget != null && mWidget.isCarouselTypeCategoryV2()
                    ? R.layout.cms_row_item_carousel_customizable
                    : R.layout.cms_row_item_carousel;
        }
    }



    /**
     * While a loading view exists and no products are present yet, the row gets the estimated
     * height so it holds its space; once products arrive it wraps its content.
     */
    @Override
    public void setViewHeightWhenChild(CMSWidgetBO widget) {
        if (widget instanceof CMSWidgetProductCarouselBO) {
            CMSWidgetProductCarouselBO widgetCarousel = (CMSWidgetProductCarouselBO) widget;
            int widgetWidth = getLoadingView() != null && CollectionUtils.isEmpty(widgetCarousel.getProductList())
                    ? getApproximateHeight(widgetCarousel)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewUtils.setViewHeight(itemView, widgetWidth);
        }
    }

    /**
     * The listener must be non-null here. The title is filled only when the source id parses as a
     * long and the category lookup returns a non-null category, whose name becomes the title; a
     * non-numeric id leaves the title untouched.
     */
    public void setupTitle(CMSWidgetProductCarouselBO widget, CMSBaseHolderListener listener) {
        Long categoryId = asLongOrNull(widget.getSourceId());
        if (categoryId != null) {
            listener.onCategoryNeeded(category -> {
                if (category != null) {
                    setupTitle(widget, category.getName());
                }
            }, categoryId);
        }
    }

    /**
     * A plain TextView title shows the given text only when the widget shows its title and the
     * text is non-empty, and is hidden otherwise. A DraftjsView title ignores the text and renders
     * the widget's own grid-title data.
     */
    public void setupTitle(CMSWidgetProductCarouselBO widget, String title) {
        if (mTitleView instanceof TextView) {
            boolean isVisibleTitle = widget.isShowTitle() && !TextUtils.isEmpty(title);
            ViewUtils.setVisible(isVisibleTitle, mTitleView);
            if (isVisibleTitle) {
                ViewUtils.setText((TextView) mTitleView, title);
            }
        } else if (mTitleView instanceof DraftjsView) {
            setupTitleDraftJS((DraftjsView) mTitleView, widget);
        }

        if (mTitleView != null) {
            // Each side's padding comes from its own CMSUnitMeasurement value; with no padding
            // data, the view keeps its current padding.
            CMSTextTitlePaddingBO textTitlePaddingBO = widget.getTextTitlePadding();
            if (textTitlePaddingBO != null) {
                CMSUnitMeasurement marginLeft = new CMSUnitMeasurement(textTitlePaddingBO.getPaddingLeft());
                CMSUnitMeasurement marginTop = new CMSUnitMeasurement(textTitlePaddingBO.getPaddingTop());
                CMSUnitMeasurement marginRight = new CMSUnitMeasurement(textTitlePaddingBO.getPaddingRight());
                CMSUnitMeasurement marginBottom = new CMSUnitMeasurement(textTitlePaddingBO.getPaddingBottom());
                mTitleView.setPadding(marginLeft.getValue(), marginTop.getValue(), marginRight.getValue(), marginBottom.getValue());
            }
        }
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return this.mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return this.mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return this.mMainContainer;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return this.mMainContainer;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        return this.mMainContainer;
    }

    @Override
    public ViewGroup getViewToDisplayComponentArrows() {
        return this.mMainContainer;
    }

    /**
     * No description label view exists in this row, so callers receive null.
     */
    @Override
    public DraftjsView getViewToAddDescriptionLabel() {
        return null;
    }

    @Override
    public ViewGroup getParentView() {
        return mMainContainer;
    }

    /**
     * The page indicator goes into its own container rather than the main container.
     */
    @Override
    public ViewGroup getViewToAddPagerIndicator() {
        return this.indicatorContainer;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }
}
