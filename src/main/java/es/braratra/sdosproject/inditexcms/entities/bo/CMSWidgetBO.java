/*
 * Defines the abstract base of every CMS widget business object and the factory that builds them.
 * createWidgetBO turns a type string into the matching subclass after getSafeId has given it an
 * id. When no id is supplied, getSafeId generates "INTERNAL-ID-n" from a counter shared by the
 * whole process. Each widget gets its type, id and name at construction, and many layout and
 * rendering properties are set later through plain setters. Subclasses decide whether they hold
 * children, expose a link and count as containers, and isEmpty builds on those answers; two
 * widgets are equal when they have the same runtime class and the same id.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

/**
 * Base class of all widget children on CMS views.
 */

public abstract class CMSWidgetBO
{

    // Internal
    public static final String TYPE_UNDEFINED = "undefined";
    /**
     * These two values are not widget types. createWidgetBO has no case for them or for
     * TYPE_UNDEFINED, so passing any of them as a type yields null.
     */
    public static final String TEXT_CLICKED = "TEXT";
    public static final String IMAGE_CLICKED = "IMAGE";

    // Container
    public static final String TYPE_FLEX = "flex";
    public static final String TYPE_STACKED = "stacked";
    public static final String TYPE_LIST = "list";

    // Contents
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";

    public static final String TYPE_TABLE = "table";
    public static final String TYPE_VIDEO = "video";

    public static final String TYPE_STICKY = "sticky";

    // Slices
    public static final String TYPE_SLICE = "slice";
    public static final String TYPE_SLICE_MARQUEE = "slice-marquee";
    public static final String TYPE_SLICE_ACCORDION = "slice-accordion";
    public static final String TYPE_SLICE_SLIDER = "slice-slider";
    public static final String TYPE_SLICE_TABS = "slice-tabs";

    /**
     * createWidgetBO has no case for TYPE_DASH_HUDSON, so that type yields null; TYPE_BUTTON does
     * have a case.
     */
    public static final String TYPE_DASH_HUDSON = "dash-hudson";
    public static final String TYPE_BUTTON = "button";

    // Product Carousel
    public static final String TYPE_PRODUCT_CAROUSEL = "productCarousel";

    // Pieces
    public static final String TYPE_PIECE_COUNTDOWN = "piece-countdown";
    /**
     * Not every piece type carries the "piece-" prefix: the showcase and form types are matched as
     * the bare strings "showcase" and "form".
     */
    public static final String TYPE_PIECE_SHOWCASE = "showcase";
    public static final String TYPE_PIECE_SWITCH_CONTENT = "piece-switch-content";
    public static final String TYPE_PIECE_EXTERNAL_PROVIDER = "piece-external-provider-apps";
    public static final String TYPE_PIECE_FORM = "form";

    public static final String TYPE_IMAGE_SLIDER = "slider";

    /**
     * The category slider type is built as CMSWidgetViewsCarouselBO, not as a slider or
     * category-tree class.
     */
    public static final String TYPE_CATEGORY_SLIDER = "category-slider";
    public static final String TYPE_NEWSLETTER = "newsletter";

    public static final String TYPE_HORIZONTAL_RULE = "horizontal-rule";
    public static final String TYPE_CATEGORY_TREE = "categoryTree";
    /**
     * createWidgetBO does not create the category tree header and item types.
     * CMSWidgetCategoryItemBO sets one of them from its own constructor, according to its header
     * flag.
     */
    public static final String TYPE_CATEGORY_TREE_HEADER = "categoryTreeHeader";
    public static final String TYPE_CATEGORY_TREE_ITEM = "categoryTreeItem";
    public static final String TYPE_FINAL_COUNTDOWN = "finalCountdown";

    /**
     * isVerticalFlexDirection compares against this with equalsIgnoreCase, so "Vertical" or
     * "VERTICAL" also count as vertical.
     */
    public static final String VERTICAL_FLEX_DIRECTION = "vertical";

