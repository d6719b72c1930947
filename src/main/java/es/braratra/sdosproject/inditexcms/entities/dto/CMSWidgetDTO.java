/*
 * Holds one CMS widget as Gson reads it from JSON and turns it into the matching business object,
 * recursing into nested widgets. convertToBO creates the widget object from its type string,
 * copies the settings shared by every created widget, then picks one fill method by the object's
 * runtime class to copy the type-specific fields. Container widgets (flex, stacked, sticky, slice
 * slider, tabs, accordion, marquee, switch content, image slider) call convertToBO on each child
 * DTO with isRootWidget false. The fill methods only read this DTO's fields and write the target
 * object. Shared fields must be set before the type branch runs, and the button, newsletter and
 * link conversions rely on that order.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSAccordionHeaderIconBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAudioIconPositionType;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBaseWidgetCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSButtonBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryArtworkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSListContentBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleLayoutBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleNewsletterBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTabBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTableContentItemBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTableStylesBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSViewBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetButtonBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryTreeBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCountDownBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetExternalProviderBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFinalCountDownBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFormBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetImageBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetImageSliderBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetListBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetMarqueeBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetNewsletterBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetShowcaseBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceAccordionBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceSliderBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceStickyBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceTabsBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetStackedBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSwitchContentBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetTableBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetTextBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetVideoBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetViewsCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabPositionType;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabTransitionType;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabType;
import es.braratra.sdosproject.inditexcms.entities.bo.type.PriceDiscountOptionType;
import es.braratra.sdosproject.inditexcms.entities.mapper.CMSFinalCounterMapperKt;
import es.braratra.sdosproject.inditexcms.entities.mapper.CMSPlaceholderStyleMapperKt;
import es.braratra.sdosproject.inditexcms.util.CMSWidgetUtils;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

/**
 * A flat union of the fields of all widget kinds: one JSON object fills only the fields its type
 * uses, and the rest stay null, false or zero. The fill methods turn those unset values into
 * defaults.
 */
public class CMSWidgetDTO {

	@SerializedName("id")
	private String mId;

	@SerializedName("type")
	private String mType;

	/**
	 * Also read from the key "numberOfSlides". A Double, so fractional counts such as 2.5 columns
	 * pass through unchanged; when absent, fillBaseWidgetCarousel uses 1.
	 */
	@SerializedName(value = "numberOfColumns", alternate = "numberOfSlides")
	private Double mNumberOfColumns;

	/**
	 * Null is read as 0 rows by fillBaseWidgetCarousel, and PAGER scroll mode overrides it to 1
	 * whatever was sent.
	 */
	@SerializedName("numberOfRows")
	private Integer mNumberOfRows;

	/**
	 * Compared with "piece-customization" in fillWidgetFlexData to choose how flex children are
	 * flagged, and copied unchanged to several widget kinds.
	 */
	@SerializedName("internalType")
	private String mInternalType;

	@SerializedName("name")
	private String mName;

	@SerializedName("overrideRootWithCategory")
	private String mOverrideRootWithCategory;

	/**
	 * Rich text shared by the text, image, button, newsletter, accordion and product carousel
	 * conversions. Text widgets skip their fill method entirely when this is null.
	 */
	@SerializedName("text")
	private CMSDraftJsDataDTO mTextFromDraftJSFormat;

	/**
	 * Fallback video address, used for both orientations when urlPortrait or urlLandscape is
	 * empty.
	 */
	@SerializedName("url")
	private String mUrl;

	@SerializedName("image")
	private CMSImageDTO mImage;

	@SerializedName("landscapeImage")
	private CMSImageDTO mLandscapeImage;

	@SerializedName("portraitImage")
	private CMSImageDTO mPortraitImage;

	@SerializedName("landscapePosterImage")
	private CMSImageDTO mLandscapePosterImage;

	@SerializedName("portraitPosterImage")
	private CMSImageDTO mPortraitPosterImage;

	/**
	 * Bound to the camel-case key "autoPlay" and used only for video; the lowercase "autoplay" key
	 * feeds autoScroll instead, so the two must not be merged.
	 */
	@SerializedName("autoPlay")
	private Boolean mAutoPlay;

	@SerializedName("link")
	private CMSLinkDTO mLink;

	@SerializedName("allowSlider")
	private Boolean mAllowSlider;

	@SerializedName("displayComponentArrows")
	private Boolean mDisplayComponentArrows;

	@SerializedName("displayComponentPager")
	private Boolean mDisplayComponentPager;

	@SerializedName("arrowSize")
	private CMSArrowSizeDTO mCMSArrowSizeDTO;

	@SerializedName("buttons")
	private List<CMSButtonDTO> mButtons;

	/**
	 * Nested widgets converted recursively by the container fill methods. Each child receives this
	 * widget's raw theme string as its fallback theme.
	 */
	@SerializedName("children")
	private List<CMSWidgetDTO> mChildren;

	@SerializedName("autoPagingInSeconds")
	private Integer mAutoPagingInSeconds;

	@SerializedName("showPageHandles")
	private Boolean mShowPageHandles;

	@SerializedName("showPageSelector")
	private Boolean mShowPageSelector;

	@SerializedName("categoryArtwork")
	private List<CMSCategoryArtworkDTO> mCategoryArtwork;

	@SerializedName("categoryOrder")
	private List<String> mCategoryOrder;

	@SerializedName("styles")
	private CMSStyleDTO mStyle;

	@SerializedName("layout")
	private CMSStyleLayoutDTO mLayout;

	@SerializedName("sourceId")
	private String mSourceId;

	@SerializedName("sourceType")
	private String mSourceType;

	@SerializedName("textStyles")
	private CMSStyleDTO textStyles;

	/**
	 * Used only when pagerTintColorOpacity is null; convertToBO prefers the opacity variant.
	 */
	@SerializedName("pagerTintColor")
	private String mPagerTintColor;


	@SerializedName("pauseOnInteraction")
	private Boolean pauseOnInteraction;

	@SerializedName("loop")
	private Boolean loop;

	@SerializedName("rewind")
	private Boolean rewind;

	@SerializedName("pagerStyle")
	private String pagerStyle;

	/**
	 * Lowercase "autoplay" key, distinct from mAutoPlay; drives carousel auto-scroll and null
	 * means off.
	 */
	@SerializedName("autoplay")
	private Boolean autoScroll;

	@SerializedName("fxSlide")
	private String fxSlide;

	/**
	 * Either a single number or a list of numbers. With Gson's default handling of Object fields
	 * these arrive as a Double or a List of Double, which fillBaseWidgetCarousel flattens to
	 * integers.
	 */
	@SerializedName("delay")
	private Object delay;

	/**
	 * Null becomes 0 for carousels but 1 for marquees.
	 */
	@SerializedName("speed")
	private Float speed;

	@SerializedName("swipeDirection")
	private String swipeDirection;

	@SerializedName("arrowPosition")
	private String arrowPosition;

	@SerializedName("pagerPosition")
	private String pagerPosition;

	/**
	 * Also read from the key "spaceBetween"; passed on as raw text for the carousel to interpret.
	 */
	@SerializedName(value = "spaceBetweenElements", alternate = "spaceBetween")
	private String spaceBetweenElements;

	@SerializedName("scrollMode")
	private String scrollMode;

	@SerializedName("arrowCustomIcon")
	private CMSArrowCustomIconDTO arrowCustomIcon;

	@SerializedName("pagerTintColorOpacity")
	private String pagerTintColorOpacity;

	@SerializedName("initialOffset")
	private String initialOffset;

	@SerializedName("lastOffset")
	private String lastOffset;

	@SerializedName("viewAllCategoryId")
	private String viewAllCategoryId;

	@SerializedName("isDouble")
	private Boolean isDouble;

	@SerializedName("formId")
	private String formId;

	@SerializedName("closeSection")
	private Boolean closeSection;

	@SerializedName("keepCloseSection")
	private Boolean keepCloseSection;

	@SerializedName("marquee")
	private CMSMarqueeDTO marquee;

	/**
	 * Theme name resolved through CMSTheme. When it maps to an unknown theme, convertToBO uses the
	 * theme passed by the caller instead.
	 */
	@SerializedName("theme")
	private String theme;

	@SerializedName("visibility")
	private String visibility;

	@SerializedName("alt")
	private String alternativeText;

	@SerializedName(value = "placeholder")
	private String placeholder;

	/**
	 * Converted only when the widget's styles object is non-null, because the mapping needs that
	 * object's input box color.
	 */
	@SerializedName(value = "placeholderStyles")
	private CMSPlaceholderStyleDTO placeholderStyles;

