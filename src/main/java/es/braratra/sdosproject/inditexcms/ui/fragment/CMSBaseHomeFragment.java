/*
 * Loads a CMS widget list through a fragment-scoped view model and shows it. Scrolling widgets go
 * to a RecyclerView backed by CMSHomeDataAdapter, and flex widgets with an edge position go into
 * four fixed containers. Every emission passes through mWidgetListObserver: status drives the
 * loading view and the error hook, the subclass filters the list in processWidgets, and the result
 * goes to the adapter. A "sticky" first widget then swaps in a StackLayoutManager, and any
 * vertical-slider widget turns on pager snapping. The view model must exist, from onCreate, before
 * onViewCreated requests data and builds the adapter. WeakHomeDataListener carries adapter
 * callbacks back to the fragment and view model through weak references.
 */
package es.braratra.sdosproject.inditexcms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.StackedCMSScrollListener;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSContainerWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO;
import es.braratra.sdosproject.inditexcms.factories.CMSHolderFactory;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.repository.CMSBaseRepository;
import es.braratra.sdosproject.inditexcms.repository.CMSResource;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder;
import es.braratra.sdosproject.inditexcms.ui.layoutmanager.StackLayoutManager;
import es.braratra.sdosproject.inditexcms.ui.recycler.NoViewScaleStrategy;
import es.braratra.sdosproject.inditexcms.ui.recycler.ScalableItemTouchListener;
import es.braratra.sdosproject.inditexcms.ui.recycler.ScaleStrategy;
import es.braratra.sdosproject.inditexcms.ui.viewmodel.CMSBaseHomeViewModel;
import es.braratra.sdosproject.inditexcms.ui.widget.CMSPagerSnapHelper;
import es.braratra.sdosproject.inditexcms.ui.widget.CarouselScrollData;
import es.braratra.sdosproject.inditexcms.util.AccessibilityUtilsKt;
import es.braratra.sdosproject.inditexcms.util.CMSScrollListener;
import es.braratra.sdosproject.inditexcms.util.CategoryCmsUtilsKt;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CMSBaseHomeFragment extends Fragment implements CMSScrollListener.CMSScrollListenerCallback {


    /**
     * First argument given to StackLayoutManager when the first processed widget uses the sticky
     * animation.
     */
    private static final float DEFAULT_ANIMATION_NAME_DEFAULT_SCROLL_MULTIPLIER = 0.7f;
    /**
     * These four values are matched against a flex widget's layout position in setWidgetsFixed;
     * any other position value binds nothing.
     */
    private static final String FIXED_POSITION_TOP = "top";
    private static final String FIXED_POSITION_BOTTOM = "bottom";
    private static final String FIXED_POSITION_LEFT = "left";
    private static final String FIXED_POSITION_RIGHT = "right";
    /**
     * Only the first processed widget's animation name is compared with this value.
     */
    private static final String STICKY_ANIMATION_NAME = "sticky";

    private View loadingView;
    private ConstraintLayout homeContainerConstraint;
    private ViewGroup homeContainerFixedTop;
    private ViewGroup homeContainerFixedLeft;
    private ViewGroup homeContainerFixedRight;
    private ViewGroup homeContainerFixedBottom;

    private List<CMSProductBO> recentProductList = new ArrayList<>();
    /**
     * Holds the result of processWidgets from the latest emission; getCMSSegmentId and
     * getVisibleCarouselPosition read it.
     */
    private List<CMSWidgetBO> processedWidgets = new ArrayList<>();
    private ScalableItemTouchListener onRecyclerViewItemScaleChanged = null;
    /**
     * Set true by onMaxVerticalScrollBeforeSnappingReached and false by onPostSnapping;
     * onStackLayoutManagerItemTouchListener returns it so touches are swallowed in between.
     */
    private boolean interceptTouch = false;
    /**
     * Only the sticky branch of the observer assigns this, and it assigns true; nothing here sets
     * it back to false.
     */
    private boolean isUsingStickyAnimation = false;

    private CMSBaseHomeViewModel viewModel;

    /**
     * One snap helper instance is shared with cmsScrollListener, so the listener and the attached
     * helper act on the same object.
     */
    private final CMSPagerSnapHelper pagerSnapHelper = new CMSPagerSnapHelper();
    private final CMSScrollListener cmsScrollListener = new CMSScrollListener(pagerSnapHelper, this, false);

    protected RecyclerView recyclerView;

    /**
     * Every emission updates the loading view, the scrolling list, the fixed containers, the
     * layout manager and snapping, in that order, and then calls onDataReceived.
     */
    protected final Observer<CMSResource<CMSContainerWidgetBO>> mWidgetListObserver = new Observer<CMSResource<CMSContainerWidgetBO>>() {
        @Override
        public void onChanged(CMSResource<CMSContainerWidgetBO> resource) {
            if (resource != null) {
                // status 0: loading, -1: error
                boolean loadingStatus = resource.status == 0;
                // Any status other than 0, including -1, hides the loading view.
                ViewUtils.setVisible(loadingStatus, loadingView);

                // An error status without a message shows nothing but still falls through and
                // rebuilds the lists.
                if (resource.status == -1 && resource.error != null) {
                    showErrorMessage(resource.error);
                }

                // Both lists default to new empty lists, so processWidgets and setWidgetsFixed
                // always receive a non-null list even when data is null or its lists are empty.
                List<CMSWidgetBO> widgetList = new ArrayList<>();
                List<CMSWidgetBO> fixedWidgetList = new ArrayList<>();
                if (resource.data != null) {
                    if (!resource.data.getFinalWidgetList().isEmpty()) {
                        widgetList = resource.data.getFinalWidgetList();
                    }

                    if (!resource.data.getFixedWidgetList().isEmpty()) {
                        fixedWidgetList = resource.data.getFixedWidgetList();
                    }
                }
                List<CMSWidgetBO> widgetProcessList = processWidgets(widgetList);
                // Assigned before setWidgets so that adapter callbacks fired during binding
                // already see the new list through getVisibleCarouselPosition.
                processedWidgets = widgetProcessList;
                setWidgets(processedWidgets);
                setWidgetsFixed(fixedWidgetList);

                // A later emission whose first widget is not sticky keeps any StackLayoutManager
                // already installed; this block never restores the linear one.
                if (!processedWidgets.isEmpty() && STICKY_ANIMATION_NAME.equals(processedWidgets.get(0).getAnimationName())) {
                    // The item count is fixed here from this emission's size.
                    StackLayoutManager stackLayoutManager = new StackLayoutManager(DEFAULT_ANIMATION_NAME_DEFAULT_SCROLL_MULTIPLIER, getSnapScrollDuration(), processedWidgets.size());
                    recyclerView.setLayoutManager(stackLayoutManager);
                    isUsingStickyAnimation = true;
                    // Removing before adding keeps a single registration of each listener across
                    // repeated sticky emissions.
                    recyclerView.removeOnScrollListener(stackLayoutManagerScrollListener);
                    recyclerView.addOnScrollListener(stackLayoutManagerScrollListener);
                    recyclerView.removeOnItemTouchListener(onStackLayoutManagerItemTouchListener);
                    recyclerView.addOnItemTouchListener(onStackLayoutManagerItemTouchListener);

                }

                // Runs after any layout manager swap, so snapping is configured against the layout
                // manager now in place.
                setPagerSnapHelperIfVerticalSliderIsActive(processedWidgets);

                onDataReceived(processedWidgets, resource.status);
            }
        }
    };

    private final RecyclerView.SimpleOnItemTouchListener onStackLayoutManagerItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true hands the gesture to this listener, whose onTouchEvent does nothing,
            // so children and scrolling ignore touches while a snap is pending.
            return interceptTouch;
        }
    };

    private final RecyclerView.OnScrollListener stackLayoutManagerScrollListener = new StackedCMSScrollListener(this);

    private boolean isActiveVerticalSlider(List<CMSWidgetBO> widgetList) {
        // True when at least one widget is in vertical-slider layout mode; false for an empty
        // list.
        return CollectionsKt.any(widgetList, CMSWidgetBO::isLayoutModeVerticalSlider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Data is requested before the views are looked up; the observer is tied to the view
        // lifecycle owner, which does not deliver values before it is started.
        getActiveWidgetList();
        initializeViewComponents(view);
        initializeView(view);
    }

    /**
     * Gets the specific layout resource to inflate throught onCreateView function.
     */
    public int getLayoutResource() {
        // Subclasses can return another layout, but it must contain the recycler, loading and
        // container ids that initializeRecyclerView and bindView look up.
        return R.layout.fragment_cms;
    }

    public abstract void initializeView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the view model here guarantees it exists when onViewCreated requests data and
        // when initializeRecyclerView hands it to WeakHomeDataListener.
        setupCmsViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and layout manager from the view being destroyed; a new view builds
        // fresh ones in initializeRecyclerView.
        releaseViewComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scale listener is attached on resume and removed on pause, so at most one is active
        // while the fragment is resumed.
        setOnRecyclerViewItemScaledListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseOnRecyclerViewItemScaledListener();
    }

    private void setupCmsViewModel() {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(CMSBaseHomeViewModel.class);
        // The repository is set again on every onCreate, including when an existing view model is
        // reused.
        viewModel.setCMSRepository(getCMSRepository());
    }

    public void collapseCategories() {
        CMSHomeDataAdapter adapter = getAdapter();
        if (adapter != null) {
            // Does nothing when the recycler has no CMSHomeDataAdapter.
            adapter.collapseCategories();
        }
    }


    private void initializeViewComponents(@Nullable View rootView) {
        if (rootView != null) {
            initializeRecyclerView(rootView);
            bindView(rootView);
        }
    }

    private void releaseViewComponents() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
        }
    }

    private void setOnRecyclerViewItemScaledListener() {
        if (recyclerView != null && isCMSViewScalingEnabled()) {
            // A new listener is created on each resume; the previous one was detached and dropped
            // in onPause.
            onRecyclerViewItemScaleChanged = new ScalableItemTouchListener(getContext());
            onRecyclerViewItemScaleChanged.addScaleStrategy(getCMSViewScaleStrategy());
            onRecyclerViewItemScaleChanged.attachToRecyclerView(recyclerView);
        }
    }

    private void releaseOnRecyclerViewItemScaledListener() {
        if (onRecyclerViewItemScaleChanged != null) {
            onRecyclerViewItemScaleChanged.detachFromRecyclerView();
            onRecyclerViewItemScaleChanged = null;
        }
    }

    private void setPagerSnapHelperIfVerticalSliderIsActive(List<CMSWidgetBO> widgetList) {
        if (recyclerView != null) {
            boolean isActive = isActiveVerticalSlider(widgetList);
            // The scroll listener's widget list and slider flag are refreshed on every emission,
            // even when the recycler already carries the listener.
            cmsScrollListener.setWidgets(widgetList);
            cmsScrollListener.setActiveVerticalSlider(isActive);
            recyclerView.removeOnScrollListener(cmsScrollListener);
            recyclerView.addOnScrollListener(cmsScrollListener);

            // A SnapHelper refuses to attach when an OnFlingListener is already set, so the helper
            // is attached only while none is present; nothing detaches it when a later list has no
            // slider.
            if (isActive && recyclerView.getOnFlingListener() == null) {
                pagerSnapHelper.attachToRecyclerView(recyclerView);
            }
        }
    }

    public void initializeRecyclerView(@NonNull View rootView) {
        recyclerView = rootView.findViewById(R.id.home__list__recycler);
        // The LinearLayoutManager is installed through the helper so the nested-scrolling setting
        // from the subclass is applied with it.
        setRecyclerViewLayoutManager(new LinearLayoutManager(rootView.getContext()));

        // The adapter gets weak references so that it does not keep the fragment, recycler or view
        // model reachable.
        WeakHomeDataListener weakHomeDataListener = new WeakHomeDataListener(recyclerView, this, viewModel);
        // onUserNameNeeded is read once here; later changes reach the adapter only when it is
        // rebuilt.
        CMSHomeDataAdapter adapter = new CMSHomeDataAdapter(weakHomeDataListener, onUserNameNeeded());
        // Position -1 means no initial scroll.
        setRecyclerViewAdapter(adapter, -1);
    }

    private CMSHomeDataAdapter getAdapter() {
        // The instanceof check also returns null when the recycler is missing or has no adapter.
        if (recyclerView != null && recyclerView.getAdapter() instanceof CMSHomeDataAdapter) {
            return (CMSHomeDataAdapter) recyclerView.getAdapter();
        }
        return null;
    }

    private void setRecyclerViewAdapter(CMSHomeDataAdapter adapter, int position) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            // -1 is the sentinel for no scroll; any other value scrolls immediately after the
            // adapter is set.
            if (position != -1) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    private void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            // The sticky branch of the observer sets its layout manager directly and skips this
            // call.
            recyclerView.setNestedScrollingEnabled(shouldHasNestedScrollingEnabled());
        }
    }

    private void setWidgets(List<CMSWidgetBO> data) {
        CMSHomeDataAdapter adapter = getAdapter();
        if (adapter != null) {
            // With no adapter the data is dropped and the slider hook is not called.
            adapter.setData(data);
            if (isActiveVerticalSlider(data)) {
                // Called after setData, so the subclass sees the recycler already holding the new
                // items.
                onVerticalSliderDataSet(recyclerView);
            }
        }
    }

    private void setWidgetsFixed(List<CMSWidgetBO> fixedWidgetList) {
        // An empty fixed list returns at once and leaves the containers showing whatever earlier
        // emissions bound.
        if(!fixedWidgetList.isEmpty()) {
            // Created per call, so each container is cleared at most once per emission, before its
            // first new child.
            List<ViewGroup> filledContainers = new ArrayList<>();
            for (CMSWidgetBO widgetBO : fixedWidgetList) {
                // Only CMSWidgetFlexBO widgets are used; the position is read from the flex parent
                // and applied to each of its children.
                if (widgetBO instanceof CMSWidgetFlexBO) {
                    for (CMSWidgetBO children : ((CMSWidgetFlexBO) widgetBO).getChildrenWidgets()) {
                        // The switch runs once per child. bindWidgetChildren clears a container
                        // only before its first child of this emission, so a flex widget with
                        // three "top" children shows all three.
                        switch (((CMSWidgetFlexBO) widgetBO).getLayout().getPositionLocation()) {
                            case FIXED_POSITION_TOP:
                                bindWidgetChildren(children, homeContainerFixedTop, filledContainers);
                                break;
                            case FIXED_POSITION_LEFT:
                                bindWidgetChildren(children, homeContainerFixedLeft, filledContainers);
                                break;
                            case FIXED_POSITION_RIGHT:
                                bindWidgetChildren(children, homeContainerFixedRight, filledContainers);
                                break;
                            case FIXED_POSITION_BOTTOM:
                                bindWidgetChildren(children, homeContainerFixedBottom, filledContainers);
                                break;
                        }
                    }
                }
            }
        }
    }

    private void bindView(@NonNull View rootView) {
        // findViewById returns null for ids missing from the layout; bindWidgetChildren skips null
        // containers.
        loadingView = rootView.findViewById(R.id.loading);
        homeContainerConstraint = rootView.findViewById(R.id.home__container__constraint);
        homeContainerFixedTop = rootView.findViewById(R.id.home__constraint__container_top);
        homeContainerFixedLeft = rootView.findViewById(R.id.home__constraint__container_left);
        homeContainerFixedRight = rootView.findViewById(R.id.home__constraint__container_right);
        homeContainerFixedBottom = rootView.findViewById(R.id.home__constraint__container_bottom);
    }

    /**
     * A null container is ignored. The container is made visible even when the holder is not a
     * CMSBaseHolder, but its old views are removed only when the first new one of this emission
     * (not yet in filledContainers) replaces them.
     */
    private void bindWidgetChildren(CMSWidgetBO widget, ViewGroup viewGroup, List<ViewGroup> filledContainers) {
        if(viewGroup!=null){
            ViewUtils.setVisible(true,viewGroup);
            CMSHolderFactory factory = CMS.getHolderFactory();
            // The item type chosen by the global holder factory decides which holder is inflated
            // with the container as parent.
            RecyclerView.ViewHolder viewHolder = factory.getViewHolder(viewGroup, factory.getItemViewType(widget), null);
            if(viewHolder instanceof CMSBaseHolder) {
                if (!filledContainers.contains(viewGroup)) {
                    filledContainers.add(viewGroup);
                    viewGroup.removeAllViews();
                }
                ((CMSBaseHolder) viewHolder).bindViewHolder(widget, viewGroup.getContext(), null,null,0);
                viewGroup.addView(viewHolder.itemView);
            }
        }
    }

    public boolean isUsingStickyAnimation() {
        // Stays true after the first sticky emission.
        return isUsingStickyAnimation;
    }

    public void showLoading() {
        ViewUtils.setVisible(true, loadingView);
    }

    public void getActiveWidgetList() {
        // Uses the subclass gender and slug, never the JSON source, and the subclass mspot flag.
        viewModel.getActiveWidgetList(getForceCMSUrl(), getGender(), this.getCmsSlugId(), false, isHome(), isCMSMspot()).observe(getViewLifecycleOwner(), mWidgetListObserver);
    }

    public void loadActiveWidgetList(String gender, boolean useJsonData) {
        // Requests without a slug id; the mspot flag still comes from the subclass.
        viewModel.getActiveWidgetList(getForceCMSUrl(), gender, null, useJsonData, isHome(), isCMSMspot()).observe(getViewLifecycleOwner(), mWidgetListObserver);
    }

    public void loadActiveWidgetList(String gender, String cmsSlugId, boolean useJsonData) {
        // This overload always passes true as the mspot flag, whatever isCMSMspot returns.
        viewModel.getActiveWidgetList(getForceCMSUrl(), gender, cmsSlugId, useJsonData, isHome(), true).observe(getViewLifecycleOwner(), mWidgetListObserver);
    }

    /**
     * Public methods
     */

    public void setToolbarTitle(int stringResId) {
        // The title is set only when ViewUtils.canUse accepts the activity, which can be null once
        // the fragment is detached.
        Activity activity = getActivity();

        if (ViewUtils.canUse(activity)) {
            activity.setTitle(stringResId);
        }
    }

    public void hideLoading() {
        ViewUtils.setVisible(false, loadingView);
    }

    public void setRecentProductList(List<CMSProductBO> data) {
        // The caller's list is copied into a new list, so later changes to it do not reach the
        // adapter; null becomes an empty list.
        recentProductList = new ArrayList<>();
        if (data != null) {
            recentProductList.addAll(data);
        }

        CMSHomeDataAdapter adapter = getAdapter();
        if (adapter != null) {
            // Without an adapter the list is kept in the field but not shown.
            adapter.setRecentProductList(recentProductList);
        }
    }

    public void reloadCmsGenderViewModel(String gender) {
        // Same request as getActiveWidgetList except that the gender is passed in.
        viewModel.getActiveWidgetList(getForceCMSUrl(), gender, getCmsSlugId(), false, isHome(), isCMSMspot()).observe(getViewLifecycleOwner(), mWidgetListObserver);
    }

    public String getCMSSegmentId() {
        if (processedWidgets != null) {
            // Returns the first processed widget's segment id, or null when the list is empty;
            // later widgets are not consulted.
            CMSWidgetBO widget = CollectionsKt.firstOrNull(processedWidgets);

            if (widget != null) {
                return widget.getSegmentId();
            }
        }

        return null;
    }

    /**
     * Extension methods
     */

    public boolean isCMSViewScalingEnabled() {
        // Scaling is off by default, so setOnRecyclerViewItemScaledListener attaches nothing
        // unless a subclass returns true.
        return false;
    }

    public ScaleStrategy getCMSViewScaleStrategy() {
        // The default strategy is used only if a subclass turns scaling on without overriding
        // this.
        return new NoViewScaleStrategy();
    }

    public void filterShowcases(List<CMSLinkedProductBO> list, ResultCallback<List<CMSLinkedProductBO>> onFilteredCallback) {
        // The default passes the list through unchanged and calls back synchronously on the
        // calling thread.
        onFilteredCallback.onResult(list);
    }

    /**
     * Callbacks
     */

    public void onDataReceived(List<CMSWidgetBO> widgetList, int status) {
        /* OVERRIDE */
    }

    /**
     * Each callback first resolves its weak reference; when the referent has been collected it
     * returns a neutral value instead: null, false, -1, the input list, or no call at all.
     */
    public static final class WeakHomeDataListener implements CMSHomeDataAdapter.CMSHomeDataAdapterListener {

        public final WeakReference<RecyclerView> recyclerViewRef;
        public final WeakReference<CMSBaseHomeFragment> fragmentRef;
        public final WeakReference<CMSBaseHomeViewModel> viewModelRef;

        public WeakHomeDataListener(RecyclerView recyclerView, CMSBaseHomeFragment fragment, CMSBaseHomeViewModel viewModel) {
            this.recyclerViewRef = new WeakReference<>(recyclerView);
            this.fragmentRef = new WeakReference<>(fragment);
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public RecyclerView getRecycler() {
            return recyclerViewRef.get();
        }

        @Override
        public boolean onUserRegisteredNeeded() {
            // Reports not logged in once the view model is gone.
            CMSBaseHomeViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                return viewModel.isUserLogged();
            }

            return false;
        }

        @Override
        public CMSProductBO getProduct(long dcsProductId) {
            CMSBaseHomeViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                return viewModel.getProduct(dcsProductId);
            }
            return null;
        }

        @Override
        public CMSCategoryBO getCategory(long dcsProductId) {
            CMSBaseHomeViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                return viewModel.getCategory(dcsProductId);
            }
            return null;
        }

        @Override
        public void onProductListNeeded(CMSProductRequestDTO cmsProductRequestDTO, CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>> productsViewListener) {
            CMSBaseHomeViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModel.onProductsNeededReceived(cmsProductRequestDTO, productsViewListener);
            }
        }

        @Override
        public void onCategoryNeeded(CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO> categoryViewListener, long dcsProductId) {
            CMSBaseHomeViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModel.onCategoryNeededReceived(categoryViewListener, dcsProductId);
            }
        }


        @Override
        public void onItemClick(@Nullable CMSLinkBO link, @Nullable String carouselQuickViewType, @Nullable String sourceType) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // The carousel position is worked out from the quick-view type, not from the
                // source type.
                fragment.actionOnCmsItemClicked(link, getVisibleCarouselPosition(carouselQuickViewType, fragment), carouselQuickViewType, sourceType);
            }
        }

        @Override
        public List<DJSPlaceHolder> getPlaceholderList(List<DJSPlaceHolder> listPlace) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getPlaceholderList(listPlace);
            }
            // Without a fragment the placeholders come back unchanged.
            return listPlace;
        }

        @Override
        public String getCMSConfigurationValue(String key) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getCMSConfigurationValue(key);
            }
            return null;
        }

        @Override
        public String getCMSTranslationValue(int resId) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getCMSTranslationValue(resId);
            }
            return null;
        }

        @Override
        public String getTimeZoneValue() {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getTimeZoneValue();
            }
            return null;
        }

        @Override
        public CMSTheme getCustomTheme(CMSWidgetBO widgetBO) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getCustomTheme(widgetBO);
            }
            return null;
        }

        @Override
        public void onCarouselBound(List<?> data, @Nullable String sourceType) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onCarouselBound(data, sourceType, getVisibleCarouselPosition(sourceType, fragment));
            }
        }

        /**
         * Reads the fragment's processedWidgets directly, so the caller must pass a non-null
         * fragment. It looks for a carousel customization widget among children and returns null
         * when there is none or it has no children; otherwise it resolves the visible position for
         * sourceType.
         */
        public static String getVisibleCarouselPosition(String sourceType, CMSBaseHomeFragment fragment) {
            CMSWidgetBO variationWidgetBO = CategoryCmsUtilsKt.getProductCarouselCustomizationWidgetFromChildrenWidgetFromList(fragment.processedWidgets);
            if (variationWidgetBO != null && CollectionUtils.isNotEmpty(variationWidgetBO.getChildrenWidgets())) {
                return CategoryCmsUtilsKt.getVisiblePersonalizationCarrouselPosition(variationWidgetBO.getChildrenWidgets(), sourceType);
            }
            return null;
        }

        @Override
        public void onCMSProductsCarouselProductSelected(CMSProductBO cmsProductBO, Integer pos) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onCMSProductsCarouselProductSelected(cmsProductBO, pos);
            }
        }

        @Override
        public void onCMSProductsCarouselShowProducts(CMSWidgetProductCarouselBO carouselBO) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null && carouselBO != null) {
                // A null carousel is ignored even when the fragment is alive.
                fragment.onCMSProductsCarouselShowProducts(carouselBO, getVisibleCarouselPosition(carouselBO.getSourceType(), fragment));
            }
        }

        @Override
        public int getCMSCarouselArrowColor(CMSWidgetBO parentWidgetBO, CMSWidgetBO widgetBO) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getCMSCarouselArrowColor(parentWidgetBO, widgetBO);
            }
            // -1 is returned as the color when the fragment is gone.
            return -1;
        }

        @Override
        public void filterShowcases(List<CMSLinkedProductBO> list, ResultCallback<List<CMSLinkedProductBO>> callback) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // If the fragment is gone the callback is never invoked.
                fragment.filterShowcases(list, callback);
            }
        }

        @Override
        public void fillWidgetInjectableContent(CMSWidgetBO widgetBO, ViewGroup parent) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.fillWidgetInjectableContent(widgetBO, parent);
            }
        }

        @Override
        public View getCustomViewToProductPrice(CMSProductBO product) {
            CMSBaseHomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                return fragment.getCustomViewToProductPrice(product);
            }
            return null;
        }

        @Override
        public void relocateScrollNeeded(int position) {
            RecyclerView recyclerView = this.recyclerViewRef.get();
            if (recyclerView != null) {
                // Posted so the lookup runs after pending layout passes, when the item views for
                // the new positions exist.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The target is the row above the requested one; for position 5 the code
                        // checks and scrolls to row 4.
                        int scrolledPosition = position - 1;

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View offsetView = layoutManager.findViewByPosition(scrolledPosition);
                            // Example: with a recycler 2000 px tall and row 4's bottom at 1200 px,
                            // 1200 > 1000, so it smooth-scrolls to row 4; a bottom at 900 px
                            // leaves the list still.
                            if (offsetView != null) {
                                int rvHeight = recyclerView.getHeight();
                                int bottomView = offsetView.getBottom();
                                CMSBaseHomeFragment fragment = fragmentRef.get();
                                if (fragment != null) {
                                    boolean isAccessibilityNeedToAnnounce = (fragment.getContext() != null && bottomView > rvHeight / 2);
                                    if (isAccessibilityNeedToAnnounce) {
                                        // The smooth scroller is a ConfigurationMapper built from
                                        // the recycler height and the fragment context.
                                        RecyclerView.SmoothScroller smoothScroller = new ConfigurationMapper(rvHeight, fragment.getContext());
                                        smoothScroller.setTargetPosition(scrolledPosition);
                                        layoutManager.startSmoothScroll(smoothScroller);
                                    }
                                    if (AccessibilityUtilsKt.isAccessibilityEnabled(fragment.getContext())) {
                                        if (isAccessibilityNeedToAnnounce) {
                                            RecyclerView rv = recyclerViewRef.get();
                                            if (rv != null) {
                                                // When a scroll was started, the announcement of the
                                                // requested row waits for a scroll listener, because
                                                // that row may not settle until scrolling ends.
                                                AccessibilityRecyclerViewScrolled accessibilityRecyclerViewScrolled = new AccessibilityRecyclerViewScrolled(layoutManager, position);
                                                rv.addOnScrollListener(accessibilityRecyclerViewScrolled);
                                            }
                                        } else {
                                            // No scroll was started, so accessibility focus is
                                            // requested on the requested row at once.
                                            AccessibilityUtilsKt.requestAccessibility(layoutManager.findViewByPosition(position));
                                        }
                                    }
                                }
                            } else {
                                // When the row above is not laid out, the recycler scrolls
                                // straight to the requested position instead.
                                recyclerView.smoothScrollToPosition(position);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onEndOfScroll() {
            CMSBaseHomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.actionOnEndOfScroll();
            }
        }

        @Override
        public void onCarouselChangeVisiblePositions(CarouselScrollData scrollData) {
            CMSBaseHomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onCarouselChangeVisiblePositions(scrollData, getVisibleCarouselPosition(scrollData.getCarouselType(), fragment));
            }
        }

        @Override
        public void onImageSliderWidgetChanged(CMSWidgetBO widgetBO) {
            // Typed as the scroll-listener callback because onImageSliderWidgetChanged is declared
            // there and implemented by concrete subclasses.
            CMSScrollListener.CMSScrollListenerCallback fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onImageSliderWidgetChanged(widgetBO);
            }
        }

        @Override
        public boolean onInterceptCategoryTreeHeaderClick(@NonNull CMSCategoryBO category) {
            CMSBaseHomeFragment fragment = fragmentRef.get();

            if (fragment != null) {
                return fragment.onInterceptCategoryTreeHeaderClick(category);
            }

            // When the fragment is gone the header click is not intercepted.
            return false;
        }

        @Override
        public boolean onInterceptCategoryTreeItemClick(@NonNull CMSCategoryBO category) {
            CMSBaseHomeFragment fragment = fragmentRef.get();

            if (fragment != null) {
                return fragment.onInterceptCategoryTreeItemClick(category);
            }

            // When the fragment is gone the item click is not intercepted.
            return false;
        }
    }

    @Override
    public void isChangedPagerSnap(boolean isSnap) {
        // Forwards snap-mode changes from cmsScrollListener to the subclass hook.
        onChangedPagerSnapMode(isSnap);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onCMSScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onMaxVerticalScrollBeforeSnappingReached() {
        // From here until onPostSnapping, onStackLayoutManagerItemTouchListener swallows touches.
        interceptTouch = true;
    }

    @Override
    public void onPostSnapping() {
        // Clears the flag so touches reach the stacked list again.
        interceptTouch = false;
    }

    public abstract void actionOnEndOfScroll();

    public abstract void actionOnCmsItemClicked(@Nullable CMSLinkBO urlBO, @Nullable String carouselPosition, @Nullable String carouselQuickViewType, @Nullable String sourceType);

    /**
     * Called only after setWidgets put data in an adapter and at least one widget is a vertical
     * slider.
     */
    public abstract void onVerticalSliderDataSet(RecyclerView recyclerView);

    /**
     * Called only for status -1 with a non-null error.
     */
    public abstract void showErrorMessage(String message);

    public abstract String onUserNameNeeded();

    /**
     * Read only when the sticky StackLayoutManager is built.
     */
    public abstract Float getSnapScrollDuration();

    /**
     * Applied each time setRecyclerViewLayoutManager installs a layout manager.
     */
    public abstract boolean shouldHasNestedScrollingEnabled();

    /**
     * Receives a non-null, possibly empty list; the result becomes processedWidgets and is what
     * the adapter, sticky check and slider check see.
     */
    public abstract List<CMSWidgetBO> processWidgets(List<CMSWidgetBO> rawWidgets);

    public abstract List<DJSPlaceHolder> getPlaceholderList(List<DJSPlaceHolder> list);

    public abstract String getCMSConfigurationValue(String configKey);

    public abstract String getCMSTranslationValue(int resourceId);

    public abstract String getTimeZoneValue();

    /**
     * Default returns no custom theme for any widget.
     */
    public CMSTheme getCustomTheme(CMSWidgetBO warningWidget) {
        return null;
    }

    /**
     * Read by getActiveWidgetList, loadActiveWidgetList(String, boolean) and
     * reloadCmsGenderViewModel, but not by the overload that takes a slug id.
     */
    public abstract boolean isCMSMspot();

    public abstract boolean isHome();

    public abstract void onCMSProductsCarouselProductSelected(CMSProductBO cmsProductBO, Integer itemPosition);

    public abstract void onCMSProductsCarouselShowProducts(CMSWidgetProductCarouselBO carouselBO, String carouselPosition);

    public abstract void onCMSScrollStateChanged(RecyclerView recyclerView, int newState);

    public abstract void onCarouselBound(List<?> data, @Nullable String sourceType, String carouselPosition);

    public abstract void onCarouselChangeVisiblePositions(CarouselScrollData scrollData, String carouselPosition);

    public abstract void onChangedPagerSnapMode(boolean isSnapMode);

    public abstract View getCustomViewToProductPrice(CMSProductBO product);

    /**
     * Read by getActiveWidgetList and reloadCmsGenderViewModel; the gender-only
     * loadActiveWidgetList passes null instead.
     */
    public abstract String getCmsSlugId();

    public abstract int getCMSCarouselArrowColor(CMSWidgetBO parentWidgetBO, CMSWidgetBO widgetBO);

    public abstract String getForceCMSUrl();

    public abstract String getGender();

    /**
     * Called once per onCreate, in setupCmsViewModel.
     */
    public abstract CMSBaseRepository getCMSRepository();

    /**
     * The container may be null, as its annotation allows.
     */
    public abstract void fillWidgetInjectableContent(CMSWidgetBO widgetBO, @Nullable ViewGroup containerWidget);

    public abstract boolean onInterceptCategoryTreeHeaderClick(@NonNull CMSCategoryBO category);

    public abstract boolean onInterceptCategoryTreeItemClick(@NonNull CMSCategoryBO categoryBO);

}
