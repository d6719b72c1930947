/*
 * Maps a category's artwork JSON and converts it with convertToBO into a CMSCategoryArtworkBO.
 * Missing cover images and missing text blocks become empty objects rather than null, so display
 * code can read them without checks. The category name header is the one nested value left null
 * when absent. The theme string is resolved through CMSTheme.getById. Footer, header and cover
 * text have no accessors here, so they hold only what the JSON mapping fills in.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryArtworkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataWithStylesBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.enums.CMSTheme;

public class CMSCategoryArtworkDTO {

    @com.google.gson.annotations.SerializedName("categoryId")
    private String mCategoryId;

    @com.google.gson.annotations.SerializedName("coverImage")
    private CMSImageDTO mCoverImage;

    @com.google.gson.annotations.SerializedName("coverPortraitImage")
    private CMSImageDTO mCoverPortraitImage;

    @com.google.gson.annotations.SerializedName("coverLandscapeImage")
    private CMSImageDTO mCoverLandscapeImage;

    @com.google.gson.annotations.SerializedName("footerText")
    private CMSDraftJsDataWithStylesDTO mFooterText;

    @com.google.gson.annotations.SerializedName("headerText")
    private CMSDraftJsDataWithStylesDTO mHeaderText;

    @com.google.gson.annotations.SerializedName("coverText")
    private CMSDraftJsDataWithStylesDTO mCoverText;

    @com.google.gson.annotations.SerializedName("categoryNameHeader")
    private CMSCategoryNameHeaderDTO mCategoryNameHeader;

    /**
     * Kept as a raw string here and turned into a CMSTheme only during conversion.
     */
    @com.google.gson.annotations.SerializedName("theme")
    private String theme;

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public CMSImageDTO getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(CMSImageDTO coverImage) {
        mCoverImage = coverImage;
    }

    public CMSImageDTO getCoverPortraitImage() {
        return mCoverPortraitImage;
    }

    public void setCoverPortraitImage(CMSImageDTO coverPortraitImage) {
        mCoverPortraitImage = coverPortraitImage;
    }

    public CMSImageDTO getCoverLandscapeImage() {
        return mCoverLandscapeImage;
    }

    public void setCoverLandscapeImage(CMSImageDTO coverLandscapeImage) {
        mCoverLandscapeImage = coverLandscapeImage;
    }

    public CMSCategoryNameHeaderDTO getCategoryNameHeader() {
        return mCategoryNameHeader;
    }

    public void setCategoryNameHeader(CMSCategoryNameHeaderDTO categoryNameHeader) {
        mCategoryNameHeader = categoryNameHeader;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * pixelDensity is passed only to the three text conversions. Images are converted without it.
     */
    public CMSCategoryArtworkBO convertToBO(float pixelDensity) {

        CMSCategoryArtworkBO cmsCategoryArtworkBO = new CMSCategoryArtworkBO();
        cmsCategoryArtworkBO.setCategoryId(mCategoryId);
        // A missing image becomes a new empty CMSImageBO, not null. The same pattern applies to
        // the landscape and portrait images below.
        cmsCategoryArtworkBO.setCoverImage(mCoverImage == null ? new CMSImageBO() : mCoverImage.convertToBO());
        cmsCategoryArtworkBO.setCoverLandscapeImage(mCoverLandscapeImage == null ? new CMSImageBO() : mCoverLandscapeImage.convertToBO());
        cmsCategoryArtworkBO.setCoverPortraitImage(mCoverPortraitImage == null ? new CMSImageBO() : mCoverPortraitImage.convertToBO());
        // Each absent text block becomes an empty CMSDraftJsDataWithStylesBO. Present ones are
        // converted at the given density.
        cmsCategoryArtworkBO.setFooterText(mFooterText == null ? new CMSDraftJsDataWithStylesBO() : mFooterText.convertToBO(pixelDensity));
        cmsCategoryArtworkBO.setHeaderText(mHeaderText == null ? new CMSDraftJsDataWithStylesBO() : mHeaderText.convertToBO(pixelDensity));
        cmsCategoryArtworkBO.setCoverText(mCoverText == null ? new CMSDraftJsDataWithStylesBO() : mCoverText.convertToBO(pixelDensity));
        // Unlike the fields above, no empty default is used here, so readers of the result must
        // null-check the name header.
        cmsCategoryArtworkBO.setCategoryNameHeader(mCategoryNameHeader == null ? null : mCategoryNameHeader.convertToBO());
        cmsCategoryArtworkBO.setTheme(CMSTheme.getById(theme));

        return cmsCategoryArtworkBO;
    }

}