	//Countdown widget
	@SerializedName("settings")
	private CMSSettingsDTO settings;

	@SerializedName("listTitle")
	private String listTitle;

	@SerializedName("listStyles")
	private CMSListStylesDTO listStyles;

	@SerializedName("listContent")
	private List<CMSListContentDTO> listContent;

	@SerializedName("dateStyle")
	private CMSLabelStyleDTO dateStyle;

	@SerializedName("labelStyle")
	private CMSLabelStyleDTO labelStyle;

	@SerializedName("finalCounterText")
	private CMSFinalCounterTextDTO finalCounterText;

	@SerializedName("progressBar")
	private CMSProgressBarDTO progressBar;

	@SerializedName("startDate")
	private String startDate;

	@SerializedName("endDate")
	private String endDate;

	/**
	 * Matched case-sensitively against DateType values by getTypeOfDate; text with no match gives
	 * UNKNOWN.
	 */
	@SerializedName("typeOfDate")
	private String typeOfDate;

	/**
	 * Preferred over url for the portrait video when non-empty. A non-empty value also lets a
	 * video widget be filled even when url is empty.
	 */
	@SerializedName("urlPortrait")
	private String urlPortrait;

	/**
	 * Preferred over url for the landscape video when non-empty, but unlike urlPortrait it does
	 * not by itself let convertToBO fill the video.
	 */
	@SerializedName("urlLandscape")
	private String urlLandscape;

	//Tab widget
	@SerializedName("tabPosition")
	private String tabPosition;

	@SerializedName("tabType")
	private String tabType;

	@SerializedName("transitionType")
	private String transitionType;

	@SerializedName("defaultTab")
	private String defaultTab;

	@SerializedName("tabs")
	private List<CMSTabDTO> tabs;

	// External provider widget
	@SerializedName("idWidget01")
	private String idWidget01;

	@SerializedName("idWidget02")
	private String idWidget02;

	@SerializedName("idWidget03")
	private String idWidget03;

	@SerializedName("idWidget04")
	private String idWidget04;

	@SerializedName("idWidget05")
	private String idWidget05;

	@SerializedName("paramWidget01")
	private String paramWidget01;

	@SerializedName("paramWidget02")
	private String paramWidget02;

	@SerializedName("paramWidget03")
	private String paramWidget03;

	@SerializedName("paramWidget04")
	private String paramWidget04;

	@SerializedName("paramWidget05")
	private String paramWidget05;

	/**
	 * Sent to updateCustomParameters together with apiKey, idBrand, idAlbum and the five id and
	 * parameter pairs in a single call.
	 */
	@SerializedName("providersName")
	private String providersName;

	@SerializedName("apiKey")
	private String apiKey;

	@SerializedName("idBrand")
	private String idBrand;

	@SerializedName("idAlbum")
	private String idAlbum;

	// Media location
	@SerializedName(value = "customMediaId")
	private String customMediaId;

	/**
	 * Null becomes -1 in the product carousel.
	 */
	@SerializedName(value = "xmediaLocationId")
	private Integer xMediaLocationId;

	@SerializedName(value = "imageLocation")
	private String imageLocation;

	@SerializedName(value = "filterSeasonalProducts")
	private String filterSeasonalProducts;

	/**
	 * Null is treated as false.
	 */
	@SerializedName(value = "filterDuplicates")
	private Boolean shouldFilterDuplicates;

	/**
	 * Null selects GRID_IMAGE; any other text is mapped by ViewStyle.getViewStyle.
	 */
	@SerializedName(value = "viewStyle")
	private String viewStyle;

	@SerializedName(value = "showTitle")
	private Boolean showTitle;

	@SerializedName(value = "textGridTitle")
	private CMSDraftJsDataDTO textGridTitle;

	/**
	 * Null becomes 0 in the product carousel.
	 */
	@SerializedName(value = "maxProducts")
	private Integer maxProducts;

	@SerializedName(value = "productNamesTextFormat")
	private CMSDraftJsDataDTO productNamesTextFormat;

	@SerializedName(value = "productPricesTextFormat")
	private CMSDraftJsDataDTO productPricesTextFormat;

	@SerializedName(value = "productPriceOnSaleTextFormat")
	private CMSDraftJsDataDTO productPriceOnSaleTextFormat;

	@SerializedName(value = "oldProductPricesTextFormat")
	private CMSDraftJsDataDTO oldProductPricesTextFormat;

	@SerializedName(value = "originalProductPriceTextFormat")
	private CMSDraftJsDataDTO originalProductPriceTextFormat;

	@SerializedName(value = "futureProductPricesTextFormat")
	private CMSDraftJsDataDTO futureProductPricesTextFormat;

	/**
	 * The JSON key uses the prewarming wording while the field and its setter use the future price
	 * wording; both name the same value.
	 */
	@SerializedName(value = "productPrewarmingDescriptionTextFormat")
	private CMSDraftJsDataDTO productFuturePriceDescriptionsTextFormat;

	@SerializedName(value = "productPrewarmingDiscountRateTextFormat")
	private CMSDraftJsDataDTO productFuturePriceDiscountRatesTextFormat;

	@SerializedName(value = "priceDiscountTextFormat")
	private CMSDraftJsDataDTO priceDiscountTextFormat;

	/**
	 * Mapped through PriceDiscountOptionType.Companion.fromString even when null, so that mapping
	 * decides the null case.
	 */
	@SerializedName(value = "priceDiscountOption")
	private String priceDiscountOption;

	@SerializedName(value = "displayPriceDiscount")
	private Boolean displayPriceDiscount;

	@SerializedName(value = "displayProductMultiplePricesTwoLines")
	private CMSDraftJsDataDTO displayProductMultiplePricesTwoLines;

	@SerializedName(value = "textTitlePadding")
	private CMSTextTitlePaddingDTO textTitlePadding;

	@SerializedName(value = "identifier")
	private String identifier;

	@SerializedName(value = "displayProductNames")
	private Boolean displayProductNames;

	@SerializedName(value = "displayProductPrices")
	private Boolean displayProductPrices;

	@SerializedName(value = "displayOldProductPrices")
	private Boolean displayOldProductPrices;

	@SerializedName(value = "displayOriginalProductPrice")
	private Boolean displayOriginalProductPrice;

	@SerializedName(value = "displayProductAddToCart")
	private Boolean displayProductAddToCart;

	@SerializedName(value = "displayProductAddToCartToggle")
	private Boolean displayProductAddToCartToggle;

	@SerializedName(value = "productAddToCartText")
	private String productAddToCartText;

	@SerializedName(value = "displayProductSizesSelector")
	private Boolean displayProductSizesSelector;

	@SerializedName(value = "displayProductCutPricesNewLine")
	private Boolean displayProductCutPricesNewLine;

	@SerializedName(value = "displayFutureProductPrices")
	private Boolean displayFutureProductPrices;

	@SerializedName(value = "displayProductPrewarmingDescription")
	private Boolean displayFutureProductPriceDescription;

	@SerializedName(value = "displayProductPrewarmingDiscountRate")
	private Boolean displayFutureProductPriceDiscountRate;

	@SerializedName(value = "hidePrewarmingWhenDiscountApplied")
	private Boolean hidePrewarmingWhenDiscountApplied;

	@SerializedName(value = "titleSize")
	private String titleSize;

	@SerializedName(value = "oneSizeText")
	private String oneSizeText;

	@SerializedName(value = "imageBorderRadius")
	private String imageBorderRadius;

	// Slice Slider
	@SerializedName("slideDescriptions")
	private List<CMSDraftJsDataDTO> slideDescriptions;

	@SerializedName("displaySlideDescriptions")
	private Boolean displaySlideDescriptions;

	/**
	 * Primitive, so an absent key leaves 0 and is passed to the slider as the initial slide.
	 */
	@SerializedName("initialSlide")
	private int initialSlide;

	@SerializedName("sliderTitle")
	private CMSDraftJsDataDTO sliderTitle;

	/**
	 * Used only by the image slider widget; slice sliders take their slides from children instead.
	 */
	@SerializedName("slides")
	private List<CMSWidgetDTO> slides;

	@SerializedName("flexDirection")
	private String flexDirection;

	@SerializedName("fragmentName")
	private String fragmentName;

	@SerializedName("title")
	private String title;

	//advanced image widget show case
	@SerializedName("linkedProducts")
	private List<CMSLinkedProductDTO> linkedProductsDTO;

	@SerializedName("markerIconSize")
	private CMSMarkerIconSizeDTO markerIconSize;

	@SerializedName("customMarkerIcon")
	private CMSImageDTO customMarkerIcon;

