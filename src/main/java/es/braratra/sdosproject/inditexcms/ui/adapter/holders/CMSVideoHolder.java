/*
 * Shows a content-managed video row with an optional poster image, cover text and a sound toggle,
 * playing the video through ExoPlayer with a disk cache in front of the network. Binding stores
 * the video widget and sets up the poster, text, sound button and link click; the player itself is
 * created lazily by loadVideoIfAvailable, which runs from binding (only when a poster exists),
 * window attach and activity resume. The player is torn down by releasePlayer on window detach,
 * holder destroy, activity pause and activity destroy, and the next load builds a new one. The
 * player listener drives the shared isVideoReady and isSoundReady flags, which decide what is
 * visible: poster, spinner, player surface and sound button.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAudioIconPositionType;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetVideoBO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.sdosproject.inditexcms.util.BitmapUtils;
import es.braratra.sdosproject.inditexcms.util.CMSScreenUtils;
import es.braratra.sdosproject.inditexcms.util.CMSUtilsKt;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper;
import es.braratra.sdosproject.inditexcms.util.templates.DJSPlaceHolderUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper;


import java.util.List;



/**
 * Row holder for CMSWidgetVideoBO widgets; it also receives DraftJs callbacks from the cover text
 * it renders.
 */
public class CMSVideoHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    /**
     * Player volume gains on ExoPlayer's 0 to 1 scale; playback always begins at VOLUME_OFF, and
     * VOLUME_ON is used only when sound is switched on.
     */
    private static final float VOLUME_OFF = 0f;
    private static final float VOLUME_ON = 1f;
    /**
     * Margin in dp around the sound button, converted to pixels by setMargins before it goes into
     * the constraint layout.
     */
    private static final int DEFAULT_SOUND_VIEW_MARGIN = 8;

    /**
     * Used as the cache sink fragment size, so cached video is written in pieces of at most 5 *
     * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final long MAX_CACHE_FILE_SIZE = 5 * 1024 * 1024;

    private final ViewGroup mContainer;
    /**
     * Null until initializePlayer runs and again after releasePlayer, so every use is
     * null-checked.
     */
    private ExoPlayer exoPlayer;
    /**
     * Kept as a field so releasePlayer can detach the same listener instance that initializePlayer
     * added.
     */
    private Player.Listener exoPlayerEventListener;
    private CMSWidgetVideoBO videoWidget;
    private final PlayerView playerView;
    private final View mLoading;
    private final View clickView;
    private final View soundView;
    private final WrapContentHeightImageView mImageView;
    private final ViewGroup textContainer;
    private final DraftjsView textView;

    /**
     * True only while the last playback state reported was STATE_READY; loadVideoIfAvailable skips
     * reloading while it is set.
     */
    private boolean isVideoReady = false;
    /**
     * Set once any track format has an audio MIME type and cleared only by onVideoError; the sound
     * button needs it together with isVideoReady.
     */
    private boolean isSoundReady = false;

    public CMSVideoHolder(ViewGroup parent, CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_video, parent, false), listener);

        mContainer = itemView.findViewById(R.id.cms_row__container__parent);

        playerView = itemView.findViewById(R.id.cms_row__container__player_view);

        mImageView = itemView.findViewById(R.id.cms_row__img__image_widget);

        textContainer = itemView.findViewById(R.id.cms_row__label__container_text);

        mLoading = itemView.findViewById(R.id.cms_row__progress_indicator__loading);

        textView = itemView.findViewById(R.id.cms_row__label__text_widget);

        clickView = itemView.findViewById(R.id.cms_row__container__click_view);

        soundView = itemView.findViewById(R.id.cms_row__btn_player_view_sound);

        // Only the poster and spinner click handlers are set here; the sound and link handlers
        // depend on the widget and are set in bindWidget.
        bindListeners();
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return textContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mContainer;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        return playerView;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return mContainer;
    }

    @Override
    public void onHolderAttachedToWindow() {
        super.onHolderAttachedToWindow();
        // Attaching is one of the points where a released player is rebuilt and the media loaded
        // again.
        loadVideoIfAvailable();
    }

    @Override
    public void onHolderDetachedFromWindow() {
        // The player is released before the base class handles the detach, so no playback or
        // decoder stays alive for an off-screen row.
        releasePlayer();
        super.onHolderDetachedFromWindow();
    }

    @Override
    public void onDestroyHolder() {
        super.onDestroyHolder();
        releasePlayer();
    }

    private void bindListeners() {
        if (mImageView != null) {
            // Tapping the poster or the spinner starts playback through onPosterClick, which has
            // an effect only while the poster is visible.
            mImageView.setOnClickListener(view -> onPosterClick());
        }

        if (mLoading != null) {
            mLoading.setOnClickListener(view -> onPosterClick());
        }
    }

    @Override
    public void applyChildFlexStyle(CMSFlexStyleBO flexParent, int pxSpacing) {
        super.applyChildFlexStyle(flexParent, pxSpacing);

        // Only when the flex parent assigns heights does the container's layout height get copied
        // to the player, poster and text container, so all three fill the same box; that height
        // may be a pixel value or a layout constant such as MATCH_PARENT.
        if (flexParent != null && flexParent.isHeightAssignable() && mContainer != null) {
            int height = mContainer.getLayoutParams().height;

            if (playerView != null) {
                ViewUtils.setViewHeight(playerView, height);
            }

            if (mImageView != null) {
                ViewUtils.setViewHeight(mImageView, height);
            }

            if (textContainer != null) {
                ViewUtils.setViewHeight(textContainer, height);
            }
        }
    }

    @Override
    public void bindWidget(final CMSWidgetBO item, Context context, CMSHomeDataAdapter adapter) {
        // The spinner starts hidden on each bind; the player listener shows it again only in
        // STATE_BUFFERING.
        if (mLoading != null) {
            ViewUtils.setVisible(false, mLoading);
        }

        if (item instanceof CMSWidgetVideoBO) {
            videoWidget = (CMSWidgetVideoBO)item;

            // Zoom mode fills the frame and crops the overflow; it applies to vertical-slider
            // layouts or when the style's object-fit is "cover" in any letter case.
            if (videoWidget.isLayoutModeVerticalSlider() || "cover".equalsIgnoreCase(getObjectFitProperty())) {
                if (playerView != null) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }
            }

            // The poster follows the current orientation and falls back to the generic widget
            // image, as getWidgetImage shows.
            CMSImageBO imageBO = getWidgetImage(videoWidget);

            // Without a poster path the image view is removed from layout and the video is not
            // loaded here; it loads later on window attach or activity resume.
            if (imageBO == null || TextUtils.isEmpty(imageBO.getPath())) {
                if (mImageView != null) {
                    mImageView.setVisibility(View.GONE);
                }
            } else {
                if (mImageView != null) {
                    mImageView.setOriginalImageSize(imageBO.getWidth(), imageBO.getHeight());
                }

                String previewImageUrl = BitmapUtils.addTimestamp(imageBO.getPath(), imageBO.getTimestamp());
                int width = imageBO.getWidth();
                // Clamping the height to at least 1 avoids dividing by zero; a 1080x1920 poster
                // gives 1080 / 1920 = 0.5625, below 1.0, so portrait images are cropped from the
                // top center instead of the default crop.
                float height = Math.max(1, imageBO.getHeight());
                double aspectRatio = width / (height * 1f);
                CMSImageHelper.Companion.CropType cropType = new CMSImageHelper.Companion.CropType.Default();
                if (aspectRatio < 1.0) {
                    cropType = new CMSImageHelper.Companion.CropType.CenterTop();
                }
                if (mImageView != null) {
                    CMSImageHelper.loadImage(
                            previewImageUrl,
                            mImageView,
                            new CMSImageHelper.Companion.Options(
                                    cropType,
                                    false,
                                    null,
                                    0
                            )
                    );
                }
                // Loading is triggered from this branch only, right after the poster request is
                // issued.
                loadVideoIfAvailable();
            }

            if (soundView != null) {
                // The button's selected state means sound is on, so tapping flips it: unselected
                // calls setVideoVolume(true), which raises the volume and selects the button.
                soundView.setOnClickListener(view -> setVideoVolume(!soundView.isSelected()));
            }

            drawText();

            // Text is drawn before the sound button is placed, since the ABOVE_TEXT and BELOW_TEXT
            // positions anchor to the text view.
            setUpSoundView();

            // A link click is offered only with a holder listener and a link whose type is
            // non-empty.
            boolean canShowButtonPlayerView = getListener() != null && videoWidget.getLink() != null && !TextUtils.isEmpty(videoWidget.getLink().getType());
            boolean showPlayerControls = videoWidget.shouldShowControls();

            if (canShowButtonPlayerView) {
                if (clickView != null) {
                    clickView.setOnClickListener(onClickView);
                    // With player controls shown, the overlay stays hidden so the controls receive
                    // touches, and single taps on the player are forwarded to it by
                    // detectAndPerformClickOnVideoPlayer instead.
                    ViewUtils.setVisible(!showPlayerControls, clickView);
                }
                if (showPlayerControls) {
                    detectAndPerformClickOnVideoPlayer(context);
                }
            }
        }
    }

    /**
     * Overlay click: while the poster is still visible and the video is ready, the tap starts
     * playback; otherwise it hands the link and the widget type to the listener and turns the
     * sound off.
     */
    private final View.OnClickListener onClickView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mImageView == null) return;
            if (ViewUtils.isVisible(mImageView) && isVideoReady) {
                onPosterClick();
            } else {
                CMSLinkBO link = videoWidget.getLink();

                CMSBaseHolderListener listener = getListener();

                if (listener != null && link != null) {
                    // currentWidget comes from the base holder; the link itself comes from the
                    // bound video widget.
                    listener.onCMSItemClick(link, currentWidget.getType(), null);
                    setVideoVolume(false);
                }
            }
        }
    };

    /**
     * Returns the style's object-fit value, or null when there is no current widget or no style.
     */
    private String getObjectFitProperty() {
        String objectFit = null;
        if (currentWidget != null) {
            CMSStyleBO styleBO = currentWidget.getStyles();
            if (styleBO != null) {
                objectFit = styleBO.getObjectFit();
            }
        }
        return objectFit;
    }

    private String getUrlAccordingToOrientation() {
        // Portrait uses the main URL and any other orientation uses the landscape URL, so the same
        // widget can stream different files after rotation.
        return isPortrait() ? videoWidget.getUrl() : videoWidget.getLandscapeUrl();
    }

    private void loadVideoIfAvailable() {
        if (videoWidget != null) {
            String videoUrl = getUrlAccordingToOrientation();
            // The track selector is built from this URL, so the player is created with the URL
            // that is current at the time and reused until it is released.
            if (exoPlayer == null) {
                initializePlayer(videoUrl);
            }
            if (!isVideoReady) {
                setPlayingConfiguration(videoWidget);
                // Unsupported URLs never reach the player; the error path keeps the poster on
                // screen and clears both readiness flags.
                if (CMSUtilsKt.isSupportedVideo(videoUrl)){
                    loadVideoData(videoUrl);
                } else {
                    onVideoError();
                }
            }
        }
    }

    private void setUpSoundView() {
        if (soundView == null || videoWidget == null) return;

        // Right after binding, this is often false because the readiness flags are still unset;
        // the player listener updates the visibility as states change.
        boolean shouldShowSoundView = shouldShowSoundView();

        ViewUtils.setVisible(shouldShowSoundView, soundView);

        if (videoWidget != null && textContainer != null && textView != null) {
            changeSoundViewPosition(videoWidget, soundView, textContainer, textView);
        }
    }

    private boolean shouldShowSoundView() {
        // The sound button needs a ready video with an audio track, the widget's audio option and
        // no native controls, which have their own volume handling.
        return isVideoReady && isSoundReady && videoWidget != null && videoWidget.shouldShowMediaAudio() && !videoWidget.shouldShowControls();
    }

    private void setPlayingConfiguration(CMSWidgetVideoBO videoWidget) {
        if (exoPlayer != null) {
            // Applied before the media is prepared, so autoplay begins as soon as the player
            // reaches the ready state.
            exoPlayer.setPlayWhenReady(videoWidget.isAutoPlay());
            // REPEAT_MODE_ONE restarts the single media item when it ends.
            exoPlayer.setRepeatMode(videoWidget.isLoop() ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            if (playerView != null) {
                playerView.setUseController(videoWidget.shouldShowControls());
            }
        }
    }

    /**
     * Places the sound button inside the text container by rewriting its constraints; this works
     * only when that container is a ConstraintLayout and otherwise does nothing.
     */
    private void changeSoundViewPosition(CMSWidgetVideoBO videoWidget, View soundView, View textContainer, View textView) {
        CMSAudioIconPositionType audioIconPosition = videoWidget.getMediaAudioPosition();
        CMSStyleBO styleBO = videoWidget.getStyles();

        if (textContainer instanceof ConstraintLayout) {
            ConstraintLayout container = (ConstraintLayout) textContainer;

            int viewToBind = soundView.getId();
            int anchorViewId = textView.getId();

            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the container's current constraints, so everything except the edits
            // below is kept when the set is applied.
            constraintSet.clone(container);

            ConstraintSet.Layout layout = constraintSet.getConstraint(viewToBind).layout;

            // The old anchors are cleared first so a constraint from an earlier position cannot
            // combine with the new one when a recycled row is bound again.
            clearConstraints(layout);

            setMargins(layout, DEFAULT_SOUND_VIEW_MARGIN);

            switch (audioIconPosition) {
                case TOP_LEFT:
                    constraintSet.connect(viewToBind, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(viewToBind, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    break;
                case TOP_CENTER:
                    constraintSet.centerHorizontally(viewToBind, ConstraintSet.PARENT_ID);
                    constraintSet.connect(viewToBind, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    break;
                case TOP_RIGHT:
                    constraintSet.connect(viewToBind, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(viewToBind, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    break;
                case BOTTOM_LEFT:
                    constraintSet.connect(viewToBind, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    constraintSet.connect(viewToBind, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    break;
                case BOTTOM_CENTER:
                    constraintSet.centerHorizontally(viewToBind, ConstraintSet.PARENT_ID);
                    constraintSet.connect(viewToBind, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    break;
                case CENTER_LEFT:
                    constraintSet.centerVertically(viewToBind, ConstraintSet.PARENT_ID);
                    constraintSet.connect(viewToBind, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    break;
                case CENTER:
                    constraintSet.centerVertically(viewToBind, ConstraintSet.PARENT_ID);
                    constraintSet.centerHorizontally(viewToBind, ConstraintSet.PARENT_ID);
                    break;
                case CENTER_RIGHT:
                    constraintSet.centerVertically(viewToBind, ConstraintSet.PARENT_ID);
                    constraintSet.connect(viewToBind, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    break;
                // Above the text the button aligns with the text's start edge; if the text sits at
                // the top ("up"), the button is pinned to the parent top and the text is pushed
                // below it, otherwise the button sits on top of the text.
                case ABOVE_TEXT:
                    constraintSet.connect(viewToBind, ConstraintSet.START, anchorViewId, ConstraintSet.START);
                    if(styleBO != null && "up".equals(styleBO.getTextPositionVertical())) {
                        constraintSet.connect(anchorViewId, ConstraintSet.TOP, viewToBind, ConstraintSet.BOTTOM);
                        constraintSet.connect(viewToBind, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    } else {
                        constraintSet.connect(viewToBind, ConstraintSet.BOTTOM, anchorViewId, ConstraintSet.TOP);
                    }
                    break;
                // Mirror of ABOVE_TEXT: with the text at the bottom ("down"), the button is pinned
                // to the parent bottom and the text sits above it; otherwise the button hangs
                // below the text.
                case BELOW_TEXT:
                    constraintSet.connect(viewToBind, ConstraintSet.START, anchorViewId, ConstraintSet.START);
                    if(styleBO != null && "down".equals(styleBO.getTextPositionVertical())) {
                        constraintSet.connect(anchorViewId, ConstraintSet.BOTTOM, viewToBind, ConstraintSet.TOP);
                        constraintSet.connect(viewToBind, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    } else {
                        constraintSet.connect(viewToBind, ConstraintSet.TOP, anchorViewId, ConstraintSet.BOTTOM);
                    }
                    break;
                // Any other position value places the button at the bottom end corner.
                default:
                    constraintSet.connect(viewToBind, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    constraintSet.connect(viewToBind, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    break;
            }

            // Writes the edited constraints back, including any change to the text view's own top
            // or bottom anchor made above.
            constraintSet.applyTo(container);
        }
    }

    private void clearConstraints(ConstraintSet.Layout layout) {
        layout.topToTop = ConstraintSet.UNSET;
        layout.topToBottom = ConstraintSet.UNSET;
        layout.bottomToBottom = ConstraintSet.UNSET;
        layout.bottomToTop = ConstraintSet.UNSET;

        layout.startToStart = ConstraintSet.UNSET;
        layout.startToEnd = ConstraintSet.UNSET;
        layout.endToEnd = ConstraintSet.UNSET;
        layout.endToStart = ConstraintSet.UNSET;
    }

    private void setMargins(ConstraintSet.Layout layout, int defaultMarginDP) {
        // The dp value becomes a pixel margin applied to all four sides; which sides take effect
        // depends on the edges connected afterwards.
        int soundViewMargin = CMSScreenUtils.INSTANCE.dpToPx(defaultMarginDP);

        layout.bottomMargin = soundViewMargin;
        layout.topMargin = soundViewMargin;
        layout.startMargin = soundViewMargin;
        layout.endMargin = soundViewMargin;
    }

    private boolean isPortrait() {
        // Read from the row's context each time, so a rotation changes the chosen URL and poster
        // on the next load.
        return itemView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private CMSImageBO getWidgetImage(CMSWidgetVideoBO videoWidget) {
        CMSImageBO imageBO = null;
        if (videoWidget != null) {
            if (isPortrait()) {
                imageBO = videoWidget.getPortraitPosterImage();
            } else {
                imageBO = videoWidget.getLandscapePosterImage();
            }
            if (imageBO == null) {
                imageBO = videoWidget.getImage();
            }
        }
        return imageBO;
    }

    private void initializePlayer(String videoUrl) {
        // Guard against a second player; a new one can be built only after releasePlayer has set
        // the field back to null.
        if (exoPlayer != null) return;

        exoPlayer = createPlayer(itemView.getContext(), videoUrl);

        exoPlayerEventListener = initializeExoPlayerListener();

        exoPlayer.addListener(exoPlayerEventListener);

        if (playerView != null) {
            // Binding the view to the player is what makes frames visible; releasePlayer undoes it
            // first.
            playerView.setPlayer(exoPlayer);
        }
    }

    private Player.Listener initializeExoPlayerListener() {
        return new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Every state change rewrites the flag, so buffering, idle or ended after a ready
                // state counts as not ready again.
                isVideoReady = playbackState == Player.STATE_READY;

                if (mLoading != null) {
                    ViewUtils.setVisible(playbackState == Player.STATE_BUFFERING, mLoading);
                }

                if (playerView != null) {
                    ViewUtils.setVisible(isVideoReady, playerView);
                }

                if (mImageView != null) {
                    // INVISIBLE rather than GONE keeps the poster's space in the layout while the
                    // video is showing.
                    mImageView.setVisibility(isVideoReady ? View.INVISIBLE : View.VISIBLE);
                }

                if (soundView != null) {
                    ViewUtils.setVisible(shouldShowSoundView(), soundView);
                }
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                // Scans every track of every group for an audio format; the break ends only the
                // inner loop for the current group.
                for (int index = 0; index < tracks.getGroups().size(); index++) {
                    Tracks.Group group = tracks.getGroups().get(index);
                    for (int trackIndex = 0; trackIndex < group.getMediaTrackGroup().length; trackIndex++) {
                        Format format = group.getMediaTrackGroup().getFormat(trackIndex);

                        if (trackFormatHasAudioMimeType(format)) {
                            isSoundReady = true;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
               // Playback errors take the same path as an unsupported URL: the poster is shown and
               // the readiness flags are cleared.
               onVideoError();
            }
        };
    }

    private void onVideoError() {
        // The spinner, player and sound button are hidden together only when all three views
        // exist.
        if (playerView != null && mLoading != null && soundView != null) {
            ViewUtils.setVisible(false, mLoading, playerView, soundView);
        }

        if (mImageView != null) {
            ViewUtils.setVisible(true, mImageView);
        }

        isVideoReady = false;
        isSoundReady = false;
    }

    private void loadVideoData(String videoUrl) {
        if (exoPlayer != null) {
            final MediaSource mediaSource = getMediaSource(videoUrl);
            // The source is replaced on each load, and prepare starts fetching through the
            // cache-backed data source.
            exoPlayer.setMediaSource(mediaSource);

            exoPlayer.prepare();

            // Each load starts muted regardless of the sound button's selected state.
            exoPlayer.setVolume(VOLUME_OFF);
        }
    }

    private boolean trackFormatHasAudioMimeType(Format format) {
        // A substring test on the sample MIME type, so types such as "audio/mp4a-latm" count as
        // audio.
        return format != null && format.sampleMimeType != null && format.sampleMimeType.contains("audio");
    }

    /**
     * Passing true turns the sound on and marks the button selected; false mutes the player and
     * clears the selection.
     */
    private void setVideoVolume(boolean mute) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(mute? VOLUME_ON : VOLUME_OFF);
        }
        if (soundView != null) {
            soundView.setSelected(mute);
        }
    }

    private void onPosterClick() {
        if (mImageView == null) return;
        // Has an effect only while the poster is visible, which the player listener keeps true
        // until the video reaches the ready state.
        if (ViewUtils.isVisible(mImageView) && exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onSegmentVisibilityChanged(String visibleSegmentId) {
        if (videoWidget != null) {
            // A widget without a segment id counts as always visible; otherwise it is visible only
            // when its id matches the reported segment, and any other segment mutes it.
            final boolean isVideoSegmentVisible = videoWidget.getSegmentId() == null || videoWidget.getSegmentId().equals(visibleSegmentId);

            if (!isVideoSegmentVisible) {
                setVideoVolume(false);
            }
        }
    }

    private void drawText() {
        // Hides the text view when there is no cover text, no data or no style, since the position
        // style below cannot be applied without one.
        CMSDraftJsDataBO coverTextBo = videoWidget.getCoverText();
        CMSStyleBO styleBO = videoWidget.getStyles();

        if (coverTextBo == null || TextUtils.isEmpty(coverTextBo.getData()) || styleBO == null) {
            ViewUtils.setVisible(false, textView);

            return;
        }

        String textData = coverTextBo.getData();

        if (TextUtils.isEmpty(textData)) {
            ViewUtils.setVisible(false, textView);
        } else {
            CMSBaseHolderListener listener = getListener();

            // Placeholders are first taken from the text's templates, then the listener, when
            // present, may supply its own list built from them.
            List<DJSPlaceHolder> localList = DJSPlaceHolderUtils.getTemplates(listener, textData);
            List<DJSPlaceHolder> tempList = listener != null ? listener.getPlaceholderList(localList) : localList;

            if (textView != null) {
                textView.setJsonData(
                        textData,
                        this,
                        tempList,
                        CMS.getBaseFontsUri(),
                        CMS.getBaseDefaultRegularFontUri(),
                        CMS.getBaseDefaultBoldFontUri(),
                        getDraftJsBehaviour(),
                        null,
                        false
                );

                textView.setVisibility(View.VISIBLE);

                if (textContainer != null) {
                    // Positions the text inside its container using the widget style; the sound
                    // button's ABOVE_TEXT and BELOW_TEXT modes build on this result.
                    styleBO.applyPositionStyle(textContainer, textView);
                }

                CMSLinkBO link = videoWidget.getLink();

                // When the widget carries a typed link, CMSWidgetUtils removes the clickable
                // setting from the text view's children.
                if (link != null && !TextUtils.isEmpty(link.getType())) {
                    CMSWidgetUtils.removeClickableFromChildren(textView);
                }
            }
        }
    }

    /*EXOPLAYER METHODS*/

    private ExoPlayer createPlayer(Context context, String videoUrl) {
        // The player is built with a default bandwidth meter and a track selector that depends on
        // the URL type.
        final ExoPlayer.Builder builder = new ExoPlayer.Builder(context);

        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        builder.setBandwidthMeter(bandwidthMeter);

        DefaultTrackSelector trackSelector = createTrackSelector(context, videoUrl);
        builder.setTrackSelector(trackSelector);

        return builder.build();
    }

    private DefaultTrackSelector createTrackSelector(Context context, String videoUrl) {
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        // Only HLS URLs (containing ".m3u8") get a cap; the maximum video size is the full device
        // display in pixels, not the widget size.
        if (videoUrl.contains(".m3u8")) {
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            DefaultTrackSelector.Parameters.Builder parametersBuilder = parameters.buildUpon();

            int widgetWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int widgetHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

            parametersBuilder.setMaxVideoSize(widgetWidth, widgetHeight);

            trackSelector.setParameters(parametersBuilder.build());
        }
        return trackSelector;
    }

    private MediaSource getMediaSource(String videoUrl) {
        final DataSource.Factory dataSourceFactory = buildDataSourceFactory();

        MediaSource mediaSource;

        // The timestamp is added before parsing, so a new poster timestamp changes the URI and
        // with it the cached copy that is used.
        videoUrl = addTimeStampIfAvailable(videoUrl);

        final Uri uri = Uri.parse(videoUrl);

        // The HLS factory handles playlist URLs; every other URL is loaded as a single progressive
        // file.
        if (videoUrl.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else {
            // Progressive media with the default extractors, DRM and 1 MiB load checks.
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(uri));
        }

        return mediaSource;
    }

    private DataSource.Factory buildDataSourceFactory() {
        // The application context is used so the factories do not hold on to the row's view
        // context.
        Context context = itemView.getContext().getApplicationContext();
        DataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context, buildHttpDataSourceFactory());
        // CMS.getVideoCache supplies the cache shared by both reading and writing below.
        Cache cache = CMS.getVideoCache(context);
        return buildCacheDataSourceFactory(upstreamFactory, cache);
    }

    private DataSource.Factory buildHttpDataSourceFactory() {
        // Requests carry a user agent built by ExoPlayer's Util from the app context and the "CMS"
        // label.
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(itemView.getContext(), "CMS"));
    }

    private DataSource.Factory buildCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        // Reads are served from the cache when possible and otherwise fetched through the upstream
        // factory while being written to the cache.
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.setCache(cache);
        factory.setUpstreamDataSourceFactory(upstreamFactory);
        CacheDataSink.Factory sinkFactory = new CacheDataSink.Factory();
        sinkFactory.setCache(cache);
        sinkFactory.setFragmentSize(MAX_CACHE_FILE_SIZE);
        factory.setCacheWriteDataSinkFactory(sinkFactory);
        // If reading from the cache fails, ExoPlayer bypasses the cache for the rest of that
        // request instead of failing playback.
        factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return factory;
    }

    private void releasePlayer() {
        // The view is detached before the player is released, and the poster is shown so the row
        // never goes blank.
        if (playerView != null) {
            playerView.setPlayer(null);
        }

        if (mImageView != null) {
            ViewUtils.setVisible(true, mImageView);
        }

        if (exoPlayer != null) {
            // Muting first also clears the sound button's selected state, so a rebuilt player and
            // the button agree.
            setVideoVolume(false);

            exoPlayer.stop();
            exoPlayer.clearMediaItems();
            exoPlayer.setVideoSurface(null);
            // The listener is removed before release so the released player no longer updates this
            // holder's flags or views.
            exoPlayer.removeListener(exoPlayerEventListener);
            exoPlayer.release();

            // Clearing the field lets loadVideoIfAvailable build a fresh player on the next attach
            // or resume.
            exoPlayer = null;
        }
    }

    @Override
    public void setViewHeightWhenChild(CMSWidgetBO widget) {
        // Outside vertical sliders, a video child lets its container and poster wrap their
        // content.
        if (!widget.isLayoutModeVerticalSlider() && widget instanceof CMSWidgetVideoBO) {
            if (mContainer != null) {
                ViewUtils.setViewHeight(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (mImageView != null) {
                ViewUtils.setViewHeight(mImageView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Entity clicks inside the cover text trigger nothing in this holder.
     */
    @Override
    public void onDraftJsClick(DJSEntityData entityData) {
    }

    private String addTimeStampIfAvailable(String videoUrl) {
        if (videoWidget != null) {
            CMSImageBO imageBO = getWidgetImage(videoWidget);
            if (imageBO != null && imageBO.getTimestamp() != null) {
                // Appends a "?t=" query with the poster's timestamp; "video.mp4" with timestamp
                // "123" becomes "video.mp4?t=123".
                videoUrl = videoUrl.concat("?t=").concat(imageBO.getTimestamp());
            }
        }
        return videoUrl;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        releasePlayer();
    }


    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Pausing releases the player completely, and resuming rebuilds it from the widget rather
        // than continuing where it stopped.
        releasePlayer();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        loadVideoIfAvailable();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void detectAndPerformClickOnVideoPlayer(Context context) {
        // Only confirmed single taps are forwarded, so double taps and other gestures do not
        // trigger the link.
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                        if (clickView != null) {
                            clickView.performClick();
                        }
                        return super.onSingleTapConfirmed(motionEvent);
                    }
                });

        if (playerView != null) {
            playerView.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the player view still handles
                // touches for its own controls.
                return false;
            });
        }
    }

}
