/*
 * Mutable holder for a category's artwork: a category id, a name-header style object, three cover
 * images, three styled text blocks for cover, footer and header, and a theme value. Every field is
 * a reference that starts null and is stored and returned as given through plain accessors, with
 * no defaults or checks.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import es.braratra.sdosproject.inditexcms.enums.CMSTheme;

public class CMSCategoryArtworkBO {

    private String mCategoryId;

    private CMSCategoryNameHeaderBO mCategoryNameHeader;

    /**
     * Plain, landscape and portrait covers are separate slots; this class does not choose among
     * them or fall back from one to another, so callers must handle any of them being null.
     */
    private CMSImageBO mCoverImage;

    private CMSImageBO mCoverLandscapeImage;

    private CMSImageBO mCoverPortraitImage;

    /**
     * Cover, footer and header text share one type that pairs a data string with a style object.
     */
    private CMSDraftJsDataWithStylesBO mCoverText;

    private CMSDraftJsDataWithStylesBO mFooterText;

    private CMSTheme theme;

    private CMSDraftJsDataWithStylesBO mHeaderText;

    public String getCategoryId() {
        return mCategoryId;
    }

    public CMSCategoryNameHeaderBO getCategoryNameHeader() {
        return mCategoryNameHeader;
    }

    public CMSImageBO getCoverImage() {
        return mCoverImage;
    }

    public CMSImageBO getCoverLandscapeImage() {
        return mCoverLandscapeImage;
    }

    public CMSImageBO getCoverPortraitImage() {
        return mCoverPortraitImage;
    }

    public CMSDraftJsDataWithStylesBO getCoverText() {
        return mCoverText;
    }

    public CMSDraftJsDataWithStylesBO getFooterText() {
        return mFooterText;
    }

    public CMSDraftJsDataWithStylesBO getHeaderText() {
        return mHeaderText;
    }

    public CMSTheme getTheme() {
        return theme;
    }

    public void setCategoryId(String pCategoryId) {
        mCategoryId = pCategoryId;
    }

    public void setCategoryNameHeader(CMSCategoryNameHeaderBO pCategoryNameHeader) {
        mCategoryNameHeader = pCategoryNameHeader;
    }

    public void setCoverImage(CMSImageBO pCoverImage) {
        mCoverImage = pCoverImage;
    }

    public void setCoverLandscapeImage(CMSImageBO pCoverLandscapeImage) {
        mCoverLandscapeImage = pCoverLandscapeImage;
    }

    public void setCoverPortraitImage(CMSImageBO pCoverPortraitImage) {
        mCoverPortraitImage = pCoverPortraitImage;
    }

    public void setCoverText(CMSDraftJsDataWithStylesBO pCoverText) {
        mCoverText = pCoverText;
    }

    public void setFooterText(CMSDraftJsDataWithStylesBO pFooterText) {
        mFooterText = pFooterText;
    }

    public void setHeaderText(CMSDraftJsDataWithStylesBO pHeaderText) {
        mHeaderText = pHeaderText;
    }

    public void setTheme(CMSTheme pTheme) {
        theme = pTheme;
    }
}