	// slice accordion widget

	@SerializedName("classes")
	private List<String> classes;

	/**
	 * Mapped case-insensitively to HeaderType by getHeaderType; unmatched text or null gives a
	 * null header type.
	 */
	@SerializedName("headerType")
	private String headerType;

	@SerializedName("headerIcon")
	private CMSAccordionHeaderIconDTO headerIcon;

	/**
	 * Primitive, so an absent key means false.
	 */
	@SerializedName("headerAlwaysExpanded")
	private boolean headerAlwaysExpanded;

	@SerializedName("headers")
	private List<CMSAccordionHeadersDTO> headers;

	@SerializedName("showMarqueeToggle")
	private boolean showMarqueeToggle;

	@SerializedName("tableStyles")
	private CMSTableStylesDTO tableStyles;

	/**
	 * Rows of cells. convertTableDTOToBOList keeps the row and column shape when converting.
	 */
	@SerializedName("tableContent")
	private List<List<CMSTableContentDTO>> tableContent;

	/**
	 * Only its status is read: a status other than Boolean.TRUE, including null, turns dropdown
	 * mode off.
	 */
	@SerializedName("textDropdownMode")
	private CMSAccordionTextDropdownModeDTO textDropdownModeDTO;

	// Video widget
	@SerializedName(value = "showMediaAudio")
	private Boolean showMediaAudio;

	@SerializedName(value = "audioIconPosition")
	private String audioIconPosition;

	@SerializedName("showControls")
	private Boolean showControls;

	@SerializedName("compositionId")
	private String compositionId;

	//Sticky Slice
	@SerializedName("animatedTexts")
	private boolean animatedTexts;

	/**
	 * Passed to the sticky widget unchanged, so it can stay null; numSlots is handled the same
	 * way.
	 */
	@SerializedName("animationTimeMobile")
	private Integer animationTimeMobile;

	@SerializedName("progressBarEnabled")
	private boolean progressBarEnabled;

	@SerializedName("showInOneLine")
	private boolean showInOneLine;

	@SerializedName("numSlots")
	private Integer numSlots;

	@SerializedName("progressBarStyles")
	private CMSProgressBarStyleDTO progressBarStyles;

	@SerializedName("closeButton")
	private CMSCloseButtonDTO closeButton;

	@SerializedName("slotBackgroundColors")
	private List<CMSSlotBackgroundColorDTO> slotBackgroundColors;

	/**
	 * Read only by the flex conversion, together with the close section text and image below.
	 */
	@SerializedName("closeSectionType")
	private String closeSectionType;

	@SerializedName("closeSectionText")
	private CMSDraftJsDataDTO closeSectionText;

	@SerializedName("closeSectionCustomImage")
	private CMSImageDTO closeSectionCustomImage;

	@SerializedName("coverText")
	private CMSDraftJsDataDTO coverText;

	@SerializedName("animationName")
	private String animationName;

	@SerializedName("blink")
	private Boolean blink;

	@SerializedName(value = "callToActionText")
	private CMSDraftJsDataDTO callToActionText;

	@SerializedName(value = "views")
	private List<CMSViewDTO> views;

	/**
	 * Null is treated as false by fillBaseWidgetCarousel.
	 */
	@SerializedName(value = "centeredSlides")
	private Boolean centeredSlides;

	/**
	 * Accordion header type values, compared with the lowercased headerType string. They must stay
	 * compile-time constants because getHeaderType uses them as switch labels.
	 */
	public static final String SLICE_ACCORDION_ICON = "icon";
	public static final String SLICE_ACCORDION_TEXT = "text";
	public static final String SLICE_ACCORDION_ICON_AND_TEXT = "icon-and-text";

	/**
	 * Converts each list content item with the list widget it belongs to, so each item can refer
	 * to its parent. Null content gives an empty list, never null.
	 */
	private List<CMSListContentBO> convertListContentDTOToBOList(CMSWidgetListBO cmsWidgetListBO) {
		ArrayList<CMSListContentBO> bollist = new ArrayList<>();
		if (listContent != null) {
			for (CMSListContentDTO item : listContent) {
				CMSListContentBO convertedItem = item.convertToBO(cmsWidgetListBO);
				bollist.add(convertedItem);
			}
		}
		return bollist;
	}

	/**
	 * Converts child DTOs and flags each result for rendering. A child whose convertToBO returns
	 * null, for example one with an empty type, is dropped, so the result can be shorter than the
	 * input. Flex passes false and true for "piece-customization" and true and false otherwise;
	 * the other containers always pass true and false.
	 */
	private List<CMSWidgetBO> convertListWidgetToBo(List<CMSWidgetDTO> dtoList, float ratio, boolean isReadyToInflate,
	                                                boolean hasBonfireAsync, String segmentId) {
		// Iterates a copy whose size is fixed up front, so changes to the caller's list during
		// conversion do not affect this loop.
		ArrayList<CMSWidgetDTO> dtoListClone = new ArrayList<>(dtoList);
		ArrayList<CMSWidgetBO> list = new ArrayList<>();
		int size = dtoListClone.size();
		for (int i = 0; i < size; i++) {
			CMSWidgetDTO dto = dtoListClone.get(i);
			// Children are never root and inherit this widget's own theme string, not the theme
			// argument this widget received.
			CMSWidgetBO child = dto.convertToBO(segmentId, ratio, false, theme);
			if (child != null) {
				child.setReadyToRender(isReadyToInflate);
				child.setHasAsyncData(hasBonfireAsync);
				list.add(child);
			}
		}
		return list;
	}

	/**
	 * Maps each row and then each cell with CMSTableContentDTO.convertToBO. A 2 by 3 content gives
	 * a 2 by 3 list of items. Returns null, not an empty list, when no content was sent.
	 */
	private List<List<CMSTableContentItemBO>> convertTableDTOToBOList() {
		return tableContent != null ? CollectionsKt.map(tableContent,
				row -> CollectionsKt.map(row, CMSTableContentDTO::convertToBO)) : null;
	}

	/**
	 * Copies the carousel settings shared by the product, views and slice slider carousels. Null
	 * flags become false and null numbers become fixed defaults, so the target never receives null
	 * for these.
	 */
	private void fillBaseWidgetCarousel(CMSBaseWidgetCarouselBO carouselWidget) {
		// Scroll mode is parsed first because it decides the row count further down.
		CMSBaseWidgetCarouselBO.ScrollMode scrollMode = CMSBaseWidgetCarouselBO.ScrollMode.getScrollMode(this.scrollMode);

		carouselWidget.setAllowSlider(mAllowSlider != null ? mAllowSlider : false);
		carouselWidget.setDisplayComponentArrows(mDisplayComponentArrows != null ? mDisplayComponentArrows : false);
		// Arrow size, and below it the custom arrow icon, are set only when sent, leaving the
		// target's own values otherwise.
		if (mCMSArrowSizeDTO != null) {
			carouselWidget.setArrowsComponentSize(mCMSArrowSizeDTO.convertToBO());
		}

		carouselWidget.setArrowPosition(CMSBaseWidgetCarouselBO.ArrowPosition.getArrowPosition(arrowPosition));
		carouselWidget.setPagerPosition(CMSBaseWidgetCarouselBO.PagerScreenPosition.getPagerScreenPosition(pagerPosition));

		carouselWidget.setDisplayComponentPager(mDisplayComponentPager != null ? mDisplayComponentPager : false);
		if (arrowCustomIcon != null) {
			carouselWidget.setArrowCustomIcon(arrowCustomIcon.convertToBO());
		}

		carouselWidget.setAutoScroll(autoScroll != null && autoScroll);
		carouselWidget.setRewind(rewind != null && rewind);
		carouselWidget.setPauseOnInteraction(pauseOnInteraction != null && pauseOnInteraction);
		// A null speed becomes 0.
		carouselWidget.setSpeed(speed != null ? speed : 0);
		carouselWidget.setFxSlide(CMSBaseWidgetCarouselBO.FxSlide.getFxSlide(fxSlide));

		// Fill Delay for carousel
		ArrayList<Integer> resultDelay = new ArrayList<>();
		// Example: delay 3000 gives [3000], a list [1000, 2500.7] gives [1000, 2500] because
		// intValue truncates, and no delay gives an empty list. Each list element must be a Number
		// or the cast throws ClassCastException.
		if (delay instanceof Number) {
			int delayInt = ((Number) delay).intValue();
			resultDelay.add(delayInt);
		} else if (delay instanceof List) {
			for (Object item : (List<?>) delay) {
				resultDelay.add(((Number) item).intValue());
			}
		}

		carouselWidget.setDelay(resultDelay);

		carouselWidget.setLoop(loop != null && loop);
		// Example: numberOfColumns 2.5 with numberOfRows absent gives 2.5 columns and 0 rows; the
		// same input in PAGER mode gives 2.5 columns and 1 row.
		double numberOfColumns = mNumberOfColumns != null ? mNumberOfColumns : 1;
		int numberOfRows = mNumberOfRows != null ? mNumberOfRows : 0;
		if (scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER) {
			numberOfRows = 1;
		}
		carouselWidget.setNumberOfColumns(numberOfColumns);
		carouselWidget.setNumberOfRows(numberOfRows);
		// Spacing and offsets are passed as raw strings; the target parses them.
		carouselWidget.setInternalSpaceBetweenElements(spaceBetweenElements);
		carouselWidget.setScrollMode(scrollMode);
		carouselWidget.setPagerStyle(CMSBaseWidgetCarouselBO.PagerStyle.getPagerStyle(pagerStyle));
		carouselWidget.setInternalInitialOffset(initialOffset);
		carouselWidget.setInternalLastOffset(lastOffset);
		carouselWidget.setViewAllCategoryId(viewAllCategoryId);
		carouselWidget.setCenteredSlides(centeredSlides != null && centeredSlides);
	}

