/*
 * Renders a category as one text row of an expandable tree. The row is indented by the category's
 * depth and shows an arrow when the category has subcategories and is not auto-expanded. A tap
 * either sends a link to the listener, for leaf categories or ones flagged to ignore expansion, or
 * toggles the subcategory rows in the adapter using CMSCategoryHeaderHolder.getNewWidgetsList. A
 * listener may intercept the toggle and take a menuLink instead. After a toggle, the arrow
 * drawable and the bold state are switched to match the new state.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryItemBO;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.widget.CMSCategoryTextView;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;

import java.util.List;

public class CMSCategoryItemHolder
		extends CMSBaseHolder {

	private final ViewGroup mContainer;
	private final CMSCategoryTextView mTextView;
	private final ImageView mArrowView;

	private CMSHomeDataAdapter mAdapter;
	private CMSWidgetCategoryItemBO mWidget;

	private void bindListeners() {
		if(mContainer != null) {
			mContainer.setOnClickListener(this::handleItemClick);
		}
	}

	/**
	 * Static entry point that runs the same logic as a tap on the container.
	 */
	public static void onContainerClick(CMSCategoryItemHolder holder, View view) {
		holder.handleItemClick(view);
	}
	private void handleItemClick(View view) {
		onItemClick();
	}

	private void onItemClick() {
		if (mAdapter != null && mWidget != null && mWidget.getCategory() != null) {
			CMSCategoryBO category = mWidget.getCategory();

			// Taps on auto-expanded categories are ignored; bindWidget also hides their arrow.
			if(category.isAutoExpandedCategory()){
				return;
			}

			if (category.getSubcategories() == null || category.getSubcategories().size() == 0 ||
					category.isIgnoreExpandSubcategories()) {

				performItemClick(category);

			} else {

				CMSBaseHolderListener listener = getListener();
				if (listener == null || !listener.onInterceptCategoryTreeItemClick(category)) {
					boolean expandedItem = mAdapter.isExpandedItem(category);

					if (expandedItem) {
						mAdapter.collapseItem(mWidget, true);
						// Collapsing loads the same drawable that bindWidget picks for an expanded
						// row and starts its animation, so the arrow morphs toward the collapsed
						// state.
						animateArrow(true);
					} else {
						List<CMSWidgetBO> newWidgetsList =
								CMSCategoryHeaderHolder.getNewWidgetsList(mWidget);
						mAdapter.expandItem(mWidget, newWidgetsList);
						animateArrow(false);
					}

					if(mTextView != null && mTextView.getUseBoldWithExpanded()) {
						// expandedItem was read before the toggle, so its negation is the state
						// after the toggle.
						mTextView.setKey(category.getKey(), category.getColorToMenu(),!expandedItem);
					}
				} else {
					// Perform click
					CMSLinkBO link = new CMSLinkBO(category,
							new CMSLinkBOWidgetParams(CMSWidgetUtils.getWidgetType(currentWidget), currentWidget.getName(), currentWidget.getCompositionId()));
					link.setType("menuLink");
					listener.onCMSItemClick(link, currentWidget.getType(), null);
				}
			}
		}
	}

	private void performItemClick(CMSCategoryBO category) {
		CMSBaseHolderListener listener = getListener();
		if (listener != null) {
			CMSLinkBO link = new CMSLinkBO(category,
					new CMSLinkBOWidgetParams(CMSWidgetUtils.getWidgetType(currentWidget), currentWidget.getName(), currentWidget.getCompositionId()));
			listener.onCMSItemClick(link, currentWidget.getType(), null);
		}
	}

	private void animateArrow(boolean isExpanded) {
		if(mArrowView != null) {
			changeDrawableFromState(!isExpanded);

			Drawable drawable = mArrowView.getDrawable();
			if (drawable instanceof Animatable) {
				((Animatable) drawable).start();
			}
		}
	}

	private void changeDrawableFromState(boolean state) {
		if(mArrowView != null) {
			// true selects the collapse-to-expanded morph; bindWidget passes true for rows the
			// adapter does not style as expanded.
			mArrowView.setImageResource(state?R.drawable.ic_collapse_expanded_morph:R.drawable.ic_expanded_collapse_morph);
		}
	}

	public CMSCategoryItemHolder(ViewGroup parent, CMSBaseHolderListener listener) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_row_category_item, parent, false), listener);
		mContainer = (ViewGroup) itemView.findViewById(R.id.cms_row__container__parent);
		mTextView = (CMSCategoryTextView) itemView.findViewById(R.id.cms_row__label__title);
		mArrowView = (ImageView) itemView.findViewById(R.id.cms_row__image__arrow);
		bindListeners();
	}

	@Override
	public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
		this.mAdapter = adapter;
		if (widget instanceof CMSWidgetCategoryItemBO) {
			CMSWidgetCategoryItemBO widgetItem = (CMSWidgetCategoryItemBO) widget;
			this.mWidget = widgetItem;

			CMSCategoryBO category = widgetItem.getCategory();
			if (category != null && mTextView != null) {
				List<CMSCategoryBO> subcategories = category.getSubcategories();
				boolean hasSubcategories = subcategories != null && category.getSubcategories().size() > 0;
				TextView textView = mTextView.getTextView();

				if(hasSubcategories && textView != null){
					textView.setTextAppearance(R.style.CmsCategoryNameParent);
				} else if(textView != null){
					textView.setTextAppearance(R.style.CmsCategoryName);

				}

				// The adapter's expanded-style flag drives both the text emphasis and the arrow
				// drawable chosen below.
				boolean applyExpandedStyles = mAdapter.applyExpandedStyles(category);

				mTextView.setKey(category.getKey(), category.getColorToMenu(), applyExpandedStyles);
				mTextView.setText(category.getName());

				// Depth is clamped to at least 1, so top-level rows get one step of indent. For
				// example, a parent count of 2 gives twice the normal dimension plus the fixed
				// extra offset.
				int parentCount = Math.max(1, CMSCategoryBO.getParentCategoryCount(category));

				Resources resources = context.getResources();
				int rowPaddingLeft = resources.getDimensionPixelOffset(R.dimen.normal) * parentCount;
				int rowOffset = resources.getDimensionPixelOffset(R.dimen.cms_category_row_initial_extra_padding);
				int paddingValue = rowPaddingLeft + rowOffset;
				mTextView.setPadding(paddingValue, 0, 0, 0);
				if(mArrowView != null) {
					mArrowView.setVisibility(hasSubcategories && !category.isAutoExpandedCategory() ? View.VISIBLE : View.GONE);
					changeDrawableFromState(!applyExpandedStyles);
				}
			}
		}
 	}


	@Override
	public View getViewToApplyDrawBorderWidget() {
		return mContainer;
	}

	@Override
	public ViewGroup getViewToApplyBackgroundWidget() {
		return mContainer;
	}

	@Override
	public View getViewToApplyShadowWidget() {
		return mContainer;
	}

	@Override
	public ViewGroup getViewToApplyMarginsWidget() {
		return mContainer;
	}

	@Override
	public ViewGroup getViewToApplyPaddingWidget() {return mContainer;}
}
