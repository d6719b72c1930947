/*
 * Holds one data string; isDataEmpty is true only for null or zero-length text, so whitespace
 * counts as content.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSDraftJsDataBO {

    private String mData;

    public Boolean isDataEmpty() {
        return mData == null || mData.isEmpty();
    }

    public String getData() {
        return mData;
    }

    public void setData(String pData) {
        mData = pData;
    }
}
