/*
 * Mutable holder that pairs a placeholder string with the final text meant to take its place; it
 * has no logic beyond its constructors and accessors.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities;

public class DJSPlaceHolder {

    private String mPlaceHolder;
    private String mFinalText;

    public DJSPlaceHolder() {
    }

    public DJSPlaceHolder(String placeHolder, String finalText) {
        mPlaceHolder = placeHolder;
        mFinalText = finalText;
    }

    public String getFinalText() {
        return mFinalText;
    }

    public String getPlaceHolder() {
        return mPlaceHolder;
    }

    public void setFinalText(String finalText) {
        this.mFinalText = finalText;
    }

    public void setPlaceHolder(String placeHolder) {
        mPlaceHolder = placeHolder;
    }
}
