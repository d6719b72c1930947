/*
 * Describes a leaf carousel widget: where its products come from, which product fields and prices
 * it shows, and the rich-text styles for each. The source is classified by predicates that compare
 * mSourceType, mSourceId or mInternalType with fixed string constants. Each predicate calls equals
 * on the constant, so a null field simply yields false. Display settings are plain fields whose
 * defaults come from their initializers. Two nested enums turn raw strings into an ImageLocation
 * and a ViewStyle, and the int imageLocation field stores an ImageLocation id rather than the
 * enum.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import es.braratra.sdosproject.inditexcms.entities.bo.type.PriceDiscountOptionType;

import java.util.List;

public class CMSWidgetProductCarouselBO extends CMSBaseWidgetCarouselBO {

    /**
     * Outside code can compare against these public values. Note that "category_v2" and
     * "categoryV2" are distinct strings with separate predicates, so a caller that accepts both
     * spellings must test both.
     */
    public static final String  CAROUSEL_SOURCE_TYPE_CATEGORY_V2                           = "category_v2";
    public static final String  CAROUSEL_SOURCE_TYPE_CATEGORY_V2_UPPER                     = "categoryV2";
    public static final String  CAROUSEL_SOURCE_TYPE_YODA                                  = "yodaRecommendedForYou";
    public static final String  CAROUSEL_SOURCE_TYPE_CART_AND_WISHLIST_WITH_PREWARMING    = "prewarming";
    public static final String  CAROUSEL_SOURCE_TYPE_LOCAL_LAST_SEEN                       = "localLastSeenProducts";

    /**
     * No predicate in this class checks for this value, so a source type of "default" makes every
     * mSourceType-based predicate return false.
     */
    public static final String  CAROUSEL_SOURCE_TYPE_DEFAULT                               = "default";

    /**
     * productList, category and productBundle are matched against mSourceType.
     */
    private static final String CAROUSEL_SOURCE_TYPE_PRODUCT_LIST                          = "productList";
    private static final String CAROUSEL_SOURCE_TYPE_CATEGORY                              = "category";
    /**
     * The related* values are matched against mSourceId, not mSourceType, so the source type plays
     * no part in identifying these carousels.
     */
    private static final String CAROUSEL_SOURCE_TYPE_RELATED_LAST_SEEN                     = "relatedLastSeen";
    private static final String CAROUSEL_SOURCE_TYPE_RELATED_WISHLIST                      = "relatedWishlist";
    private static final String CAROUSEL_SOURCE_TYPE_RELATED_CART_WITH_STOCK               = "relatedCartStock";
    private static final String CAROUSEL_SOURCE_TYPE_RELATED_CART_OUT_OF_STOCK             = "relatedCartOutOfStock";
    private static final String CAROUSEL_SOURCE_TYPE_RELATED_LAST_ORDERS                   = "relatedLastOrders";
    private static final String CAROUSEL_SOURCE_TYPE_BUNDLE                                = "productBundle";

    /**
     * Matched against mInternalType. It splits the localLastSeenProducts source type into two
     * predicates and also decides isCarouselPersonalization by itself.
     */
    private static final String CAROUSEL_SOURCE_INTERNAL_TYPE_PERSONALIZATION              = "piece-product-carousel-customizable";

    private String              title;
    private int                 maxProducts                                                = 0;
    private boolean             hidePrewarmingWhenDiscountApplied                          = false;
    private String              mSourceId;
    private String              mSourceType;
    private String              mInternalType;
    private List<CMSProductBO>  mProductList;
    /**
     * Starts as GRID_IMAGE, the same value ViewStyle.getViewStyle returns for unknown strings, so
     * an unset style and an unrecognized one look the same.
     */
    private ViewStyle           viewStyle                                                  = ViewStyle.GRID_IMAGE;
    /**
     * Holds an ImageLocation id, not the enum. As an int it starts at 0, which is CATEGORY_PAGE's
     * id, so a fresh object counts as having a location until -1 (UNKNOWN) is set.
     */
    private int                 imageLocation;
    private String              customMediaId;
    private String              description;
    private boolean             showTitle                                                  = false;
    /**
     * The only boolean initialized to true; every other display flag starts false.
     */
    private boolean             displayProductNames                                        = true;
    private boolean             displayProductPrices                                       = false;
    private boolean             displayOldProductPrices                                    = false;
    private boolean             displayOriginalProductPrices                               = false;
    @Deprecated
    private boolean             displayProductAddToCart                                    = false;
    private boolean             displayProductAddToCartToggle                              = false;
    private boolean             displayProductSizesSelector                                = false;
    private String              productAddToCartText;
    private boolean             displayProductCutPricesNewLine                             = false;
    private boolean             displayFutureProductPrices                                 = false;
    private boolean             displayFutureProductPriceDescription                       = false;
    private boolean             displayFutureProductPriceDiscountRate                      = false;
    private boolean             displayPriceDiscount                                       = false;
    /**
     * Starts at DISABLED no matter what displayPriceDiscount says. The class never reconciles the
     * two, so callers must read whichever one they rely on.
     */
    private PriceDiscountOptionType priceDiscountOption                                    = PriceDiscountOptionType.DISABLED;
    private String              identifier;
    private String              titleSize;
    @Deprecated
    private String              imageBorderRadius;
    private CMSStyleBO          style;
    private CMSDraftJsDataBO    productNameStyle;
    private CMSDraftJsDataBO    productPriceStyle;
    private CMSDraftJsDataBO    productPriceOldStyle;
    private CMSDraftJsDataBO    productPriceOriginalStyle;
    private CMSDraftJsDataBO    productPriceOnSaleStyle;
    private CMSDraftJsDataBO    productPriceDiscountRateStyle;
    private CMSDraftJsDataBO    productFuturePriceStyle;
    private CMSDraftJsDataBO    productFuturePriceDescriptionStyle;
    private CMSDraftJsDataBO    productFuturePriceDiscountRateStyle;
    /**
     * Despite its display-flag name, this holds a CMSDraftJsDataBO like the style fields around
     * it, not a boolean.
     */
    private CMSDraftJsDataBO    displayProductMultiplePricesTwoLines;
    private CMSDraftJsDataBO    customizableTitle;
    private CMSDraftJsDataBO    textGridtitle;
    private String              oneSizeText;
    private int                 xmediaLocationId;
    private CMSTextTitlePaddingBO textTitlePadding;
    /**
     * Has no initializer, so it is false until set. Its getter is named shouldFilterDuplicates()
     * rather than following the is... pattern.
     */
    private boolean             shouldFilterDuplicates;

    public CMSWidgetProductCarouselBO(String id, String type, String name) {

        super(id, type, name);

    }

    /**
     * True only when a style is set and the stored id is not -1. A fresh object has GRID_IMAGE and
     * 0, giving true. After setImageLocation(ImageLocation.UNKNOWN.getId()) or setViewStyle(null),
     * it gives false.
     */
    public boolean hasViewStyleAndImageLocation() {
        return viewStyle != null && imageLocation != ImageLocation.UNKNOWN.getId();
    }

    /**
     * Calling equals on the constant keeps this null-safe: an unset source type returns false
     * instead of throwing.
     */
    public boolean isCarouselTypeProductList() {
        return CAROUSEL_SOURCE_TYPE_PRODUCT_LIST.equals(mSourceType);
    }

    public boolean isCarouselTypeCategory() {
        return CAROUSEL_SOURCE_TYPE_CATEGORY.equals(mSourceType);
    }

    public boolean isCarouselTypeCategoryV2() {
        return CAROUSEL_SOURCE_TYPE_CATEGORY_V2.equals(mSourceType);
    }

    public boolean isCarouselTypeCategoryV2Upper() {
        return CAROUSEL_SOURCE_TYPE_CATEGORY_V2_UPPER.equals(mSourceType);
    }

    public boolean isCarouselTypeCartAndWishlistWithPrewarming() {
        return CAROUSEL_SOURCE_TYPE_CART_AND_WISHLIST_WITH_PREWARMING.equals(mSourceType);
    }

    public boolean isCarouselTypeYoda() {
        return CAROUSEL_SOURCE_TYPE_YODA.equals(mSourceType);
    }

    /**
     * Requires source type "localLastSeenProducts" and an internal type other than the
     * personalization value, including null. For example, internal type null gives true here and
     * false from isCarouselTypeLocalLastSeen.
     */
    public boolean isCarouselTypeLastSeen() {
        return CAROUSEL_SOURCE_TYPE_LOCAL_LAST_SEEN.equals(mSourceType) && !CAROUSEL_SOURCE_INTERNAL_TYPE_PERSONALIZATION.equals(mInternalType);
    }

    /**
     * The exact complement of isCarouselTypeLastSeen within the localLastSeenProducts source type,
     * so at most one of the two is true.
     */
    public boolean isCarouselTypeLocalLastSeen() {
        return CAROUSEL_SOURCE_TYPE_LOCAL_LAST_SEEN.equals(mSourceType) && CAROUSEL_SOURCE_INTERNAL_TYPE_PERSONALIZATION.equals(mInternalType);
    }

    /**
     * Ignores the source type, so it is also true for, say, a productList carousel with this
     * internal type. For localLastSeenProducts it agrees with isCarouselTypeLocalLastSeen.
     */
    public boolean isCarouselPersonalization() {
        return CAROUSEL_SOURCE_INTERNAL_TYPE_PERSONALIZATION.equals(mInternalType);
    }

    /**
     * Reads mSourceId. A source id of "relatedLastSeen" makes this true whatever mSourceType
     * holds, so this check can be true together with one of the source-type predicates.
     */
    public boolean isCarouselTypeRelatedLastSeen() {
        return CAROUSEL_SOURCE_TYPE_RELATED_LAST_SEEN.equals(mSourceId);
    }

    public boolean isCarouselTypeRelatedWishlist() {
        return CAROUSEL_SOURCE_TYPE_RELATED_WISHLIST.equals(mSourceId);
    }

    public boolean isCarouselTypeRelatedCartWithStock() {
        return CAROUSEL_SOURCE_TYPE_RELATED_CART_WITH_STOCK.equals(mSourceId);
    }

    public boolean isCarouselTypeRelatedCartOutOfStock() {
        return CAROUSEL_SOURCE_TYPE_RELATED_CART_OUT_OF_STOCK.equals(mSourceId);
    }

    public boolean isCarouselTypeRelatedLastOrders() {
        return CAROUSEL_SOURCE_TYPE_RELATED_LAST_ORDERS.equals(mSourceId);
    }

    public boolean isCarouselTypeBundle() {
        return CAROUSEL_SOURCE_TYPE_BUNDLE.equals(mSourceType);
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // Leaf, dont have children
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        // Leaf, dont have children
        return null;
    }

    /**
     * @return always null
     */
    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    // ------------------------------------------------------------------------------
    // -- GETTERS & SETTERS
    // ------------------------------------------------------------------------------
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxProducts() {
        return maxProducts;
    }

    /**
     * Stored as given, with no range check, so negative values are kept.
     */
    public void setMaxProducts(int maxProducts) {
        this.maxProducts = maxProducts;
    }

    public boolean isDisplayFutureProductPriceDescription() {
        return displayFutureProductPriceDescription;
    }

    public void setDisplayFutureProductPriceDescription(boolean displayFutureProductPriceDescription) {
        this.displayFutureProductPriceDescription = displayFutureProductPriceDescription;
    }

    public boolean isDisplayFutureProductPriceDiscountRate() {
        return displayFutureProductPriceDiscountRate;
    }

    public void setDisplayFutureProductPriceDiscountRate(boolean displayFutureProductPriceDiscountRate) {
        this.displayFutureProductPriceDiscountRate = displayFutureProductPriceDiscountRate;
    }

    public boolean isHidePrewarmingWhenDiscountApplied() {
        return hidePrewarmingWhenDiscountApplied;
    }

    public void setHidePrewarmingWhenDiscountApplied(boolean hidePrewarmingWhenDiscountApplied) {
        this.hidePrewarmingWhenDiscountApplied = hidePrewarmingWhenDiscountApplied;
    }

    public boolean isDisplayPriceDiscount() {
        return displayPriceDiscount;
    }

    public void setDisplayPriceDiscount(boolean displayPriceDiscount) {
        this.displayPriceDiscount = displayPriceDiscount;
    }

    public PriceDiscountOptionType getPriceDiscountOption() {
        return priceDiscountOption;
    }

    public void setPriceDiscountOption(PriceDiscountOptionType priceDiscountOption) {
        this.priceDiscountOption = priceDiscountOption;
    }

    public String getSourceId() {
        return mSourceId;
    }

    /**
     * Changing the source id changes which related* predicate holds; the source-type predicates do
     * not look at it.
     */
    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getSourceType() {
        return mSourceType;
    }

    /**
     * Drives every predicate that reads mSourceType. The match is exact and case-sensitive, so
     * "ProductList" matches nothing.
     */
    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public ViewStyle getViewStyle() {
        return viewStyle;
    }

    /**
     * Accepts null, which makes hasViewStyleAndImageLocation return false.
     */
    public void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
    }

    public int getImageLocation() {
        return imageLocation;
    }

    /**
     * Takes a raw id without validation. Pass an ImageLocation id, for example
     * ImageLocation.fromString("product_page").getId(), which is 1.
     */
    public void setImageLocation(int imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getCustomMediaId() {
        return customMediaId;
    }

    public void setCustomMediaId(String customMediaId) {
        this.customMediaId = customMediaId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isDisplayProductNames() {
        return displayProductNames;
    }

    public void setDisplayProductNames(boolean displayProductNames) {
        this.displayProductNames = displayProductNames;
    }

    public boolean isDisplayProductPrices() {
        return displayProductPrices;
    }

    public void setDisplayProductPrices(boolean displayProductPrices) {
        this.displayProductPrices = displayProductPrices;
    }

    public boolean isDisplayOldProductPrices() {
        return displayOldProductPrices;
    }

    public void setDisplayOldProductPrices(boolean displayOldProductPrices) {
        this.displayOldProductPrices = displayOldProductPrices;
    }

    public boolean isDisplayFutureProductPrices() {
        return displayFutureProductPrices;
    }

    public void setDisplayFutureProductPrices(boolean displayFutureProductPrices) {
        this.displayFutureProductPrices = displayFutureProductPrices;
    }

    public boolean isDisplayOriginalProductPrices() {
        return displayOriginalProductPrices;
    }

    public void setDisplayOriginalProductPrices(boolean displayOriginalProductPrices) {
        this.displayOriginalProductPrices = displayOriginalProductPrices;
    }

    @Deprecated
    public boolean isDisplayProductAddToCart() {
        return displayProductAddToCart;
    }

    @Deprecated
    public void setDisplayProductAddToCart(boolean displayProductAddToCart) {
        this.displayProductAddToCart = displayProductAddToCart;
    }

    public boolean isDisplayProductAddToCartToggle() {
        return displayProductAddToCartToggle;
    }

    public void setDisplayProductAddToCartToggle(boolean displayProductAddToCartToggle) {
        this.displayProductAddToCartToggle = displayProductAddToCartToggle;
    }

    public boolean isDisplayProductSizesSelector() {
        return displayProductSizesSelector;
    }

    public void setDisplayProductSizesSelector(boolean displayProductSizesSelector) {
        this.displayProductSizesSelector = displayProductSizesSelector;
    }

    public String getProductAddToCartText() {
        return productAddToCartText;
    }

    public void setProductAddToCartText(String productAddToCartText) {
        this.productAddToCartText = productAddToCartText;
    }

    public boolean isDisplayProductCutPricesNewLine() {
        return displayProductCutPricesNewLine;
    }

    public void setDisplayProductCutPricesNewLine(boolean displayProductCutPricesNewLines) {
        this.displayProductCutPricesNewLine = displayProductCutPricesNewLines;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(String titleSize) {
        this.titleSize = titleSize;
    }

    public String getImageBorderRadius() {
        return imageBorderRadius;
    }

    public void setImageBorderRadius(String imageBorderRadius) {
        this.imageBorderRadius = imageBorderRadius;
    }

    public CMSStyleBO getStyle() {
        return style;
    }

    public void setStyle(CMSStyleBO style) {
        this.style = style;
    }

    public CMSDraftJsDataBO getProductNameStyle() {
        return productNameStyle;
    }

    public void setProductNameStyle(CMSDraftJsDataBO productNameStyle) {
        this.productNameStyle = productNameStyle;
    }

    public CMSDraftJsDataBO getProductPriceStyle() {
        return productPriceStyle;
    }

    public void setProductPriceStyle(CMSDraftJsDataBO productPriceStyle) {
        this.productPriceStyle = productPriceStyle;
    }

    public CMSDraftJsDataBO getProductFuturePriceStyle() {
        return productFuturePriceStyle;
    }

    public void setProductFuturePriceStyle(CMSDraftJsDataBO productFuturePriceStyle) {
        this.productFuturePriceStyle = productFuturePriceStyle;
    }

    public CMSDraftJsDataBO getProductFuturePriceDescriptionStyle() {
        return productFuturePriceDescriptionStyle;
    }

    public CMSDraftJsDataBO getProductFuturePriceDiscountRateStyle() {
        return productFuturePriceDiscountRateStyle;
    }

    public void setProductFuturePriceDiscountRateStyle(CMSDraftJsDataBO productFuturePriceDiscountRateStyle) {
        this.productFuturePriceDiscountRateStyle = productFuturePriceDiscountRateStyle;
    }

    public void setProductFuturePriceDescriptionStyle(CMSDraftJsDataBO productFuturePriceDescriptionStyle) {
        this.productFuturePriceDescriptionStyle = productFuturePriceDescriptionStyle;
    }

    public CMSDraftJsDataBO getProductPriceOldStyle() {
        return productPriceOldStyle;
    }

    public void setProductPriceOldStyle(CMSDraftJsDataBO productPriceOldStyle) {
        this.productPriceOldStyle = productPriceOldStyle;
    }

    public CMSDraftJsDataBO getProductPriceOriginalStyle() {
        return productPriceOriginalStyle;
    }

    public void setProductPriceOriginalStyle(CMSDraftJsDataBO productPriceOriginalStyle) {
        this.productPriceOriginalStyle = productPriceOriginalStyle;
    }

    public CMSDraftJsDataBO getProductPriceOnSaleStyle() {
        return productPriceOnSaleStyle;
    }

    public void setProductPriceOnSaleStyle(CMSDraftJsDataBO productPriceOnSaleStyle) {
        this.productPriceOnSaleStyle = productPriceOnSaleStyle;
    }

    public CMSDraftJsDataBO getProductPriceDiscountRateStyle() {
        return productPriceDiscountRateStyle;
    }

    public void setProductPriceDiscountRateStyle(CMSDraftJsDataBO productPriceDiscountRateStyle) {
        this.productPriceDiscountRateStyle = productPriceDiscountRateStyle;
    }

    public CMSDraftJsDataBO getDisplayProductMultiplePricesTwoLines() {
        return displayProductMultiplePricesTwoLines;
    }

    public void setDisplayProductMultiplePricesTwoLines(CMSDraftJsDataBO displayProductMultiplePricesTwoLines) {
        this.displayProductMultiplePricesTwoLines = displayProductMultiplePricesTwoLines;
    }

    public CMSDraftJsDataBO getCustomizableTitle() {
        return customizableTitle;
    }

    public void setCustomizableTitle(CMSDraftJsDataBO customizableTitle) {
        this.customizableTitle = customizableTitle;
    }

    public CMSDraftJsDataBO getTextGridtitle() {
        return textGridtitle;
    }

    public void setTextGridtitle(CMSDraftJsDataBO textGridtitle) {
        this.textGridtitle = textGridtitle;
    }

    public String getOneSizeText() {
        return oneSizeText;
    }

    public void setOneSizeText(String oneSizeText) {
        this.oneSizeText = oneSizeText;
    }

    public void setXmediaLocationId(int xmediaLocationId) {
        this.xmediaLocationId = xmediaLocationId;
    }

    public int getXmediaLocationId() {
        return xmediaLocationId;
    }

    public void setTextTitlePadding(CMSTextTitlePaddingBO textTitlePadding) {
        this.textTitlePadding = textTitlePadding;
    }

    public CMSTextTitlePaddingBO getTextTitlePadding() {
        return textTitlePadding;
    }
    /**
     * Returns the stored reference itself, so changes made through it are visible to every holder
     * of this object.
     */
    public List<CMSProductBO> getProductList() {
        return mProductList;
    }

    /**
     * Keeps the caller's list reference instead of a copy, so later changes the caller makes to
     * that list show through here.
     */
    public void setProductList(List<CMSProductBO> productList) {
        mProductList = productList;
    }

    public String getInternalType() {
        return mInternalType;
    }

    /**
     * Together with the source type, this decides between the two last-seen predicates and alone
     * decides isCarouselPersonalization.
     */
    public void setInternalType(String internalType) {
        mInternalType = internalType;
    }

    public void setShouldFilterDuplicates(boolean shouldFilterDuplicates) {
        this.shouldFilterDuplicates = shouldFilterDuplicates;
    }
    public boolean shouldFilterDuplicates() {
        return this.shouldFilterDuplicates;
    }

    /**
     * Maps to the int ids kept in imageLocation. UNKNOWN (-1) is the only id that
     * hasViewStyleAndImageLocation rejects.
     */
    public enum ImageLocation{
        CATEGORY_PAGE(0),
        PRODUCT_PAGE(1),
        UNKNOWN(-1);

        private final int id;

        ImageLocation(int id) {
            this.id = id;
        }


        public int getId() {
            return id;
        }


        /**
         * Null or any unmatched string yields UNKNOWN. For example, "product_page" gives
         * PRODUCT_PAGE (id 1), while "Product_Page" gives UNKNOWN (id -1).
         */
        public static ImageLocation fromString(String imageLocationString) {
            ImageLocation imageLocation = ImageLocation.UNKNOWN;
            if(imageLocationString != null) {
                // The match is exact and case-sensitive, and these keys use underscores, unlike
                // the hyphenated ViewStyle keys.
                switch (imageLocationString) {
                    case "category_page":
                        imageLocation = ImageLocation.CATEGORY_PAGE;
                        break;
                    case "product_page":
                        imageLocation = ImageLocation.PRODUCT_PAGE;
                        break;
                }
            }
            return imageLocation;
        }
    }

    public enum ViewStyle {
        MAIN,
        GRID_IMAGE,
        SILHOUETTE_IMAGE,
        LOOKBOOK,
        DOUBLE_IMAGE,
        XMEDIA_LOCATION,
        CUSTOM_MEDIA_ID;

        /**
         * A null value throws NullPointerException, because a String switch dereferences its
         * argument, so callers must check for null first. For example, "double-image" gives
         * DOUBLE_IMAGE, while "double_image" falls to the default.
         */
        public static ViewStyle getViewStyle(String value) {
            switch (value) {

                case "main":
                    return MAIN;

                case "grid-image":
                    return GRID_IMAGE;

                case "silhouette-image":
                    return SILHOUETTE_IMAGE;

                case "lookbook":
                    return LOOKBOOK;
                case "double-image":
                    return DOUBLE_IMAGE;

                case "xmedia-location":
                    return XMEDIA_LOCATION;
                case "custom-media-id" :
                    return CUSTOM_MEDIA_ID;

                // Unknown strings map to GRID_IMAGE rather than an unknown marker, so callers
                // cannot tell them from an explicit "grid-image".
                default:
                    return GRID_IMAGE;

            }
        }
    }

}
