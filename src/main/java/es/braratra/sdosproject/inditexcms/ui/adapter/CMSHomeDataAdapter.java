/*
 * Backs a RecyclerView of CMS home widgets: it filters the incoming widget list, tracks the single
 * expanded category header and splices that category's child widgets into or out of the visible
 * list with DiffUtil. setData keeps only widgets that the holder factory can render, that are not
 * empty, that may appear on home and that the user has not closed; the filtered list becomes
 * mData. expandItem and collapseItem then rewrite mData around expandedWidgetCategory, which is
 * the only shared expansion state. View holders never see the host directly: each gets
 * mCMSBaseListener, which forwards to the host's CMSHomeDataAdapterListener when one exists and
 * otherwise falls back to defaults. Closing a section saves its widget id in SharedPreferences
 * under one of two keys, and later filtering reads both keys.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryItemBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceStickyBO;
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSCategoryHeaderHolder;
import es.braratra.sdosproject.inditexcms.ui.widget.CarouselScrollData;
import es.braratra.sdosproject.inditexcms.util.CategoryCmsUtilsKt;
import es.braratra.sdosproject.inditexcms.util.LogUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import callback.ResultCallback;

/**
 * Adapter que tiene la logica de insercion/eliminacion de widgets cuando se expande una categoria.
 */

