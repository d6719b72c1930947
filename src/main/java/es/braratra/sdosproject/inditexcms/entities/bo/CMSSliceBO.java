/*
 * Describes one slice by an id, a name, a type string, layout and style objects, and a map from
 * Integer keys to child strings, all in mutable fields with plain accessors. The only logic is
 * isFlexBoxType, which tests the type string against TYPE_FLEX.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.Map;

public class CMSSliceBO {

    /**
     * Known values for mType; only TYPE_FLEX is used in this class, and setType accepts any
     * string.
     */
    public static final String TYPE_FLEX = "flex";

    public static final String TYPE_FOUR_COLUMNS = "four-columns";

    public static final String TYPE_FRAGMENTS = "fragments";

    public static final String TYPE_FULL_WIDTH = "full-width";

    public static final String TYPE_THREE_COLUMNS = "three-columns";

    public static final String TYPE_TWO_COLUMNS = "two-columns";

    public static final String TYPE_VERTICAL_SLIDER = "vertical-slider";


    private Map<Integer, String> mChildren;

    private String mId;

    private CMSStyleLayoutBO mLayout;

    private String mName;

    private CMSStyleBO mStyles;

    private String mType;

    /**
     * Calls equals on the constant, so a null type returns false instead of throwing. The match is
     * exact and case-sensitive, so "Flex" returns false.
     */
    public boolean isFlexBoxType() {
        return TYPE_FLEX.equals(mType);
    }

    public Map<Integer, String> getChildren() {
        return mChildren;
    }

    public String getId() {
        return mId;
    }

    public CMSStyleLayoutBO getLayout() {
        return mLayout;
    }

    public String getName() {
        return mName;
    }

    public CMSStyleBO getStyles() {
        return mStyles;
    }

    public String getType() {
        return mType;
    }

    public void setChildren(Map<Integer, String> children) {
        mChildren = children;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLayout(CMSStyleLayoutBO layout) {
        mLayout = layout;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setStyles(CMSStyleBO styles) {
        mStyles = styles;
    }

    public void setType(String type) {
        mType = type;
    }

}
