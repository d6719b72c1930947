/*
 * Gson-mapped block of rich text. It holds one run of text, a type string, a nesting depth, a key,
 * and two lists of ranges, for entities and for inline styles, that mark spans of that text. The
 * TYPE_ constants name the type values a block can carry. containsFontSizeSpans is the only method
 * with logic. It walks the inline style ranges to tell whether any of them is a font size style.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities;

import java.util.List;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.SerializedName;

public class DJSBlock {

	public static final String TYPE_UNSTYLED = "unstyled";
	public static final String TYPE_PARAGRAPH = "paragraph";

	public static final String TYPE_HEADER_ONE = "header-one";
	public static final String TYPE_HEADER_TWO = "header-two";
	public static final String TYPE_HEADER_THREE = "header-three";
	public static final String TYPE_HEADER_FOUR = "header-four";
	public static final String TYPE_HEADER_FIVE = "header-five";
	public static final String TYPE_HEADER_SIX = "header-six";

	public static final String TYPE_UNORDERED_LIST_ITEM = "unordered-list-item";
	public static final String TYPE_ORDERED_LIST_ITEM = "ordered-list-item";

	public static final String TYPE_BLOCKQUOTE = "blockquote";

	/**
	 * Alignment values go in the same single type field as the heading, list and quote kinds, so a
	 * block holds only one of them at a time.
	 */
	public static final String TYPE_ALIGN_LEFT = "align-left";
	public static final String TYPE_ALIGN_RIGHT= "align-right";
	public static final String TYPE_ALIGN_CENTER= "align-center";
	public static final String TYPE_ALIGN_END = "align-end";
	public static final String TYPE_ALIGN_START = "align-start";
	public static final String TYPE_ALIGN_JUSTIFY = "align-justify";

	public static final String TYPE_CODE_BLOCK = "code-block";
	public static final String TYPE_ATOMIC = "atomic";

	/**
	 * Null when the JSON has no entityRanges key. Callers of the getter must handle null as well
	 * as an empty list.
	 */
	@SerializedName("entityRanges")
	private List<DJSEntityRange> mEntityRanges;
	@SerializedName("inlineStyleRanges")
	private List<DJSInlineStyleRange> mInlineStyleRanges;
	/**
	 * Stays 0 when the JSON omits the depth key.
	 */
	@SerializedName("depth")
	private int mDepth;
	@SerializedName("key")
	private String mKey;
	@SerializedName("text")
	private String Text;
	@SerializedName("type")
	private String mType;

	/**
	 * Returns false when the style list is null or empty. Null entries are skipped, and the scan
	 * stops with true at the first range whose isFontSizeStyle is true. For example, a list of
	 * null then a font size range gives true.
	 */
	public boolean containsFontSizeSpans() {
		return mInlineStyleRanges != null
				&& CollectionsKt.any(mInlineStyleRanges, range -> range != null && range.isFontSizeStyle());
	}

	public int getDepth() {
		return mDepth;
	}

	public List<DJSEntityRange> getEntityRanges() {
		return mEntityRanges;
	}

	public List<DJSInlineStyleRange> getInlineStyleRanges() {
		return mInlineStyleRanges;
	}

	public String getKey() {
		return mKey;
	}

	public String getText() {
		return Text;
	}

	public String getType() {
		return mType;
	}

	public void setDepth(int depth) {
		this.mDepth = depth;
	}

	public void setEntityRanges(List<DJSEntityRange> entityRanges) {
		this.mEntityRanges = entityRanges;
	}

	public void setInlineStyleRanges(List<DJSInlineStyleRange> inlineStyleRanges) {
		this.mInlineStyleRanges = inlineStyleRanges;
	}

	public void setKey(String key) {
		this.mKey = key;
	}

	public void setText(String text) {
		this.Text = text;
	}

	public void setType(String type) {
		this.mType = type;
	}
}