public class CMSHomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows currently displayed, one widget per adapter position. setData replaces the list;
     * expand, collapse and section closing edit it in place so the DiffUtil results and remove
     * notifications match it.
     */
    private List<CMSWidgetBO> mData = new ArrayList<>();

    /**
     * Category header whose children are currently spliced into mData, or null when none is.
     * collapseItem may hand this role to the parent widget of the collapsed header instead of
     * clearing it.
     */
    private CMSWidgetCategoryItemBO expandedWidgetCategory;
    private final CMSHomeDataAdapterListener listener;

    private final String userName;
    /**
     * Last list given to setRecentProductList, kept so onBindViewHolder can push it into "last
     * seen" carousels each time they rebind.
     */
    private final List<CMSProductBO> recentProducts = new ArrayList<>();

    public interface CMSHomeDataAdapterListener {
        void fillWidgetInjectableContent(CMSWidgetBO widgetBO, ViewGroup parent);

        void filterShowcases(List<CMSLinkedProductBO> showcases, ResultCallback<List<CMSLinkedProductBO>> callback);

        int getCMSCarouselArrowColor(CMSWidgetBO widget, CMSWidgetBO parent);

        String getCMSConfigurationValue(String key);

        String getCMSTranslationValue(int key);

        CMSCategoryBO getCategory(long categoryId);

        CMSTheme getCustomTheme(CMSWidgetBO widgetBO);

        View getCustomViewToProductPrice(CMSProductBO cmsProductBO);

        List<DJSPlaceHolder> getPlaceholderList(List<DJSPlaceHolder> placeHolderList);

        CMSProductBO getProduct(long productId);

        RecyclerView getRecycler();

        String getTimeZoneValue();

        void onCMSProductsCarouselProductSelected(CMSProductBO product, Integer spinnerIndex);

        void onCMSProductsCarouselShowProducts(CMSWidgetProductCarouselBO carouselBO);

        void onCarouselBound(List<?> widgets, String traceId);

        void onCarouselChangeVisiblePositions(CarouselScrollData carouselScrollData);

        void onCategoryNeeded(CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO> listener, long categoryId);

        void onEndOfScroll();

        void onImageSliderWidgetChanged(CMSWidgetBO widget);

        boolean onInterceptCategoryTreeHeaderClick(CMSCategoryBO categoryBO);

        boolean onInterceptCategoryTreeItemClick(CMSCategoryBO categoryBO);

        void onItemClick(CMSLinkBO cmsLinkBO, String traceOriginLabel, String productId);

        void onProductListNeeded(CMSProductRequestDTO dto,
                                 CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>> listener);

        boolean onUserRegisteredNeeded();

        void relocateScrollNeeded(int position);
    }

    /**
     * userName is stored only so holders can read it through onUserNameNeeded; a null listener is
     * allowed, and every forwarding call checks for it.
     */
    public CMSHomeDataAdapter(CMSHomeDataAdapterListener listener, String userName) {
        this.listener = listener;
        this.userName = userName;
    }

    /**
     * Replaces the stored recent products, then pushes them into every row that holds a "last
     * seen" product carousel. Each such row is flagged for reload and rebound with
     * notifyItemChanged; other rows are left untouched.
     */
    public void setRecentProductList(List<CMSProductBO> products) {
        recentProducts.clear();
        recentProducts.addAll(products);

        // Iterates a snapshot, so positions stay those of mData at call time even if notifications
        // run while looping.
        List<CMSWidgetBO> mDataAux = new ArrayList<>(mData);
        int size = mDataAux.size();
        for (int i = 0; i < size; i++) {
            CMSWidgetBO cmsWidgetBO = mDataAux.get(i);
            CMSWidgetBO carouselWidget = CategoryCmsUtilsKt.getProductCarouselWidgetFromChildrenWidget(cmsWidgetBO);

            if (carouselWidget instanceof CMSWidgetProductCarouselBO) {
                CMSWidgetProductCarouselBO carousel = (CMSWidgetProductCarouselBO) carouselWidget;
                if (carousel.isCarouselTypeLastSeen()) {
                    carousel.setProductList(products);
                    cmsWidgetBO.setNecessaryReloadWidget(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Filters the new list and redraws everything without an animated diff; expandedWidgetCategory
     * is left as it was.
     */
    public void setData(List<CMSWidgetBO> data) {
        mData = removeWidgetsNotPermitted(data, listener);
        notifyDataSetChanged();
    }

    /**
     * Collapses the current expanded header with animation; when nothing is expanded, collapseItem
     * receives null and does nothing.
     */
    public void collapseCategories() {
        collapseItem(expandedWidgetCategory, true);
    }

    // Metodo para filtrar las categorias en caso que no tengan seleccionado
    // "Esta categoria se puede mostrar en home"
    private List<CMSWidgetBO> removeWidgetsNotPermitted(List<CMSWidgetBO> widgetBOList,
                                                        CMSHomeDataAdapterListener listenerParam) {
        List<CMSWidgetBO> widgetBOS = new ArrayList<>();

        // Treated as not registered when there is no listener, so the registration filter is then
        // applied to every widget.
        boolean userRegistered = listenerParam!=null && listenerParam.onUserRegisteredNeeded();

        // A null input yields an empty list rather than null, so mData is never null after
        // setData.
        if (widgetBOList != null) {
            for (CMSWidgetBO cmsWidgetBO : widgetBOList) {
                if (!userRegistered) {
                    CategoryCmsUtilsKt.filterWidgetByRegistered(cmsWidgetBO);
                }
                // A negative view type from the holder factory means no holder exists for the
                // widget, so it is dropped along with widgets reporting isEmpty.
                if (CMS.getHolderFactory().getItemViewType(cmsWidgetBO) >= 0) {
                    if (!cmsWidgetBO.isEmpty()) {
                        widgetBOS.add(cmsWidgetBO);
                    }
                }
            }
            // Order matters: non-home categories are removed first, then any widget whose id the
            // user has closed.
            widgetBOS = CategoryCmsUtilsKt.filterNoHomeCmsCategories(widgetBOS);
            widgetBOS = filterKeepCloseSection(widgetBOS);
        }

        return widgetBOS;
    }

    /**
     * Private app preferences; both the filter and the close handler use the file "preferenceCMS"
     * through this method.
     */
    public SharedPreferences getSharedPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private final String PREFERENCE_KEY_KEEP_CLOSE_SECTION = "keepCloseSection";

    /**
     * Removes every widget whose id appears under either saved key ("keepCloseSection" or
     * "closeSection"). Example: with stored ids {"a"} and widgets a, b, the result is [b]. With no
     * reachable context, meaning no listener or no recycler, nothing is removed.
     */
    private List<CMSWidgetBO> filterKeepCloseSection(Collection<CMSWidgetBO> widgets) {
        List<CMSWidgetBO> result = new ArrayList<>(widgets);
        Context context = getListener();
        if (context != null) {
            SharedPreferences pref = getSharedPreferences(context, "preferenceCMS");

            List<String> ids = new ArrayList<>();
            // The two stored sets are merged into one list; an id saved under both keys only
            // matters once, because each widget is removed at most once.
            ids.addAll(pref.getStringSet(PREFERENCE_KEY_KEEP_CLOSE_SECTION, Collections.<String>emptySet()));
            ids.addAll(pref.getStringSet("closeSection", Collections.<String>emptySet()));
            if (!ids.isEmpty()) {
                for (CMSWidgetBO widget : widgets) {
                    if (ids.contains(widget.getId())) {
                        result.remove(widget);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Throws for an index outside mData, since ArrayList.get does.
     */
    public CMSWidgetBO getItem(int id) {
        return mData != null ? mData.get(id) : null;
    }

    //region Collapsable/Expendable implementation
    public List<CMSWidgetBO> collapseItem(CMSWidgetCategoryItemBO parent, boolean applyAnimation) {
        List<CMSWidgetBO> result = null;

        if (parent != null) {

            // Buscamos la posicion del header de la categoria en la llista
            int categoryPosition = getCategoryPosition(mData, parent);
            // A header not found in mData skips the list edit, but the expanded-state bookkeeping
            // below still runs.
            if (categoryPosition >= 0) {
                CMSCategoryBO parentCategory = parent.getCategory();

                // Obtenemos la posicion de la ultima subcategoria
                int categoryPositionLastChild = getCategoryChildLastPosition(parentCategory, categoryPosition + 1);

                // Si la posicion de la ultima subcategoria es superior a la de la categoria, es que esta categoria esta expandida
                if (categoryPositionLastChild > categoryPosition) {
                    // The header counts as expanded only when a descendant category row appears
                    // after it. Example: header at 4, last descendant at 7, so subList(5, 8)
                    // clears positions 5 to 7, three rows.
                    result = new ArrayList<>(mData);

                    // Borramos del resultado los elementos a contraer
                    result.subList(categoryPosition + 1, categoryPositionLastChild + 1).clear();

                    // The diff is computed before mData is overwritten, because CMSHomeDiffUtil
                    // compares the old list with result.
                    if (applyAnimation) {
                        // Calculamos las diferencias entre la lista actual y la nueva (WidgetBOList) para notificar al adaptador
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CMSHomeDiffUtil(mData, result));
                        mData.clear();
                        mData.addAll(result);
                        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
                    }
                }
            }

            // Expansion is cleared first, then moved up one level when the collapsed header is the
            // expanded one or an ancestor of it and the expanded widget names a parent widget.
            // That parent is looked up in mData; if it is missing, nothing stays expanded.
            CMSWidgetCategoryItemBO expandedWidgetBefore = expandedWidgetCategory;
            expandedWidgetCategory = null;
            // Si el widget que estamos col_apsando es el mismo que tenemos expandido, algun padre
            if ((parent.equals(expandedWidgetBefore) || (expandedWidgetBefore != null && parent.getCategory() != null && parent.getCategory().getId() != null && isCategoryChild(parent.getCategory().getId(), expandedWidgetBefore.getCategory()))) && (expandedWidgetBefore.getParentWidgetId() != null)) {

                // getWidget searches mData, which still holds the uncollapsed rows when
                // applyAnimation is false.
                CMSWidgetCategoryItemBO widgetCategoryItemBO = getWidget(expandedWidgetBefore.getParentWidgetId());
                if (widgetCategoryItemBO != null) {
                    expandedWidgetCategory = widgetCategoryItemBO;
                }
            }
        }
        return result;
    }

    /**
     * Does nothing unless productList is non-empty and parent carries a category. Otherwise it may
     * first collapse an unrelated expanded branch, then inserts productList, plus any
     * auto-expanded grandchildren, right after parent's row. It animates the change with one diff,
     * marks parent as expanded and asks the listener to scroll to the first inserted row.
     */
    public void expandItem(CMSWidgetCategoryItemBO parent, List<CMSWidgetBO> productList) {
        List<CMSWidgetBO> result = null;
        // A previous expansion is kept when parent is a descendant of it, so opening a subcategory
        // nests inside the open branch instead of closing it.
        if (productList != null && productList.size() > 0 && parent != null && parent.getCategory() != null) {
            // Verificamos si tenemos ya una categoria expandida
            if (expandedWidgetCategory != null && expandedWidgetCategory.getCategory() != null
                    && !isCategoryChild(expandedWidgetCategory.getCategory().getId(), parent.getCategory())) {

                // Despite its name, this holds the header that is about to be collapsed.
                CMSWidgetCategoryItemBO widgetToExpand = expandedWidgetCategory;
                // When the open branch and the new parent lie under different top ancestors, the
                // whole other tree is closed from its top header instead of from the expanded
                // leaf.
                CMSWidgetCategoryItemBO widgetCategoryParent = getTopParentWidgetCategory(expandedWidgetCategory);
                CMSWidgetBO widgetCategoryToExpand = getTopParentWidgetCategory(parent);

                // Si la categoria a expandir es de otro arbol de categorias, se col_apsa la expandida
                if (!widgetCategoryParent.getId().equals(widgetCategoryToExpand.getId())) {
                    widgetToExpand = widgetCategoryParent;
                }
                int categoryPosition = getCategoryPosition(mData, widgetToExpand);
                // Collapsed without animation; the shortened list becomes the base for the
                // insertion below, so both changes reach the RecyclerView in one diff.
                result = collapseItem(widgetToExpand, false);
                expandedWidgetCategory = null;
                // The closed header's own row is rebound so it can drop its expanded styling; a
                // position of -1 means it was not found, so nothing is notified.
                if (categoryPosition != -1) {
                    notifyItemChanged(categoryPosition);
                }
            }

            // With nothing to collapse, the insertion works on a copy of mData.
            if (result == null) {
                result = new ArrayList<>(mData);
            }

            // Obtenemos la posicion del objeto a expandir
            int categoryPosition = getCategoryPosition(result, parent);
            // parent is looked up in result, not mData, because collapsing may have moved it. The
            // insertion index is capped at getItemCount(), the size of mData before the swap.
            if (categoryPosition >= 0) {
                // Obtenemos el item a partir del cual tendremos que desplazar la lista
                int insertPositionOffset = categoryPosition + 1;

                // Verificamos que el items a partir del cual empezaremos a insertar objetos, no sea mayor que la lista actual
                insertPositionOffset = Math.min(insertPositionOffset, getItemCount());

                // Anyadimos los ultimos objetos para expandir y que anyadimos ahora, si hay alguna categoria
                // que automaticamente se tiene que expandir
                expandAutoExpendedCategories(productList);

                //  Y anyadimos en la posicion asignada la lista actual
                result.addAll(insertPositionOffset, productList);

                // Calculamos las diferencias entre la lista actual y la nueva (WidgetBOList) para notificar al adaptador
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CMSHomeDiffUtil(mData, result));

                // mData is replaced only after the diff has been computed against its old
                // contents.
                mData.clear();
                mData.addAll(result);
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(CMSHomeDataAdapter.this));

                // Set after the collapse above, which clears expandedWidgetCategory, so the new
                // header stays marked as expanded.
                expandedWidgetCategory = parent;

                // Hacemos el scroll de la pantalla para seguir al item marcado
                if (listener!=null) {
                    // categoryPosition + 1 is the index of the first inserted child in the new
                    // list.
                    listener.relocateScrollNeeded(categoryPosition + 1);
                }
            }
        }
    }

    /**
     * Walks productList from the end, so inserting children after index i never shifts entries
     * still to be visited. Rows inserted here are not revisited, so only one level is
     * auto-expanded. Example: [P, Q] where Q is auto-expanded with two children becomes [P, Q, c1,
     * c2], and P is then checked.
     */
    private void expandAutoExpendedCategories(List<CMSWidgetBO> productList) {
        for (int i = productList.size() - 1; i >= 0; i--) {
            CMSWidgetBO cmsWidgetBO = productList.get(i);
            if (cmsWidgetBO instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO categoryItem = (CMSWidgetCategoryItemBO) cmsWidgetBO;
                CMSCategoryBO category = categoryItem.getCategory();
                if (category != null && category.getSubcategories() != null && category.getSubcategories().size() > 0) {
                    if (category.isAutoExpandedCategory()) {
                        productList.addAll(i + 1, CMSCategoryHeaderHolder.getNewWidgetsList(categoryItem));
                    }
                }
            }
        }
    }

    /**
     * True when the category is the expanded one or has it somewhere in its subcategory tree; see
     * isExpandedCategory.
     */
    public boolean isExpandedItem(CMSCategoryBO category) {
        return isExpandedCategory(category);
    }

    /**
     * Returns a Context, taken from the listener's RecyclerView, or null when there is no listener
     * or no recycler.
     */
    private Context getListener() {
        RecyclerView recycler = listener!=null ? listener.getRecycler() : null;
        return recycler!=null ? recycler.getContext() : null;
    }

    /**
     * True when the category is the expanded one or a descendant of it; the ancestry is followed
     * through getParentCategory. Returns false whenever nothing is expanded.
     */
    public boolean applyExpandedStyles(CMSCategoryBO category) {
        boolean applyPerChildrensRecursive = false;
        if (expandedWidgetCategory != null) {
            applyPerChildrensRecursive = category.equals(expandedWidgetCategory.getCategory());
            if (!applyPerChildrensRecursive) {
                applyPerChildrensRecursive = isCategoryChild(category.getId(), expandedWidgetCategory.getCategory());
            }
        }
        return applyPerChildrensRecursive;
    }

    /**
     * Searches downward through subcategories recursively and stops at the first match. This is
     * the opposite direction from applyExpandedStyles, which walks up through parents.
     */
    private boolean isExpandedCategory(CMSCategoryBO category) {
        boolean isExpanded = false;
        if (expandedWidgetCategory != null) {
            isExpanded = category.equals(expandedWidgetCategory.getCategory());
            if (!isExpanded) {
                List<CMSCategoryBO> subcats = category.getSubcategories();
                if (subcats != null && subcats.size()>0) {
                    int size = subcats.size();
                    for (int i=0; i<size && !isExpanded; i++) {
                        isExpanded = isExpandedCategory(subcats.get(i));
                    }
                }
            }
        }
        return isExpanded;
    }

    /**
     * Returns the highest index at or after offsetPosition whose row is a category item descending
     * from parent, or -1 if there is none. Non-category rows are skipped, and container rows are
     * not unwrapped here. Example: [H(A), B1, B2, X] with offset 1: X is not a descendant, B2 is,
     * so the result is 2.
     */
    private int getCategoryChildLastPosition(CMSCategoryBO parent, int offsetPosition) {
        int lastPosition = -1;
        if (parent != null && parent.getId() != null && offsetPosition > 0 && offsetPosition < mData.size()) {
            List<CMSWidgetBO> mDataAux = new ArrayList<>(mData);
            // Setting lastPosition back to -1 for a non-descendant keeps the loop going, because
            // the loop only stops once a descendant is found.
            for (int i = mDataAux.size() - 1; i >= 0 && i >= offsetPosition && lastPosition == -1; i--) {
                CMSWidgetBO cmsWidgetBO = mDataAux.get(i);
                if (cmsWidgetBO instanceof CMSWidgetCategoryItemBO) {
                    CMSWidgetCategoryItemBO widgetCategoryItem = (CMSWidgetCategoryItemBO) cmsWidgetBO;
                    if (widgetCategoryItem.getCategory() != null) {
                        if (isCategoryChild(parent.getId(), widgetCategoryItem.getCategory())) {
                            lastPosition = i;
                        } else {
                            lastPosition = -1;
                        }
                    }
                }
            }
        }
        return lastPosition;
    }

    /**
     * Finds the first row whose widget, or whose container's first widget, is a category item with
     * the same widget id as the argument; returns -1 if none is found or the argument is null.
     */
    private int getCategoryPosition(List<CMSWidgetBO> items, CMSWidgetCategoryItemBO category) {
        int position = -1;
        if (category != null) {
            List<CMSWidgetBO> mDataAux = new ArrayList<>(items);
            int size = mDataAux.size();
            for (int i = 0; i < size && position == -1; i++) {
                CMSWidgetBO cmsWidgetBO = mDataAux.get(i);
                // En el caso de que el holder vengra dentro de un container, cogemos el primero
                cmsWidgetBO = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(cmsWidgetBO);
                // category.getId() must not be null here, since equals is called on it.
                if (cmsWidgetBO instanceof CMSWidgetCategoryItemBO) {
                    CMSWidgetCategoryItemBO widgetCategoryItem = (CMSWidgetCategoryItemBO) cmsWidgetBO;
                    if (category.getId().equals(widgetCategoryItem.getId())) {
                        position = i;
                    }
                }

            }
        }
        return position;
    }

    /**
     * Scans mData from the top and returns the first category row, unwrapping containers, whose
     * category is an ancestor of widget's category. When no ancestor row is shown, widget itself
     * is returned, so the result is never null for a non-null argument.
     */
    private CMSWidgetCategoryItemBO getTopParentWidgetCategory(CMSWidgetCategoryItemBO widget) {
        CMSWidgetCategoryItemBO parentWidget = widget;
        List<CMSWidgetBO> mDataAux = new ArrayList<>(mData);
        int size = mDataAux.size();
        boolean parentFound = false;
        for (int i = 0; i < size && !parentFound; i++) {
            CMSWidgetBO cmsWidgetBO = mDataAux.get(i);
            cmsWidgetBO = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(cmsWidgetBO);
            if (cmsWidgetBO instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO widgetChild = (CMSWidgetCategoryItemBO) cmsWidgetBO;
                // Unlike getCategoryChildLastPosition, this stops at the first ancestor in list
                // order, not the nearest one.
                parentFound = widgetChild.getCategory() != null && isCategoryChild(widgetChild.getCategory().getId(), widget.getCategory());
                if (parentFound) {
                    parentWidget = widgetChild;
                }
            }
        }
        return parentWidget;
    }

    /**
     * Walks up the parent chain of childCategory and returns true if any ancestor has id parentId;
     * the category itself is not compared. Example: C's parent is B and B's parent is A, so
     * isCategoryChild(A, C) fails on B, recurses on B, matches A and returns true.
     */
    private boolean isCategoryChild(long parentId, CMSCategoryBO childCategory) {
        boolean isChild = false;
        if (childCategory != null && childCategory.getParentCategory() != null) {
            CMSCategoryBO parentCategory = childCategory.getParentCategory();
            // The && binds tighter than ||, so the recursion runs whenever the direct parent does
            // not match, including when the parent's id is null.
            isChild = (parentCategory.getId() != null) && (parentId == parentCategory.getId()) || isCategoryChild(parentId, parentCategory);
        }
        return isChild;
    }

    /**
     * Looks up a category item by widget id in mData, unwrapping containers, and returns null when
     * it is absent.
     */
    private CMSWidgetCategoryItemBO getWidget(String widgetId) {
        CMSWidgetCategoryItemBO parentWidget = null;
        List<CMSWidgetBO> mDataAux = new ArrayList<>(mData);
        int size = mDataAux.size();
        boolean parentFound = false;
        for (int i = 0; i < size && !parentFound; i++) {
            CMSWidgetBO cmsWidgetBO = mDataAux.get(i);
            cmsWidgetBO = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(cmsWidgetBO);
            if (cmsWidgetBO instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO widgetChild = (CMSWidgetCategoryItemBO) cmsWidgetBO;
                parentFound = widgetChild.getId() != null && widgetChild.getId().equals(widgetId);
                if (parentFound) {
                    parentWidget = widgetChild;
                }
            }
        }
        return parentWidget;
    }
    //endregion

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType may be one of the position-shifted values produced by getItemViewType, and it
        // is passed to the factory unchanged.
        return CMS.getHolderFactory().getViewHolder(parent, viewType, mCMSBaseListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1000 and 5000 become unique per row by adding the position, so holders of those
        // types are never reused for other rows. Example: type 1000 at position 3 gives 1003;
        // every other type is returned unchanged.
        int type = CMS.getHolderFactory().getItemViewType(mData.get(position));
        // Los tipos 1000 y 5000 se hacen unicos sumando la posicion
        if (type == 1000 || type == 5000) {
            return type + position;
        } else {
            return type;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding applies only to CMSBaseHolder instances; other holders are not bound, but the
        // end-of-list check below still runs.
        if (holder instanceof CMSBaseHolder) {
            CMSWidgetBO cmsWidgetBO = mData.get(position);
            // Container rows whose first widget is a "last seen" carousel get the stored recent
            // products before binding, so a rebind shows the latest list even without
            // setRecentProductList.
            if(cmsWidgetBO.isContainerWidget()) {
                CMSWidgetBO first = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(cmsWidgetBO);
                if (first instanceof CMSWidgetProductCarouselBO) {
                    CMSWidgetProductCarouselBO carousel = (CMSWidgetProductCarouselBO) first;
                    try {
                        if (carousel.isCarouselTypeLastSeen()) {
                            carousel.setProductList(recentProducts);
                        }
                    } catch (Throwable e) {
                        // Any failure while filling the carousel is logged and binding continues
                        // with whatever list the carousel already had.
                        LogUtils.log(e);
                    }
                }
            }
            ((CMSBaseHolder) holder).bindViewHolder(cmsWidgetBO, holder.itemView.getContext(),
                    CMSHomeDataAdapter.this, null, 0);
        }
        // Fires every time the last row is bound, including rebinds, not only the first time the
        // user reaches the end.
        if (position == mData.size() - 1) {
            if (listener!=null) {
                listener.onEndOfScroll();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Lets holders start or stop work tied to visibility; non-CMS holders get only the default
        // behaviour.
        if (holder instanceof CMSBaseHolder) {
            ((CMSBaseHolder) holder).onHolderAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof CMSBaseHolder) {
            ((CMSBaseHolder) holder).onHolderDetachedFromWindow();
        }
    }

    /**
     * Single bridge handed to every holder created by onCreateViewHolder. Each method forwards to
     * the adapter's listener when it is set and otherwise returns null, false or -1, or does
     * nothing; a few handle state locally.
     */
    private final CMSBaseHolderListener mCMSBaseListener = new CMSBaseHolderListener() {

        @Override
        public void onCarouselBound(List<?> widgets, String traceId) {
            if (listener!=null) {
                listener.onCarouselBound(widgets, traceId);
            }
        }

        @Override
        public void onCMSProductCarouselSelectedProduct(CMSProductBO product, Integer spinnerIndex) {
            if (listener!=null) {
                listener.onCMSProductsCarouselProductSelected(product, spinnerIndex);
            }
        }

        @Override
        public void onCMSProductsCarouselShowProducts(CMSWidgetProductCarouselBO carouselBO) {
            if (listener!=null) {
                listener.onCMSProductsCarouselShowProducts(carouselBO);
            }
        }

        @Override
        public void onCategoryNeeded(CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO> listener,
                                     long categoryId) {
            // The parameter named listener hides the field, so the outer listener is reached
            // through CMSHomeDataAdapter.this.
            if (CMSHomeDataAdapter.this.listener != null) {
                CMSHomeDataAdapter.this.listener.onCategoryNeeded(listener, categoryId);
            }
        }

        @Override
        public CMSCategoryBO getCategory(long categoryId) {
            if (listener != null) {
                return listener.getCategory(categoryId);
            }
            return null;
        }

        @Override
        public boolean onInterceptCategoryTreeItemClick(CMSCategoryBO categoryBO) {
            if (listener != null) {
                return listener.onInterceptCategoryTreeItemClick(categoryBO);
            }
            return false;
        }

        @Override
        public boolean onInterceptCategoryTreeHeaderClick(CMSCategoryBO categoryBO) {
            if (listener != null) {
                return listener.onInterceptCategoryTreeHeaderClick(categoryBO);
            }
            return false;
        }

        @Override
        public void onCarouselChangeVisiblePositions(CarouselScrollData carouselScrollData) {
            if (listener!=null) {
                listener.onCarouselChangeVisiblePositions(carouselScrollData);
            }
        }

        @Override
        public void onProductsNeeded(CMSProductRequestDTO dto,
                                     CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>> listener) {
            if (CMSHomeDataAdapter.this.listener != null) {
                CMSHomeDataAdapter.this.listener.onProductListNeeded(dto, listener);
            }
        }

        @Override
        public CMSProductBO getProduct(long productId) {
            if (listener != null) {
                return listener.getProduct(productId);
            }
            return null;
        }

        @Override
        public void onCMSItemClick(CMSLinkBO cmsLinkBO, String traceOriginLabel, String productId) {
            // Clicks with a null link are dropped; the listener receives the link's clone() rather
            // than the instance the holder holds.
            if (listener!=null && cmsLinkBO != null) {
                listener.onItemClick(cmsLinkBO.clone(), traceOriginLabel, productId);
            }
        }

        @Override
        public void onCloseSectionByUser(CMSWidgetBO cmsWidgetBO, Context context) {
            // Saves the close so filterKeepCloseSection hides the widget on later setData calls,
            // then removes its row now.
            SharedPreferences pref = getSharedPreferences(context, "preferenceCMS");
            if (cmsWidgetBO != null) {
                // Widgets flagged keep-close go under "keepCloseSection". Sticky slice widgets
                // whose flex style does not keep the session closed are not saved, so they only
                // disappear until the next setData. Everything else goes under "closeSection".
                if (cmsWidgetBO.isKeepCloseSection()) {
                    addWidgetIdToPreferences(pref, PREFERENCE_KEY_KEEP_CLOSE_SECTION, cmsWidgetBO);
                } else if (
                    cmsWidgetBO instanceof CMSWidgetSliceStickyBO &&
                    !cmsWidgetBO.getFlexStyle().getKeepClosedSession()
                )  {
                    // filterKeepCloseSection in sticky widget close session are not
                    // kept in SharedPreferences
                } else {
                    addWidgetIdToPreferences(pref, "closeSection", cmsWidgetBO);
                }

                // Searches from the end and removes only the first matching row found, then
                // returns; other rows with the same id stay. A null widget changes nothing.
                for (int i = mData.size() - 1; i >= 0; i--) {
                    CMSWidgetBO widgetBO = mData.get(i);
                    if (widgetBO.getId().equals(cmsWidgetBO.getId())) {
                        mData.remove(i);
                        notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }

        @SuppressLint("ApplySharedPref")
        public void addWidgetIdToPreferences(SharedPreferences pref, String preferenceKey, CMSWidgetBO cmsWidgetBO) {
            // The stored set is copied into a list and a new set is written instead of changing
            // the instance that was read; an id already present causes no write at all.
            Set<String> preference = pref.getStringSet(preferenceKey, Collections.<String>emptySet());
            List<String> ids = new ArrayList<>(preference);

            SharedPreferences.Editor editor = pref.edit();
            //noinspection ConstantConditions
            if (!ids.contains(cmsWidgetBO.getId())) {
                ids.add(cmsWidgetBO.getId());
                // commit writes synchronously, which is why the ApplySharedPref lint warning is
                // suppressed; the id is stored before the row is removed by the caller.
                Set<String> idsHashSet = new ArraySet<>(0);
                idsHashSet.addAll(ids);
                editor.putStringSet(preferenceKey, idsHashSet);

                editor.commit();
            }
        }

        @Override
        public String getTimeZoneValue() {
            return (listener!=null ? listener.getTimeZoneValue() : null);
        }

        @Override
        public String getCMSConfigurationValue(String key) {
            return (listener!=null ? listener.getCMSConfigurationValue(key) : null);
        }

        @Override
        public String getCMSTranslationValue(int key) {
            return (listener!=null ? listener.getCMSTranslationValue(key) : null);
        }

        @Override
        public CMSTheme getCustomTheme(CMSWidgetBO widgetBO) {
            return listener!=null ? listener.getCustomTheme(widgetBO) : null;
        }

        @Override
        public String onUserNameNeeded() {
            return CMSHomeDataAdapter.this.userName;
        }

        @Override
        public boolean onUserRegisteredNeeded() {
            boolean registered = false;
            if (listener != null) {
                registered = listener.onUserRegisteredNeeded();
            }
            return registered;
        }

        @Override
        public View getCustomViewToProductPrice(CMSProductBO cmsProductBO) {
            return listener != null ? listener.getCustomViewToProductPrice(cmsProductBO) : null;
        }

        @Override
        public void onImageSliderWidgetChanged(CMSWidgetBO widget) {
            if (listener!=null) {
                listener.onImageSliderWidgetChanged(widget);
            }
        }

        @Override
        public int getCMSCarouselArrowColor(CMSWidgetBO widget, CMSWidgetBO parent) {
            // -1 is the value used when no listener is set.
            return listener != null ? listener.getCMSCarouselArrowColor(widget, parent) : -1 ;
        }

        @Override
        public void filterShowcases(List<CMSLinkedProductBO> showcases, ResultCallback<List<CMSLinkedProductBO>> callback) {
            if (listener!=null) {
                 listener.filterShowcases(showcases, callback);
            }
        }

        @Override
        public RecyclerView getRecycler() {
            return (listener!=null ? listener.getRecycler() : null);
        }

        @Override
        public void fillWidgetInjectableContent(final CMSWidgetBO widgetBO, final ViewGroup parent) {
            if (listener!=null) {
                listener.fillWidgetInjectableContent(widgetBO, parent);
            }
        }

        @Override
        public List<DJSPlaceHolder> getPlaceholderList(List<DJSPlaceHolder> placeHolderList) {
            // Always returns a fresh list: a copy of the input when there is no listener,
            // otherwise a copy of what the listener returns.
            List<DJSPlaceHolder> placeHolderResultList = new ArrayList<>(placeHolderList);
            if (listener!=null) {
                placeHolderResultList = new ArrayList<>(listener.getPlaceholderList(placeHolderList));
            }
            return placeHolderResultList;
        }


    };
}