	/**
	 * Replaces the buttons only when at least one is present, converting each with the widget as
	 * its owner. With null or empty buttons the widget keeps the buttons it was created with.
	 */
	private void fillButtonsData(CMSWidgetBO cmsWidgetBO) {
		if (cmsWidgetBO != null && CollectionUtils.isNotEmpty(mButtons)) {
			ArrayList<CMSButtonBO> boButtons = new ArrayList<>();
			int size = mButtons.size();
			for (int i = 0; i < size; i++) {
				CMSButtonDTO button = mButtons.get(i);
				boButtons.add(button.convertToBO(cmsWidgetBO));
			}
			cmsWidgetBO.setButtons(boButtons);
		}
	}

	/**
	 * The link parameters carry the widget type, name and composition id, so the composition id
	 * must already be set; convertToBO sets it before the type branch. Without a link a link
	 * holding only these parameters is created, while missing images stay null.
	 */
	private void fillWidgetButtonData(CMSWidgetButtonBO widgetButtonBO) {
		String widgetType = CMSWidgetUtils.getWidgetType(widgetButtonBO);
		CMSLinkBOWidgetParams cmsLinkBOWidgetParams = new CMSLinkBOWidgetParams(widgetType, widgetButtonBO.getName(), widgetButtonBO.getCompositionId());
		widgetButtonBO.setLink(mLink == null ? new CMSLinkBO(cmsLinkBOWidgetParams) : mLink.convertToBO(widgetButtonBO.getId(), cmsLinkBOWidgetParams));
		widgetButtonBO.setText(mTextFromDraftJSFormat == null ? null : mTextFromDraftJSFormat.convertToBO());
		widgetButtonBO.setImage(mImage == null ? null : mImage.convertToBO());
		widgetButtonBO.setLandscapeImage(mLandscapeImage == null ? null : mLandscapeImage.convertToBO());
		widgetButtonBO.setPortraitImage(mPortraitImage == null ? null : mPortraitImage.convertToBO());
	}

	/**
	 * A missing category order becomes an empty list. Each artwork is converted with the caller's
	 * ratio, and a missing artwork list gives an empty list.
	 */
	private void fillWidgetCategoryTreeData(CMSWidgetCategoryTreeBO categoryTreeWidget, float ratio) {
		categoryTreeWidget.setOverrideRootWithCategory(mOverrideRootWithCategory);
		categoryTreeWidget.setCategoryOrder(mCategoryOrder != null ? mCategoryOrder : new ArrayList<>());
		ArrayList<CMSCategoryArtworkBO> categoryArtwork = new ArrayList<>();
		if (mCategoryArtwork != null) {
			for (int i = 0, len = mCategoryArtwork.size(); i < len; i++) {
				categoryArtwork.add(mCategoryArtwork.get(i).convertToBO(ratio));
			}
		}
		categoryTreeWidget.setCategoryArtworks(categoryArtwork);
	}

	/**
	 * Null settings are passed as null rather than replaced by a default.
	 */
	private void fillWidgetCountDownData(CMSWidgetCountDownBO countDownBO) {
		countDownBO.setSettings(settings != null ? settings.convertToBO() : null);
	}

	/**
	 * Puts one entry per slot key, pairing each id with its parameter, even when both are null,
	 * and hands the map to the widget in one call.
	 */
	private void fillWidgetExternalProviderData(CMSWidgetExternalProviderBO externalProviderBO) {
		HashMap<String, CMSWidgetExternalProviderBO.WidgetInfo> customParams = new HashMap<>();
		customParams.put(CMSWidgetExternalProviderBO.CMSWidgetExternalProviderWidgets.WIDGET_01.getValue(), new CMSWidgetExternalProviderBO.WidgetInfo(idWidget01, paramWidget01));
		customParams.put(CMSWidgetExternalProviderBO.CMSWidgetExternalProviderWidgets.WIDGET_02.getValue(), new CMSWidgetExternalProviderBO.WidgetInfo(idWidget02, paramWidget02));
		customParams.put(CMSWidgetExternalProviderBO.CMSWidgetExternalProviderWidgets.WIDGET_03.getValue(), new CMSWidgetExternalProviderBO.WidgetInfo(idWidget03, paramWidget03));
		customParams.put(CMSWidgetExternalProviderBO.CMSWidgetExternalProviderWidgets.WIDGET_04.getValue(), new CMSWidgetExternalProviderBO.WidgetInfo(idWidget04, paramWidget04));
		customParams.put(CMSWidgetExternalProviderBO.CMSWidgetExternalProviderWidgets.WIDGET_05.getValue(), new CMSWidgetExternalProviderBO.WidgetInfo(idWidget05, paramWidget05));
		externalProviderBO.updateCustomParameters(providersName, apiKey, idBrand, idAlbum, customParams);
	}

	/**
	 * Copies the dates as raw strings and maps the styles, counter text and progress bar through
	 * CMSFinalCounterMapperKt. A null target is ignored.
	 */
	private void fillWidgetFinalCountDownData(CMSWidgetFinalCountDownBO finalCountDownBO) {
		if (finalCountDownBO != null) {
			finalCountDownBO.setStartDate(startDate);
			finalCountDownBO.setEndDate(endDate);
			finalCountDownBO.setDateStyle(CMSFinalCounterMapperKt.convertToDateStyleBO(dateStyle));
			finalCountDownBO.setLabelStyle(CMSFinalCounterMapperKt.convertToLabelStyleBO(labelStyle));
			finalCountDownBO.setFinalCounterText(CMSFinalCounterMapperKt.convertToBO(finalCounterText));
			finalCountDownBO.setProgressBar(CMSFinalCounterMapperKt.convertToBO(progressBar));
			finalCountDownBO.setTypeOfDate(getTypeOfDate(typeOfDate));
		}
	}

	/**
	 * For "piece-customization" children are marked not ready to render and as having async data;
	 * for any other internal type, including null, they are ready and have none. Missing children
	 * give an empty list and a missing layout a new CMSStyleLayoutBO.
	 */
	private void fillWidgetFlexData(CMSWidgetFlexBO flexBO, float ratio, String segmentId) {
		boolean isPiecesCustomization = "piece-customization".equals(mInternalType);
		flexBO.setChildren(mChildren != null ? convertListWidgetToBo(mChildren, ratio, !isPiecesCustomization, isPiecesCustomization, segmentId) : new ArrayList<>());
		flexBO.setInternalType(mInternalType);
		flexBO.setLayout(mLayout == null ? new CMSStyleLayoutBO() : mLayout.convertToStyleLayoutBO());


		String widgetType = CMSWidgetUtils.getWidgetType(flexBO);
		CMSLinkBOWidgetParams cmsLinkBOWidgetParams = new CMSLinkBOWidgetParams(widgetType, flexBO.getName(), flexBO.getCompositionId());
		// Unlike the image, text, video, button and list widgets, flex keeps a null link when none
		// is sent.
		flexBO.setLink(mLink != null ? mLink.convertToBO(flexBO.getId(), cmsLinkBOWidgetParams) : null);
		flexBO.setCloseSectionType(closeSectionType);
		// Missing close section text and image become empty objects instead of null.
		flexBO.setCloseSectionText(closeSectionText == null ? new CMSDraftJsDataBO() : closeSectionText.convertToBO());
		flexBO.setCloseSectionCustomImage(closeSectionCustomImage == null ? new CMSImageBO() : closeSectionCustomImage.convertToBO());

	}

