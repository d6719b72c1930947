/*
 * Mutable pair of a data string and a style object, both null until set and returned by reference,
 * with no emptiness check.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSDraftJsDataWithStylesBO {

    private String mData;

    private CMSStyleBO mStyles;

    public String getData() {
        return mData;
    }

    public CMSStyleBO getStyles() {
        return mStyles;
    }

    public void setData(String pData) {
        mData = pData;
    }

    public void setStyles(CMSStyleBO pStyles) {
        mStyles = pStyles;
    }
}