    /**
     * Widget unique ID
     */
    private String mId;
    /**
     * The constructor sets this from the type the factory matched. setType can change it later
     * without changing the object's class, so the stored type and the subclass are then no longer
     * tied.
     */
    private String mType;
    private String mName;

    /**
     * Widget style. It could contain background, image, position, size,etc.
     */
    private CMSStyleBO mStyles;

    /**
     * Widget button list.
     */
    private List<CMSButtonBO> mButtons;
    /**
     * Mark the widget that has to be reloaded.
     */

    private boolean isNecessaryReloadWidget = false;

    private boolean hasVisualSiblings = false;
    private boolean hasBrothersWidgets = false;
    /**
     * This flag starts as true, unlike the others here, so a widget counts as ready to render
     * until something calls setReadyToRender(false).
     */
    private boolean readyToRender = true;
    private boolean hasAsyncData = false;
    /**
     * isLayoutModeVerticalSlider returns this flag OR-ed with the vertical flex-direction check,
     * so setting it to false does not make the getter false when the flex direction is vertical.
     */
    private boolean isLayoutModeVerticalSlider;
    private int brotherCount = 0;
    private boolean blink = false;
    private String mPagerTintColor;
    private String parentWidgetId;
    private boolean isRoot = false;
    private boolean closeSection = false;
    private boolean keepCloseSection = false;
    /**
     * flexDirection has no plain getter and is read only through isVerticalFlexDirection.
     * parentFlexDirection has a getter and setter and plays no part in that check.
     */
    private String flexDirection, parentFlexDirection;
    private String animationName;
    private String compositionId;
    private String fragmentName;
    private CMSTheme theme;
    private String segmentId;
    private String alternativeText;
    private String title;
    private CMSFlexStyleBO mFlexStyle;
    private String visibility;
    private CMSMarqueeBO marquee;
    private List<String> clasess;
    private CMSStyleBO textStyles;
    private String closeSectionType;
    private CMSDraftJsDataBO closeSectionText;
    private CMSImageBO closeSectionCustomImage;

    /**
     * Creates a widget object of the given type with a generated id.
     *
     * @param _type the widget type
     * @param _name the widget name
     * @return the widget subclass for the type, or null if the type is unknown
     */
    public static CMSWidgetBO createWidgetBO(String _type, String _name)
    {
        // Passing null to getSafeId always generates a fresh id. The three-argument overload then
        // calls getSafeId again, which keeps that non-empty id, so each call advances the counter
        // once. With the counter at 4, createWidgetBO("text", "hero") yields a CMSWidgetTextBO
        // with id "INTERNAL-ID-5".
        return createWidgetBO(_type, getSafeId(null), _name);
    }