	/**
	 * Null settings stay null; the form id is copied unchanged.
	 */
	private void fillWidgetFormData(CMSWidgetFormBO formWidget) {
		formWidget.setSettings(settings != null ? settings.convertToBO() : null);
		formWidget.setFormId(formId);
	}

	/**
	 * Portrait image wins over the generic image for the main slot, and landscape image wins over
	 * it for the landscape slot. A widget sent with only image gets that image in both slots.
	 * Showcase widgets reuse this method.
	 */
	private void fillWidgetImageData(CMSWidgetImageBO imageWidget) {
		String widgetType = CMSWidgetUtils.getWidgetType(imageWidget);
		CMSLinkBOWidgetParams cmsLinkBOWidgetParams = new CMSLinkBOWidgetParams(widgetType, imageWidget.getName(), imageWidget.getCompositionId());
		imageWidget.setImage(prepareImageForWidget());
		imageWidget.setLandscapeImage(prepareLandscapeImageForWidget());
		// Without a link, a link holding only the widget type, name and composition id is created
		// so the widget never gets a null link here.
		imageWidget.setLink(mLink == null ? new CMSLinkBO(cmsLinkBOWidgetParams) : mLink.convertToBO(imageWidget.getId(), cmsLinkBOWidgetParams));
		imageWidget.setTextFromDraftJSFormat(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());
	}

	//get imageSlider widget
	private void fillWidgetImageSliderData(CMSWidgetImageSliderBO imageSliderWidget, String segmentId, float ratio) {
		// Null auto-paging becomes -1, and missing handle and selector flags become false.
		imageSliderWidget.setAutoPagingInSeconds(mAutoPagingInSeconds != null ? mAutoPagingInSeconds : -1);
		imageSliderWidget.setShowsPageHandles(mShowPageHandles != null && mShowPageHandles);
		imageSliderWidget.setShowsPageSelector(mShowPageSelector != null && mShowPageSelector);

		ArrayList<CMSWidgetBO> slideWidgets = new ArrayList<>();
		// Slides are added without a null check, so a slide whose conversion returns null stays in
		// the list as a null entry, unlike in convertListWidgetToBo.
		if (slides != null) {
			for (int i = 0, len = this.slides.size(); i < len; i++) {
				slideWidgets.add(this.slides.get(i).convertToBO(segmentId, ratio, false, theme));
			}
		}
		imageSliderWidget.setWidgets(slideWidgets);
	}

	//Get list widget
	private void fillWidgetListData(CMSWidgetListBO listWidget) {
		// Without a link, a link holding only the widget type, name and composition id is created.
		String widgetType = CMSWidgetUtils.getWidgetType(listWidget);
		CMSLinkBOWidgetParams cmsLinkBOWidgetParams = new CMSLinkBOWidgetParams(widgetType, listWidget.getName(), listWidget.getCompositionId());
		listWidget.setLinkBO(mLink == null ? new CMSLinkBO(cmsLinkBOWidgetParams) : mLink.convertToBO(listWidget.getId(), cmsLinkBOWidgetParams));
		listWidget.setListTitle(listTitle);
		listWidget.setListStyles(listStyles == null ? null : listStyles.convertToBO());
		// The list widget is passed so each content item is built with a reference to it.
		listWidget.setListContent(convertListContentDTOToBOList(listWidget));
	}

	//Get marquee widget
	private void fillWidgetMarqueeData(CMSWidgetMarqueeBO marqueeWidget, String segmentId, float ratio) {
		// Speed defaults to 1 here, not 0 as in fillBaseWidgetCarousel.
		marqueeWidget.setSpeed(speed != null ? speed : 1);
		if (swipeDirection != null) {
			// The direction is upper-cased with Locale.ROOT, so "left" would match a constant
			// named LEFT whatever the device language. Text naming no constant makes valueOf throw
			// IllegalArgumentException.
			marqueeWidget.setSwipeDirectionType(CMSWidgetMarqueeBO.SwipeDirectionType.valueOf(swipeDirection.toUpperCase(Locale.ROOT)));
		}
		// Children are set only when sent; otherwise the marquee keeps its own children list.
		// Results are added without a null check.
		if(mChildren != null){
			List<CMSWidgetBO> children = new ArrayList<>();
			for(CMSWidgetDTO child : mChildren){
				children.add(child.convertToBO(segmentId, ratio, false, theme));
			}
			marqueeWidget.setChildrenWidgets(children);
		}
	}

	//Get newsletter widget
	private void fillWidgetNewsletterData(CMSWidgetNewsletterBO newsletterWidget) {
		//Basic
		newsletterWidget.setPlaceholder(placeholder);
		// Missing text becomes an empty rich text object rather than null.
		newsletterWidget.setTextFromDraftJSFormat(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());

		//advanced
		CMSStyleNewsletterBO styleNewsletterBO = (CMSStyleNewsletterBO) newsletterWidget.getStyles();

		if (styleNewsletterBO != null) {
			newsletterWidget.setPlaceholderStyles(placeholderStyles == null ? null :
					CMSPlaceholderStyleMapperKt.dtoToBO(placeholderStyles, styleNewsletterBO.getInputBoxColor()));
		}
	}

	//Get product carrousel widget
	private void fillWidgetProductCarousel(CMSWidgetProductCarouselBO productCarouselBO) {
		// Shared carousel settings are filled first, then the product fields; null display flags
		// become false.
		fillBaseWidgetCarousel(productCarouselBO);
		productCarouselBO.setSourceId(mSourceId);
		// A null or empty source type becomes "default".
		productCarouselBO.setSourceType(TextUtils.isEmpty(mSourceType) ? "default" : mSourceType);
		productCarouselBO.setInternalType(mInternalType);
		productCarouselBO.setShowTitle(showTitle != null && showTitle);
		productCarouselBO.setProductNameStyle(productNamesTextFormat == null ? null : productNamesTextFormat.convertToBO());
		productCarouselBO.setProductPriceStyle(productPricesTextFormat == null ? null : productPricesTextFormat.convertToBO());
		productCarouselBO.setProductPriceOnSaleStyle(productPriceOnSaleTextFormat == null ? null : productPriceOnSaleTextFormat.convertToBO());
		productCarouselBO.setProductPriceOldStyle(oldProductPricesTextFormat == null ? null : oldProductPricesTextFormat.convertToBO());
		productCarouselBO.setProductPriceOriginalStyle(originalProductPriceTextFormat == null ? null : originalProductPriceTextFormat.convertToBO());
		productCarouselBO.setProductFuturePriceStyle(futureProductPricesTextFormat == null ? null : futureProductPricesTextFormat.convertToBO());

		productCarouselBO.setProductFuturePriceDescriptionStyle(productFuturePriceDescriptionsTextFormat == null ? null : productFuturePriceDescriptionsTextFormat.convertToBO());
		productCarouselBO.setProductFuturePriceDiscountRateStyle(productFuturePriceDiscountRatesTextFormat == null ? null : productFuturePriceDiscountRatesTextFormat.convertToBO());
		productCarouselBO.setProductPriceDiscountRateStyle(priceDiscountTextFormat == null ? null : priceDiscountTextFormat.convertToBO());
		productCarouselBO.setDisplayProductMultiplePricesTwoLines(displayProductMultiplePricesTwoLines == null ? null : displayProductMultiplePricesTwoLines.convertToBO());

		productCarouselBO.setTextGridtitle(textGridTitle == null ? null : textGridTitle.convertToBO());
		productCarouselBO.setTextTitlePadding(textTitlePadding == null ? null : textTitlePadding.convertToBO());
		productCarouselBO.setIdentifier(identifier);
		productCarouselBO.setDisplayProductNames(displayProductNames != null && displayProductNames);
		productCarouselBO.setDisplayProductPrices(displayProductPrices != null && displayProductPrices);
		productCarouselBO.setDisplayOldProductPrices(displayOldProductPrices != null && displayOldProductPrices);
		productCarouselBO.setDisplayOriginalProductPrices(displayOriginalProductPrice != null && displayOriginalProductPrice);
		productCarouselBO.setDisplayProductAddToCart(displayProductAddToCart != null && displayProductAddToCart);
		productCarouselBO.setDisplayProductAddToCartToggle(displayProductAddToCartToggle != null && displayProductAddToCartToggle);
		productCarouselBO.setProductAddToCartText(productAddToCartText);
		productCarouselBO.setDisplayProductSizesSelector(displayProductSizesSelector != null && displayProductSizesSelector);
		productCarouselBO.setTitleSize(titleSize);
		productCarouselBO.setOneSizeText(oneSizeText);
		productCarouselBO.setDisplayProductCutPricesNewLine(displayProductCutPricesNewLine != null && displayProductCutPricesNewLine);
		productCarouselBO.setDisplayFutureProductPrices(displayFutureProductPrices != null && displayFutureProductPrices);
		productCarouselBO.setDisplayFutureProductPriceDescription(displayFutureProductPriceDescription != null && displayFutureProductPriceDescription);
		productCarouselBO.setDisplayFutureProductPriceDiscountRate(displayFutureProductPriceDiscountRate != null && displayFutureProductPriceDiscountRate);
		productCarouselBO.setHidePrewarmingWhenDiscountApplied(hidePrewarmingWhenDiscountApplied != null && hidePrewarmingWhenDiscountApplied);
		productCarouselBO.setDisplayPriceDiscount(displayPriceDiscount != null ? displayPriceDiscount : false);
		productCarouselBO.setPriceDiscountOption(PriceDiscountOptionType.Companion.fromString(priceDiscountOption));

		String styleView = viewStyle;
		// Example: viewStyle null gives GRID_IMAGE; any other text is resolved by getViewStyle.
		CMSWidgetProductCarouselBO.ViewStyle tempStyleView = styleView == null ? CMSWidgetProductCarouselBO.ViewStyle.GRID_IMAGE : CMSWidgetProductCarouselBO.ViewStyle.getViewStyle(styleView);
		productCarouselBO.setViewStyle(tempStyleView);
		// Null becomes 0.
		productCarouselBO.setMaxProducts(maxProducts != null ? maxProducts : 0);

		//Populate the associated to the text widget
		productCarouselBO.setCustomizableTitle(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());
		productCarouselBO.setImageBorderRadius(imageBorderRadius);
		// Null becomes -1.
		productCarouselBO.setXmediaLocationId(xMediaLocationId != null ? xMediaLocationId : -1);
		// ImageLocation.fromString maps the text, and only its id is stored on the carousel.
		productCarouselBO.setImageLocation(CMSWidgetProductCarouselBO.ImageLocation.fromString(imageLocation).getId());
		// Null becomes an empty string.
		productCarouselBO.setFilterSeasonalProducts(filterSeasonalProducts != null ? filterSeasonalProducts : "");
		productCarouselBO.setCustomMediaId(customMediaId);
		productCarouselBO.setShouldFilterDuplicates(shouldFilterDuplicates != null && shouldFilterDuplicates);
		// Styles are converted again with the product carousel's type, replacing the value
		// convertToBO set earlier.
		productCarouselBO.setStyles(mStyle == null ? null : mStyle.convertToBO(productCarouselBO.getType()));
	}

