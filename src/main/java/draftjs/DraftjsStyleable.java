package draftjs;

import com.inditex.oyshotwu.R;

/**
 * The attributes a DraftjsView reads from its layout, in the order it reads them by index.
 */
public final class DraftjsStyleable {
    public static final int[] RICH = R.styleable.DraftjsView;

    private DraftjsStyleable() {
    }
}
