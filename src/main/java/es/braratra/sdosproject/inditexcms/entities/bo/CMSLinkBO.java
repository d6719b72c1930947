/*
 * Describes one CMS link: its type, the target it points to (category, product, page, url, section
 * and similar ids) and display options, plus the widget it came from. Type and section keys are
 * plain string constants. getType reports the stored alias "external" as "externalLink". Widget
 * details are not copied into the link but read through a CMSLinkBOWidgetParams reference, so the
 * getWidget methods depend on it being non-null. clone builds a fresh instance with the private
 * constructor and copies every field through the setters.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;

public class CMSLinkBO {
    /**
     * Within this class only TYPE_CATEGORY, set by the category constructor, and TYPE_EXTERNAL
     * with its alias, used in getType, are read.
     */
    public static final String TYPE_FEEL_LANDING = "landing-feel";
    public static final String TYPE_FEEL_POPUP = "popup-feel";
    public static final String TYPE_HTML = "htmlLink";
    public static final String TYPE_MENU = "menuLink";
    public static final String TYPE_PRODUCT = "productLink";
    public static final String TYPE_PAGE = "pageLink";
    public static final String TYPE_CATEGORY = "categoryLink";
    public static final String TYPE_EXTERNAL = "externalLink";
    /**
     * Alternative raw type value. getType reports it as TYPE_EXTERNAL, so comparisons against
     * getType() only need TYPE_EXTERNAL.
     */
    protected static final String TYPE_EXTERNAL_DEFAULT = "external";
    public static final String TYPE_VIDEO = "videoLink";
    public static final String TYPE_FILE_LINK = "fileLink";
    public static final String TYPE_APP_LINK = "appSectionLink";
    public static final String TYPE_LINK_NEWSLETTER = "TYPE_NEWSLETTER";
    public static final String TYPE_PAGE_SLUG_CMS = "page";
    public static final String TYPE_SOCIAL_MEDIA_LOOK_LINK = "socialMediaLookLink";
    public static final String TYPE_CATEGORY_SEO = "categorySeoLink";
    public static final String SECTION_STORE_LOCATOR = "storeLocator";
    public static final String SECTION_USER_LOGIN = "userLogin";
    public static final String SECTION_USER_REGISTER = "userRegister";
    public static final String SECTION_COOKIES_SETTINGS = "cookiesSettings";
    public static final String SECTION_MY_PROFILE = "myProfile";
    public static final String SECTION_MY_RETURNS = "tracking";
    public static final String SECTION_MY_ORDERS = "myOrders";
    public static final String SECTION_MY_ADDRESSES = "myAddresses";
    public static final String SECTION_VISUAL_SEARCH = "visualSearch";
    public static final String SECTION_MY_ACCOUNT = "myAccount";
    public static final String SECTION_DROP_POINT = "dropPointsSearch";
    public static final String SECTION_ACTIVATE_FEEL = "activeCRM";
    public static final String SECTION_SHOW_CRM_CONFIG = "showCRMConfig";
    public static final String SECTION_PRODUCT_SCAN = "productScan";
    public static final String SECTION_PRODUCT_SEARCH = "productSearch";
    public static final String SECTION_PRODUCT_GIFT_CARD = "giftCard";
    public static final String SECTION_HELP_AND_CONTACT = "contact";
    public static final String SECTION_NOTIFICATION_PREFERENCES = "notificationPreferences";
    public static final String SECTION_CALL_CUSTOMER_SERVICE = "callCustomerService";
    public static final String SECTION_WALLET = "wallet";
    public static final String SECTION_ONE_TRUST = "oneTrust";
    public static final String SECTION_PIXLEE_ALBUM = "ecommTvLanding";
    public static final String SECTION_PIXLEE_VIDEO = "ecommTvVideo";
    public static final String SECTION_NEWSLETTER_SUBSRIBE = "newsletterSubscribe";
    public static final String SECTION_NEWSLETTER_UNSUBSRIBE = "newsletterUnsubscribe";
    public static final String TYPE_ADD_PRODUCT_TO_CART = "addProductToShopCart";
    public static final String TYPE_REMOVE_ALL_RECENT = "removeAllRecent";
    /**
     * Raw type exactly as set. It may hold the external alias, which only getType translates.
     */
    private String mType;
    private String mCategoryId;
    private String mHtml;
    private String colorId;
    private String identifier;
    private String mPath;
    private String mProductId;
    private boolean mHasNavigation;
    private String mUrl;
    private String widgetId;
    private String mTitle;
    private String mSrc;
    private String slugId;
    private String mSection;
    private boolean newWindow;
    private String seoId;
    /**
     * Boxed, so null means it was never set, as distinct from false.
     */
    private Boolean enableUnifiedUrl;
    private String socialMediaLookId;
    /**
     * Defaults to false. isHome below defaults to true, so a link counts as home unless
     * setIsHome(false) is called.
     */
    private boolean shouldShowProductSizeSelector = false;
    private String productSizeSelectorTitle;
    private String productSingleSizeText;

    private boolean isHome = true;

    /**
     * Shared reference to the widget's parameters; a clone points at the same object.
     */
    private CMSLinkBOWidgetParams widgetParams;



    /**
     * Called only by clone, which then fills every field, widget params included.
     */
    private CMSLinkBO() {
    }

    /**
     * Leaves every link field null or at its default; the type and target are expected through the
     * setters.
     */
    public CMSLinkBO(CMSLinkBOWidgetParams widgetParams) {
        this.widgetParams = widgetParams;
    }

    /**
     * @return a copy of this bo
     */
    @Override
    public CMSLinkBO clone() {
        CMSLinkBO bo = new CMSLinkBO();

        // Only the reference is copied, so changes to the params object show in both links.
        bo.setWidgetParams(widgetParams);

        // The raw type is copied, so the "external" alias stays an alias in the copy, while
        // getType still maps it.
        bo.setType(mType);
        bo.setCategoryId(mCategoryId);

        bo.setHtml(mHtml);
        bo.setColorId(colorId);
        bo.setIdentifier(identifier);
        bo.setPath(mPath);
        bo.setProductId(mProductId);
        bo.setHasNavigation(mHasNavigation);
        bo.setUrl(mUrl);
        bo.setWidgetId(widgetId);
        bo.setTitle(mTitle);
        bo.setSrc(mSrc);
        bo.setSlugId(slugId);
        bo.setSection(mSection);
        // Copied through isNewWindow, which returns the newWindow field directly.
        bo.setIsNewWindow(isNewWindow());
        bo.setIsHome(isHome);
        bo.setEnableUnifiedUrl(enableUnifiedUrl);
        bo.setSeoId(seoId);
        bo.setSocialMediaLookId(socialMediaLookId);
        bo.setShouldShowProductSizeSelector(shouldShowProductSizeSelector);
        bo.setProductSizeSelectorTitle(productSizeSelectorTitle);
        bo.setProductSingleSizeText(productSingleSizeText);

        return bo;
    }


    /**
     * Builds a category link. A category id of 42L becomes "42", and a null id leaves the category
     * id null. category itself is dereferenced, so it must not be null.
     */
    public CMSLinkBO(CMSCategoryBO category, CMSLinkBOWidgetParams widgetParams) {
        this.mType = TYPE_CATEGORY;

        final Long categoryIdLong = category.getId();
        if (categoryIdLong != null) {
            this.mCategoryId = String.valueOf(categoryIdLong);
        }

        this.widgetParams = widgetParams;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getColorId() {
        return colorId;
    }

    public Boolean getEnableUnifiedUrl() {
        return enableUnifiedUrl;
    }

    public String getHtml() {
        return mHtml;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPath() {
        return mPath;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductSingleSizeText() {
        return productSingleSizeText;
    }

    public String getProductSizeSelectorTitle() {
        return productSizeSelectorTitle;
    }

    public String getSection() {
        return this.mSection;
    }

    public String getSeoId() {
        return seoId;
    }

    public String getSlugId() {
        return slugId;
    }

    public String getSocialMediaLookId() {
        return socialMediaLookId;
    }

    public String getSrc() {
        return mSrc;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Maps only the alias "external" to "externalLink" on read. Every other value, null included,
     * is returned unchanged.
     */
    public String getType() {
        String cmsLinkBOType = mType;
        if(TYPE_EXTERNAL_DEFAULT.equals(mType)){
            cmsLinkBOType = TYPE_EXTERNAL;
        }
        return cmsLinkBOType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getWidgetId() {
        return widgetId;
    }

    /**
     * These four getters read from widgetParams and throw if it is null, e.g. when the link was
     * built with a null params object.
     */
    public String getWidgetCompositionId() {
        return widgetParams.getCompositionId();
    }

    public String getWidgetIdentifier() {
        return widgetParams.getIdentifier();
    }

    public String getWidgetName() {
        return widgetParams.getName();
    }

    public String getWidgetType() {
        return widgetParams.getType();
    }

    public boolean isHasNavigation() {
        return mHasNavigation;
    }

    /**
     * Returns true unless setIsHome(false) was called, because the field starts as true.
     */
    public boolean isHome() {
        return this.isHome;
    }

    public boolean isNewWindow() {
        return this.newWindow;
    }

    public boolean isShouldShowProductSizeSelector() {
        return shouldShowProductSizeSelector;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setEnableUnifiedUrl(Boolean enableUnifiedUrl) {
        this.enableUnifiedUrl = enableUnifiedUrl;
    }

    public void setHasNavigation(boolean hasNavigation) {
        this.mHasNavigation = hasNavigation;
    }

    public void setHtml(String html) {
        this.mHtml = html;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    public void setIsNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setProductSingleSizeText(String productSingleSizeText) {
        this.productSingleSizeText = productSingleSizeText;
    }

    public void setProductSizeSelectorTitle(String productSizeSelectorTitle) {
        this.productSizeSelectorTitle = productSizeSelectorTitle;
    }

    public void setSection(String section) {
        this.mSection = section;
    }

    public void setSeoId(String seoId) {
        this.seoId = seoId;
    }

    public void setShouldShowProductSizeSelector(boolean shouldShowProductSizeSelector) {
        this.shouldShowProductSizeSelector = shouldShowProductSizeSelector;
    }

    public void setSlugId(String slugId) {
        this.slugId = slugId;
    }

    public void setSocialMediaLookId(String socialMediaLookId) {
        this.socialMediaLookId = socialMediaLookId;
    }

    public void setSrc(String src) {
        this.mSrc = src;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetParams(CMSLinkBOWidgetParams widgetParams) {
        this.widgetParams = widgetParams;
    }
}