	/**
	 * A showcase is an image widget with linked products and marker icon settings on top.
	 */
	private void fillWidgetShowcaseData(CMSWidgetShowcaseBO showcaseWidget) {
		ArrayList<CMSLinkedProductBO> linkedProductsList = new ArrayList<>();

		// Fills image, landscape image, link and text first. This is why convertToBO keeps
		// showcase out of the plain image branch, so it reaches this method instead.
		fillWidgetImageData(showcaseWidget);

		if (linkedProductsDTO != null) {
			for (int i = 0, len = linkedProductsDTO.size(); i < len; i++) {
				linkedProductsList.add(linkedProductsDTO.get(i).convertToBO());
			}
		}

		showcaseWidget.setLinkedProducts(linkedProductsList);

		// Marker icon size, and below it the custom marker icon, are set only when sent.
		if (markerIconSize != null) {
			showcaseWidget.setMarkerIconSize(markerIconSize.convertToBO());
		}

		if (customMarkerIcon != null) {
			showcaseWidget.setCustomMarkerIcon(customMarkerIcon.convertToBO());
		}
	}

	/**
	 * Sets styles, header, transition, text and children of an accordion; missing header icon and
	 * text become empty objects.
	 */
	private void fillWidgetSliceAccordionData(CMSWidgetSliceAccordionBO accordionBO, String segmentId, float ratio) {

		accordionBO.setStyles(mStyle == null ? null : mStyle.convertToBO(accordionBO.getType()));
		// See getHeaderType: unknown or null text gives a null header type.
		accordionBO.setHeaderType(getHeaderType(headerType));
		accordionBO.setHeaderIconBO(headerIcon == null ? new CMSAccordionHeaderIconBO() : headerIcon.convertToBO());
		accordionBO.setHeaderAlwaysExpanded(headerAlwaysExpanded);
		accordionBO.setTransitionType(CMSTabTransitionType.newInstance(transitionType));
		if (headers != null) {
			// Headers are replaced only when sent, each converted by
			// CMSAccordionHeadersDTO.convertToBO.
			accordionBO.setHeaders(CollectionsKt.map(headers, CMSAccordionHeadersDTO::convertToBO));
		}
		if (textDropdownModeDTO != null) {
			// Boolean.TRUE.equals treats a null status as false without unboxing.
			accordionBO.setTextDropdownMode(Boolean.TRUE.equals(textDropdownModeDTO.getStatus()));
		}
		accordionBO.setTextFromDraftJSFormat(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());
		accordionBO.setShowMarqueeToggle(showMarqueeToggle);
		accordionBO.setInternalType(mInternalType);
		// Children are set only when sent, and results are added without a null check.
		if(mChildren != null){
			List<CMSWidgetBO> children = new ArrayList<>();
			for(CMSWidgetDTO child : mChildren){
				children.add(child.convertToBO(segmentId, ratio, false, theme));
			}
			accordionBO.setChildrenWidgets(children);
		}
	}

	/**
	 * Sets flex direction, descriptions and title, then the shared carousel settings and the
	 * children.
	 */
	private void fillWidgetSliceSliderData(CMSWidgetSliceSliderBO widget, float ratio, String segmentId) {
		widget.setFlexDirection(flexDirection);

		// Descriptions are set only when at least one was sent; an empty list leaves the widget's
		// own.
		if (slideDescriptions != null && !slideDescriptions.isEmpty()) {
			ArrayList<CMSDraftJsDataBO> descriptionsBO = new ArrayList<>();
			for (CMSDraftJsDataDTO widgetDescription : slideDescriptions) {
				descriptionsBO.add(widgetDescription.convertToBO());
			}
			widget.setSliderDescriptionList(descriptionsBO);
		}

		widget.setDisplaySlideDescription(displaySlideDescriptions != null && displaySlideDescriptions);
		widget.setInitialSlide(initialSlide);
		// Runs after the initial slide is set and may force rows to 1 in PAGER mode.
		fillBaseWidgetCarousel(widget);
		widget.setSliderTitle(sliderTitle == null ? new CMSDraftJsDataBO() : sliderTitle.convertToBO());
		if(mChildren != null){
			// Children are replaced inside the list the widget already holds, so getChildren must
			// return a mutable list; clearing first drops any children the widget started with.
			List<CMSWidgetBO> slideChildren = widget.getChildren();
			slideChildren.clear();
			slideChildren.addAll(convertListWidgetToBo(mChildren, ratio, true, false, segmentId));
		}
	}

	/**
	 * Tab type, position and transition are built by their own newInstance factories, which decide
	 * how unknown or null text is handled.
	 */
	private void fillWidgetSliceTabsData(CMSWidgetSliceTabsBO widget, String segmentId, float ratio) {
		widget.setTabtype(CMSTabType.newInstance(tabType));
		widget.setTabPosition(CMSTabPositionType.newInstance(tabPosition));
		widget.setDefaultTab(defaultTab);
		widget.setTransitionType(CMSTabTransitionType.newInstance(transitionType));

		// A missing tabs list gives an empty list.
		ArrayList<CMSTabBO> tabsArray = new ArrayList<>();
		if (tabs != null) {
			for (CMSTabDTO tab : tabs) {
				tabsArray.add(tab.convertToBO());
			}
		}
		widget.setTabs(tabsArray);
		ArrayList<CMSWidgetBO> children = new ArrayList<>();
		if(mChildren != null){
			for (int i = 0, len = mChildren.size(); i < len; i++) {
				// Added without a null check, so a child with an empty type becomes a null entry.
				CMSWidgetBO child = mChildren.get(i).convertToBO(segmentId, ratio, false, theme);
				children.add(child);
			}
		}
		widget.setChildren(children);
	}

