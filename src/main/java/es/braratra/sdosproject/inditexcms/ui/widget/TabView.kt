/*
 * Builds one tab as a ConstraintLayout that shows a CMS tab's icon and DraftJS text, and switches
 * the text style, icon tint and background with the selection state. On construction it inflates
 * its layout and looks up its child views. It starts the icon load and reads the resource ids of
 * the selected and unselected styles from the options. Each setSelected call first stores the
 * state. It then re-renders the text, reloads the icon and swaps the container background. The
 * text is rendered only through setSelected, so a tab shows no label until it is selected or
 * deselected at least once.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.util.BitmapUtils
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

internal class TabView(
    context: Context,
    private val options: TabViewOptions = TabViewOptions()
) : ConstraintLayout(context, null, 0) {

    /**
     * The tint is chosen when the bitmap arrives, from isTabSelected at that moment. This is why
     * setSelected reloads the icon after each state change.
     */
    private val iconLoadedListener = object : CMSImageHelper.Companion.CMSImageBitmapLoaderListener {
        override fun onBitmapLoaded(bitmap: Bitmap) {
            bitmap?.let {
                val colorRes = if (isTabSelected) selectedIconColorResId else unselectedIconColorResId
                // Tint the loaded icon with the color of the current selection state
                val colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN)
                iconView?.colorFilter = colorFilter
                iconView?.setImageBitmap(it)
            }
        }

        // Load failures are not handled, so the icon view is left as it was.
        override fun onErrorLoadingBitmap() {

        }
    }

    /**
     * The style ids stay 0 until updateStyles runs, and become -1 when a style lacks the
     * attribute.
     */
    private var selectedTextStyle = 0
    private var unselectedTextStyle = 0
    private var selectedIconColorResId = 0
    private var unselectedIconColorResId = 0
    private var selectedBackgroundResId = 0
    private var unselectedBackgroundResId = 0

    private var textView: DraftjsView? = null
    private var iconView: ImageView? = null
    private var containerView: ViewGroup? = null

    /**
     * Read asynchronously by iconLoadedListener to pick the tint colour.
     */
    private var isTabSelected = false

    init {
        inflate(context, R.layout.cms_row_slice_tab_layout, this)

        textView = findViewById(R.id.cms_tab_slicetabs__label__text)
        iconView = findViewById(R.id.cms_tab_slicetabs__img__icon)
        containerView = findViewById(R.id.cms_tab_slicetabs__container__root)

        // This hides the icon only when the icon object is missing. setIcon also hides it when the
        // object exists but its path is null or empty.
        if (options.cmsTabBO?.icon == null) {
            ViewUtils.setVisible(false, iconView)
        }

        setIcon()

        updateStyles(context)
    }

    private fun obtainStyledAttributesTabView(context: Context, resourceId: Int): TypedArray {
        return context.theme.obtainStyledAttributes(resourceId, R.styleable.CMSSliceTabsWidget)
    }

    private fun setIcon() {
        val maxWidth = CMSUnitMeasurement(options.cmsTabBO?.icon?.width, true)
        val maxHeight = CMSUnitMeasurement(options.cmsTabBO?.icon?.height, true)
        val iconPath = options.cmsTabBO?.icon?.icon?.path

        if (iconPath.isNullOrEmpty()) {
            iconView?.visibility = View.GONE
        } else {
            // The !! chain cannot fail here, because a non-empty iconPath implies icon and its
            // inner icon are non-null.
            val uri = BitmapUtils.addTimestamp(iconPath, options.cmsTabBO!!.icon!!.icon!!.timestamp)

            iconView?.let { CMSImageHelper.loadImage(uri, it, CMSImageHelper.Companion.Options(listener = iconLoadedListener)) }
            // The size is applied only if the view already has layout params. Otherwise the safe
            // calls skip it.
            iconView?.layoutParams?.width = maxWidth.value
            iconView?.layoutParams?.height = maxHeight.value
            iconView?.visibility = View.VISIBLE
        }
    }

    private fun setText(isChecked: Boolean) {
        textView?.apply {
            setDefaultTextStyle(if (isChecked) selectedTextStyle else unselectedTextStyle)
            setJsonData(
                options.cmsTabBO?.text?.data,
                null,
                getTemplates(null, djsText = options.cmsTabBO?.text?.data.orEmpty()),
                CMS.baseFontsUri,
                CMS.baseDefaultRegularFontUri,
                CMS.baseDefaultBoldFontUri,
                DJSNoBehaviour(),
                true,
                null,
                false
            )
        }
    }

    private fun updateStyles(context: Context) {
        // Both styles are read through the same CMSSliceTabsWidget attribute set. Any attribute a
        // style does not define yields -1.
        val typedArraySelected = obtainStyledAttributesTabView(context, options.styleResSelected)
        val typedArrayUnselected = obtainStyledAttributesTabView(context, options.styleResUnselected)
        try {
            selectedTextStyle = typedArraySelected.getResourceId(R.styleable.CMSSliceTabsWidget_defaultTabsTextStyle, -1)
            selectedBackgroundResId =
                typedArraySelected.getResourceId(R.styleable.CMSSliceTabsWidget_cmsTabBackgroundColor, -1)
            selectedIconColorResId = typedArraySelected.getResourceId(R.styleable.CMSSliceTabsWidget_iconColor, -1)

            unselectedTextStyle = typedArrayUnselected.getResourceId(R.styleable.CMSSliceTabsWidget_defaultTabsTextStyle, -1)
            unselectedBackgroundResId =
                typedArrayUnselected.getResourceId(R.styleable.CMSSliceTabsWidget_cmsTabBackgroundColor, -1)
            unselectedIconColorResId = typedArrayUnselected.getResourceId(R.styleable.CMSSliceTabsWidget_iconColor, -1)
        } catch (error: Throwable) {
            Log.e("TabView-DraftJs", "Render error", error)
        } finally {
            // Both arrays are recycled on every path, including after an error.
            typedArraySelected.recycle()
            typedArrayUnselected.recycle()
        }
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        // The state must be stored before setIcon, so that the listener tints the reloaded icon
        // with the new state's colour.
        isTabSelected = isSelected
        setText(isChecked = isSelected)
        setIcon()
        containerView?.setBackgroundResource(if (isSelected) selectedBackgroundResId else unselectedBackgroundResId)
    }
}
