/*
 * Stores an image's path, timestamp, width and height as plain mutable fields. Nothing is
 * validated or derived, so an unset dimension reads as 0 and an unset string as null.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSImageBO {

    private String mPath,mTimestamp;
    private int mWidth,mHeight;

    public int getHeight() {
        return mHeight;
    }

    public String getPath() {
        return mPath;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