    /**
     * Creates a widget object based on a type and some common properties.
     *
     * @param _type the widget type
     * @param _id the widget id; a generated one is used if empty
     * @param _name the widget name
     * @return the widget subclass for the type, or null if the type is unknown
     */
    public static CMSWidgetBO createWidgetBO(String _type, String _id, String _name)
    {
        // The id is normalised before the type is examined. A call with an empty id therefore
        // consumes a counter value even when the type is unknown and null is returned.
        String id = getSafeId(_id);

        // This stays null for any type that has no case below, so callers must handle a null
        // widget.
        CMSWidgetBO result = null;

        // A String switch compares with equals, so matching is exact and case-sensitive: "Text"
        // falls to default. A null _type throws NullPointerException before any case is tried.
        switch (_type)
        {
            case TYPE_FINAL_COUNTDOWN:
                result = new CMSWidgetFinalCountDownBO(_type, id, _name);
                break;

            case TYPE_CATEGORY_TREE:
                result = new CMSWidgetCategoryTreeBO(_type, id, _name);
                break;

            case TYPE_HORIZONTAL_RULE:
                result = new CMSWidgetHorizontalRuleBO(_type, id, _name);
                break;

            case TYPE_PIECE_SWITCH_CONTENT:
                result = new CMSWidgetSwitchContentBO(_type, id, _name);
                break;

            case TYPE_PIECE_EXTERNAL_PROVIDER:
                result = new CMSWidgetExternalProviderBO(_type, id, _name);
                break;

            case TYPE_NEWSLETTER:
                result = new CMSWidgetNewsletterBO(_type, id, _name);
                break;

            case TYPE_PIECE_FORM:
                result = new CMSWidgetFormBO(_type, id, _name);
                break;

            case TYPE_CATEGORY_SLIDER:
                result = new CMSWidgetViewsCarouselBO(_type, id, _name);
                break;

            case TYPE_PIECE_COUNTDOWN:
                result = new CMSWidgetCountDownBO(_type, id, _name);
                break;

            case TYPE_STICKY:
                result = new CMSWidgetSliceStickyBO(_type, id, _name);
                break;

            case TYPE_SLICE:
                result = new CMSWidgetSliceBO(_type, id, _name);
                break;

            case TYPE_SLICE_ACCORDION:
                result = new CMSWidgetSliceAccordionBO(_type, id, _name);
                break;

            case TYPE_SLICE_SLIDER:
                result = new CMSWidgetSliceSliderBO(_type, id, _name);
                break;

            case TYPE_BUTTON:
                result = new CMSWidgetButtonBO(_type, id, _name);
                break;

            case TYPE_PIECE_SHOWCASE:
                result = new CMSWidgetShowcaseBO(_type, id, _name);
                break;

            case TYPE_STACKED:
                result = new CMSWidgetStackedBO(_type, id, _name);
                break;

            case TYPE_LIST:
                result = new CMSWidgetListBO(_type, id, _name);
                break;

            case TYPE_SLICE_MARQUEE:
                result = new CMSWidgetMarqueeBO(_type, id, _name);
                break;

            case TYPE_TEXT:
                result = new CMSWidgetTextBO(_type, id, _name);
                break;

            case TYPE_PRODUCT_CAROUSEL:
                result = new CMSWidgetProductCarouselBO(_type, id, _name);
                break;

            case TYPE_IMAGE:
                result = new CMSWidgetImageBO(_type, id, _name);
                break;

            case TYPE_FLEX:
                result = new CMSWidgetFlexBO(_type, id, _name);
                break;

            case TYPE_VIDEO:
                result = new CMSWidgetVideoBO(_type, id, _name);
                break;

            case TYPE_TABLE:
                result = new CMSWidgetTableBO(_type, id, _name);
                break;

            case TYPE_IMAGE_SLIDER:
                result = new CMSWidgetImageSliderBO(_type, id, _name);
                break;
            case TYPE_SLICE_TABS:
                result = new CMSWidgetSliceTabsBO(_type, id, _name);
                break;

            // Unknown types, including the internal and category tree values defined above, leave
            // result as null.
            default:
                //Do nothing
        }

        return result;
    }

    /**
     * The whole process shares this counter, and this class never resets it. It starts at 0, so
     * the first generated id is "INTERNAL-ID-1".
     */
    private static int sLastIdGenerated;

    /**
     * Every instance need a Id.
     *
     * @param id the given id
     * @return the given id, or a generated internal one if it is empty
     */
    public static String getSafeId(String id)
    {
        // TextUtils.isEmpty treats both null and "" as empty; any other string, including one made
        // of spaces, is returned unchanged. For an empty id the counter is incremented before
        // formatting, so after three generated ids the next one is "INTERNAL-ID-4".
        return TextUtils.isEmpty(id) ? String.format("INTERNAL-ID-%s", ++sLastIdGenerated) : id;
    }

    /**
     * Constructor.
     *
     * @param _type the widget type
     * @param _id the widget id
     * @param _name the widget name
     */
    public CMSWidgetBO(String _type, String _id, String _name)
    {

        // There is no validation: null or empty values are stored as given. Ids passed straight to
        // this constructor are not run through getSafeId.
        mType = _type;
        mId = _id;
        mName = _name;
    }