	/**
	 * Shared carousel settings are filled first; a missing call-to-action text becomes an empty
	 * rich text object.
	 */
	private void fillWidgetSlidesCarousel(CMSWidgetViewsCarouselBO viewsCarouselBO) {
		fillBaseWidgetCarousel(viewsCarouselBO);
		viewsCarouselBO.setCallToActionText(callToActionText == null ? new CMSDraftJsDataBO() : callToActionText.convertToBO());

		ArrayList<CMSViewBO> slideList = new ArrayList<>();
		if (views != null) {
			for (int i = 0, len = views.size(); i < len; i++) {
				// Each view is converted with the carousel as its parent; missing views give an
				// empty list.
				slideList.add(views.get(i).convertToBO(viewsCarouselBO));
			}
		}
		viewsCarouselBO.setViews(slideList);
	}

	/**
	 * Children replace the contents of the widget's existing list; the other values are copied as
	 * sent, so nullable ones can stay null.
	 */
	private void fillWidgetSliceStickyData(CMSWidgetSliceStickyBO stickyWidget, float ratio, String segmentId) {

		if (mChildren != null) {
			// getChildren must return a mutable list for clear and addAll to work.
			List<CMSWidgetBO> children = stickyWidget.getChildren();
			children.clear();
			children.addAll(convertListWidgetToBo(mChildren, ratio, true, false, segmentId));
		}

		stickyWidget.setAnimatedTexts(animatedTexts);
		stickyWidget.setAnimationTimeMobile(animationTimeMobile);
		stickyWidget.setProgressBarEnabled(progressBarEnabled);
		stickyWidget.setShowInOneLine(showInOneLine);
		stickyWidget.setNumSlots(numSlots);
		stickyWidget.setCloseButton(closeButton == null ? null : closeButton.convertToBO());
		stickyWidget.setProgressBarStyles(progressBarStyles == null ? null : progressBarStyles.convertToBO());
		// The slot color list is converted as a whole by a static helper; null stays null.
		stickyWidget.setSlotBackgroundColors(slotBackgroundColors == null ? null : CMSSlotBackgroundColorDTO.convertToBO(slotBackgroundColors));
		stickyWidget.setInternalType(mInternalType);
	}

	/**
	 * Replaces the stacked widget's children in place, marked ready to render without async data.
	 */
	private void fillWidgetStackedData(CMSWidgetStackedBO slicedStack, float ratio, String segmentId) {
		if (mChildren != null) {
			List<CMSWidgetBO> children = slicedStack.getChildren();
			children.clear();
			children.addAll(convertListWidgetToBo(mChildren, ratio, true, false, segmentId));
		}
		slicedStack.setInternalType(mInternalType);
	}

	/**
	 * Null settings stay null; missing children give an empty list.
	 */
	private void fillWidgetSwitchContentData(CMSWidgetSwitchContentBO mSwitchContentBO, float ratio,
	                                         String segmentId) {
		mSwitchContentBO.setSettings(settings != null ? settings.convertToBO() : null);
		mSwitchContentBO.setWidgets(mChildren != null ? convertListWidgetToBo(mChildren, ratio, true, false, segmentId) : new ArrayList<>());
	}

	//Get table widget
	private void fillWidgetTableData(CMSWidgetTableBO tableWidget) {
		// A null target is ignored; missing styles become a new CMSTableStylesBO, while missing
		// content stays null.
		if (tableWidget != null) {
			tableWidget.setTableStyles(tableStyles == null ? new CMSTableStylesBO() : tableStyles.convertToBO());
			tableWidget.setTableContent(convertTableDTOToBOList());
		}
	}

	/**
	 * Called only when text is present. Without a link, a link holding only the widget type, name
	 * and composition id is created.
	 */
	private void fillWidgetTextData(CMSWidgetTextBO textWidget) {
		String widgetType = CMSWidgetUtils.getWidgetType(textWidget);
		CMSLinkBOWidgetParams params = new CMSLinkBOWidgetParams(widgetType, textWidget.getName(), textWidget.getCompositionId());
		textWidget.setTextFromDraftJSFormat(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());
		textWidget.setLink(mLink == null ? new CMSLinkBO(params) : mLink.convertToBO(textWidget.getId(), params));
	}

	//Get data video widget
	private void fillWidgetVideoData(CMSWidgetVideoBO videoWidget, float ratio) {
		String widgetType = CMSWidgetUtils.getWidgetType(videoWidget);
		CMSLinkBOWidgetParams cmsLinkBOWidgetParams = new CMSLinkBOWidgetParams(widgetType, videoWidget.getName(), videoWidget.getCompositionId());
		videoWidget.setAutoPlay(mAutoPlay != null && mAutoPlay);
		videoWidget.setImage(mImage == null ? new CMSImageBO() : mImage.convertToBO());
		videoWidget.setLandscapePosterImage(mLandscapePosterImage == null ? new CMSImageBO() : mLandscapePosterImage.convertToBO());
		videoWidget.setPortraitPosterImage(mPortraitPosterImage == null ? new CMSImageBO() : mPortraitPosterImage.convertToBO());
		// Example: with urlPortrait empty, urlLandscape empty and url "a.mp4", both the portrait
		// and landscape addresses become "a.mp4".
		videoWidget.setUrl(!TextUtils.isEmpty(urlPortrait) ? urlPortrait : mUrl);
		videoWidget.setLandscapeUrl(!TextUtils.isEmpty(urlLandscape) ? urlLandscape : mUrl);
		videoWidget.setCoverText(coverText == null ? new CMSDraftJsDataBO() : coverText.convertToBO());
		videoWidget.setLoop(loop != null && loop);
		videoWidget.setLink(mLink == null ? new CMSLinkBO(cmsLinkBOWidgetParams) : mLink.convertToBO(videoWidget.getId(), cmsLinkBOWidgetParams));
		videoWidget.setShowMediaAudio(showMediaAudio != null && showMediaAudio);
		// The audio icon position text is mapped by CMSAudioIconPositionType.getPositionType.
		videoWidget.setMediaAudioPosition(CMSAudioIconPositionType.getPositionType(audioIconPosition));
		videoWidget.setShowControls(showControls != null && showControls);
	}

	/**
	 * Resolves this widget's own theme field, ignoring any theme passed to convertToBO.
	 */
	private CMSTheme getCmsTheme() {
		return CMSTheme.Companion.newInstance(theme);
	}

	/**
	 * Lowercases with Locale.ROOT, so "Icon-And-Text" gives ICON_AND_TEXT and "Text" gives TEXT;
	 * null or unmatched text returns null.
	 */
	private CMSWidgetSliceAccordionBO.HeaderType getHeaderType(String mHeaderType) {
		CMSWidgetSliceAccordionBO.HeaderType headerType = null;
		if (mHeaderType != null) {
			switch (mHeaderType.toLowerCase(Locale.ROOT)) {
				case SLICE_ACCORDION_ICON:
					headerType = CMSWidgetSliceAccordionBO.HeaderType.ICON;
					break;
				case SLICE_ACCORDION_ICON_AND_TEXT:
					headerType = CMSWidgetSliceAccordionBO.HeaderType.ICON_AND_TEXT;
					break;
				case SLICE_ACCORDION_TEXT:
					headerType = CMSWidgetSliceAccordionBO.HeaderType.TEXT;
					break;
			}
		}
		return headerType;
	}

	/**
	 * Compares each DateType value with the text exactly; the loop does not stop early, so the
	 * last matching value is returned. Null or unmatched text returns UNKNOWN.
	 */
	private CMSWidgetFinalCountDownBO.DateType getTypeOfDate(String typeOfDate) {
		CMSWidgetFinalCountDownBO.DateType dateType = CMSWidgetFinalCountDownBO.DateType.UNKNOWN;
		if (typeOfDate != null) {
			for (CMSWidgetFinalCountDownBO.DateType type : CMSWidgetFinalCountDownBO.DateType.values()) {
				if (type.getValue().equals(typeOfDate)) {
					dateType = type;
				}
			}
		}

		return dateType;
	}

	/**
	 * Returns the portrait image if sent, else the generic image, else a new empty CMSImageBO, so
	 * the result is never null.
	 */
	private CMSImageBO prepareImageForWidget() {
		CMSImageBO imageBO = new CMSImageBO();
		if (mPortraitImage != null) {
			imageBO = mPortraitImage.convertToBO();
		} else if (mImage != null) {
			imageBO = mImage.convertToBO();
		}
		return imageBO;
	}

	/**
	 * Returns the landscape image if sent, else the generic image, else a new empty CMSImageBO.
	 */
	private CMSImageBO prepareLandscapeImageForWidget() {
		CMSImageBO imageBO = new CMSImageBO();
		if (mLandscapeImage != null) {
			imageBO = mLandscapeImage.convertToBO();
		} else if (mImage != null) {
			imageBO = mImage.convertToBO();
		}
		return imageBO;
	}

