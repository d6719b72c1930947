/*
 * Loads CMS JSON for a gender and slug pair, turns it into a widget tree and publishes it through
 * a LiveData cached per key. getActiveWidgetList calls the subclass's requestCMSData with this
 * repository as listener, and the JSON comes back through onGetCmsData into parseJson. parseJson
 * then runs on an IO coroutine: it requests fonts, pre-fetches products, converts DTOs to BOs,
 * replaces category trees with slices, filters invalid widgets, splits off fixed widgets and
 * spreads shadows. The result or an error is written into the LiveData found under the same cache
 * key. The widget map, a lock-guarded product cache and a lazily loaded category list are the
 * shared state.
 */
package es.braratra.sdosproject.inditexcms.repository

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LiveData

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryArtworkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSContainerWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSliceBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryItemBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCategoryTreeBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCountDownBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSwitchContentBO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSDataDTO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSDraftJsDataDTO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.util.CollectionUtils
import es.braratra.sdosproject.inditexcms.util.filterNotIn
import es.braratra.sdosproject.inditexcms.util.live_data.CMSCacheLiveData
import es.braratra.sdosproject.inditexcms.util.serializer.CMSDraftJsDataDeserializer
import es.braratra.sdosproject.inditexcms.util.serializer.CMSInteger

import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Subclasses provide the data sources, such as CMS JSON, fonts, categories, products and locale,
 * through the abstract members below. This class owns caching, parsing and the post-processing of
 * the widget tree.
 */
abstract class CMSBaseRepository(context: Context) : RequestCmsDataListener {

    /**
     * Only the application context is kept, so the repository does not hold on to an Activity.
     */
    private val appContext: Context = context.applicationContext
    /**
     * Maps a cache key from generateCacheKey to the LiveData handed to callers. Background
     * callbacks look entries up by key, so a result only reaches the LiveData that is currently
     * stored for that key.
     */
    private val activeWidgetList: MutableMap<String, CMSCacheLiveData<CMSResource<CMSContainerWidgetBO>>> = mutableMapOf()

    /**
     * Loaded on first access by the subclass's blocking getCategoryListSynchronous, normally from
     * parseJson on the IO thread. After that it is reused for every parse and is not reloaded by
     * clearCachedData.
     */
    val cachedCategoryListSynchronous: List<CMSCategoryBO> by lazy {
        getCategoryListSynchronous()
    }
    /**
     * Products fetched for placeholders found in the JSON. All access goes through
     * synchronized(cachedProductList). Entries are only ever added, and clearCachedData leaves
     * this list alone.
     */
    private val cachedProductList = mutableListOf<CMSProductBO>()

    /**
     * Runs on each construction, so the close-section flag never survives into a new repository
     * instance.
     */
    init {
        clearCloseSectionPreferences()
    }

    /**
     * commit() writes synchronously, which the lint suppression allows, so the key is gone before
     * the constructor returns.
     */
    @SuppressLint("ApplySharedPref")
    private fun clearCloseSectionPreferences() {
        appContext.getSharedPreferences(PREFERENCE_CLOSE_SECTION, Context.MODE_PRIVATE).edit().also {
            it.remove(PREFERENCE_KEY_CLOSE_SECTION)
        }.commit()
    }

    /**
     * Drops every cached LiveData, so the next getActiveWidgetList call for any key issues a new
     * request.
     */
    fun clearCachedData() {
        activeWidgetList.clear()
    }

    /**
     * A null key does nothing. An unknown key is simply not found.
     */
    fun clearCachedData(cacheKey: String?) {
        cacheKey?.let {activeWidgetList.remove(cacheKey)  }
    }
    /**
     * Null parts become empty strings. For example, gender "man" with slug "home" gives "manhome",
     * and both null give "".
     */
    fun generateCacheKey(gender: String?, cmsSlugId: String?): String {
        return "${gender ?: ""}${cmsSlugId ?: ""}"
    }

