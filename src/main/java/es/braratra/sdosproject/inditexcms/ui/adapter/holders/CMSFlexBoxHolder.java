/*
 * Renders a flex container widget inside a list row. A slice or flex widget supplies a list of
 * child widgets and a layout style. A holder is created for each child through the CMS holder
 * factory, its view is added to the flex container, and it is bound. The style's strings are then
 * turned into FlexboxLayout settings. A flex widget can also show a close section, as text or as
 * an image, that hides itself and tells the listener when tapped. Children with asynchronous data
 * are tracked so that their visibility can be updated together.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleLayoutBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceBO;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSFlexCloseSectionType;
import es.braratra.sdosproject.inditexcms.factories.CMSHolderFactory;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper;
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CMSFlexBoxHolder extends CMSBaseHolder {

    private final ViewGroup flexBoxContainer;
    private final ViewGroup flexBoxWrapperContainer;
    private final ViewGroup flexBoxWrapperBorderTop;
    private final ViewGroup rootContainer;
    private final DraftjsView draftjsTextCloseSection;
    private final ImageView imageCloseSection;
    /**
     * Recomputed by each addChildrenWidgets call before any child is bound, then copied onto every
     * child holder's forceWrapContent. It must therefore be set before the binding loop runs.
     */
    private boolean forceWrapContentToTheChildren = false;
    /**
     * Set only by the three-argument constructor. It is passed to the factory so nested holders
     * get the same value, and it widens the root, the wrapper and text children to wrap their
     * content.
     */
    private boolean unconstrainedWrappedTextWidth;
    private int columnWidth;
    /**Holders of the children with asynchronous data: they're used to set the visibility of this widget's children*/
    private final List<WeakReference<CMSBaseHolder>> childrenWithAsyncDataSiblings = new ArrayList<>();
    /**
     * Copy of the last non-null list given to addWidgets. onCheckedVisibilityNeeded reads it only
     * when async siblings are registered, and that can only happen after this field has been
     * assigned.
     */
    private List<CMSWidgetBO> children;

    /**
     * Uses the default flex box layout. Holders built through the other constructor keep the flag
     * false.
     */
    public CMSFlexBoxHolder(ViewGroup parent, CMSBaseHolderListener holderListener, boolean unconstrainedWrappedTextWidth) {
        this(R.layout.row_cms_widget_flex_box, parent, holderListener);
        this.unconstrainedWrappedTextWidth = unconstrainedWrappedTextWidth;
    }

    /**
     * Any of these lookups can return null when a layout lacks the id, which is why later code
     * checks these views before using them.
     */
    public CMSFlexBoxHolder(@LayoutRes int layout, ViewGroup parent, CMSBaseHolderListener holderListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), holderListener);

        flexBoxContainer = itemView.findViewById(R.id.widget__container__flex_box);
        flexBoxWrapperContainer = itemView.findViewById(R.id.widget__container__flex_box_wrapper);
        flexBoxWrapperBorderTop = itemView.findViewById(R.id.widget__container__flex_box_border_top);
        rootContainer = itemView.findViewById(R.id.widget__container__root);
        draftjsTextCloseSection = itemView.findViewById(R.id.cms_row__label__text_widget_close);
        imageCloseSection = itemView.findViewById(R.id.cms_row__image__button_close);
    }

    /**
     * Removes the old child views and async registrations first, so rebinding never stacks
     * duplicates.
     */
    public void addChildrenWidgets(Context context, List<CMSWidgetBO> childWidgets, CMSHomeDataAdapter dataAdapter) {
        if (flexBoxContainer != null) {
            flexBoxContainer.removeAllViews();
        }
        childrenWithAsyncDataSiblings.clear();

        List<CMSWidgetBO> safeWidgets = new ArrayList<>(childWidgets);
        int sizeWidgets = safeWidgets.size();

        /*NOTE: the children are forced to wrap their content only when there is more than one widget
        and any of them is a blinking widget
         */
        forceWrapContentToTheChildren = false;
        // Example: with three children where the second blinks, the flag turns true and the loop
        // stops at index 1. A single blinking child leaves the flag false.
        if (sizeWidgets > 1) {
            for (int i = 0; i < sizeWidgets && !forceWrapContentToTheChildren; i++) {
                if (safeWidgets.get(i).isBlink()) {
                    forceWrapContentToTheChildren = true;
                }
            }
        }

        // Children are bound in list order, so their view order matches the list.
        if (flexBoxContainer != null) {
            for (int i = 0; i < sizeWidgets; i++) {
                bindWidget(context, safeWidgets.get(i), flexBoxContainer, dataAdapter);
            }
        }
    }

    /**
     * Styles are applied only after the children have been added. An empty list leaves the
     * container and its current layout settings as they were.
     */
    public void addWidgets(Context context, CMSHomeDataAdapter dataAdapter, List<CMSWidgetBO> children, CMSStyleLayoutBO layoutStyle) {
        this.children = new ArrayList<>(children);

        if (CollectionUtils.isNotEmpty(this.children)) {
            addChildrenWidgets(context, this.children, dataAdapter);
            // A null style keeps the FlexboxLayout's current settings. A non-null style with null
            // fields resets each property to its setter's default.
            if (layoutStyle != null) {
                setAlignItems(layoutStyle.getAlignItems());
                setJustifyContent(layoutStyle.getJustifyContent());
                setAlignContent(layoutStyle.getAlignContent());
                setFlexDirection(layoutStyle.getFlexDirection());
                setFlexWrap(layoutStyle.getFlexWrap());
            }
        }
    }

    @Override
    public void bindViewHolder(CMSWidgetBO widget, Context context, CMSHomeDataAdapter dataAdapter, CMSBaseHolder parent, int width) {
        this.columnWidth = width;
        if (flexBoxContainer == null) return;

        // Rebinds only if the container is empty, there is no tag, or the widget's id differs from
        // the tag or the widget asks for a reload. Otherwise the child views already built are
        // kept.
        if (flexBoxContainer.getChildCount() == 0
            || itemView.getTag() == null
            || (widget != null && (!itemView.getTag().equals(widget.getId()) || widget.isNecessaryReloadWidget()))) {
            super.bindViewHolder(widget, context, dataAdapter, parent, width);

            // Configure click action
            if (canManageClick(getListener())) {
                flexBoxContainer.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * A slice provides a layout only when it is of flex box type. A flex widget sets up its close
     * section before its children are added.
     */
    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter dataAdapter) {
        List<CMSWidgetBO> childWidgets = null;
        CMSStyleLayoutBO styleLayout = null;

        if (widget instanceof CMSWidgetSliceBO) {
            CMSWidgetSliceBO widgetSliceBO = (CMSWidgetSliceBO) widget;
            childWidgets = widgetSliceBO.getWidgets();
            CMSSliceBO sliceBO = widgetSliceBO.getSlice();
            if (sliceBO != null && sliceBO.isFlexBoxType()) {
                styleLayout = sliceBO.getLayout();
            }
        } else if (widget instanceof CMSWidgetFlexBO) {
            CMSWidgetFlexBO widgetFlexBO = (CMSWidgetFlexBO) widget;

            // Both the close flag and a non-null type are required, so the switch in
            // configureCloseSection never sees null.
            if (widgetFlexBO.isCloseSection() && widgetFlexBO.getCloseSectionType() != null) {
                configureCloseSection(widgetFlexBO, context);
            }

            childWidgets = widgetFlexBO.getChildrenWidgets();
            styleLayout = widgetFlexBO.getLayout();
        }

        addWidgets(context, dataAdapter, childWidgets, styleLayout);

        if (unconstrainedWrappedTextWidth) {
            // The root and the wrapper wrap their content, so wrapped
            // text is not clipped to the column width.
            ViewUtils.setViewWidth(rootContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewUtils.setViewWidth(flexBoxWrapperContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * TEXT uses the Draft.js label, while ICON and CUSTOM share the image button. Any other type
     * configures nothing.
     */
    private void configureCloseSection(CMSWidgetFlexBO widgetFlexBO, Context context) {
        switch (widgetFlexBO.getCloseSectionType()) {
            case TEXT:
                handleTextSection(widgetFlexBO, context);
                break;
            case ICON:
            case CUSTOM:
                handleIconAndCustomSection(widgetFlexBO, context);
                break;
        }
    }

    /**
     * Only CUSTOM loads an image from its path. ICON just shows and wires the image view.
     */
    private void handleIconAndCustomSection(CMSWidgetFlexBO widgetFlexBO, Context context) {
        if (widgetFlexBO.getCloseSectionType() != null &&
                widgetFlexBO.getCloseSectionType().equals(CMSFlexCloseSectionType.CUSTOM)) {
            loadCustomImage(widgetFlexBO);
        }
        setupImageView(widgetFlexBO, context);
    }

    private void handleTextSection(CMSWidgetFlexBO widgetFlexBO, Context context) {
        setJsonData(widgetFlexBO.getCloseSectionText());
        setClickBehaviorTextSection(widgetFlexBO, context);
    }

    private void loadCustomImage(CMSWidgetFlexBO widgetFlexBO) {
        if (imageCloseSection != null && widgetFlexBO.getCloseSectionCustomImage() != null) {
            CMSImageHelper.loadImage(widgetFlexBO.getCloseSectionCustomImage().getPath(), imageCloseSection);
        }
    }

    private void setupImageView(CMSWidgetFlexBO widgetFlexBO, Context context) {
        if (imageCloseSection != null) {
            ViewUtils.setVisible(true, imageCloseSection);

            // Tapping hides the button even when there is no listener, and only then notifies it.
            imageCloseSection.setOnClickListener(view -> {
                ViewUtils.setVisible(false, view);
                if (getListener() != null) {
                    getListener().onCloseSectionByUser(widgetFlexBO, context);
                }
            });
        }
    }

    private void setClickBehaviorTextSection(CMSWidgetFlexBO widgetFlexBO, Context context) {
        if (draftjsTextCloseSection != null) {
            draftjsTextCloseSection.setOnClickListener(v -> {
                ViewUtils.setVisible(false, v);
                if (getListener() != null) {
                    getListener().onCloseSectionByUser(widgetFlexBO, context);
                }
            });
        }
    }

    /**
     * Null or empty text returns early, leaving the label's visibility as it was, even though the
     * click handler is still attached.
     */
    private void setJsonData(CMSDraftJsDataBO dataBO) {
        if (dataBO == null || dataBO.isDataEmpty()) {
            return;
        }
        if (draftjsTextCloseSection != null) {
            draftjsTextCloseSection.setJsonData(dataBO.getData(),
                    null,
                    null,
                    CMS.getBaseFontsUri(),
                    CMS.getBaseDefaultRegularFontUri(),
                    CMS.getBaseDefaultBoldFontUri(),
                    getDraftJsBehaviour(),
                    null,
                    false);
            ViewUtils.setVisible(true, draftjsTextCloseSection);
        }
    }

    /**
     * Reports the flex box click with the current widget's link and type, using the fixed kind
     * "IMAGE".
     */
    private void notifyFlexBoxClick(View v) {
        CMSBaseHolderListener listener = getListener();
        if (!canManageClick(listener)) return;

        listener.onCMSItemClick(currentWidget.getLink(), currentWidget.getType(), "IMAGE");
    }

    /**
     * Null or unknown values give CENTER. For example "spaceBetween" gives SPACE_BETWEEN, and both
     * spellings of space-evenly give SPACE_EVENLY.
     */
    private void setJustifyContent(String justify) {
        int justifyContent = JustifyContent.CENTER;
        if (justify != null) {
            switch (justify) {
                case "start":
                    justifyContent = JustifyContent.FLEX_START;
                    break;
                case "end":
                    justifyContent = JustifyContent.FLEX_END;
                    break;
                case "spaceBetween":
                    justifyContent = JustifyContent.SPACE_BETWEEN;
                    break;
                case "spaceAround":
                    justifyContent = JustifyContent.SPACE_AROUND;
                    break;
                case "spaceEvenly":
                case "space-evenly":
                    justifyContent = JustifyContent.SPACE_EVENLY;
                    break;
            }
        }

        // When the container is not a FlexboxLayout, the computed value is dropped. The same holds
        // for the other layout setters.
        if (flexBoxContainer instanceof FlexboxLayout) {
            ((FlexboxLayout)flexBoxContainer).setJustifyContent(justifyContent);
        }
    }

    /**
     * Null or unknown values, including "start", give FLEX_START. Both "end" and "flex-end" give
     * FLEX_END.
     */
    private void setAlignItems(String align) {
        int alignItems = AlignItems.FLEX_START;
        if (align != null) {
            switch (align) {
                case "stretch":
                    alignItems = AlignItems.STRETCH;
                    break;
                case "center":
                    alignItems = AlignItems.CENTER;
                    break;
                case "end":
                case "flex-end":
                    alignItems = AlignItems.FLEX_END;
                    break;
                case "baseline":
                    alignItems = AlignItems.BASELINE;
                    break;
            }
        }

        if (flexBoxContainer instanceof FlexboxLayout) {
            ((FlexboxLayout)flexBoxContainer).setAlignItems(alignItems);
        }
    }

    /**
     * Null or unknown values give FLEX_START. Camel-case and hyphenated spellings are both
     * accepted for the space values.
     */
    private void setAlignContent(String align) {
        int alignContent = AlignContent.FLEX_START;
        if (align != null) {
            switch (align) {
                case "stretch":
                    alignContent = AlignContent.STRETCH;
                    break;
                case "center":
                    alignContent = AlignContent.CENTER;
                    break;
                case "spaceBetween":
                case "space-between":
                    alignContent = AlignContent.SPACE_BETWEEN;
                    break;
                case "end":
                    alignContent = AlignContent.FLEX_END;
                    break;
                case "spaceAround":
                case "space-around":
                    alignContent = AlignContent.SPACE_AROUND;
                    break;
            }
        }

        if (flexBoxContainer instanceof FlexboxLayout) {
            ((FlexboxLayout)flexBoxContainer).setAlignContent(alignContent);
        }
    }

    /**
     * Null, "row" and unknown values give ROW.
     */
    private void setFlexDirection(String flexDirection) {
        int direction = FlexDirection.ROW;
        if (flexDirection != null) {
            switch (flexDirection) {
                case "column":
                    direction = FlexDirection.COLUMN;
                    break;
                case "rowReverse":
                    direction = FlexDirection.ROW_REVERSE;
                    break;
                case "columnReverse":
                    direction = FlexDirection.COLUMN_REVERSE;
                    break;
            }
        }

        if (flexBoxContainer instanceof FlexboxLayout) {
            ((FlexboxLayout)flexBoxContainer).setFlexDirection(direction);
        }
    }

    /**
     * Matching is exact and case-sensitive. Anything other than "wrap" or "wrapReverse" gives
     * NOWRAP.
     */
    private void setFlexWrap(String flexWrap) {
        int wrap = FlexWrap.NOWRAP;
        if (flexWrap != null) {
            if (flexWrap.equals("wrap")) {
                wrap = FlexWrap.WRAP;
            }
            else if (flexWrap.equals("wrapReverse")) {
                wrap = FlexWrap.WRAP_REVERSE;
            }
        }

        if (flexBoxContainer instanceof FlexboxLayout) {
            ((FlexboxLayout)flexBoxContainer).setFlexWrap(wrap);
        }
    }

    /**
     * Returns null, adding nothing, when the factory's holder is not a CMSBaseHolder. Otherwise
     * the view is attached to the container before the child is bound, with this holder as its
     * parent and a width of 0.
     */
    public CMSBaseHolder bindWidget(Context context, CMSWidgetBO widget, ViewGroup container, CMSHomeDataAdapter dataAdapter) {

        CMSHolderFactory factory = CMS.getHolderFactory();
        int viewType = factory.getItemViewType(widget);
        RecyclerView.ViewHolder holder = factory.getViewHolder(container, viewType, getListener(), unconstrainedWrappedTextWidth);

        CMSBaseHolder resultHolder = null;
        if (holder instanceof CMSBaseHolder) {
            resultHolder = (CMSBaseHolder) holder;

            resultHolder.forceWrapContent = forceWrapContentToTheChildren;

            // A child is registered only if it has async data and this holder's current widget is
            // a flex widget whose internal type is "piece-customization".
            if (currentWidget instanceof CMSWidgetFlexBO && ((CMSWidgetFlexBO)currentWidget).getInternalType() != null
                    && ((CMSWidgetFlexBO)currentWidget).getInternalType().equals("piece-customization") && widget.isAsyncData()) {
                childrenWithAsyncDataSiblings.add(new WeakReference<>(resultHolder));
            }

            // Widens the text label of text children so wrapped text is not held to the column
            // width.
            if (unconstrainedWrappedTextWidth && holder instanceof CMSTextHolder) {
                View textContainer = holder.itemView.findViewById(R.id.cms_row__label__text_widget);
                ViewUtils.setViewWidth(textContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            container.addView(holder.itemView);

            resultHolder.bindViewHolder(widget, context, dataAdapter, this, 0);
        }

        return resultHolder;
    }

    @Override
    public View getViewBorderTop() {
        return flexBoxWrapperBorderTop;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return flexBoxWrapperContainer;
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return rootContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return rootContainer;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        // Draws the border on the root's first child when it is an ImageView, and on the root
        // otherwise.
        View image = rootContainer.getChildAt(0);
        return image instanceof ImageView ? image : rootContainer;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return rootContainer;
    }

    @Override
    public boolean shouldPropagateWidthToChildren() {
        return true;
    }

    /**
     * Kept as a field so the same listener instance is reused on every bind.
     */
    private final View.OnClickListener onClickListener = v -> onFlexBoxClick(CMSFlexBoxHolder.this, v);

    private static void onFlexBoxClick(CMSFlexBoxHolder holder, View v) {
        holder.notifyFlexBoxClick(v);
    }

    @Override
    public void onCheckedVisibilityNeeded() {
        if (this.childrenWithAsyncDataSiblings.size() > 0) {
            boolean isChildWithAsyncDataDecoded = false;
            int size = children.size();
            for (int i = 0; i < size && !isChildWithAsyncDataDecoded; i++) {
                CMSWidgetBO childBO = children.get(i);
                if (childBO.isAsyncData() && childBO.isReadyToRender()) {
                    isChildWithAsyncDataDecoded = true;
                }
            }
            for (WeakReference<CMSBaseHolder> widgetRef : childrenWithAsyncDataSiblings) {
                CMSBaseHolder childrenHolder = widgetRef.get();
                if (childrenHolder != null) {
                    childrenHolder.updateVisibility(isChildWithAsyncDataDecoded);
                }
            }
        }
    }

    @Override
    public void setViewHeightWhenChild(CMSWidgetBO currentWidget) {
        if (rootContainer == null) {
            return;
        }

        if (currentWidget.isLayoutModeVerticalSlider() && !currentWidget.hasVisualSiblings()) {
            ViewUtils.setViewHeight(rootContainer, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            ViewUtils.setViewHeight(rootContainer, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
