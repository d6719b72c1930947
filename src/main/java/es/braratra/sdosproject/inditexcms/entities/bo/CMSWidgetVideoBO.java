/*
 * Holds the settings of one video widget: a still image, portrait and landscape poster images,
 * cover text, a link, two video URLs, playback flags and where the audio icon goes. It is a leaf
 * widget. It reports no children, drops any children it is given, and says it is not a container.
 * Each value is stored as given through its setter, with no checks, so anything never set stays
 * null or false.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetVideoBO extends CMSWidgetBO {

    private CMSImageBO mImage;
    private CMSImageBO mPortraitPosterImage;
    private CMSImageBO mLandscapePosterImage;
    private CMSDraftJsDataBO coverText;
    private CMSLinkBO link;
    /**
     * Main video address. The landscape one below is kept apart so a caller can choose by
     * orientation.
     */
    private String mUrl;
    private String landscapeUrl;
    /**
     * The primitive flags below default to false until their setters run.
     */
    private boolean mAutoPlay;
    private boolean loop;
    private boolean showControls;
    private boolean showMediaAudio;
    private CMSAudioIconPositionType audioIconPosition;

    public CMSWidgetVideoBO(String id, String name, String compositionId) {
        super(id, name, compositionId);
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        // Returns null, not an empty list, so code that walks child widgets has to handle null for
        // this type.
        return null;
    }

    /**
     * Intentionally does nothing, so children passed in are discarded and getChildrenWidgets still
     * returns null.
     */
    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }

    public CMSImageBO getImage() {
        return mImage;
    }

    public void setImage(CMSImageBO image) {
        mImage = image;
    }

    public CMSImageBO getPortraitPosterImage() {
        return mPortraitPosterImage;
    }

    public void setPortraitPosterImage(CMSImageBO portraitPosterImage) {
        mPortraitPosterImage = portraitPosterImage;
    }

    public CMSImageBO getLandscapePosterImage() {
        return mLandscapePosterImage;
    }

    public void setLandscapePosterImage(CMSImageBO landscapePosterImage) {
        mLandscapePosterImage = landscapePosterImage;
    }

    public CMSDraftJsDataBO getCoverText() {
        return coverText;
    }

    public void setCoverText(CMSDraftJsDataBO coverText) {
        this.coverText = coverText;
    }

    @Override
    public CMSLinkBO getLink() {
        return link;
    }

    public void setLink(CMSLinkBO link) {
        this.link = link;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    public void setLandscapeUrl(String landscapeUrl) {
        this.landscapeUrl = landscapeUrl;
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * The boolean accessors here use "should" rather than "is", so look them up by that prefix.
     */
    public boolean shouldShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean shouldShowMediaAudio() {
        return showMediaAudio;
    }

    public void setShowMediaAudio(boolean showMediaAudio) {
        this.showMediaAudio = showMediaAudio;
    }

    /**
     * The accessor pair uses the name MediaAudioPosition, while the field is audioIconPosition.
     * Both refer to the same value.
     */
    public CMSAudioIconPositionType getMediaAudioPosition() {
        return audioIconPosition;
    }

    public void setMediaAudioPosition(CMSAudioIconPositionType audioIconPosition) {
        this.audioIconPosition = audioIconPosition;
    }
}