    /**
     * Returns the cached LiveData unless a refresh is needed. A refresh happens when it is forced,
     * when nothing is cached, when the entry has expired after five minutes, or when the last
     * success had an empty widget list. On refresh a new LiveData replaces the map entry and
     * starts in the loading state. Observers of an earlier instance get no updates from this
     * request.
     */
    fun getActiveWidgetList(forceCMSUrl: String?, gender: String?, cmsSlugId: String?, forceRequestCMSData:Boolean = false, isHome:Boolean = true, isCmsSpot:Boolean = false): LiveData<CMSResource<CMSContainerWidgetBO>?> {

        // Fails fast when the CMS singleton has not been initialized, before any cache or request
        // work is done.
        if (!CMS.hasBeenInitialized()) {
            throw RuntimeException("The CMS has not been initialized!. It should be initialized in Application class")
        }

        // if array is empty it is an error, so request with a new call
        var requestData = activeWidgetList[generateCacheKey(gender, cmsSlugId)]
        // Only a loaded result with an empty finalWidgetList counts here. A missing value, a
        // loading state or null data all give false.
        val hasError = requestData?.value?.data?.finalWidgetList?.isEmpty() ?: false
        if (forceRequestCMSData || requestData == null || requestData.isExpired(CACHE_EXPIRATION_TIME) || hasError) {
            // The entry is stored before the request starts, so the callback's cacheKey lookup
            // finds this instance.
            requestData = CMSCacheLiveData()
            activeWidgetList[generateCacheKey(gender, cmsSlugId)] = requestData
            requestData.value = CMSResource.loading()
            // Sends errorInLastCall as 0, no forced language and isLanguageForced false. The cache
            // key is not passed, so the subclass must rebuild it from gender and cmsSlugId for the
            // callbacks to match.
            requestCMSData(forceCMSUrl, null, gender, 0, this, false, cmsSlugId, isHome, isCmsSpot)
        }

        return requestData
    }

