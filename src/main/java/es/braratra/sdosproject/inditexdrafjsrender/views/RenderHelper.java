/*
 * Turns a rich-text JSON document into one text view per block inside a parent view group. The
 * document is made of blocks, inline style ranges, entity ranges and an entity map. The JSON is
 * parsed with Gson, the parent is cleared, and the blocks are rendered in order. For each block,
 * placeholders are substituted and the block's ranges shifted to match. A whole-text span for
 * alignment, bullet or numbered margin is set, then inline styles and entity spans are layered on.
 * Finally the view gets its font, behaviour and pressed color and is added. Ordered-list numbers
 * are carried between blocks by the loop, and the last parsed document is kept for later queries.
 */
package es.braratra.sdosproject.inditexdrafjsrender.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSBehaviour;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSBlock;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityMap;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityRange;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSInlineStyleRange;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSObject;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;
import es.braratra.sdosproject.inditexdrafjsrender.spans.CustomTypefaceSpan;
import es.braratra.sdosproject.inditexdrafjsrender.spans.LinkSpan;
import es.braratra.sdosproject.inditexdrafjsrender.spans.NumberSpan;
import es.braratra.sdosproject.inditexdrafjsrender.utils.CompatWrapper;
import es.braratra.sdosproject.inditexdrafjsrender.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public class RenderHelper {
    /**
     * Receives the entity data of a clicked link span created in applyDefaultEntityMapStyleType.
     */
    public interface DraftJsListener {
        void onDraftJsClick(DJSEntityData djsEntityData);
    }

    /**
     * Last document parsed by the public renderData and read by hasTextBlocksWithSpannedText. It
     * stays unchanged when the input is empty or parsing throws.
     */
    private DJSObject jsonData;
    /**
     * Dimension resource ids for the six font sizes, handed to every inline style range. The small
     * size is also each view's base text size.
     */
    private final int mStyleFonSizeTynyResId;
    private final int mStyleFonSizeSmallResId;
    private final int mStyleFonSizeBigResId;
    private final int mStyleFonSizeHugeResId;
    private final int mStyleFonSizeNormalResId;
    private final int mStyleFonSizeMediumResId;

    /**
     * Text appearance style resource applied to every view; -1 means none is applied.
     */
    private final int mDefaultTextStyle;

    /**
     * When above 0, each view shows exactly this many lines and ends in an ellipsis. A value of 0
     * or less leaves the line count free.
     */
    private final int numLines;
    /**
     * When true, blocks with empty text produce no view. Blocks with null text are always skipped.
     */
    private final boolean ignoreEmptyBlocks;

    /**
     * Appended to an entity's class name to form the asset font file name.
     */
    private static final String TTF_EXTENSION = ".ttf";
    /**
     * Class names that get an underline instead of an asset font.
     */
    private static final String STYLE_BUTTON_1 = "button1";
    private static final String STYLE_BUTTON_BLACK = "button-black";

    /**
     * List margins in dp, turned into pixels with the display density when a list block is styled.
     */
    private static final int DEFAULT_LEAD_GAP_ORDERED_LIST_WIDTH_DP = 10;
    private static final int DEFAULT_GAP_ORDERED_LIST_WIDTH_DP = 10;
    private static final int DEFAULT_GAP_BULLET_WIDTH_DP = 20;

    /**
     * Uses the library's own font-size dimensions, with no text appearance, no line limit, and
     * empty blocks kept.
     */
    public RenderHelper() {
        this(
                R.dimen.font_size_tiny,
                R.dimen.font_size_small,
                R.dimen.font_size_big,
                R.dimen.font_size_huge,
                R.dimen.font_size_medium,
                R.dimen.font_size_normal,
                -1,
                0,
                false);
    }

    public RenderHelper(final int styleFonSizeTynyResId, final int styleFontSizeSmallResId,
                        final int styleFontSizeBigResId, final int styleFontSizeHugeResId,
                        final int styleFontSizeMediumResId, final int styleFontSizeNormalResId,
                        final int defaultTextStyle, final int numLines, final boolean ignoreEmptyBlocks) {
        mStyleFonSizeTynyResId = styleFonSizeTynyResId;
        mStyleFonSizeSmallResId = styleFontSizeSmallResId;
        mStyleFonSizeBigResId = styleFontSizeBigResId;
        mStyleFonSizeHugeResId = styleFontSizeHugeResId;
        mStyleFonSizeNormalResId = styleFontSizeNormalResId;
        mStyleFonSizeMediumResId = styleFontSizeMediumResId;
        mDefaultTextStyle = defaultTextStyle;
        this.numLines = numLines;
        this.ignoreEmptyBlocks = ignoreEmptyBlocks;
    }

    public void renderData(final ViewGroup parent, final String jsonData, final DraftJsListener listener,
                           final List<DJSPlaceHolder> placeHolders, Uri fontAssetDir, Uri regularFontUri, Uri boldFontUri, 
                           final DJSBehaviour behaviour, final String pressedColor, final boolean isTypeFaceEnabled) {
        // Empty or null JSON leaves the parent and the stored document untouched.
        if (!TextUtils.isEmpty(jsonData)) {
            // Failures are swallowed. If parsing fails, the parent keeps its old views. If
            // rendering fails, the views added before the failure stay.
            try {
                final DJSObject documentData = new Gson().fromJson(jsonData, DJSObject.class);
                // Assigned before the null check, so a JSON literal null clears the previously
                // stored document.
                this.jsonData = documentData;
                if (documentData != null && documentData.getBlocks() != null) {
                    renderData(parent, documentData, listener, placeHolders, fontAssetDir, regularFontUri, boldFontUri, behaviour, pressedColor, isTypeFaceEnabled);
                }
            } catch (Throwable ignored) {}
        }
    }

    private void renderData(final ViewGroup parent, final DJSObject documentData, final DraftJsListener listener,
                            final List<DJSPlaceHolder> placeHolders, Uri fontAssetDir, Uri regularFontUri, Uri boldFontUri, 
                            final DJSBehaviour behaviour, final String pressedColor, final boolean isTypeFaceEnabled) {
        // Clearing first makes a repeated call replace the earlier rendering instead of appending
        // to it. It happens even when nothing is rendered afterwards.
        parent.removeAllViews();

        final List<DJSBlock> djsBlocks = documentData.getBlocks();
        if (djsBlocks != null) {
            final int blocksSize = djsBlocks.size();
            // A lone block with empty text renders nothing, leaving the parent empty.
            if (hasContentText(djsBlocks)) {
                int currentLineIndex = 0;
                DJSBlock djsBlock;
                for (int i = 0; i < blocksSize; i++) {
                    djsBlock = djsBlocks.get(i);

                    // if it is a list, the lines needs to have indexes.
                    if ("ordered-list-item".equals(djsBlock.getType())) {
                        // Consecutive ordered items count up from 1, and any other block type
                        // resets the count to 0. For example, ordered, ordered, another type,
                        // ordered gives 1, 2, 0, 1. An empty ordered block skipped later still
                        // counts.
                        currentLineIndex++;
                    } else {
                        currentLineIndex = 0;
                    }
                    renderBlock(parent, djsBlock, currentLineIndex, listener, documentData.getEntityMap(), placeHolders, fontAssetDir, regularFontUri, boldFontUri, behaviour, pressedColor, isTypeFaceEnabled);
                }
            }
        }
    }

    /**
     * A single block counts only when its text is not empty. Two or more blocks always count, even
     * if all are empty, and an empty list never does.
     */
    private boolean hasContentText(List<DJSBlock> blocks) {
        boolean hasContentText = false;

        if (blocks.isEmpty()) {
            return hasContentText;
        }
        if (blocks.size() == 1) {
            DJSBlock block = blocks.get(0);
            if (!block.getText().isEmpty()) {
                hasContentText = true;
            }
        } else {
            hasContentText = true;
        }
        return hasContentText;
    }

    private void renderBlock(final ViewGroup parent, final DJSBlock djsBlock, final int currentLineIndex,
                             final DraftJsListener listener, final Map<Integer, DJSEntityMap> entityMaps,
                             final List<DJSPlaceHolder> placeHolders, Uri fontAssetDir, Uri regularFontUri, 
                             Uri boldFontUri, final DJSBehaviour behaviour, final String pressedColor, final boolean isTypeFaceEnabled) {

        final String text = djsBlock.getText();
        // Both exits happen before any view is created, so a skipped block adds nothing to the
        // parent.
        if (text == null || (TextUtils.isEmpty(text) && ignoreEmptyBlocks)) {
            return;
        }

        // Substitution changes the block's own range objects in place, so the offsets used below
        // refer to the substituted text.
        final String localText = replacePlaceHoldersAndUpdateRanges(text, placeHolders, djsBlock.getInlineStyleRanges(), djsBlock.getEntityRanges());
        final DraftjsTexView draftjsTexView = createTextView(parent.getContext());

        final SpannableStringBuilder spannable = new SpannableStringBuilder(localText);
        // The block span covers the whole substituted text and is set before any inline or entity
        // span.
        applyStyleToBlock(parent.getContext(), spannable, djsBlock, currentLineIndex);

        List<DJSInlineStyleRange> djsInlineStyleRanges = djsBlock.getInlineStyleRanges();
        
        // Ranges whose style contains one of these keys are applied before the entity spans, and
        // all others after them. The two filter calls split the list with no overlap and no gap.
        final List<String> textTransforms = Arrays.asList("TEXT-TRANSFORM-LOWERCASE", "TEXT-TRANSFORM-UPPERCASE", "TEXT-TRANSFORM-CAPITALIZE");

        if (djsInlineStyleRanges != null) {
            final List<DJSInlineStyleRange> preTransformedStyleRanges = filterInlineStyles(djsInlineStyleRanges, textTransforms, true);
            applyInlineStyleRanges(parent.getContext(), preTransformedStyleRanges, spannable, fontAssetDir, isTypeFaceEnabled);
        }
        // A ClickableSpan only gets clicks through LinkMovementMethod, so it is set only when a
        // link span was added.
        final boolean hasTextStyleEntityRange = applyEntityRanges(entityMaps, djsBlock.getEntityRanges(), spannable, listener, parent.getContext().getAssets());
        if (hasTextStyleEntityRange) {
            draftjsTexView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (djsInlineStyleRanges != null) {
            final List<DJSInlineStyleRange> postTransformedStyleRanges = filterInlineStyles(djsInlineStyleRanges, textTransforms, false);
            applyInlineStyleRanges(parent.getContext(), postTransformedStyleRanges, spannable, fontAssetDir, isTypeFaceEnabled);
        }

        // Set as SPANNABLE so the view keeps its text as a spannable.
        draftjsTexView.setText(spannable, TextView.BufferType.SPANNABLE);

        // Blocks with no inline style list get neither the check nor the app default font.
        if (djsInlineStyleRanges != null) {
            // the app default font is only applied when no range sets a font family
            boolean hasFontFamilyStyle = false;
            for (DJSInlineStyleRange djsInlineStyleRange : djsInlineStyleRanges) {
                if (isFontFamilyStyle(djsInlineStyleRange)) {
                    hasFontFamilyStyle = true;
                    break;
                }
            }
            if (!hasFontFamilyStyle) {
                setAppDefaultFont(draftjsTexView, djsInlineStyleRanges, regularFontUri, boldFontUri);
            }
        }

        draftjsTexView.addBehaviour(behaviour);
        // Runs after createTextView has applied the text appearance, because the pressed color
        // list keeps the view's current color as its normal state.
        applyPressedColor(draftjsTexView, pressedColor);

        parent.addView(draftjsTexView);

    }

    /**
     * An empty color changes nothing. An unparseable one is logged and the color stays. For
     * example, "#FF0000" keeps the current color when not pressed and turns the text red while
     * pressed.
     */
    private void applyPressedColor(final DraftjsTexView textView, final String pressedColor) {
        if (TextUtils.isEmpty(pressedColor) == false) {
            try {
                final int parsedPressedColor = Color.parseColor(pressedColor);
                final ColorStateList colorStateList = new ColorStateList(
                        new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}},
                        new int[]{textView.getCurrentTextColor(), parsedPressedColor});
                textView.setTextColor(colorStateList);
            } catch (Throwable t) {
                Log.e(getClass().getName(), "Error parsing text color: " + pressedColor + " -- " + t.getMessage());
            }
        }
    }

    private DraftjsTexView createTextView(final Context context) {
        final DraftjsTexView result = new DraftjsTexView(context);
        // The base size comes in pixels from the small font dimension. The text appearance applied
        // next may replace it.
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(mStyleFonSizeSmallResId));
        result.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (mDefaultTextStyle > -1) {
            CompatWrapper.setTextAppearance(context, result, mDefaultTextStyle);
        }
        if (numLines > 0) {
            // Setting lines, min lines and max lines to the same count fixes the view's height,
            // and text past it is cut with an ending ellipsis.
            result.setLines(numLines);
            result.setMinLines(numLines);
            result.setMaxLines(numLines);
            result.setEllipsize(TextUtils.TruncateAt.END);
        }

        return result;
    }


    /**
     * Uses the layout direction of the resources' configuration, not that of any view.
     */
    private boolean isRtlDirection(Context context) {
        final Resources res = context.getResources();
        final Configuration config = res.getConfiguration();

        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void setAppDefaultFont(final TextView textView, final List<DJSInlineStyleRange> inlineStyleRanges, Uri regularFontUri, Uri boldFontUri) {
        // One bold range anywhere in the list makes the whole view use the bold font file.
        final Uri fontUri = CollectionsKt.any(inlineStyleRanges, RenderHelper::isBoldStyle) ? boldFontUri : regularFontUri;

        // A missing file, or a null URI, raises an exception that is logged, and the view keeps
        // its current typeface.
        try {
            Typeface typeface = Typeface.createFromFile(fontUri.getPath());
            textView.setTypeface(typeface);
        }
        catch(Exception e) {
            Log.e(e.toString(), "app default font couldn't be loaded, systems fonts will be loaded instead");
        }


    }

    /**
     * Keeps ranges matching any key when included is true, and the rest when false, so a true call
     * and a false call split one list. With null keys every range is kept either way. A null range
     * list gives an empty result.
     */
    private List<DJSInlineStyleRange> filterInlineStyles(final List<DJSInlineStyleRange> djsInlineStyleRanges, final List<String> styles, final boolean included) {
        final ArrayList<DJSInlineStyleRange> result = new ArrayList<>();
        if (djsInlineStyleRanges != null) {
            if (styles == null) {
                result.addAll(djsInlineStyleRanges);
            } else {
                final int inlineStylesSize = djsInlineStyleRanges.size();
                for (int i = 0; i < inlineStylesSize; i++) {
                    final DJSInlineStyleRange djsInlineStyleRange = djsInlineStyleRanges.get(i);

                    final boolean hasFilter = hasFilter(styles, djsInlineStyleRange);

                    if ((hasFilter && included) || (!hasFilter && !included)) {
                        result.add(djsInlineStyleRange);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Matching is by substring, so a style containing a key anywhere matches. A range with a null
     * style never matches, and the loop stops at the first match.
     */
    private boolean hasFilter(final List<String> styles, final DJSInlineStyleRange djsInlineStyleRange) {
        boolean hasFilter = false;
        final int stylesSize = styles.size();
        for (int j = 0; j < stylesSize && !hasFilter; j++) {
            final String style = styles.get(j);
            final String inlineRangeStyles = djsInlineStyleRange.getStyle();
            if(inlineRangeStyles != null && inlineRangeStyles.contains(style)) {
                hasFilter = true;
            }

        }
        return hasFilter;
    }

    private void applyInlineStyleRanges(final Context context, final List<DJSInlineStyleRange> djsInlineStyleRanges,
                                        final SpannableStringBuilder spannable, Uri fontPath, final boolean isTypeFaceEnabled) {
        // Each range adds its own spans through addStyle, in list order, using this helper's six
        // size ids.
        final int rangeSize = djsInlineStyleRanges.size();
        for (int i = 0; i < rangeSize; i++) {
            final DJSInlineStyleRange djsInlineStyleRange = djsInlineStyleRanges.get(i);
            djsInlineStyleRange.addStyle(spannable, context, mStyleFonSizeTynyResId, mStyleFonSizeSmallResId, mStyleFonSizeBigResId, mStyleFonSizeHugeResId, mStyleFonSizeMediumResId, mStyleFonSizeNormalResId, fontPath, isTypeFaceEnabled);
        }
    }

    /**
     * Returns true only if at least one link span was added. textStyle entities become typeface or
     * underline spans, translation entities are skipped, and any other type becomes a LinkSpan.
     * Ranges whose key has no entity are ignored, and null or empty inputs return false.
     */
    private boolean applyEntityRanges(final Map<Integer, DJSEntityMap> entityMaps, final List<DJSEntityRange> djsEntityRanges,
                                      final SpannableStringBuilder spannable, final DraftJsListener listener, final AssetManager assetManager) {
        boolean hasClickableSpans = false;
        if (entityMaps != null && djsEntityRanges != null && djsEntityRanges.size() > 0 && spannable != null) {
            final int rangeSize = djsEntityRanges.size();
            for (int i = 0; i < rangeSize; i++) {
                final DJSEntityRange djsEntityRange = djsEntityRanges.get(i);
                final DJSEntityMap djsEntityMap = entityMaps.get(djsEntityRange.getKey());

                if (djsEntityMap != null) {
                    if ("textStyle".equalsIgnoreCase(djsEntityMap.getType())) {
                        applyEntityMapTextStyleType(djsEntityMap, spannable, djsEntityRange, assetManager);
                    } else if (!djsEntityMap.getType().equalsIgnoreCase("translation")) {
                        hasClickableSpans = true;
                        applyDefaultEntityMapStyleType(djsEntityMap, spannable, listener, djsEntityRange);
                    }
                }
            }
        }
        return hasClickableSpans;
    }

    private void applyEntityMapTextStyleType(final DJSEntityMap djsEntityMap, final SpannableStringBuilder spannable,
                                             final DJSEntityRange djsEntityRange, final AssetManager assetManager) {
        final DJSEntityData djsEntityData = djsEntityMap.getData();
        if (djsEntityData != null && !TextUtils.isEmpty(djsEntityData.getClassName())) {
            try {
                final CharacterStyle span;
                // The two button class names get an underline. Any other class name is loaded as
                // className.ttf from the asset root, and if that load fails the range is left
                // unstyled.
                if (STYLE_BUTTON_1.equals(djsEntityData.getClassName()) || STYLE_BUTTON_BLACK.equals(djsEntityData.getClassName())) {
                    span = new UnderlineSpan();
                } else {
                    final Typeface typeface = Typeface.createFromAsset(assetManager, djsEntityData.getClassName() + TTF_EXTENSION);
                    span = new CustomTypefaceSpan(typeface);
                }
                // The span is set from the range's offset and length, both already shifted by
                // placeholder substitution.
                SpannableUtils.setSpan(spannable, span, djsEntityRange.getOffset(), djsEntityRange.getLength(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (final Throwable t) {
                // the style is skipped when the font can't be loaded
            }
        }
    }

    /**
     * Every entity that is neither textStyle nor translation becomes clickable. Its data, possibly
     * null, goes to the listener, and LinkSpan ignores a click when the data is null.
     */
    private void applyDefaultEntityMapStyleType(final DJSEntityMap djsEntityMap, final SpannableStringBuilder spannable,
                                                final DraftJsListener listener, final DJSEntityRange djsEntityRange) {
        final LinkSpan linkSpan = new LinkSpan(djsEntityMap.getData(), listener);
        SpannableUtils.setSpan(spannable, linkSpan, djsEntityRange.getOffset(), djsEntityRange.getLength(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * itemIndex is only used by ordered list items, as the number drawn. Block types not listed
     * here get no block span.
     */
    private void applyStyleToBlock(final Context context, final SpannableStringBuilder spannable, final DJSBlock djsBlock, final int itemIndex) {
        final String blockType = djsBlock.getType();
        switch (blockType) {
            case "align-center": {
                SpannableUtils.setSpan(spannable, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            }
            case "align-left": {
                SpannableUtils.setSpan(spannable, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            }
            case "align-right": {
                SpannableUtils.setSpan(spannable, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            }
            case "align-start": {
                // Start and end map to normal or opposite alignment by the configuration's
                // direction, so in RTL start becomes opposite and end becomes normal.
                SpannableUtils.setSpan(spannable, (isRtlDirection(context) ? new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE) : new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            }
            case "align-end": {
                SpannableUtils.setSpan(spannable, isRtlDirection(context) ? new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL) : new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            }
            case "unordered-list-item": {
                final Resources resources = context.getResources();
                if (resources != null) {
                    final float scale = resources.getDisplayMetrics().density;
                    // For example, at density 2.0 the 20 dp bullet gap becomes 40 px.
                    final int bulletGapWidth = (int) (DEFAULT_GAP_BULLET_WIDTH_DP * scale);
                    SpannableUtils.setSpan(spannable, new BulletSpan(bulletGapWidth), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                break;
            }
            case "ordered-list-item": {
                final Resources resources = context.getResources();
                if (resources != null) {
                    final float scale = resources.getDisplayMetrics().density;
                    // For example, at density 3.0 lead and gap become 30 px each, giving a 60 px
                    // leading margin on every line of the item.
                    final int lead = (int) (DEFAULT_LEAD_GAP_ORDERED_LIST_WIDTH_DP * scale);
                    final int gap = (int) (DEFAULT_GAP_ORDERED_LIST_WIDTH_DP * scale);
                    SpannableUtils.setSpan(spannable, (new NumberSpan(lead, gap, itemIndex)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                break;
            }
        }
    }

    /**
     * Placeholders are applied in list order, each one searching text already substituted by the
     * earlier ones. Ranges shift for every match that is substituted.
     */
    private String replacePlaceHoldersAndUpdateRanges(final String originalText, final List<DJSPlaceHolder> placeHolders,
                                                      final List<DJSInlineStyleRange> inlineStyleRanges, final List<DJSEntityRange> entityRanges) {
        String resultText = originalText;
        if (placeHolders != null) {
            DJSPlaceHolder placeHolder;
            String key;
            String value;
            int pos;
            final int placeHoldersSize = placeHolders.size();
            for (int i = 0; i < placeHoldersSize; i++) {
                placeHolder = placeHolders.get(i);
                key = placeHolder.getPlaceHolder();
                value = placeHolder.getFinalText();
                // An empty key is skipped because it would match at every position, and a null
                // value is skipped too.
                if (!TextUtils.isEmpty(key) && value != null) {
                    pos = resultText.indexOf(key);
                    while (pos >= 0) {
                        // The delta is the value length minus the key length. Replacing "{user}"
                        // (6) with "42" (2) gives -4, so a range starting after the match moves 4
                        // to the left.
                        updateInlineStyleRangesIndexes(pos, value.length() - key.length(), inlineStyleRanges);
                        updateRangesIndexes(pos, value.length() - key.length(), entityRanges);
                        resultText = resultText.substring(0, pos) + value + resultText.substring(pos + key.length());
                        // Searching resumes after the inserted value, so a value that itself
                        // contains the key is not substituted again.
                        pos = resultText.indexOf(key, pos + value.length());
                    }
                }
            }
        }
        return resultText;
    }

    /**
     * value is a length delta, negative when the replacement is shorter than the key.
     */
    private void updateRangesIndexes(final int pos, final int value, final List<DJSEntityRange> entityRanges) {
        if (entityRanges != null) {
            final int size = entityRanges.size();
            DJSEntityRange range;
            for (int i = 0; i < size; i++) {
                range = entityRanges.get(i);
                // A range starting exactly at the placeholder or covering it changes length by the
                // delta, and ranges starting after it move. Ranges ending before it are untouched.
                if (range.getOffset() == pos || (range.getOffset() < pos && range.getOffset() + range.getLength() > pos)) {
                    // For example, with a match at 5 and delta -4, a range at offset 2 with length
                    // 10 becomes length 6. One at offset 12 moves to 8, and one ending exactly at
                    // 5 stays as it was.
                    range.setLength(range.getLength() + value);
                } else if (range.getOffset() > pos) {
                    range.setOffset(range.getOffset() + value);
                }
            }
        }
    }

    /**
     * Same shifting rule as updateRangesIndexes, applied to style ranges so both kinds stay
     * aligned with the substituted text.
     */
    private void updateInlineStyleRangesIndexes(final int pos, final int value, final List<DJSInlineStyleRange> inlineStyleRanges) {
        if (inlineStyleRanges != null) {
            final int size = inlineStyleRanges.size();
            DJSInlineStyleRange range;
            for (int i = 0; i < size; i++) {
                range = inlineStyleRanges.get(i);
                if (range.getOffset() == pos || (range.getOffset() < pos && range.getOffset() + range.getLength() > pos)) {
                    range.setLength(range.getLength() + value);
                } else if (range.getOffset() > pos) {
                    range.setOffset(range.getOffset() + value);
                }
            }
        }
    }

    /**
     * Returns a boxed Boolean so it can serve as the Kotlin predicate passed to CollectionsKt.any.
     * It matches BOLD exactly, ignoring case.
     */
    public static Boolean isBoldStyle(DJSInlineStyleRange s) {
        return s.getStyle().equalsIgnoreCase("BOLD");
    }

    /**
     * The prefix test is case sensitive, so a lowercase font-family style does not count.
     */
    public static Boolean isFontFamilyStyle(DJSInlineStyleRange s) {
        return s.getStyle().startsWith("FONT-FAMILY-");
    }

    /**
     * Answers for the last document stored by renderData. It is false before any parse or after a
     * JSON null.
     */
    public boolean hasTextBlocksWithSpannedText() {
        return jsonData != null && jsonData.hasFontSizeSpans();
    }
}
