/*
 * Base RecyclerView holder that binds a CMS widget and styles its views: height, margins,
 * paddings, elevation, flex style, background colour or image, and borders. Subclasses render
 * content in bindWidget and choose the target view for each style through the abstract
 * getViewToApply hooks. Percentage values can only resolve once sizes are known, so binding styles
 * the view at once, then two chained one-shot pre-draw listeners apply margins and paddings again
 * and then flex style, background and border from measured sizes. The holder also registers for
 * segment-visibility broadcasts while attached, observes the host lifecycle while bound, and can
 * walk its parent-holder chain to ask ancestors to recheck visibility.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBackgroundImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.sdosproject.inditexcms.util.BitmapUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSBehaviour;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSMarquee;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour;


import java.lang.ref.WeakReference;

import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Pair;

/**
 * Observes the host lifecycle only when the item view's context is a LifecycleOwner, and keeps its
 * listener and parent holder behind weak references, so neither is kept alive by the holder.
 */
public abstract class CMSBaseHolder extends RecyclerView.ViewHolder implements LifecycleObserver {

    /**
     * Local broadcast action that reaches onReceive below; senders put the segment id under
     * SEGMENT_ID.
     */
    public static final String ON_SEGMENT_VISIBILITY_CHANGED_ACTION = "ON_SEGMENT_VISIBILITY_CHANGED_ACTION";
    public static final String SEGMENT_ID = "SEGMENT_ID";
    /**
     * Compared case-insensitively with the widget type in drawBorder, where widgets of this type
     * keep their border fill instead of being forced to white.
     */
    public static final String TYPE_WIDGET = "text";
    /**
     * Set on every bind, even to null; most styling steps check it first, but applyChildFlexStyle,
     * setHasDataToRender and drawBorder dereference it directly.
     */
    protected CMSWidgetBO currentWidget;
    /**
     * Weak, so getListener may return null; the recycler size getters then fall back to 0.
     */
    private final WeakReference<CMSBaseHolderListener> listenerWR;
    /**
     * Margin and padding measurements are null until setItemMargins or setItemPaddings runs with a
     * non-null target view, and applyMarginsToWidget and applyPaddingToWidget dereference them
     * without a check, so those setters must run first.
     */
    private CMSUnitMeasurement mMarginStart;
    private CMSUnitMeasurement mMarginEnd;
    private CMSUnitMeasurement mMarginTop;
    private CMSUnitMeasurement mMarginBottom;
    private CMSUnitMeasurement mPaddingStart;
    private CMSUnitMeasurement mPaddingEnd;
    private CMSUnitMeasurement mPaddingTop;
    private CMSUnitMeasurement mPaddingBottom;
    /**
     * Starts as an empty reference, so notifyToParentVisibilityChanges does nothing until a bind
     * supplies a parent.
     */
    private WeakReference<CMSBaseHolder> parentHolder = new WeakReference<>(null);
    public boolean forceWrapContent = false;