    /**
     * Getter for the widget type
     *
     * @return the widget type
     */
    public String getType()
    {

        return mType;
    }

    /**
     * Setter for the widget type
     *
     * @param type the new widget type
     */
    public void setType(String type)
    {

        mType = type;
    }

    /**
     * This setter is intended to be created on the subclasses that really need to handle children widgets.
     *
     * @param children
     */
    public abstract void setChildrenWidgets(List<CMSWidgetBO> children);

    /**
     * Abstract method that optionally returns the children widgets of the current widget
     *
     * @return a list of child widgets
     */
    public abstract List<CMSWidgetBO> getChildrenWidgets();

    /**
     * Getter for the widget style
     *
     * @return style
     */
    public CMSStyleBO getStyles()
    {

        return mStyles;
    }

    /**
     * Setter for the widget style
     *
     * @param styles the new widget style
     */
    public void setStyles(CMSStyleBO styles)
    {

        this.mStyles = styles;
    }


    public List<CMSButtonBO> getButtons()
    {

        return mButtons;
    }

    public void setButtons(List<CMSButtonBO> buttons)
    {

        this.mButtons = buttons;
    }

    public boolean isNecessaryReloadWidget()
    {

        return isNecessaryReloadWidget;
    }

    public void setNecessaryReloadWidget(boolean isNecessaryReloadWidget)
    {

        this.isNecessaryReloadWidget = isNecessaryReloadWidget;
    }

    public void setId(String id)
    {

        this.mId = id;
    }

    public String getId()
    {

        return mId;
    }

    public String getName()
    {

        return mName;
    }

    public void setName(String name)
    {

        this.mName = name;
    }

    public boolean hasVisualSiblings()
    {

        return hasVisualSiblings;
    }

    public void setHasVisualSiblings(boolean hasVisualSiblings)
    {

        this.hasVisualSiblings = hasVisualSiblings;
    }

    public boolean hasBrothersWidgets()
    {

        return hasBrothersWidgets;
    }

    public void setHasBrotherWidgets(boolean hasBrothers)
    {

        this.hasBrothersWidgets = hasBrothers;
    }

    public boolean isEmpty()
    {

        // This is true only for a container whose children list exists and has no elements. A
        // non-container, or a container whose children list is still null, reports false. For
        // example, a CMSWidgetFlexBO given an empty list is empty, while one never given a list is
        // not.
        return (this.isContainerWidget() && this.getChildrenWidgets() != null && this.getChildrenWidgets().isEmpty());
    }

    public boolean isReadyToRender()
    {

        return readyToRender;
    }

    public void setReadyToRender(boolean renderable)
    {

        this.readyToRender = renderable;
    }

    public boolean isAsyncData()
    {

        return hasAsyncData;
    }

    public void setHasAsyncData(boolean asyncRequired)
    {

        this.hasAsyncData = asyncRequired;
    }

    public int getBrotherCount()
    {

        return brotherCount;
    }

    public void setBrotherCount(int brotherCount)
    {

        this.brotherCount = brotherCount;
    }

    public boolean isBlink()
    {

        return blink;
    }

    public void setBlink(boolean blinking)
    {

        this.blink = blinking;
    }

    public void setPagerTintColor(String color)
    {

        mPagerTintColor = color;
    }

    public String getPagerTintColor()
    {

        return mPagerTintColor;
    }

    public void setParentWidgetId(String parentWidgetId)
    {

        this.parentWidgetId = parentWidgetId;
    }

    public String getParentWidgetId()
    {

        return parentWidgetId;
    }

    public boolean isRoot()
    {

        return isRoot;
    }

    public void setRoot(boolean root)
    {

        isRoot = root;
    }

    public void setFlexDirection(String flexDirection)
    {

        this.flexDirection = flexDirection;
    }