    /**
     * Any Throwable anywhere in the pipeline, including the font and product requests, turns into
     * an error resource for cacheKey.
     */
    private fun parseJson(jsonCmsData: String, cacheKey: String) {
        // GlobalScope ties the work to no lifecycle. It runs to completion even if the caller goes
        // away.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // wait for fonts
                requestFontsFromStatic(jsonCmsData)
                // wait for products
                requestCachedProductList(jsonCmsData)

                val gson = getGsonBuilder().create()
                // Gson returns null for empty input. In that case the branch below builds an empty
                // CMSDataBO with no segments instead of failing.
                val rootCMSDataDTO: CMSDataDTO? = gson.fromJson(jsonCmsData, CMSDataDTO::class.java)

                val rootCMSDataBO: CMSDataBO = if (rootCMSDataDTO != null) {
                    rootCMSDataDTO.convertToObjectBO(getScreenDensity())
                } else {
                    CMSDataBO().apply {
                        this.segments = mutableListOf()
                    }
                }
                // Builds the active widget list for the current language and country.
                val widgetList = WidgetMaker().fillActivateWidgets(rootCMSDataBO, getLanguageCode(), getCountryCode())

                // Runs before validity filtering. Category trees become slice widgets here, so
                // containers that held only trees still have children when the filter checks them.
                fillOlderCategoryList(widgetList, cachedCategoryListSynchronous, null, -1)

                val finalWidgetList = filterByValidWidgets(widgetList)
                // The copy is passed because filterByFixedWidgets removes the fixed widgets from
                // the list it receives.
                val containerWidget = filterByFixedWidgets(finalWidgetList.toMutableList())

                // Shadows are applied after filtering, so only widgets that survive are styled.
                containerWidget.finalWidgetList.forEach { applyShadowRecursively(it) }

                notifyGettingWidgetProcessHasFinishedSuccessfully(containerWidget, cacheKey)

            } catch (e: Throwable) {
                notifyErrorOnGettingWidgetProcess(cacheKey)
            }
        }
    }

    /**
     * Moves every flex widget whose layout has positioning enabled with type "fixed" out of the
     * list into a separate fixed list. The loop goes backwards so removeAt never shifts an index
     * still to be visited. As a result the fixed list is in reverse order: fixed widgets at
     * positions 1 and 3 come out as [widget 3, widget 1].
     */
    private fun filterByFixedWidgets(widgetList: MutableList<CMSWidgetBO>): CMSContainerWidgetBO {
        val newFixedWidgets = mutableListOf<CMSWidgetBO>()
        for (i in widgetList.size-1 downTo 0) {
            val bo = widgetList[i]
            if (bo is CMSWidgetFlexBO) {
                val layout = bo.layout
                if (layout != null && layout.positionEnabled && layout.positionType == POSITION_FIXED) {
                    newFixedWidgets.add(bo)
                    widgetList.removeAt(i)
                }
            }
        }
        return CMSContainerWidgetBO(widgetList, newFixedWidgets)
    }

    /**
     * Builds a new Gson builder on each call. IDENTITY means JSON keys must match field names
     * exactly. Lenient mode lets Gson accept JSON that is not strictly well formed.
     */
    private fun getGsonBuilder(): GsonBuilder {
        val builder = GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            // registerTypeAdapters
            registerTypeAdapter(CMSDraftJsDataDTO::class.java, CMSDraftJsDataDeserializer())
            // Int fields are read through CMSInteger rather than Gson's built-in int handling.
            registerTypeAdapter(Int::class.java, CMSInteger())
        }
        builder.setLenient()
        return builder
    }

    /**
     * Does nothing if the key was cleared from the map while parsing ran.
     */
    private fun notifyGettingWidgetProcessHasFinishedSuccessfully(newWidget: CMSContainerWidgetBO, cacheKey: String) {
        val requestData = activeWidgetList[cacheKey]
        if (requestData != null) {
            requestData.value = CMSResource.success(newWidget)
        }
    }

    /**
     * Like the success path, this skips keys that were removed meanwhile. The message is fixed
     * whatever the real cause was.
     */
    private fun notifyErrorOnGettingWidgetProcess(cacheKey: String) {
        val requestData = activeWidgetList[cacheKey]
        if (requestData != null) {
            requestData.value =  CMSResource.error("There was an error parsing the JSON data (malformed?)")
        }
    }

    /**
     * Works on a copy and walks the original list backwards, so removeAt(index) on the copy always
     * points at the same widget. Non-container widgets are always kept. A container is dropped
     * when it has no children after its own children have been filtered recursively. Children
     * lists are reassigned on the existing widget objects.
     */
    private fun filterByValidWidgets(widgetList: List<CMSWidgetBO>): MutableList<CMSWidgetBO> {
        val newWidgetList = widgetList.toMutableList()
        for (index in widgetList.size-1 downTo 0) {
            val widgetBO = widgetList[index]
            if (widgetBO.isContainerWidget) {
                // the second child of a switch content can not contain countdown widgets
                if (widgetBO is CMSWidgetSwitchContentBO) {
                    // Only the child at index 1 is filtered for countdowns. The filtered result is
                    // appended to the end of the list, so children [a, b, c] become [a, c, b'],
                    // and b disappears entirely if it is itself a countdown.
                    val childrenWidget = widgetBO.childrenWidgets.toMutableList()
                    val allowedSwitchContent = childrenWidget.getOrNull(POSITION_SECOND_CHILD_OF_SWITCH_CONTENT)
                    if (allowedSwitchContent != null) {
                        childrenWidget.removeAt(POSITION_SECOND_CHILD_OF_SWITCH_CONTENT)
                        val children = filterValidWidgetsBySwitchContent(listOf(allowedSwitchContent))
                        childrenWidget.addAll(children)
                    }
                    widgetBO.childrenWidgets = childrenWidget
                }
                // The recursion can empty the children, for example when a container holds only
                // empty containers, and the check below then removes it too.
                if(widgetBO.childrenWidgets != null && widgetBO.childrenWidgets.isNotEmpty()) {
                    widgetBO.childrenWidgets = filterByValidWidgets(widgetBO.childrenWidgets)
                }
                if(widgetBO.childrenWidgets == null || widgetBO.childrenWidgets.isEmpty()) {
                    newWidgetList.removeAt(index)
                }
            }
        }
        return newWidgetList
    }


    /**
     * Removes countdown widgets at every depth. Like the caller, it walks backwards over the
     * original while removing from a copy. Nested lists are filtered in place on their parent
     * widgets.
     */
    private fun filterValidWidgetsBySwitchContent(widgetList: List<CMSWidgetBO>): MutableList<CMSWidgetBO> {
        val newWidgetList = widgetList.toMutableList()
        for (index in widgetList.size-1 downTo 0) {
            val widgetBO = widgetList[index]
            when (widgetBO) {
                is CMSWidgetCountDownBO -> {
                    newWidgetList.removeAt(index)
                }
                else -> {
                    if (widgetBO.childrenWidgets != null && widgetBO.childrenWidgets.isNotEmpty()) {
                        widgetBO.childrenWidgets = filterValidWidgetsBySwitchContent(widgetBO.childrenWidgets)
                    }
                }
            }
        }
        return newWidgetList
    }

    /**
     * Each match keeps the text after "FONT-FAMILY-" or after the fontApps key, up to the next
     * quote. For example, "FONT-FAMILY-Foo" gives "Foo".
     */
    private suspend fun requestFontsFromStatic(json: String) {
        val regExMatchesList = getMatchesFromString(json, "$FONT_FAMILY_PATTERN|$FONT_APPS_PATTERN", listOf(FONT_FAMILY, FONT_APPS))
        requestFontsSynchronous(regExMatchesList)
    }

    /**
     * Collects the product IDs found in name, price, description, old price, locale price and old
     * locale price placeholders. It then fetches only the IDs not yet cached and appends the
     * results to cachedProductList.
     */
    private suspend fun requestCachedProductList(json: String) {
        // regex products
        val productsIdNameFromJson = getMatchesFromString(json, PLACEHOLDER_PRODUCT_NAME_PATTERN, listOf(PLACEHOLDER_PRODUCT_REMOVE_PATTERN, PLACEHOLDER_PRODUCT_NAME_REMOVE_PATTERN))
        val productsIdPriceFromJson = getMatchesFromString(json, PLACEHOLDER_PRODUCT_PRICE_PATTERN, listOf(PLACEHOLDER_PRODUCT_REMOVE_PATTERN, PLACEHOLDER_PRODUCT_PRICE_REMOVE_PATTERN))
        val productsIdDescriptionFromJson = getMatchesFromString(json, PLACEHOLDER_PRODUCT_DESCRIPTION_PATTERN, listOf(PLACEHOLDER_PRODUCT_REMOVE_PATTERN, PLACEHOLDER_PRODUCT_DESCRIPTION_REMOVE_PATTERN))
        val productsIdOldPriceFromJson = getMatchesFromString(json, PLACEHOLDER_PRODUCT_OLD_PRICE_PATTERN, listOf(PLACEHOLDER_PRODUCT_REMOVE_PATTERN, PLACEHOLDER_PRODUCT_OLD_PRICE_REMOVE_PATTERN))
        val productsIdLocalePriceFromJson = getMatchesFromString(json, PLACEHOLDER_PRODUCT_LOCALE_PRICE_PATTERN, listOf(PLACEHOLDER_PRODUCT_REMOVE_PATTERN, PLACEHOLDER_PRODUCT_LOCALE_PRICE_REMOVE_PATTERN))
        val productsIdOldLocalePriceFromJson = getMatchesFromString(json, PLACEHOLDER_PRODUCT_OLD_LOCALE_PRICE_PATTERN, listOf(PLACEHOLDER_PRODUCT_REMOVE_PATTERN, PLACEHOLDER_PRODUCT_OLD_LOCALE_PRICE_REMOVE_PATTERN))
        // union returns a set, so an ID used by several placeholders is fetched only once.
        val productsIdMergedFromJson = productsIdNameFromJson
                .union(productsIdPriceFromJson)
                .union(productsIdDescriptionFromJson)
                .union(productsIdOldPriceFromJson)
                .union(productsIdLocalePriceFromJson)
                .union(productsIdOldLocalePriceFromJson)

        // getting the product list that has not been parsed yet
        val productNotCached:  List<String>
        // The lock is released before the network call and taken again to append. Two parses
        // running at once can therefore both request the same missing IDs.
        synchronized(cachedProductList) {
            // Each string ID is parsed to a Long and compared with the cached product's id.
            productNotCached = productsIdMergedFromJson.filterNotIn(cachedProductList) { productId, cachedProduct ->
                productId.toLong() == cachedProduct.id
            }
        }

        // Skips the subclass call when every ID is already cached.
        val productListMerged = if (productNotCached.isEmpty()) {
            emptyList()
        } else {
            getProductListSynchronous(productNotCached)
        }
        synchronized(cachedProductList) {
            if (productNotCached.isNotEmpty()) {
                cachedProductList.addAll(productListMerged)
            }
        }
    }

    /**
     * Returns the whole match, not group 1, with the given literal substrings removed ignoring
     * case. For example, "{{product.123.price}}" minus "{{product." and ".price}}" gives "123".
     * Duplicate matches are kept.
     */
    private fun getMatchesFromString(json: String, pattern: String, patternsToRemove: List<String>, ignoreCaseToRemove: Boolean = true): List<String> {
        val productIdList: MutableList<String> = ArrayList()
        // The pattern is compiled again on every call.
        val p: Pattern = Pattern.compile(pattern)
        val matcher: Matcher = p.matcher(json)
        while (matcher.find()) {
            val data = matcher.group()
            productIdList.add(getStringWithoutPatternToRemoved(data, patternsToRemove, ignoreCaseToRemove))
        }
        return productIdList
    }

    /**
     * Removes each substring in the order given, using String.replace on literal text, not on
     * regexes.
     */
    private fun getStringWithoutPatternToRemoved(data: String, patternsToRemove: List<String>, ignoreCase:Boolean = false): String {
        var data = data
        for (patternToRemove in patternsToRemove) {
            data = data.replace(patternToRemove, "", ignoreCase = ignoreCase)
        }
        return data
    }


    /**
     * Walks backwards and recurses into non-empty containers, passing the current list as the
     * parent and the container's index. Each category tree is removed, and its slices are inserted
     * where it was. Inserting at or after the current index never shifts the lower indexes still
     * to be visited. A tree that yields no slices is dropped with nothing put in its place.
     */
    private fun fillOlderCategoryList(widgetList: MutableList<CMSWidgetBO>, categoryList: List<CMSCategoryBO>?, parentList: MutableList<CMSWidgetBO>?, positionInParentList:Int) {
        for (index in widgetList.size-1 downTo 0) {

            val widgetBO = widgetList[index]
            when {
                // A container is checked first, so a category tree that is also flagged as a
                // container is only recursed into.
                widgetBO.isContainerWidget && CollectionUtils.isNotEmpty(widgetBO.childrenWidgets) -> {
                    fillOlderCategoryList(widgetBO.childrenWidgets, categoryList, widgetList, index)
                }
                widgetBO is CMSWidgetCategoryTreeBO -> {
                    // this category tree will be replaced with the category artwork (slices), and we will add all in the same tree position
                    val categoryTreBO = widgetList.removeAt(index)
                    val newWidgets = createArtWorkWidgets(categoryTreBO as CMSWidgetCategoryTreeBO, categoryList)

                    if (newWidgets.isNotEmpty()) {
                        // is the middle of a parent collection, so the parent should be updated too
                        if (parentList != null && positionInParentList >= 0 ) {
                            // The container at positionInParentList in the parent list is replaced
                            // by the new slices. Slices of earlier trees in the same container are
                            // inserted before those already placed there.
                            if (parentList.getOrNull(positionInParentList)?.childrenWidgets === widgetList) {
                                // The identity check stops the container from being removed twice.
                                // After the first tree's slices are inserted there, the element at
                                // that position is no longer this container.
                                parentList.removeAt(positionInParentList)
                            }
                            parentList.addAll(positionInParentList, newWidgets)
                        } else {
                            // At top level the slices take the tree's former index directly.
                            widgetList.addAll(index, newWidgets)
                        }
                    }
                }
            }
        }
    }



    /**
     * Turns each category, or the single override category, into a full-width slice holding one
     * category item. A slice is only made when that item has a cover image. Categories with a null
     * id are skipped. If overrideRootWithCategory cannot be parsed as a number or the category is
     * not found, the result is empty.
     */
    @SuppressLint("UseSparseArrays")
    private fun createArtWorkWidgets(widget: CMSWidgetCategoryTreeBO?, categoryList: List<CMSCategoryBO>?): List<CMSWidgetBO> {
        val widgetToAdd: MutableList<CMSWidgetBO> = java.util.ArrayList()
        if (categoryList != null && widget != null) {
            val tempList: MutableList<CMSCategoryBO> = java.util.ArrayList()

            // 1 — get cateogory list (take care of overrideRootWithCategory if exits)
            if (!TextUtils.isEmpty(widget.overrideRootWithCategory)) {
                try {
                    // A value that is not numeric throws NumberFormatException here. The exception
                    // is caught and printed, leaving tempList empty.
                    val categoryId = widget.overrideRootWithCategory.toLong()
                    val category = findCategory(categoryList, categoryId)
                    if (category != null) {
                        tempList.add(category)
                    }
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                }
            } else {
                // Without an override, only the top-level categories are used, not their
                // subcategories.
                tempList.addAll(categoryList)
            }

            // 2 — order list
            val orderCategoryList = getCategoriesReordered(tempList, widget)
            for (category in orderCategoryList) {
                // All changes below are made on the object returned by mutate().
                val itemCategory = category.mutate()
                if (itemCategory.id != null) {
                    // The type check below skips the category if the factory does not return a
                    // slice widget.
                    val widgetBO = CMSWidgetBO.createWidgetBO("slice", null)
                    if (widgetBO is CMSWidgetSliceBO) {
                        // The category is detached from its parent, and each subcategory's parent
                        // chain is cut so that it ends at this category.
                        itemCategory.removeParentCategory()
                        // clear top parent in subcategories if it is needed
                        clearUnnecessaryParentCategories(itemCategory, itemCategory.id)

                        val categoryItemBO = CMSWidgetCategoryItemBO(itemCategory, true)
                        // Null when no artwork's categoryId string equals this category's id.
                        categoryItemBO.artWork = getArtWork(widget.categoryArtworks, itemCategory.id)

                        // cell is allow only if it has coverImageUrl
                        if (categoryItemBO.hasCoverImage()) {

                            categoryItemBO.styles = widget.styles
                            // The global force flag overrides the tree's own layout and turns on
                            // the vertical slider for every item.
                            if (CMS.isForceVerticalSliderMode()) {
                                categoryItemBO.isLayoutModeVerticalSlider = true
                            }

                            // ... so we can add it
                            val childrenWidgets: MutableList<CMSWidgetBO> = java.util.ArrayList()
                            childrenWidgets.add(categoryItemBO)
                            widgetBO.widgets = childrenWidgets

                            // layout to display plain list
                            val sliceBO = CMSSliceBO()
                            // The layout map uses key 1 for the single item's id, so the
                            // full-width slice shows just that item.
                            sliceBO.id = CMSWidgetBO.getSafeId(null)
                            sliceBO.type = "full-width"
                            val childrenLayoutList = HashMap<Int, String>()
                            childrenLayoutList[1] = categoryItemBO.id
                            sliceBO.children = childrenLayoutList
                            widgetBO.slice = sliceBO

                            widgetToAdd.add(widgetBO)
                        }
                    }
                }
            }
        }
        return widgetToAdd
    }

    /**
     * Categories named in categoryOrder come first, in that order, followed by the rest in their
     * original order. For example, [A(1), B(2), C(3)] with order ["3", "x", "1"] gives [C, A, B].
     * The "x" entry throws when parsed and is skipped.
     */
    private fun getCategoriesReordered(categories: List<CMSCategoryBO>?, widget: CMSWidgetCategoryTreeBO?): List<CMSCategoryBO> {
        return when {
            categories == null -> ArrayList()
            // With no widget or an empty order, a copy of the input is returned unchanged.
            widget == null || widget.categoryOrder == null || widget.categoryOrder.size <= 0 -> {
                ArrayList(categories)
            }
            else -> {
                val orderList: MutableList<CMSCategoryBO> = java.util.ArrayList()
                val cachedList = categories.toMutableList()
                for (categoryId in widget.categoryOrder) {
                    try {
                        // The match relies on CMSCategoryBO equality against an instance built
                        // only from the id. Because matched entries are removed, a repeated id in
                        // the order is not found a second time.
                        val index = cachedList.indexOf(CMSCategoryBO(categoryId.toLong()))
                        if (index >= 0) {
                            orderList.add(cachedList.removeAt(index))
                        }
                    } catch (ignore: Throwable) {
                    }
                }
                orderList.addAll(cachedList)
                orderList
            }
        }
    }

    /**
     * For each subcategory at any depth, walks up its parent chain and cuts the link above the
     * ancestor whose id equals topParentId.
     */
    private fun clearUnnecessaryParentCategories (category: CMSCategoryBO?, topParentId: Long?) {
        if (category != null && topParentId != null) {
            val subcategories = category.subcategories
            if (CollectionUtils.isNotEmpty(subcategories)) {
                for (i in subcategories.indices) {
                    val subcategory = subcategories[i]
                    subcategory?.parentCategory?.let {
                        removeTopByParentCategory(it, topParentId)
                    }

                    // This recursion runs whether or not the subcategory had a parent.
                    if (CollectionUtils.isNotEmpty(subcategory.subcategories)) {
                        clearUnnecessaryParentCategories(subcategory, topParentId)
                    }
                }
            }
        }
    }

    /**
     * Walks up parent links until it reaches the category with topParentId, then clears that
     * category's own parent. For example, with S → T(top) → R, the link from T to R is removed and
     * S → T stays. If no ancestor matches, nothing changes.
     */
    private fun removeTopByParentCategory(category: CMSCategoryBO, topParentId: Long) {
        if (category.id?.let { topParentId == it } == true) {
            category.removeParentCategory()
        } else {
            category.parentCategory?.let {
                removeTopByParentCategory(it, topParentId)
            }

        }
    }

    /**
     * Depth-first search through subcategories. The loop stops at the first category whose id
     * matches. Null is returned for a null list or when nothing matches.
     */
    private fun findCategory(categoryList: List<CMSCategoryBO>?, categoryId: Long): CMSCategoryBO? {
        var categoryToReturn: CMSCategoryBO? = null
        if (categoryList != null) {
            for (i in categoryList.indices) {
                if (categoryToReturn != null) {
                    break
                }
                val categoryItem = categoryList[i]
                if (categoryItem.id?.let { categoryId == it } == true) {
                    categoryToReturn = categoryItem
                } else if (CollectionUtils.isNotEmpty(categoryItem.subcategories)) {
                    // When a nested search fails it returns null, so the loop simply goes on to
                    // the next sibling.
                    categoryToReturn = findCategory(categoryItem.subcategories, categoryId)
                }
            }
        }
        return categoryToReturn
    }

    /**
     * Returns the first artwork whose categoryId string equals the id's decimal text. For example,
     * id 42 matches "42" but not "042".
     */
    private fun getArtWork(artworkList: List<CMSCategoryArtworkBO>?, categoryId: Long?): CMSCategoryArtworkBO? {
        var artWorkToReturn: CMSCategoryArtworkBO? = null
        if (artworkList != null && categoryId != null) {
            for (i in artworkList.indices) {
                if (artWorkToReturn != null) {
                    break
                }
                try {
                    val artWork = artworkList[i]
                    val categoryIdRemote = artWork.categoryId
                    if (!TextUtils.isEmpty(categoryIdRemote) && categoryIdRemote == categoryId.toString()) {
                        artWorkToReturn = artWork
                    }
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                }
            }
        }
        return artWorkToReturn
    }

    /**
     * In each non-empty container, finds the first child whose shadowType is not NONE and copies
     * its shadow type and four margins onto every child, that shadow child included. Each child's
     * applyShadowFirstView is set to its own index. Children are processed recursively before they
     * are restyled, so a child's own shadow is spread to its children based on its original
     * styles.
     */
    private fun applyShadowRecursively(newWidget: CMSWidgetBO) {
        if (newWidget.isContainerWidget && newWidget.childrenWidgets.isNotEmpty()) {
            val shadowWidgetBO = newWidget.childrenWidgets.firstOrNull {
                it.styles.shadowType != CMSShadowType.NONE
            }
            val styles = shadowWidgetBO?.styles

            newWidget.childrenWidgets.forEachIndexed { index, childrenWidget ->

                applyShadowRecursively(childrenWidget)

                styles?.let { styles ->
                    childrenWidget.styles.run {
                        applyShadowFirstView = index
                        shadowType = styles.shadowType
                        marginBottom = styles.marginBottom
                        marginTop = styles.marginTop
                        marginLeft = styles.marginLeft
                        marginRight = styles.marginRight
                    }
                }
            }
        }
    }

    /**
     * Each callback starts its own parse, and that parse writes only to the LiveData under its
     * cacheKey.
     */
    override fun onGetCmsData(jsonCmsData: String, cacheKey: String) = parseJson(jsonCmsData, cacheKey)

    /**
     * An empty message leaves the LiveData in its current state, for example still loading.
     */
    override fun onErrorGettingCmsData(cacheKey: String, errorMessage: String) {
        activeWidgetList[cacheKey]?.let {
            if (!TextUtils.isEmpty(errorMessage)) {
                it.value = CMSResource.error(errorMessage)
            }
        }
    }

    /**
     * Null when the key is not cached or no successful data has arrived yet. Fixed widgets are not
     * included.
     */
    fun getCachedActiveWidgetList(key: String): List<CMSWidgetBO>? {
        return activeWidgetList[key]?.value?.data?.finalWidgetList
    }

    companion object {
        /**
         * Five minutes expressed in nanoseconds, which is 300,000,000,000. It is passed to
         * isExpired.
         */
        private val CACHE_EXPIRATION_TIME = TimeUnit.MINUTES.toNanos(5)

        /**
         * Each prefix is matched up to the next double quote, and that prefix is then removed from
         * the match to leave the font name.
         */
        private const val FONT_FAMILY = "FONT-FAMILY-"
        private const val FONT_FAMILY_PATTERN = "$FONT_FAMILY[^\"]*"
        private const val FONT_APPS = "fontApps\":\""
        private const val FONT_APPS_PATTERN = "$FONT_APPS[^\"]*"
        /**
         * The common prefix removed from every product placeholder match. The digit group allows
         * an empty ID.
         */
        private const val PLACEHOLDER_PRODUCT_REMOVE_PATTERN = "{{product."

        private const val PLACEHOLDER_PRODUCT_PRICE_PATTERN = "\\{\\{product\\.([0-9]*)\\.price\\}\\}"
        private const val PLACEHOLDER_PRODUCT_PRICE_REMOVE_PATTERN = ".price}}"

        private const val PLACEHOLDER_PRODUCT_OLD_PRICE_PATTERN = "\\{\\{product\\.([0-9]*)\\.oldPrice\\}\\}"
        private const val PLACEHOLDER_PRODUCT_OLD_PRICE_REMOVE_PATTERN = ".oldPrice}}"

        private const val PLACEHOLDER_PRODUCT_LOCALE_PRICE_PATTERN = "\\{\\{product\\.([0-9]*)\\.localePrice\\}\\}"
        private const val PLACEHOLDER_PRODUCT_LOCALE_PRICE_REMOVE_PATTERN = ".localePrice}}"

        private const val PLACEHOLDER_PRODUCT_OLD_LOCALE_PRICE_PATTERN = "\\{\\{product\\.([0-9]*)\\.oldLocalePrice\\}\\}"
        private const val PLACEHOLDER_PRODUCT_OLD_LOCALE_PRICE_REMOVE_PATTERN = ".oldLocalePrice}}"

        private const val PLACEHOLDER_PRODUCT_NAME_PATTERN = "\\{\\{product\\.([0-9]*)\\.name\\}\\}"
        private const val PLACEHOLDER_PRODUCT_NAME_REMOVE_PATTERN = ".name}}"

        private const val PLACEHOLDER_PRODUCT_DESCRIPTION_PATTERN = "\\{\\{product\\.([0-9]*)\\.description\\}\\}"
        private const val PLACEHOLDER_PRODUCT_DESCRIPTION_REMOVE_PATTERN = ".description}}"

        /**
         * Public so that other code can read the same preferences file. The key is removed every
         * time a repository is constructed.
         */
        const val PREFERENCE_CLOSE_SECTION = "preferenceCMS"
        const val PREFERENCE_KEY_CLOSE_SECTION = "closeSection"

        /**
         * Compared with the flex layout's positionType to decide which widgets go into the fixed
         * list.
         */
        private const val POSITION_FIXED = "fixed"

        /**
         * A zero-based index, so it refers to the second child of a switch-content widget.
         */
        private const val POSITION_SECOND_CHILD_OF_SWITCH_CONTENT = 1


    }

    /**
     * Results must come back through requestCmsDataListener.onGetCmsData or onErrorGettingCmsData,
     * with a cacheKey equal to generateCacheKey(gender, cmsSlugId).
     */
    abstract fun requestCMSData(forceCMSUrl:String?, forceLanguage:String?, gender: String?, errorInLastCall: Int, requestCmsDataListener: RequestCmsDataListener, isLanguageForced: Boolean, cmsSlugId:String?, isHome:Boolean, isCmsSpot:Boolean?)

    /**
     * Receives the font names found by requestFontsFromStatic and must finish before parsing
     * continues.
     */
    abstract suspend fun requestFontsSynchronous(fontsName: List<String>)

    /**
     * Blocking call made on first access to cachedCategoryListSynchronous, usually inside
     * parseJson on the IO thread.
     */
    abstract fun getCategoryListSynchronous(): List<CMSCategoryBO>

    abstract fun getCategory(categoryId: Long): CMSCategoryBO?

    abstract fun getCategoryFromRemote(categoryId: Long, listener: CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO>)

    /**
     * Country and language codes are passed to WidgetMaker when the active widgets are built.
     */
    abstract fun getCountryCode(): String

    abstract fun getLanguageCode(): String

    /**
     * Passed to convertToObjectBO when DTOs are turned into BOs.
     */
    abstract fun getScreenDensity(): Float

    /**
     * Receives only the IDs missing from the cache, as digit strings. The products it returns are
     * appended to cachedProductList as they are.
     */
    abstract suspend fun getProductListSynchronous(productIds: List<String>): List<CMSProductBO>

    abstract fun getProductListFromRemote(productRequestDTO: CMSProductRequestDTO, listener: CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>>)

    abstract fun getUserName(): String?

    abstract fun isUserLogged(): Boolean

    /**
     * Searches a snapshot of the cache under the lock and returns the first product with this id,
     * or null.
     */
    fun getCachedProduct(productId: Long): CMSProductBO? {
        synchronized(cachedProductList) {
            return cachedProductList.toList().filterNotNull().firstOrNull { it.id == productId }
        }
    }

    /**
     * A plain holder. The secondary constructor sets id and title, and openMenu and imageCover
     * stay null until they are assigned.
     */
    class CMSTabItem() {

        constructor(id: String, title: String?): this() {
            this.id = id
            this.title = title
        }

        var id: String? = null
        var title: String? = null
        var openMenu: Boolean? = null
        var imageCover: String? = null
    }
}
