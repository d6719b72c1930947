/*
 * Maps an image description from JSON (height, width, path, timestamp) into a CMSImageBO. When the
 * JSON carries an "android" object, that nested object is converted instead and the outer fields
 * are ignored. Missing dimensions become -1 in the BO.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;

public class CMSImageDTO {

	//-- API attributes

    @SerializedName("height")
    private Integer mHeight;
    @SerializedName("path")
    private String mPath;
    @SerializedName("timestamp")
    private String mTimestamp;
    @SerializedName("width")
    private Integer mWidth;
    @SerializedName("android") // If is vectorImage has this structure
    private CMSImageDTO vectorImage;

	//-- BO Converter

    public CMSImageBO convertToBO() {
        CMSImageBO bo = new CMSImageBO();

        // On this branch the BO created above is discarded and the nested object's own conversion
        // supplies the result, recursing again if it has its own android entry.
        if (vectorImage != null) {
            bo = vectorImage.convertToBO();
        } else {
            // -1 marks an unknown dimension; e.g. JSON with width 300 and no height yields width
            // 300 and height -1.
            bo.setHeight(mHeight == null ? -1 : mHeight);
            bo.setWidth(mWidth == null ? -1 : mWidth);
            bo.setPath(mPath);
            bo.setTimestamp(mTimestamp);
        }

        return bo;
    }

	//-- Getters & setters

    public Integer getHeight() {
        return mHeight;
    }

    public String getPath() {
        return mPath;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public Integer getWidth() {
        return mWidth;
    }

    public void setHeight(Integer pHeight) {
        mHeight = pHeight;
    }

    public void setPath(String pPath) {
        mPath = pPath;
    }

    public void setTimestamp(String pTimestamp) {
        mTimestamp = pTimestamp;
    }

    public void setWidth(Integer pWidth) {
        mWidth = pWidth;
    }

}