    public boolean isVerticalFlexDirection()
    {

        // The constant is the receiver, so a null flexDirection gives false instead of throwing.
        return VERTICAL_FLEX_DIRECTION.equalsIgnoreCase(flexDirection);
    }

    public boolean isLayoutModeVerticalSlider()
    {

        return isLayoutModeVerticalSlider || isVerticalFlexDirection();
    }

    public void setLayoutModeVerticalSlider(boolean layoutModeVerticalSlider)
    {

        isLayoutModeVerticalSlider = layoutModeVerticalSlider;
    }

    public String getParentFlexDirection()
    {

        return parentFlexDirection;
    }

    public void setParentFlexDirection(String parentFlexDirection)
    {

        this.parentFlexDirection = parentFlexDirection;
    }

    public String getAnimationName()
    {

        return animationName;
    }

    public void setAnimationName(String animationName)
    {

        this.animationName = animationName;
    }


    public CMSTheme getCmsTheme()
    {

        return theme;
    }

    public void setTheme(CMSTheme theme)
    {

        this.theme = theme;
    }

    public String getSegmentId()
    {

        return segmentId;
    }

    public void setSegmentId(String segmentId)
    {

        this.segmentId = segmentId;
    }

    public String getAlternativeText()
    {

        return alternativeText;
    }

    public void setAlternativeText(String alternativeText)
    {

        this.alternativeText = alternativeText;
    }

    public String getTitle()
    {

        return title;
    }

    public void setTitle(String title)
    {

        this.title = title;
    }

    public String getVisibility()
    {

        return visibility;
    }

    public void setVisibility(String visibility)
    {

        this.visibility = visibility;
    }

    public CMSMarqueeBO getMarquee()
    {

        return marquee;
    }

    public void setMarquee(CMSMarqueeBO marquee)
    {

        this.marquee = marquee;
    }

    public List<String> getClasess()
    {

        return clasess;
    }

    public void setClasses(List<String> clasess)
    {

        this.clasess = clasess;
    }

    public String getCompositionId()
    {

        return compositionId;
    }

    public void setCompositionId(String compositionId)
    {

        this.compositionId = compositionId;
    }

    public String getFragmentName()
    {

        return fragmentName;
    }

    public void setFragmentName(String fragmentName)
    {

        this.fragmentName = fragmentName;
    }

    public CMSFlexStyleBO getFlexStyle()
    {

        return mFlexStyle;
    }

    public void setFlexStyle(CMSFlexStyleBO flexStyle)
    {

        this.mFlexStyle = flexStyle;
    }

    public CMSStyleBO getTextStyles()
    {

        return textStyles;
    }

    public void setTextStyles(CMSStyleBO textStyles)
    {

        this.textStyles = textStyles;
    }

    public boolean isCloseSection()
    {

        return closeSection;
    }

    public void setCloseSection(boolean closeSection)
    {

        this.closeSection = closeSection;
    }

    public boolean isKeepCloseSection()
    {

        return keepCloseSection;
    }

    public void setKeepCloseSection(boolean keepCloseSection)
    {

        this.keepCloseSection = keepCloseSection;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing getClass rather than using instanceof means widgets of different subclasses
        // never compare equal, even when they share an id.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        CMSWidgetBO that = (CMSWidgetBO) o;
        // Only the id decides equality; type, name, styles and every other field are ignored.
        // Objects.equals also makes two widgets whose ids are both null equal.
        return Objects.equals(mId, that.mId);
    }

    @Override
    public int hashCode()
    {
        // This hashes the same single field that equals compares, which keeps the two consistent.
        // Because setId can change the id, a widget's id must not change while it is stored in a
        // hash-based collection, or it will no longer be found there.
        return Objects.hash(mId);
    }

    /**
     * Each subclass supplies its own answer; leaf types such as CMSWidgetHorizontalRuleBO return
     * null.
     */
    public abstract CMSLinkBO getLink();

    /**
     * isEmpty depends on this: only widgets answering true can ever be reported empty.
     */
    public abstract boolean isContainerWidget();
}
