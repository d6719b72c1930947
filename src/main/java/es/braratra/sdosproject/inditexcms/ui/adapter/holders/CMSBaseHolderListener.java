package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO;
import es.braratra.sdosproject.inditexcms.ui.widget.CarouselScrollData;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;

import java.util.List;

import callback.ResultCallback;

/**
 * Callbacks to the CMS UI
 */
public interface CMSBaseHolderListener {

    /**
     * Asks for the category with this id; the result is delivered through the given listener
     * rather than returned.
     */
    void onCategoryNeeded(CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO> listener, final long id);

    /**
     * Method invoke when product is needed by id.
     *
     * @param id The product identifier
     * @return CMSProductBO object
     */
    CMSProductBO getProduct(long id);

    /**
     * Method invoke when products are needed to show in carousel.
     *
     * @param request request built by holder that contain all data needed to load the products
     * @param callback callback to return the products
     */
    void onProductsNeeded(CMSProductRequestDTO request, CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>> callback);

    /**
     * Method invoke when the showcases<br/>
     * showcases are needed to be available.
     *
     * @param showcases : List of showcases before filtering. Not null.
     * @param lineAdapterInterface : callback to return the filtered showcases
     */
    void filterShowcases(List<CMSLinkedProductBO> showcases, ResultCallback<List<CMSLinkedProductBO>> lineAdapterInterface);

    /**
     * Method invoke when user name is needed to show.
     *
     * @return The user name
     */
    String onUserNameNeeded();

    /**
     * Method invoke when need to know if user is registered.
     *
     * @return true, if user is registered
     */
    boolean onUserRegisteredNeeded();

    /**
     * Method invoke when a link is clicked to the cms
     *
     * @param link CMSLinkBO for
     * @param actionSource string with action source.
     * @param labelSource string with label source
     */
    void onCMSItemClick(CMSLinkBO link, String actionSource, String labelSource);

    /**
     * Method invoke when category item is clicked to the cms
     * @param category CMSCategoryBO for the navigation element
     * @return True if the item click was consumed
     */
    boolean onInterceptCategoryTreeItemClick(CMSCategoryBO category);

    /**
     * Method invoke when category header is clicked to the cms
     * @param category CMSCategoryBO for the navigation element
     * @return True if the item click was consumed
     */
    boolean onInterceptCategoryTreeHeaderClick(CMSCategoryBO category);

    /**
     * Method invoke when a CMSWidgetProductCarouselBO needs to send information to the parent to
     * show a CMSWidgetProductCarouselBO after a show More
     *
     * @param CMSWidgetProductCarouselBO CMSWidgetProductCarouselBO
     */
    void onCMSProductsCarouselShowProducts(CMSWidgetProductCarouselBO CMSWidgetProductCarouselBO);

    /**
     * Method invoke when a ProductsCarousel needs to send information to the parent to
     * show a QuickShop after selected a product
     *
     * @param cmsProductBO the selected product
     * @param position selected in carousel list of products
     */
    void onCMSProductCarouselSelectedProduct(CMSProductBO cmsProductBO, Integer position);

    /**
     * Method invoke when fill Product carousel Injectable content
     *
     * @param cmsWidgetBO will be Product carousel
     * @param injectableLayout injectable to fill
     */
    void fillWidgetInjectableContent(CMSWidgetBO cmsWidgetBO, ViewGroup injectableLayout);

    /**
     * Method invoke when get category for navigation element
     *
     * @param categoryId category id for request data
     */
    CMSCategoryBO getCategory(long categoryId);

    /**
     * Method invoke when we need color for CMS arrow styles filter for background color
     * @param cmsWidgetBO             the current widget shown
     * @param carouselsContainerBO  navigations element that have this carousel
     * @return color for carousel for current theme
     */
    int getCMSCarouselArrowColor(CMSWidgetBO cmsWidgetBO, CMSWidgetBO carouselsContainerBO);

    /**
     * Called when the visible positions of a carousel change
     * @param carouselScrollData visible start and end positions in carousel and visible Pages
     */
    void onCarouselChangeVisiblePositions(CarouselScrollData carouselScrollData);

    /**
     * Method call in close section event
     * @param cmsWidgetBO widget of the closed section
     * @param context context
     */
    void onCloseSectionByUser(CMSWidgetBO cmsWidgetBO, Context context);

    /**
     * Method called when carousel showing new data
     * @param dataList: Carousel data list displayed. Not null.
     * @param id : string id to identify a carousel
     */
    void onCarouselBound(List<?> dataList, String id);

    /**
     * Method called when an image slider widget is changed. User interaction.
     */
    void onImageSliderWidgetChanged(CMSWidgetBO widget);

    /**
     * Get the time zone
     *
     * @return Time zone.
     */
    String getTimeZoneValue();

    /**
     * Get the custom theme for a specific CMS
     *
     * @param CMSWidgetBO Current object to custom.
     */
    CMSTheme getCustomTheme(final CMSWidgetBO CMSWidgetBO);

    /**
     * Get configuration value.
     *
     * @param configuration Configuration type.
     * @return CMS value.
     */
    String getCMSConfigurationValue(String configuration);

    /**
     * Get translation value.
     *
     * @param id Resource id.
     * @return CMS value.
     */
    String getCMSTranslationValue(int id);

    /**
     * Method invoke to get the list of placeholders used to fill texts.
     *
     * @param defaultPlaceholders List by default.
     * @return Filled list of placeholders
     */
    List<DJSPlaceHolder> getPlaceholderList(List<DJSPlaceHolder> defaultPlaceholders);
    /**
     * Method called when get custom {@link View} for product price to set in container.
     * @param product with price
     * @return custom {@link View}
     */
    @Nullable View getCustomViewToProductPrice(CMSProductBO product);

    /**
     * Gives holders access to the RecyclerView supplied by the listener.
     */
    RecyclerView getRecycler();
}
