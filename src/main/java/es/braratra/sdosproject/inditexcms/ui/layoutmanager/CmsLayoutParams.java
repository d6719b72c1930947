/*
 * Subclasses RecyclerView.LayoutParams without adding fields or behaviour. Each constructor only
 * hands its arguments (XML attributes, existing params, or width and height) to the matching super
 * constructor.
 */
package es.braratra.sdosproject.inditexcms.ui.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class CmsLayoutParams extends RecyclerView.LayoutParams {

	public CmsLayoutParams(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CmsLayoutParams(ViewGroup.LayoutParams layoutParams) {
		super(layoutParams);
	}

	public CmsLayoutParams(int width, int height) {
		super(width, height);
	}

}