    /**
     * Registered only between attach and detach of the item view, so a detached holder receives no
     * segment changes.
     */
    private final BroadcastReceiver onSegmentVisibilityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ON_SEGMENT_VISIBILITY_CHANGED_ACTION.equals(intent.getAction())) {
                    String visibilityType = intent.getStringExtra(SEGMENT_ID);
                    // The extra may be null when the sender omits it; the value is passed to the
                    // hook unchanged.
                    onSegmentVisibilityChanged(visibilityType);
                }
            }
        }
    };

    public CMSBaseHolder(View itemView, CMSBaseHolderListener holderHomeListener) {
        super(itemView);

        // Only a weak reference is kept, so the caller must hold the listener for as long as the
        // holder needs it.
        listenerWR = new WeakReference<>(holderHomeListener);
    }

    /**
     * The order matters. Paddings are applied here from the view's current size, which is 0
     * before the first layout, so percentage paddings resolve against 0.
     * initializeViewObservers re-applies them once the view has been laid out. With a null widget,
     * only currentWidget is cleared.
     */
    public void bindViewHolder(CMSWidgetBO widget, @NonNull Context context, CMSHomeDataAdapter homeDataAdapter, @Nullable CMSBaseHolder parentHolder, int pendingMarginDecoration) {
        currentWidget = widget;
        if (parentHolder != null) {
            // A null parent leaves the previous parent reference in place, so a rebound holder can
            // still point at an earlier parent.
            this.parentHolder = new WeakReference<>(parentHolder);
        }
        if (widget != null) {
            // Cleared on bind so the widget is not marked for reload again.
            widget.setNecessaryReloadWidget(false);
            if (!widget.isLayoutModeVerticalSlider()) {
                // Vertical-slider widgets never get the id tag; any tag left from an earlier bind
                // stays on the view.
                itemView.setTag(widget.getId());
            }
            // Removes and then adds the observer, so repeated binds register the holder once.
            initializeLifeCycleObserver();
            CMSStyleBO styles = widget.getStyles();
            // Height goes first: root widgets get MATCH_PARENT in vertical-slider mode and
            // WRAP_CONTENT otherwise, and child widgets use the subclass hook.
            setItemViewHeight(widget);
            setItemMargins(styles);
            setItemPaddings(styles);

            applyShadowToWidget(styles);
            // Flex style is applied before bindWidget, then again from updateDrawMeasurement once
            // the view has a size.
            applyChildFlexStyle(widget.getFlexStyle(), pendingMarginDecoration);
            bindWidget(widget, context, homeDataAdapter);
            // Runs after bindWidget so the subclass content already exists; a background image is
            // inserted at child index 0 of the background view, behind that content.
            applyBackground(currentWidget.getStyles());

            initializeViewObservers(pendingMarginDecoration);

            // The delegate is set only for non-container widgets and is never removed here, so a
            // holder first bound to a plain widget keeps it after rebinding to a container.
            if(!widget.isContainerWidget()) {
                itemView.setAccessibilityDelegate(accessibilityDelegate);
            }
        }
    }

    /**
     * Keeps the platform's node info and only overrides the description when getContentDescription
     * returns text, so an empty result leaves the default description.
     */
    private final View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);

            String contentDescription = getContentDescription();
            if (!TextUtils.isEmpty(contentDescription)) {
                info.setContentDescription(contentDescription);
            }
        }
    };

    /**
     * Forwards attach and detach to overridable hooks; the base hooks register and unregister the
     * segment receiver in matching pairs.
     */
    private final View.OnAttachStateChangeListener ItemViewAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            onHolderAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            onHolderDetachedFromWindow();
        }
    };

    private void initializeViewObservers(final int pendingMarginDecoration) {
        // Removing before adding keeps one registration across rebinds, so each attach registers
        // the receiver once.
        itemView.removeOnAttachStateChangeListener(ItemViewAttachStateChangeListener);
        itemView.addOnAttachStateChangeListener(ItemViewAttachStateChangeListener);

        // Runs once, on the next pre-draw after binding, when the view has been laid out and
        // percentage margins and paddings can resolve.
        OneShotPreDrawListener.add(itemView, () -> changeSizeToWidget(pendingMarginDecoration));
    }

    /**
     * Subclasses that override this must call super, or the segment receiver is never registered.
     */
    public void onHolderAttachedToWindow() {
        initializeOnSegmentVisibilityChangedReceiver();
    }

    public void onHolderDetachedFromWindow() {
        releaseOnSegmentVisibilityChangedReceiver();
    }

    /**
     * Subclass hook that renders widget content; it runs after margins, paddings, shadow and flex
     * style, and before the background is applied.
     */
    public abstract void bindWidget(CMSWidgetBO widget, @NonNull Context context, CMSHomeDataAdapter homeDataAdapter);

    public void onDestroyHolder() {
    }

    /**
     * Each target getter may return null; margin, padding and background-image steps then either
     * skip or, in the unchecked paths, require a non-null view.
     */
    public abstract ViewGroup getViewToApplyPaddingWidget();

    public abstract ViewGroup getViewToApplyMarginsWidget();

    public abstract ViewGroup getViewToApplyBackgroundWidget();

    public abstract View getViewToApplyDrawBorderWidget();

    /**
     * Returns null in the base class, so createBorderDrawable shows no extra top-border view
     * unless a subclass supplies one.
     */
    public View getViewBorderTop() {
        return null;
    }

    public abstract View getViewToApplyShadowWidget();


    public CMSBaseHolderListener getListener() {
        return listenerWR.get();
    }

    /**
     * Creates a new behaviour on every call: a marquee with the widget's marquee duration, or a
     * no-behaviour object when there is no widget or marquee.
     */
    public DJSBehaviour getDraftJsBehaviour() {
        if (currentWidget != null && currentWidget.getMarquee() != null) {
            return new DJSMarquee(currentWidget.getMarquee().getDuration());
        } else {
            return new DJSNoBehaviour();
        }
    }

    public void updateVisibility(boolean endOffsetReached) {
    }

    public void onSegmentVisibilityChanged(String segmentId) {
    }

    public void onCheckedVisibilityNeeded() {
    }

    /**
     * True only when a widget is bound, has a link whose type is non-empty, and a listener is
     * supplied.
     */
    public boolean canManageClick(CMSBaseHolderListener listener) {
        return currentWidget != null && currentWidget.getLink() != null && !TextUtils.isEmpty(currentWidget.getLink().getType()) && listener != null;
    }

    private void initializeOnSegmentVisibilityChangedReceiver() {
        Context context = itemView.getContext();
        if (context != null) {
            // LocalBroadcastManager keeps delivery inside the app process; the filter matches only
            // ON_SEGMENT_VISIBILITY_CHANGED_ACTION.
            LocalBroadcastManager.getInstance(context).registerReceiver(onSegmentVisibilityChangedReceiver, new IntentFilter(ON_SEGMENT_VISIBILITY_CHANGED_ACTION));
        }
    }

    private void releaseOnSegmentVisibilityChangedReceiver() {
        Context context = itemView.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(onSegmentVisibilityChangedReceiver);
        }
    }

    @NonNull
    public String getContentDescription() {
        // Returns an empty description with no bound widget. Falls back to the widget name when
        // the alternative text is empty.
        if (currentWidget == null) {
            return "";
        }
        String alternativeText = currentWidget.getAlternativeText();
        return TextUtils.isEmpty(alternativeText) ? currentWidget.getName() : alternativeText;
    }

    /**
     * Elevation comes from dimension resources chosen by shadow type; with no target view nothing
     * changes.
     */
    public void applyShadowToWidget(CMSStyleBO styleBO) {
        final View viewToApplyShadowWidget = getViewToApplyShadowWidget();
        // A rebound holder starts flat, so the previous widget's shadow does not stay.
        if (viewToApplyShadowWidget != null) {
            viewToApplyShadowWidget.setElevation(0);
        }
        // CMSShadowType.NONE and a null style leave the elevation at the 0 set just above.
        if (viewToApplyShadowWidget != null && styleBO != null && styleBO.getShadowType() != CMSShadowType.NONE) {
            Resources resources = itemView.getContext().getResources();

            int elevationId = 0;

            // Only the three named shadow types set a resource id; any other type keeps 0, which
            // the check below skips, so the view stays flat.
            switch (styleBO.getShadowType()) {
                case FIRST_SHADOW:
                    elevationId = R.dimen.shadow_first_elevation;
                    break;
                case SECOND_SHADOW:
                    elevationId = R.dimen.shadow_second_elevation;
                    break;
                case THIRD_SHADOW:
                    elevationId = R.dimen.shadow_third_elevation;
                    break;
            }

            if (elevationId > 0) {
                viewToApplyShadowWidget.setElevation(resources.getDimension(elevationId));
            }
        }
    }

    /**
     * A no-op for a null flex style; otherwise passes the recycler size, the parent flex direction
     * and the item view's parent so the style can size itself relative to them.
     */
    public void applyChildFlexStyle(CMSFlexStyleBO flexStyle, int pendingMarginDecoration) {
        if (flexStyle != null) {
            // Before attachment the parent is null, and without a listener or recycler both sizes
            // are 0, so callers at bind time can pass zero references.
            flexStyle.applyStyles(itemView, getRecyclerWidth(), getRecyclerHeight(), currentWidget.getParentFlexDirection(), (View) itemView.getParent(), pendingMarginDecoration);
        }
    }

    public void setViewHeightWhenRoot(CMSWidgetBO cmsWidgetBO) {
        // For example, a root widget in vertical-slider mode fills the recycler's height, while
        // any other root widget wraps its content.
        int viewHeight = cmsWidgetBO.isLayoutModeVerticalSlider() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewUtils.setViewHeight(itemView, viewHeight);
    }

    /**
     * Returns 0 when the listener was collected, has no recycler, or the recycler has not been
     * laid out yet.
     */
    public int getRecyclerWidth() {
        CMSBaseHolderListener listener = getListener();
        if (listener != null) {
            View recycler = listener.getRecycler();

            if (recycler != null) {
                return recycler.getWidth();
            }
        }
        return 0;
    }

    public int getRecyclerHeight() {
        CMSBaseHolderListener holderHomeListener = getListener();
        if (holderHomeListener != null) {
            View recycler = holderHomeListener.getRecycler();
            if (recycler != null) {
                return recycler.getHeight();
            }
        }
        return 0;
    }

    /**
     * No-op in the base class; subclasses decide how child widgets size their height.
     */
    public void setViewHeightWhenChild(CMSWidgetBO cmsWidgetBO) {
    }

    /**
     * Requires a bound widget; the flag is stored on the widget and ancestors are then asked to
     * recheck visibility.
     */
    public void setHasDataToRender(boolean renderData) {
        currentWidget.setReadyToRender(renderData);
        notifyToParentVisibilityChanges();
    }

    /**
     * Walks up the weak parent chain and calls onCheckedVisibilityNeeded on each ancestor,
     * stopping at a collected reference or at a holder whose parent is itself, so a direct
     * self-reference cannot loop forever.
     */
    private void notifyToParentVisibilityChanges() {
        CMSBaseHolder holder = parentHolder.get();
        while (holder != null && !holder.equals(holder.parentHolder.get())) {
            holder.onCheckedVisibilityNeeded();
            holder = holder.parentHolder.get();
        }
    }

    /**
     * Applies margins and paddings, then updates the drawn measurement before the next draw.
     */
    private void changeSizeToWidget(final int width) {
        // Margins and paddings are recomputed from the stored measurements now that the target
        // views have real widths and heights.
        applyMarginsToWidget(getViewToApplyMarginsWidget());
        applyPaddingToWidget(getViewToApplyPaddingWidget());
        // A second one-shot listener defers the flex, background and border steps to a later
        // pre-draw pass; the value passed on is the pendingMarginDecoration given at bind time.
        OneShotPreDrawListener.add(itemView, () -> updateDrawMeasurement(width));
    }

    /**
     * Does nothing if the holder was rebound to a null widget before the listener fired.
     */
    private void updateDrawMeasurement(final int width) {
        if (currentWidget != null) {

            applyChildFlexStyle(currentWidget.getFlexStyle(), width);

            // Width propagation is opt-in; the base class returns false, so only subclasses that
            // override shouldPropagateWidthToChildren clamp child widths.
            if (shouldPropagateWidthToChildren()) {
                propagateWidthToChildren(currentWidget.getFlexStyle());
            }

            // The background is applied again here because the border drawable below replaces the
            // background of the border view, and with a percentage radius or stroke it needs the
            // measured width.
            applyBackground(currentWidget.getStyles());
            drawBorder(currentWidget.getStyles(), getViewToApplyDrawBorderWidget());

            // adjustWidth edits layout params in place, and requesting layout makes those edits
            // and the new styles take effect.
            itemView.requestLayout();
        }
    }

    public boolean shouldPropagateWidthToChildren() {
        return false;
    }

    /**
     * A background image with a non-empty path wins; otherwise the colour path runs, so an image
     * and a colour never apply together.
     */
    private void applyBackground(CMSStyleBO styleBO) {
        if (styleBO != null) {
            CMSBackgroundImageBO backgroundImage = styleBO.getBackgroundImage();

            if (canSetBackgroundImage(backgroundImage)) {
                applyBackgroundImageToWidget(backgroundImage);
            } else {
                applyBackgroundColorToWidget(styleBO);
            }
        }
    }

    private boolean canSetBackgroundImage(CMSBackgroundImageBO backgroundImage) {
        if (backgroundImage != null) {
            final CMSImageBO image = backgroundImage.getImage();

            // An image object without a path still falls back to the colour background.
            return image != null && !TextUtils.isEmpty(image.getPath());
        }

        return false;
    }

    /**
     * Each call builds a fresh image view; placeBackgroundImageInContainer swaps it for any
     * ImageView already at index 0, so repeated binds do not stack images.
     */
    private void applyBackgroundImageToWidget(CMSBackgroundImageBO backgroundImage) {
        final ViewGroup viewToApplyBackgroundWidget = getViewToApplyBackgroundWidget();
        final WrapContentHeightImageView imageView = createBackgroundImageView();
        placeBackgroundImageInContainer(imageView, viewToApplyBackgroundWidget);
        drawImage(imageView, backgroundImage);
    }


    /**
     * Builds a pressed/normal StateListDrawable from the style colours, falling back to a default
     * when a colour string is empty.
     */
    private void applyBackgroundColorToWidget(CMSStyleBO styleBO) {
        final View viewToApplyBackgroundWidget = getViewToApplyBackgroundWidget();
        if (viewToApplyBackgroundWidget != null && styleBO != null) {
            // Widgets with a shadow default to white, presumably so the elevation shadow has an
            // opaque shape; without a shadow the default is transparent. For example, FIRST_SHADOW
            // with no background colour gives Color.WHITE.
            int defaultWhiteColor = styleBO.getShadowType() != CMSShadowType.NONE ? Color.WHITE : Color.TRANSPARENT;
            final int backgroundColor = !TextUtils.isEmpty(styleBO.getBackgroundColor()) ? styleBO.getBackgroundColorFormatted() : defaultWhiteColor;
            final int pressedBackgroundColor = !TextUtils.isEmpty(styleBO.getPressedBackgroundColor()) ? styleBO.getPressedBackgroundColorFormatted() : defaultWhiteColor;

            StateListDrawable drawable = new StateListDrawable();
            // The pressed state is added before the wildcard because a StateListDrawable uses the
            // first matching entry, and the wildcard matches every state.
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedBackgroundColor));
            drawable.addState(StateSet.WILD_CARD, new ColorDrawable(backgroundColor));

            viewToApplyBackgroundWidget.setBackground(drawable);
        }
    }

    /**
     * The locals are named margin but hold the style's padding values; null style values become
     * measurements built from null.
     */
    private void setItemPaddings(CMSStyleBO styleBO) {
        final ViewGroup viewToApplyPaddingWidget = getViewToApplyPaddingWidget();
        if (viewToApplyPaddingWidget != null) {
            String marginStart = null;
            String marginTop = null;
            String marginEnd = null;
            String marginBottom = null;

            if (styleBO != null) {
                marginStart = styleBO.getPaddingLeft();
                marginEnd = styleBO.getPaddingRight();
                marginTop = styleBO.getPaddingTop();
                marginBottom = styleBO.getPaddingBottom();
            }

            // Stored so the pre-draw pass can recompute percentages once the padding view has a
            // real size.
            mPaddingStart = new CMSUnitMeasurement(marginStart);
            mPaddingEnd = new CMSUnitMeasurement(marginEnd);
            mPaddingTop = new CMSUnitMeasurement(marginTop);
            mPaddingBottom = new CMSUnitMeasurement(marginBottom);

            applyPaddingToWidget(viewToApplyPaddingWidget);
        }
    }

    /**
     * With no margin target view the stored margins stay as they were, which may be null on a
     * first bind.
     */
    private void setItemMargins(CMSStyleBO styleBO) {
        final ViewGroup viewToApplyMarginsWidget = getViewToApplyMarginsWidget();
        if (viewToApplyMarginsWidget != null) {
            String marginStart = null;
            String marginTop = null;
            String marginEnd = null;
            String marginBottom = null;

            if (styleBO != null) {
                marginStart = styleBO.getMarginLeft();
                marginEnd = styleBO.getMarginRight();
                marginTop = styleBO.getMarginTop();
                marginBottom = styleBO.getMarginBottom();
            }

            // Stored so applyMarginsToWidget can resolve percentages again from the recycler size
            // after layout.
            mMarginStart = new CMSUnitMeasurement(marginStart);
            mMarginEnd = new CMSUnitMeasurement(marginEnd);
            mMarginTop = new CMSUnitMeasurement(marginTop);
            mMarginBottom = new CMSUnitMeasurement(marginBottom);

            applyMarginsToWidget(viewToApplyMarginsWidget);
        }
    }

    private void setItemViewHeight(CMSWidgetBO widgetBO) {
        if (widgetBO.isRoot()) {
            setViewHeightWhenRoot(widgetBO);
        } else {
            setViewHeightWhenChild(widgetBO);
        }
    }

    /**
     * Requires setItemMargins to have stored the four margin measurements and a non-null target
     * view.
     */
    public void applyMarginsToWidget(ViewGroup viewToApplyMargins) {
        int marginRight;
        int marginTop;
        int marginLeft;
        int marginBottom;

        // Percentage margins resolve against the recycler's width and height.
        int width = viewToApplyMargins.getWidth();
        int height = viewToApplyMargins.getHeight();

        int referenceValueToRight = getRecyclerWidth();
        int referenceValueToBottom = getRecyclerHeight();

        marginLeft = mMarginStart.isPercent() ? mMarginStart.getValueFromPercent(referenceValueToRight) : mMarginStart.getValue();
        marginTop = mMarginTop.isPercent() ? mMarginTop.getValueFromPercent(referenceValueToBottom) : mMarginTop.getValue();
        marginRight = mMarginEnd.isPercent() ? mMarginEnd.getValueFromPercent(referenceValueToRight) : mMarginEnd.getValue();
        marginBottom = mMarginBottom.isPercent() ? mMarginBottom.getValueFromPercent(referenceValueToBottom) : mMarginBottom.getValue();

        // Margins apply only to views whose params support them; other params, apart from
        // ViewPager's, are left unchanged.
        ViewGroup.LayoutParams layoutParams = viewToApplyMargins.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            // Start and end are set as well so the values resolve by layout direction, left and
            // right for LTR and swapped for RTL.
            marginLayoutParams.setMarginStart(marginLeft);
            marginLayoutParams.setMarginEnd(marginRight);
            viewToApplyMargins.setLayoutParams(marginLayoutParams);
        } else if (layoutParams instanceof ViewPager.LayoutParams) {
            viewToApplyMargins.setPaddingRelative(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    /**
     * Builds the measurements directly from the style each call, unlike applyPaddingToWidget which
     * uses stored fields; percentages resolve against the reference sizes the caller passes.
     */
    public void applyPaddingToText(Context context, ViewGroup viewToGive, CMSStyleBO styleBO, int referenceValueToRight, int referenceValueToBottom) {
        if (viewToGive != null && styleBO != null) {
            CMSUnitMeasurement paddingLeft = new CMSUnitMeasurement(styleBO.getPaddingLeft());
            CMSUnitMeasurement paddingTop = new CMSUnitMeasurement(styleBO.getPaddingTop());
            CMSUnitMeasurement paddingRight = new CMSUnitMeasurement(styleBO.getPaddingRight());
            CMSUnitMeasurement paddingBottom = new CMSUnitMeasurement(styleBO.getPaddingBottom());

            int paddingLeftInt = paddingLeft.isPercent() ? paddingLeft.getValueFromPercent(referenceValueToRight) : paddingLeft.getValue();
            int paddingTopInt = paddingTop.isPercent() ? paddingTop.getValueFromPercent(referenceValueToBottom) : paddingTop.getValue();
            int paddingRightInt = paddingRight.isPercent() ? paddingRight.getValueFromPercent(referenceValueToRight) : paddingRight.getValue();
            int paddingBottomInt = paddingBottom.isPercent() ? paddingBottom.getValueFromPercent(referenceValueToBottom) : paddingBottom.getValue();

            viewToGive.setPaddingRelative(paddingLeftInt, paddingTopInt, paddingRightInt, paddingBottomInt);
        }
    }

    /**
     * Percentages resolve against the padding view's own width and height, unlike margins, which
     * use the recycler size, so the result changes once the view is laid out.
     */
    public void applyPaddingToWidget(ViewGroup viewToGivePadding) {
        int width = viewToGivePadding.getWidth();
        int height = viewToGivePadding.getHeight();

        int paddingLeft = mPaddingStart.isPercent() ? mPaddingStart.getValueFromPercent(width) : mPaddingStart.getValue();
        int paddingTop = mPaddingTop.isPercent() ? mPaddingTop.getValueFromPercent(height) : mPaddingTop.getValue();
        int paddingRight = mPaddingEnd.isPercent() ? mPaddingEnd.getValueFromPercent(width) : mPaddingEnd.getValue();
        int paddingBottom = mPaddingBottom.isPercent() ? mPaddingBottom.getValueFromPercent(height) : mPaddingBottom.getValue();

        viewToGivePadding.setPaddingRelative(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Returns the measured size plus margins as (width, height); an invisible view gives (0, 0).
     * For example, a measured width of 100 with left and right margins of 8 gives a width of 116.
     */
    public Pair<Integer, Integer> getApproximateMeasure(View view, int recyclerWidth, int recyclerHeight) {
        int height = 0;
        int width = 0;
        if (ViewUtils.isVisible(view)) {
            // A positive size bounds the measure with an AT_MOST spec. Any other value gives an
            // UNSPECIFIED spec.
            view.measure(recyclerWidth > 0 ? View.MeasureSpec.makeMeasureSpec(recyclerWidth, View.MeasureSpec.AT_MOST) : 0,
                    recyclerHeight > 0 ? View.MeasureSpec.makeMeasureSpec(recyclerHeight, View.MeasureSpec.AT_MOST) : 0);
            // Sums start from zero, so the result covers only this view and its own margins.
            height += view.getMeasuredHeight();
            width += view.getMeasuredWidth();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;

                height += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                width += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
        }

        return new Pair<>(width, height);
    }

    /**
     * Builds a normal border drawable and, when a pressed border colour exists, a pressed one;
     * otherwise both states share the same drawable.
     */
    public void drawBorder(CMSStyleBO styleBO, View view) {
        if (view != null && styleBO != null && styleBO.shouldDrawBorder()) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable drawableFull = null;
            // The view width is the reference for percentage stroke widths and radii, so it is 0
            // if the view has not been laid out.
            Drawable drawableNormal = createBorderDrawable(view.getWidth(),
                    styleBO.getBorderColor(),
                    styleBO.getBorderWidth(),
                    styleBO.getBorderRadius(),
                    styleBO.getBorderColorFormatted(),
                    styleBO.getBackgroundColorFormatted());

            //If a pressed border color exists, use the pressed border and background colors
            if (styleBO.getPressedBorderColor() != null) {
                // The pressed drawable takes both the pressed border colour and the pressed
                // background colour.
                drawableFull = createBorderDrawable(view.getWidth(),
                        styleBO.getBorderColor(),
                        styleBO.getBorderWidth(),
                        styleBO.getBorderRadius(),
                        styleBO.getPressedBorderColorFormatted(),
                        styleBO.getPressedBackgroundColorFormatted());
            } else {
                drawableFull = drawableNormal;
            }

            //If there is a shadow not applied to the first view and the current widget is not a text widget
            if (styleBO.getShadowType() != CMSShadowType.NONE &&
                      styleBO.getApplyShadowFirstView() == 0&&
                    !currentWidget.getType().equalsIgnoreCase(TYPE_WIDGET)) {
                ((GradientDrawable) drawableFull).setColor(Color.WHITE);
                ((GradientDrawable) drawableNormal).setColor(Color.WHITE);
            }

            //Adding shape in a stateListDrawable
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableFull);
            // Same ordering rule as the colour background: the pressed entry must come first or
            // the wildcard would always match.
            stateListDrawable.addState(StateSet.WILD_CARD, drawableNormal);

            // Clipping to the outline keeps the content inside the background's rounded corners.
            view.setClipToOutline(true);
            view.setBackground(stateListDrawable);
        }

    }

    /**
     * Always returns a GradientDrawable, which drawBorder relies on when it casts the result to
     * set a white fill.
     */
    private Drawable createBorderDrawable(int widthDrawable,
                                          @Nullable String borderColor,
                                          @Nullable String borderWidth,
                                          @Nullable String borderRadius,
                                          int borderColorCode,
                                          int backgroundColorCode) {

        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(backgroundColorCode);

        // A stroke is added only when both the border colour and width strings are non-empty; the
        // formatted colour code is what gets painted.
        if (!TextUtils.isEmpty(borderColor) && !TextUtils.isEmpty(borderWidth)) {

            CMSUnitMeasurement unitBorderWidth = new CMSUnitMeasurement(borderWidth);
            int borderSizeInt = unitBorderWidth.isPercent() ? unitBorderWidth.getValueFromPercent(widthDrawable) : unitBorderWidth.getValue();

            gdDefault.setStroke(borderSizeInt, borderColorCode);
            // The border-top view shows the same drawable instance only when the background colour
            // code is 0; later changes to that instance, such as the corner radius below or the
            // white fill in drawBorder, show on both views.
            View borderView = getViewBorderTop();
            // drawBorder can call this twice; when both calls meet the condition, the later
            // drawable ends up on the border view.
            if (borderView != null && backgroundColorCode == 0) {
                ViewUtils.setVisible(true, borderView);
                borderView.setClipToOutline(true);
                borderView.setBackground(gdDefault);
            }
        }

        if (!TextUtils.isEmpty(borderRadius)) {
            CMSUnitMeasurement borderRadiusUnit = new CMSUnitMeasurement(borderRadius);

            int radiusInt = borderRadiusUnit.isPercent() ? borderRadiusUnit.getValueFromPercent(widthDrawable) : borderRadiusUnit.getValue();

            // Zero or negative radii leave square corners.
            if (radiusInt > 0) {
                gdDefault.setCornerRadius(radiusInt);
            }
        }

        return gdDefault;
    }

    /**
     * Crop types apply only when the size is "cover", compared case-insensitively; the position
     * match is case-sensitive, and any other position keeps the default crop.
     */
    private CMSImageHelper.Companion.CropType getCropType(CMSBackgroundImageBO image) {
        CMSImageHelper.Companion.CropType type = new CMSImageHelper.Companion.CropType.Default();

        if ("cover".equalsIgnoreCase(image.getSize())) {
            switch (image.getPosition()) {
                case "bottom":
                    type = new CMSImageHelper.Companion.CropType.Bottom();
                    break;
                case "top":
                    type = new CMSImageHelper.Companion.CropType.Top();
                    break;
                case "center":
                    type = new CMSImageHelper.Companion.CropType.Center();
                    break;
            }
        }

        return type;
    }

    private void drawImage(ImageView view, CMSBackgroundImageBO backgroundImage) {
        final CMSImageBO image = backgroundImage.getImage();
        if (image != null && !TextUtils.isEmpty(image.getPath())) {
            CMSImageHelper.Companion.CropType cropType = getCropType(backgroundImage);
            // The path is combined with the image timestamp before loading, so the loader sees a
            // different request when the timestamp changes.
            CMSImageHelper.loadImage(BitmapUtils.addTimestamp(image.getPath(), image.getTimestamp()), view, new CMSImageHelper.Companion.Options(cropType, true, null, 0));
        }
    }

    /**
     * Fills the container and sits at index 0, behind the content views added by the subclass.
     */
    private void placeBackgroundImageInContainer(WrapContentHeightImageView imageView, final ViewGroup viewToApplyBackgroundWidget) {
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Any ImageView at index 0 is treated as the previous background image and removed.
        View childView = viewToApplyBackgroundWidget.getChildAt(0);
        if (childView instanceof ImageView) {
            viewToApplyBackgroundWidget.removeViewAt(0);
        }

        viewToApplyBackgroundWidget.addView(imageView, 0);
    }

    private WrapContentHeightImageView createBackgroundImageView() {
        WrapContentHeightImageView imageView = new WrapContentHeightImageView(itemView.getContext());
        // A generated id makes the image view distinct from ids set in layouts.
        imageView.setId(View.generateViewId());

        return imageView;
    }

    /**
     * Starts from the margin target view's own layout width; missing layout params or a null flex
     * style skip the step.
     */
    public void propagateWidthToChildren(CMSFlexStyleBO flexStyleBO) {
        final View viewToApply = getViewToApplyMarginsWidget();
        if (viewToApply != null && flexStyleBO != null) {
            final ViewGroup.LayoutParams layoutParams = viewToApply.getLayoutParams();
            if (layoutParams != null) {
                adjustWidth(viewToApply, layoutParams.width);
            }
        }
    }

    /**
     * Clamps a view's layout width to the smaller of the given width and its measured width, then
     * repeats for children with the width left after horizontal padding.
     */
    private void adjustWidth(final View viewToApply, int width) {
        final int measuredWidth = viewToApply.getMeasuredWidth();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) make the minimum negative, so nothing changes;
        // for example, a width of 300 and a measured width of 280 set the width to 280.
        final int adjustedWidth = Math.min(width, measuredWidth);

        if (adjustedWidth > 0) {
            final ViewGroup.LayoutParams layoutParams = viewToApply.getLayoutParams();
            layoutParams.width = adjustedWidth;
        }

        // Children get the parent's new width minus start and end padding: with 280 and padding of
        // 10 on each side, each child is clamped to 260.
        if (viewToApply instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) viewToApply;
            if (shouldAdjustWidthToChildren(parent)) {
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);

                    // If the parent's width was not changed because it is negative, the maximum
                    // stays negative and children keep their widths.
                    final int maxWidth = viewToApply.getLayoutParams().width - getHorizontalPadding(viewToApply);
                    adjustWidth(child, maxWidth);
                }
            }
        }

    }

    private int getHorizontalPadding(View view) {
        if (view != null) {
            return view.getPaddingStart() + view.getPaddingEnd();
        }
        return 0;
    }

    /**
     * Stops the recursion for a view whose parent is an ExoPlayer PlayerView, leaving the player's
     * internal views at their own widths.
     */
    private boolean shouldAdjustWidthToChildren(ViewGroup parent) {
        final ViewParent grandParent = parent.getParent();

        return !(grandParent instanceof PlayerView);
    }

    /**
     * True only for a non-null percentage measurement whose value is above 0.
     */
    private boolean isPercentApplied(CMSUnitMeasurement unitMeasurement) {
        return unitMeasurement != null && unitMeasurement.isPercent() && unitMeasurement.getValue() > 0;
    }

    /**
     * Stops observing when the host is destroyed, so the lifecycle no longer holds the holder.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        finalizeLifeCycleObserver();
    }

    private void initializeLifeCycleObserver() {
        final Lifecycle lifecycle = getLifecycle();
        if (lifecycle != null) {
            // Remove then add keeps one registration per lifecycle across repeated binds.
            lifecycle.removeObserver(this);
            lifecycle.addObserver(this);
        }
    }

    private void finalizeLifeCycleObserver() {
        final Lifecycle lifecycle = getLifecycle();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    private Lifecycle getLifecycle() {
        final Context context = itemView.getContext();

        // A lifecycle is found only when the context is a LifecycleOwner. For any other
        // context the holder never observes lifecycle events.
        if (context instanceof LifecycleOwner) {
            final LifecycleOwner activity = (LifecycleOwner) context;

            return activity.getLifecycle();
        }
        return null;
    }

    /**
     * Empty hooks called by the lifecycle while the holder observes it; subclasses override them
     * to react to resume and pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {

    }

    /**
     * Generic callback for delivering loaded data of type T to a holder through a single onSuccess
     * call.
     */
    public interface CMSBaseHolderDataListener<T> {
        void onSuccess(T data);
    }

    /**
     * The margin and padding getters return the measurements from the last bind, and null before
     * styles have been applied to a non-null target view.
     */
    public CMSUnitMeasurement getMarginStart() {
        return mMarginStart;
    }

    public CMSUnitMeasurement getMarginEnd() {
        return mMarginEnd;
    }

    public CMSUnitMeasurement getMarginTop() {
        return mMarginTop;
    }

    public CMSUnitMeasurement getMarginBottom() {
        return mMarginBottom;
    }

    public CMSUnitMeasurement getPaddingStart() {
        return mPaddingStart;
    }

    public CMSUnitMeasurement getPaddingEnd() {
        return mPaddingEnd;
    }

    public CMSUnitMeasurement getPaddingTop() {
        return mPaddingTop;
    }

    public CMSUnitMeasurement getPaddingBottom() {
        return mPaddingBottom;
    }
}