	/**
	 * Resolves the theme string given by the caller; used only as the fallback when this widget's
	 * own theme is unknown.
	 */
	private CMSTheme getCmsTheme(String theme) {
		return CMSTheme.Companion.newInstance(theme);
	}

	/**
	 * Returns null when the type is null or empty or when createWidgetBO yields null; otherwise
	 * the created widget with shared and type-specific fields filled. The id passes through
	 * getSafeId before creation.
	 */
	public CMSWidgetBO convertToBO(String segmentId, float ratio, boolean isRootWidget, String theme) {
		CMSWidgetBO cmsWidgetBO = null;
		if (!TextUtils.isEmpty(mType)) {
			cmsWidgetBO = CMSWidgetBO.createWidgetBO(mType, CMSWidgetBO.getSafeId(mId), mName);
			if (cmsWidgetBO != null) {
				// Buttons are converted before anything else, with the widget as their owner.
				fillButtonsData(cmsWidgetBO);
				// Styles are converted with the created widget's type, so the same style JSON can
				// produce different style objects per widget kind.
				cmsWidgetBO.setStyles(mStyle == null ? null : mStyle.convertToBO(cmsWidgetBO.getType()));
				cmsWidgetBO.setTextStyles(textStyles == null ? null : textStyles.convertToBO(cmsWidgetBO.getType()));
				// A missing layout becomes a new CMSFlexStyleBO rather than null.
				cmsWidgetBO.setFlexStyle(mLayout == null ? new CMSFlexStyleBO() : mLayout.convertToFlexStyleBO());
				// Example: pagerTintColor "A" and pagerTintColorOpacity "B" give "B"; with the
				// opacity key absent the result is "A".
				String cmsPagerTintColor = pagerTintColorOpacity == null ? this.mPagerTintColor : pagerTintColorOpacity;
				cmsWidgetBO.setPagerTintColor(cmsPagerTintColor);
				cmsWidgetBO.setAlternativeText(alternativeText);
				cmsWidgetBO.setVisibility(this.visibility);
				cmsWidgetBO.setSegmentId(segmentId);
				cmsWidgetBO.setMarquee(this.marquee != null ? marquee.convertToBO() : null);
				cmsWidgetBO.setRoot(isRootWidget);
				cmsWidgetBO.setBlink(blink != null && blink);
				// Uses this widget's own theme when it maps to a known theme; if it maps to
				// UnknownTheme, the theme passed by the caller is resolved instead.
				cmsWidgetBO.setTheme( !(getCmsTheme() instanceof CMSTheme.UnknownTheme) ? getCmsTheme() : getCmsTheme(theme));
				cmsWidgetBO.setCloseSection(closeSection != null && closeSection);
				cmsWidgetBO.setKeepCloseSection(keepCloseSection != null && keepCloseSection);
				// Set before the type branch because the link parameters built in the fill methods
				// read the composition id.
				cmsWidgetBO.setCompositionId(this.compositionId);
				cmsWidgetBO.setFragmentName(this.fragmentName);
				cmsWidgetBO.setTitle(this.title);
				cmsWidgetBO.setClasses(this.classes);
				cmsWidgetBO.setAnimationName(this.animationName);

				//fill widgets basic properties
				if (cmsWidgetBO instanceof CMSWidgetTextBO) {
					if (mTextFromDraftJSFormat != null) {
						this.fillWidgetTextData((CMSWidgetTextBO) cmsWidgetBO);
					}
				} else if (cmsWidgetBO instanceof CMSWidgetImageBO && !(cmsWidgetBO instanceof CMSWidgetShowcaseBO)) {
					this.fillWidgetImageData((CMSWidgetImageBO) cmsWidgetBO);
				} else if (cmsWidgetBO instanceof CMSWidgetVideoBO) {
					// Videos with neither urlPortrait nor url keep only the shared fields; a
					// landscape address alone is not enough.
					if (!TextUtils.isEmpty(urlPortrait) || !TextUtils.isEmpty(mUrl)) {
						this.fillWidgetVideoData((CMSWidgetVideoBO) cmsWidgetBO, ratio);
					}
				} else if (cmsWidgetBO instanceof CMSWidgetCategoryTreeBO) {
					this.fillWidgetCategoryTreeData((CMSWidgetCategoryTreeBO) cmsWidgetBO, ratio);
				} else if (cmsWidgetBO instanceof CMSWidgetImageSliderBO) {
					this.fillWidgetImageSliderData((CMSWidgetImageSliderBO) cmsWidgetBO, segmentId, ratio);
				} else if (cmsWidgetBO instanceof CMSWidgetButtonBO) {
					this.fillWidgetButtonData((CMSWidgetButtonBO) cmsWidgetBO);
				} else if (cmsWidgetBO instanceof CMSWidgetProductCarouselBO) {
					this.fillWidgetProductCarousel((CMSWidgetProductCarouselBO) cmsWidgetBO);
				}else if (cmsWidgetBO instanceof CMSWidgetFlexBO) {
					this.fillWidgetFlexData((CMSWidgetFlexBO) cmsWidgetBO, ratio, segmentId);
				} else if (cmsWidgetBO instanceof CMSWidgetViewsCarouselBO) {
					this.fillWidgetSlidesCarousel((CMSWidgetViewsCarouselBO) cmsWidgetBO);
				}  else if (cmsWidgetBO instanceof CMSWidgetStackedBO) {
					this.fillWidgetStackedData((CMSWidgetStackedBO) cmsWidgetBO, ratio, segmentId);
				} else if (cmsWidgetBO instanceof CMSWidgetSliceStickyBO) {
					this.fillWidgetSliceStickyData((CMSWidgetSliceStickyBO) cmsWidgetBO, ratio, segmentId);
				} else if (cmsWidgetBO instanceof CMSWidgetSliceSliderBO) {
					this.fillWidgetSliceSliderData((CMSWidgetSliceSliderBO) cmsWidgetBO, ratio, segmentId);
				} else if (cmsWidgetBO instanceof CMSWidgetCountDownBO) {
					this.fillWidgetCountDownData((CMSWidgetCountDownBO) cmsWidgetBO);
				}else if (cmsWidgetBO instanceof CMSWidgetSwitchContentBO) {
					this.fillWidgetSwitchContentData((CMSWidgetSwitchContentBO) cmsWidgetBO, ratio, segmentId);
				} else if (cmsWidgetBO instanceof CMSWidgetSliceTabsBO) {
					this.fillWidgetSliceTabsData((CMSWidgetSliceTabsBO) cmsWidgetBO, segmentId, ratio);
				} else if (cmsWidgetBO instanceof CMSWidgetShowcaseBO) {
					this.fillWidgetShowcaseData((CMSWidgetShowcaseBO) cmsWidgetBO);
				} else if (cmsWidgetBO instanceof CMSWidgetSliceAccordionBO) {
					this.fillWidgetSliceAccordionData((CMSWidgetSliceAccordionBO) cmsWidgetBO, segmentId, ratio);
				}else if (cmsWidgetBO instanceof CMSWidgetTableBO) {
					this.fillWidgetTableData((CMSWidgetTableBO) cmsWidgetBO);
				}else if (cmsWidgetBO instanceof CMSWidgetNewsletterBO) {
					this.fillWidgetNewsletterData((CMSWidgetNewsletterBO) cmsWidgetBO);
				}else if (cmsWidgetBO instanceof CMSWidgetExternalProviderBO) {
					this.fillWidgetExternalProviderData((CMSWidgetExternalProviderBO) cmsWidgetBO);
				} else if (cmsWidgetBO instanceof CMSWidgetFinalCountDownBO) {
					this.fillWidgetFinalCountDownData((CMSWidgetFinalCountDownBO) cmsWidgetBO);
				} else if (cmsWidgetBO instanceof CMSWidgetMarqueeBO) {
					this.fillWidgetMarqueeData((CMSWidgetMarqueeBO) cmsWidgetBO, segmentId, ratio);
				} else if (cmsWidgetBO instanceof CMSWidgetListBO) {
					this.fillWidgetListData((CMSWidgetListBO) cmsWidgetBO);
				}else if (cmsWidgetBO instanceof CMSWidgetFormBO) {
					this.fillWidgetFormData((CMSWidgetFormBO) cmsWidgetBO);
				}
			}
		}

		// Null when the type was empty or not recognised by createWidgetBO; callers such as
		// convertListWidgetToBo skip null results.
		return cmsWidgetBO;
	}
}
