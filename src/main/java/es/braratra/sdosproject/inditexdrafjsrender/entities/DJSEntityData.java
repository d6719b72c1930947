package es.braratra.sdosproject.inditexdrafjsrender.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped payload of an entity. Each field holds link and navigation details read from the
 * JSON key named in its SerializedName annotation. Every member is a plain getter or setter with
 * no checks, so any string or null the JSON holds is kept as is. The string constants at the top
 * are private, and nothing in this class reads them.
 */
public class DJSEntityData {

    private static final String TYPE_HTML_LINK = "htmlLink";
    private static final String TYPE_EXTERNAL_LINK = "externalLink";
    private static final String TYPE_CATEGORY_LINK = "categoryLink";
    private static final String TYPE_PRODUCT_LINK = "productLink";
    private static final String TYPE_VIDEO_LINK = "videoLink";

    @SerializedName("categoryId")
    private  String categoryId;
    @SerializedName("className")
    private  String className;
    /**
     * Boxed, so it stays null when the key is absent, unlike the primitive flags below. Unboxing
     * the getter's result without a null check can throw.
     */
    @SerializedName("enableUnifiedUrl")
    private  Boolean enableUnifiedUrl;
    /**
     * Primitive flags read as false when their key is missing from the JSON.
     */
    @SerializedName("hasNavigation")
    private  boolean mHasNavigation;
    @SerializedName("newWindow")
    private  boolean newWindow;
    /**
     * Read from the section key. Like the other string fields, it is null when the key is absent.
     */
    @SerializedName("section")
    private  String section;
    @SerializedName("seoId")
    private  String seoId;
    @SerializedName("slugId")
    private  String slugId;
    @SerializedName("src")
    private  String mSrc;
    /**
     * Read from the type key. The value is not checked against any set of allowed strings.
     */
    @SerializedName("type")
    private  String mType;

    public String getCategoryId() {
        return categoryId;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Can return null, as the field above explains.
     */
    public Boolean getEnableUnifiedUrl() {
        return enableUnifiedUrl;
    }

    public String getSection() {
        return section;
    }

    public String getSeoId() {
        return seoId;
    }

    public String getSlugId() {
        return slugId;
    }

    public String getSrc() {
        return mSrc;
    }

    public String getType() {
        return mType;
    }

    /**
     * Reports the hasNavigation key, or false when that key was missing.
     */
    public boolean isHasNavigation() {
        return mHasNavigation;
    }

    public boolean isNewWindow() {
        return newWindow;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEnableUnifiedUrl(Boolean enableUnifiedUrl) {
        this.enableUnifiedUrl = enableUnifiedUrl;
    }

    public void setHasNavigation(boolean hasNavigation) {
        this.mHasNavigation = hasNavigation;
    }

    public void setNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSeoId(String seoId) {
        this.seoId = seoId;
    }

    public void setSlugId(String slugId) {
        this.slugId = slugId;
    }

    public void setSrc(String src) {
        this.mSrc = src;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
