/*
 * Deserializes a link definition from JSON and turns it into a CMSLinkBO tied to the widget that
 * owns it. convertToBO copies the fields across one to one and adds the caller's widget id and
 * widget params. It defaults a missing hasNavigation to false and merges slugId and slug into one
 * slug id. The getters and setters expose the raw JSON values, nulls included, so the DTO can be
 * read or patched before conversion.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;

public class CMSLinkDTO {

	//-- API attributes

    @SerializedName("categoryId")
    private String mCategoryId;
    @SerializedName("colorId")
    private String colorId;
    @SerializedName("enableUnifiedUrl")
    private Boolean enableUnifiedUrl;
    @SerializedName("hasNavigation")
    private Boolean mHasNavigation;
    @SerializedName("html")
    private String mHtml;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("path")
    private String mPath;
    @SerializedName("productId")
    private String mProductId;
    @SerializedName("section")
    private String mSection;
    @SerializedName("seoId")
    private String seoId;
    @SerializedName("slug")
    private String slug;
    @SerializedName("slugId")
    private String slugId;
    @SerializedName("socialMediaLookId")
    private String socialMediaLookId;
    @SerializedName("src")
    private String mSrc;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type")
    private String mType;
    @SerializedName("url")
    private String mUrl;

    /**
     * A primitive boolean, so an absent "newWindow" key leaves it false, unlike the Boolean
     * fields, which stay null.
     */
    @SerializedName("newWindow")
    private boolean newWindow;

	//-- BO Converter

    public CMSLinkBO convertToBO(String pWidgetId, CMSLinkBOWidgetParams pWidgetParams) {
        // pWidgetParams must be non-null. Its type, name and composition id are read to build a
        // new params object for the constructor, and the passed object itself is then stored
        // through setWidgetParams.
        CMSLinkBO linkBO = new CMSLinkBO(new CMSLinkBOWidgetParams(pWidgetParams.getType(), pWidgetParams.getName(), pWidgetParams.getCompositionId()));
        linkBO.setWidgetParams(pWidgetParams);
        linkBO.setType(mType);
        linkBO.setCategoryId(mCategoryId);
        linkBO.setProductId(mProductId);
        linkBO.setUrl(mUrl);
        // An absent hasNavigation key becomes false here instead of reaching the BO as null.
        linkBO.setHasNavigation(mHasNavigation != null ? mHasNavigation : false);
        linkBO.setPath(mPath);
        linkBO.setHtml(mHtml);
        linkBO.setTitle(mTitle);
        linkBO.setSection(mSection);
        linkBO.setSrc(mSrc);
        // The widget id comes from the caller, not from the JSON.
        linkBO.setWidgetId(pWidgetId);
        linkBO.setColorId(colorId);
        linkBO.setIdentifier(identifier);
        linkBO.setIsNewWindow(newWindow);
        // Unlike hasNavigation, enableUnifiedUrl gets no default before being handed over.
        linkBO.setEnableUnifiedUrl(enableUnifiedUrl);
        linkBO.setSeoId(seoId);
        linkBO.setSocialMediaLookId(socialMediaLookId);
        // Falls back to slug when no slugId is given.
        if (slugId != null && !slugId.isEmpty()) {
            linkBO.setSlugId(slugId);
        } else {
            // Reached when slugId is null or empty; e.g. slugId null and slug "shoes" gives the
            // slug id "shoes", and if slug is missing too the slug id is null.
            linkBO.setSlugId(slug);
        }
        return linkBO;
    }

	//-- Getters & setters

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getColorId() {
        return colorId;
    }

    public Boolean getEnableUnifiedUrl() {
        return enableUnifiedUrl;
    }

    /**
     * Returns the raw Boolean, which is null when the key was absent; the false default is applied
     * only in convertToBO.
     */
    public Boolean getHasNavigation() {
        return mHasNavigation;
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

    public String getSection() {
        return mSection;
    }

    public String getSeoId() {
        return seoId;
    }

    public String getSlug() {
        return slug;
    }

    public String getSlugId() {
        return slugId;
    }

    public String getSocialMediaLookId() {
        return socialMediaLookId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isNewWindow() {
        return newWindow;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public void setColorId(String pColorId) {
        colorId = pColorId;
    }

    public void setEnableUnifiedUrl(Boolean enableUnifiedUrl) {
        this.enableUnifiedUrl = enableUnifiedUrl;
    }

    public void setHasNavigation(Boolean hasNavigation) {
        mHasNavigation = hasNavigation;
    }

    public void setHtml(String pHtml) {
        mHtml = pHtml;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
    }

    public void setPath(String pPath) {
        mPath = pPath;
    }

    public void setProductId(String pProductId) {
        mProductId = pProductId;
    }

    public void setSection(String pSection) {
        mSection = pSection;
    }

    public void setSeoId(String pSeoId) {
        seoId = pSeoId;
    }

    public void setSlug(String pSlug) {
        slug = pSlug;
    }

    public void setSlugId(String slugId) {
        this.slugId = slugId;
    }

    public void setSocialMediaLookId(String pSocialMediaLookId) {
        socialMediaLookId = pSocialMediaLookId;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public void setType(String pType) {
        mType = pType;
    }

    public void setUrl(String pUrl) {
        mUrl = pUrl;
    }
}
