/*
 * Fills the description section of a class detail screen with the title, subtitle, description,
 * icon lists, instructor, similar classes and a paged grid of products. It reads everything from a
 * ClassesDetailsViewModel scoped to the parent fragment when there is one. onViewCreated looks up
 * the views, attaches adapters and registers observers on productListState, trainingDetail and
 * classSummaryResult, then requests the class details using the KEY_ID and KEY_TRAINING_TYPE
 * arguments. The detail observer can fire the first product request, and each time the product
 * grid comes to rest another request is made. Playlist changes rewrite the stored related items
 * and post them back through classSummaryResult, which redraws the similar list.
 */
package es.braratra.android.project.classdetails.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.ClassesDetailsViewModel
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.extension.share
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.widget.IndiTextView
import media.MediaManager
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.commonfeatures.widget.CustomExpandableText
import es.braratra.android.project.data.model.classDetails.IconItemBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import com.inditex.oyshotwu.databinding.FragmentDescriptionSectionBinding
import es.braratra.android.project.classdetails.ui.adapter.IconItemAdapter
import adapter.SportClassesAdapter
import adapter.SportClassesItem
import products.MediaProvider
import products.ProductListAdapter
import listener.TrainingListener
import ui.decoration.SpacingItemDecoration
import model.SportClassSummary
import model.toSportClassSummary
import related.RelatedItemsResult
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.ui.fragment.ClassDetailsDirection
import imageloader.ImageLoader
import session.SessionDataSource
import factory.ViewModelFactory
import es.braratra.android.project.analytics.ao.SportDetails
import javax.inject.Inject

/**
 * Acts as the TrainingListener for the similar-classes adapter and as a TrainingSelectionListener,
 * but several of those callbacks are empty here. Only onWorkoutSelected, onTrainingClicked,
 * onPlaylistsUpdated and onEditFromPlaylist do anything.
 */
class DescriptionSectionFragment : BaseFragment<FragmentDescriptionSectionBinding>(),
    TrainingListener, TrainingSelectionListener {

    companion object {
        /**
         * Shows the label and the list only when items is non-empty. On an empty list both are
         * hidden and any adapter already set is left in place. Each non-empty call installs a
         * fresh IconItemAdapter, so earlier contents are replaced and not merged.
         */
        @JvmStatic
        fun setupSectionList(
            items: List<IconItemBo>,
            label: IndiTextView?,
            recyclerView: RecyclerView?,
            isGoalsSection: Boolean,
        ) {
            ViewUtils.setVisible(items.isNotEmpty(), label, recyclerView)
            if (items.isNotEmpty()) {
                val adapter = IconItemAdapter(isGoalsSection)
                recyclerView?.adapter = adapter
                // The spacing decoration is added only when the list has none yet, so calling this
                // again for new detail does not stack extra spacing. A null recyclerView compares
                // unequal to 0, so it is skipped here.
                if (recyclerView?.itemDecorationCount == 0) recyclerView.addItemDecoration(
                    SpacingItemDecoration(R.dimen.description_section_items_separations, 0)
                )
                adapter.submitList(items)
            }
        }
    }

    /**
     * The injected factories and data sources must be set before the lazy view models or the share
     * listener are first used.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClassesDetailsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<ClassDetailsAnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    @Inject
    lateinit var mediaManager: MediaManager

    /**
     * These view references are filled in onViewCreated and stay nullable, so every write to them
     * goes through a safe call.
     */
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var descriptionView: TextView? = null
    private var expandableText: CustomExpandableText? = null
    private var similarLabel: TextView? = null
    private var similarList: RecyclerView? = null
    private var expandableIcon: ImageView? = null
    private var extraDetailsContainer: ConstraintLayout? = null
    private var goalsLabel: IndiTextView? = null
    private var materialLabel: IndiTextView? = null
    private var optionalEquipmentLabel: IndiTextView? = null
    private var muscleGroupsLabel: IndiTextView? = null
    private var goalsList: RecyclerView? = null
    private var materialList: RecyclerView? = null
    private var optionalEquipmentList: RecyclerView? = null
    private var muscleGroupsList: RecyclerView? = null
    private var instructorNameView: TextView? = null
    private var instructorImage: ImageView? = null
    private var instructorDescriptionView: TextView? = null
    private var cmsContainer: FragmentContainerView? = null
    private var productListInclude: ConstraintLayout? = null
    private var productRecyclerView: RecyclerView? = null
    private var showAllLabel: TextView? = null

    /**
     * Holds the first visible product position restored from saved state in onCreateView.
     */
    private var recyclerViewPosition: Int? = null
    /**
     * Created in onViewCreated with this fragment as its listener, and fed by showSimilarList.
     */
    private var similarAdapter: SportClassesAdapter? = null

    /**
     * Scoped to this fragment, unlike classesViewModel. On first access it calls
     * listener?.onViewModelCreated(). That happens in onResume or on the first click or scroll
     * that reports analytics, whichever comes first.
     */
    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[ClassDetailsAnalyticsViewModel::class.java]
    }

    /**
     * Grows by 20 each time the first visible product reaches it, so the bottom-reached event
     * fires at most once per idle scroll. With position 23 it fires and becomes 40. At 30 nothing
     * happens. At 65 it fires and becomes 60, and another idle stop at 65 fires again and makes it
     * 80.
     */
    private var analyticsScrollThreshold = 20

    /**
     * Using parentFragment as the owner shares one instance with the parent screen. Without a
     * parent, the view model belongs to this fragment alone.
     */
    private val classesViewModel by lazy {
        ViewModelProvider(parentFragment ?: this, viewModelFactory)[ClassesDetailsViewModel::class.java]
    }

    override fun getFragmentViewModel(): BaseViewModel = classesViewModel

    /**
     * Passed to ProductListAdapter. The share action builds a product link and sends it only when
     * the session has a language, so a null language makes the press do nothing.
     */
    private val productClickListener = object : MediaProvider {
        override fun getMediaManager() = this@DescriptionSectionFragment.mediaManager

        override fun onSharePressed(productVo: ProductVo) {
            sessionDataSource.getLanguage()?.let {
                // The placeholders are filled with the language code, the product id, a fixed
                // campaign name, and the product id again.
                val product =
                    "https://www.shop.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s".format(
                        it.code,
                        productVo.id,
                        "exclusive_products",
                        productVo.id,
                    )
                // The screen view is tracked with the product id and the built link before the
                // share sheet opens.
                analyticsViewModel.trackScreenView(productVo.id.toString(), product)
                share(product)
            }
        }
    }

    /**
     * Reacts only when scrolling stops. It needs a GridLayoutManager; with any other layout
     * manager nothing happens.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                context?.let { context ->
                    (recyclerView.layoutManager as? GridLayoutManager)?.let {
                        val firstVisiblePosition = it.findFirstVisibleItemPosition()

                        // Asks for products from the first visible position onward, using the
                        // collection id from the arguments or an empty string. The first page
                        // requested by detailObserver uses detail.collectionId instead.
                        classesViewModel.requestProductList(
                            context,
                            firstVisiblePosition,
                            arguments?.getString("KEY_BUNDLE_COLLECTION_ID") ?: "",
                        )
                        if (firstVisiblePosition >= analyticsScrollThreshold) {
                            analyticsViewModel.let { AnalyticsHelper.onExclusiveProductsListBottomReached() }
                            analyticsScrollThreshold += 20
                        }
                    }
                }
            }
        }
    }

    /**
     * Any result other than Resource.Success gives null products. That hides the product block and
     * submits an empty list.
     */
    private val productsObserver = Observer<Resource<List<ProductVo>>> { result ->
        val products = (result as? Resource.Success)?.data
        ViewUtils.setVisible(!products.isNullOrEmpty(), productListInclude)
        (productRecyclerView?.adapter as? ProductListAdapter)?.submitList(products.orEmpty())
        // Removing before adding keeps exactly one copy of the scroll listener attached, however
        // many times this observer fires.
        productRecyclerView?.removeOnScrollListener(scrollListener)
        productRecyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Null responses are ignored. Within this class it is called directly from detailObserver and
     * not registered on any LiveData.
     */
    private val goalsObserver = Observer<List<IconItemBo>?> { response ->
        response?.let {
            setupSectionList(it, goalsLabel, goalsList, true)
        }
    }

    /** The class's title, discipline and trainer, description, lists (goals, material, muscles) and instructor. */
    private val detailObserver = Observer<TrainingDetailVo> { detail ->
        titleView?.text = detail.title
        // Blank parts are dropped so the separator only appears between real values. A discipline
        // "Yoga" with an empty level gives "Yoga", and both filled give "Yoga · Beginner".
        subtitleView?.text = listOf(detail.disciplineName, detail.level).filter { it.isNotEmpty() }.joinToString(" · ")
        descriptionView?.text = detail.description
        // A null goals list becomes empty, which hides the goals label and list instead of leaving
        // old items shown.
        goalsObserver.onChanged(detail.goals.orEmpty())
        setupSectionList(detail.equipment, materialLabel, materialList, false)
        setupSectionList(detail.optionalEquipment, optionalEquipmentLabel, optionalEquipmentList, false)
        setupSectionList(detail.muscleGroups, muscleGroupsLabel, muscleGroupsList, false)
        instructorNameView?.text = detail.trainer.name
        instructorDescriptionView?.text = detail.trainer.description
        // An empty picture URL is passed as null.
        ImageLoader.loadImage(instructorImage, detail.trainer.pictureUrl.ifEmpty { null }, null)
        // The first product page is requested only when there is a collection id and the product
        // adapter holds no items. A repeated detail emission therefore does not restart the list
        // once products are shown. With no adapter, itemCount is null and nothing is requested.
        if (detail.collectionId.isNotEmpty() && productRecyclerView?.adapter?.itemCount == 0) {
            context?.let { classesViewModel.requestProductList(it, 0, detail.collectionId) }
        }
    }

    override fun onItemClicked(itemId: String) {
        // Do nothing.
    }

    /**
     * Picking a workout is handled exactly like clicking a similar training.
     */
    override fun onWorkoutSelected(videoBo: SportClassSummary) = onTrainingClicked(videoBo)

    override fun onRetry() {
        // Do nothing.
    }

    override fun onExternalLinkReceived(url: String) {
        // Do nothing.
    }

    private val similarObserver = Observer<RelatedItemsResult?> { response ->
        response?.let { showSimilarItems(it) }
    }

    /**
     * Uses the first non-null list among videos, workouts and challenges. A non-null but empty
     * list still wins, and showSimilarList then hides the block. Only when all three are null are
     * the label and list hidden here. Workouts and challenges share the same title string.
     */
    private fun showSimilarItems(similar: RelatedItemsResult) {
        val displayMetrics = resources.displayMetrics
        // Item width as a percentage of the screen width, depending on the layout
        val screenWidth =
            ((if (!isLargeDevice) 85.0 else if (isLargeLandDevice) 30.0 else 35.0) * displayMetrics.widthPixels / 100).toInt()
        similar.videoSummaries?.let { videos ->
            showSimilarList(
                localizableManager.getString(R.string.similar_classes),
                videos.map { SportClassesItem.Training(it.toSportClassSummary(TrainingType.Video)) },
            )
        } ?: similar.workoutSummaries?.let { workouts ->
            showSimilarList(
                localizableManager.getString(R.string.similar_programs),
                workouts.map { SportClassesItem.Training(it.toSportClassSummary(TrainingType.Workout)) },
            )
        } ?: similar.challengeSummaries?.let { challenges ->
            showSimilarList(
                localizableManager.getString(R.string.similar_programs),
                challenges.map { SportClassesItem.Training(it.toSportClassSummary(TrainingType.Challenge)) },
            )
        } ?: ViewUtils.setVisible(false, similarLabel, similarList)
    }

    /**
     * The title is set before visibility is decided, so an empty list hides a label that already
     * carries the new text.
     */
    private fun showSimilarList(title: CharSequence?, items: List<SportClassesItem>) {
        similarLabel?.text = title
        similarAdapter?.submitList(items)
        ViewUtils.setVisible(items.isNotEmpty(), similarLabel, similarList)
    }

    /**
     * Reports the selection with the source "similares" and this screen's KEY_ID, or an empty
     * string. It then navigates to the detail of the clicked training by its id and training type
     * code.
     */
    override fun onTrainingClicked(video: SportClassSummary) {
        analyticsViewModel.let {
            AnalyticsHelper.onClassDetailsContentSelected(
                SportDetails(itemId = video.id, title = video.title, sportId = video.sportId, discipline = video.disciplineName, level = video.level, trainer = video.trainer, contentType = video.trainingType.getContentType()),
                "similares",
                arguments?.getString("KEY_ID") ?: "",
            )
        }
        val code = video.trainingType.code
        findNavController().navigateSafe(ClassDetailsDirection(video.id, code))
    }

    fun onDismiss() {
        // Do nothing.
    }

    fun onDialogClosed() {
        // Do nothing.
    }

    override fun onWatchedVideoSelected(video: WatchedVideoSummaryBo) {
        // Do nothing.
    }

    fun onSummaryDetails(video: SportClassSummary?) {
        // Do nothing.
    }

    /**
     * A restored state yields the saved product position, defaulting to 0 when the key is absent.
     * The view itself comes from the base class.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        savedInstanceState?.let {
            recyclerViewPosition = it.getInt("KEY_RECYCLER_VIEW_POSITION", 0)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Reports the screen as shown on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        analyticsViewModel.let {
            AnalyticsHelper.onClassDetailsScreenShown(arguments?.getString("KEY_ID") ?: "")
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the product grid qualifies. With no layout
     * manager, no position is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (productRecyclerView?.layoutManager as? LinearLayoutManager)?.let {
            outState.putInt(
                "KEY_RECYCLER_VIEW_POSITION",
                it.findFirstVisibleItemPosition(),
            )
        }
    }

    /**
     * Inflates the layout and checks each required child in turn. missingId always names the view
     * being checked. The first missing view ends the block, and a NullPointerException naming its
     * resource is thrown.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDescriptionSectionBinding {
        val view = inflater.inflate(R.layout.fragment_description_section, container, false)
        // missingId is updated before each lookup so that an early return leaves it pointing at
        // the view that failed.
        var missingId = R.id.description_section__container__cms
        run checks@{
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.description_section__container__cms) == null) return@checks
            missingId = R.id.description_section__container__expandable_text
            if (ViewBindings.findChildViewById<CustomExpandableText>(view, R.id.description_section__container__expandable_text) == null) return@checks
            missingId = R.id.description_section__container__extra_details
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.description_section__container__extra_details) == null) return@checks
            missingId = R.id.description_section__img__expandable_icon
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.description_section__img__expandable_icon) == null) return@checks
            missingId = R.id.description_section__img__instructor
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.description_section__img__instructor) == null) return@checks
            missingId = R.id.description_section__include__product_list
            // If the included product list is absent, the outer block exits and the error names
            // that include.
            val productList = ViewBindings.findChildViewById<View>(view, R.id.description_section__include__product_list)
                ?: return@checks
            // The children of the product list include are checked in a nested block with their
            // own id variable. A failure among those three throws with the inner id instead.
            var missingProductListId = R.id.row_products__label__product_list
            run productListChecks@{
                if (ViewBindings.findChildViewById<IndiTextView>(productList, R.id.row_products__label__product_list) == null) return@productListChecks
                missingProductListId = R.id.row_products__label__show_all
                if (ViewBindings.findChildViewById<IndiTextView>(productList, R.id.row_products__label__show_all) == null) return@productListChecks
                missingProductListId = R.id.row_products__list__product_list
                if (ViewBindings.findChildViewById<RecyclerView>(productList, R.id.row_products__list__product_list) == null) return@productListChecks

                // After the product list children pass, the remaining top-level views are checked
                // inside the nested block. Their failures return to the outer block, so the outer
                // throw reports them through missingId.
                missingId = R.id.description_section__label__description
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_section__label__description) == null) return@checks
                missingId = R.id.description_section__label__goals
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.description_section__label__goals) == null) return@checks
                missingId = R.id.description_section__label__instructor
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.description_section__label__instructor) == null) return@checks
                missingId = R.id.description_section__label__instructor_description
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_section__label__instructor_description) == null) return@checks
                missingId = R.id.description_section__label__instructor_name
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_section__label__instructor_name) == null) return@checks
                missingId = R.id.description_section__label__material
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.description_section__label__material) == null) return@checks
                missingId = R.id.description_section__label__more_details
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.description_section__label__more_details) == null) return@checks
                missingId = R.id.description_section__label__muscle_groups
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.description_section__label__muscle_groups) == null) return@checks
                missingId = R.id.description_section__label__optional_equipment
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.description_section__label__optional_equipment) == null) return@checks
                missingId = R.id.description_section__label__similar
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_section__label__similar) == null) return@checks
                missingId = R.id.description_section__label__subtitle
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_section__label__subtitle) == null) return@checks
                missingId = R.id.description_section__label__title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.description_section__label__title) == null) return@checks
                missingId = R.id.description_section__list__goals
                if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.description_section__list__goals) == null) return@checks
                missingId = R.id.description_section__list__material
                if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.description_section__list__material) == null) return@checks
                missingId = R.id.description_section__list__muscle_groups
                if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.description_section__list__muscle_groups) == null) return@checks
                missingId = R.id.description_section__list__optional_equipment
                if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.description_section__list__optional_equipment) == null) return@checks
                missingId = R.id.description_section__list__similar
                if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.description_section__list__similar) == null) return@checks
                // This is the only normal exit. The root must be a ConstraintLayout, or the cast
                // fails.
                return FragmentDescriptionSectionBinding(view as ConstraintLayout)
            }
            // Reached only when one of the three product list children is missing.
            throw NullPointerException(
                "Missing required view with ID: " + productList.resources.getResourceName(missingProductListId)
            )
        }
        // Reached when a top-level view, or the product list include itself, is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Views are looked up and adapters attached before the observers are registered, so values
     * delivered on observe find their target lists ready. Observers use viewLifecycleOwner and
     * stop with the view, and the details request comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.description_section__label__title)
        subtitleView = view.findViewById(R.id.description_section__label__subtitle)
        productListInclude = view.findViewById(R.id.description_section__include__product_list)
        descriptionView = view.findViewById(R.id.description_section__label__description)
        expandableText = view.findViewById(R.id.description_section__container__expandable_text)
        similarLabel = view.findViewById(R.id.description_section__label__similar)
        similarList = view.findViewById(R.id.description_section__list__similar)
        expandableIcon = view.findViewById(R.id.description_section__img__expandable_icon)
        extraDetailsContainer = view.findViewById(R.id.description_section__container__extra_details)
        goalsLabel = view.findViewById(R.id.description_section__label__goals)
        materialLabel = view.findViewById(R.id.description_section__label__material)
        optionalEquipmentLabel = view.findViewById(R.id.description_section__label__optional_equipment)
        muscleGroupsLabel = view.findViewById(R.id.description_section__label__muscle_groups)
        goalsList = view.findViewById(R.id.description_section__list__goals)
        materialList = view.findViewById(R.id.description_section__list__material)
        optionalEquipmentList = view.findViewById(R.id.description_section__list__optional_equipment)
        muscleGroupsList = view.findViewById(R.id.description_section__list__muscle_groups)
        instructorNameView = view.findViewById(R.id.description_section__label__instructor_name)
        instructorImage = view.findViewById(R.id.description_section__img__instructor)
        instructorDescriptionView = view.findViewById(R.id.description_section__label__instructor_description)
        cmsContainer = view.findViewById(R.id.description_section__container__cms)

        // The product grid and the show-all label are looked up only inside the include. If the
        // include is absent, both stay null.
        productListInclude?.let { productList ->
            productRecyclerView = productList.findViewById(R.id.row_products__list__product_list)
            showAllLabel = productList.findViewById(R.id.row_products__label__show_all)
        }
        similarAdapter = SportClassesAdapter(sessionDataSource, this)
        similarList?.adapter = similarAdapter
        productRecyclerView?.adapter = ProductListAdapter(productClickListener)
        classesViewModel.productListState.observe(viewLifecycleOwner, productsObserver)
        classesViewModel.trainingDetail.observe(viewLifecycleOwner, detailObserver)
        classesViewModel.classSummaryResult.observe(viewLifecycleOwner, similarObserver)
        // The related items come with the detail of the class.
        context?.let {
            // Missing arguments are sent as an empty id and TrainingType.newInstance of an empty
            // string.
            classesViewModel.requestClassDetails(
                it,
                arguments?.getString("KEY_ID").orEmpty(),
                TrainingType.newInstance(arguments?.getString("KEY_TRAINING_TYPE").orEmpty()),
            )
        }
    }

    /**
     * Detaches the adapters that were set on these lists so they do not keep their items and
     * listeners.
     */
    override fun clearBindings() {
        similarList?.adapter = null
        goalsList?.adapter = null
        materialList?.adapter = null
        muscleGroupsList?.adapter = null
        productRecyclerView?.adapter = null
    }

    fun onVideoRemoved(playlistId: String?) {
        // Do nothing.
    }

    fun onPlaylistIdChanged(playlistId: String?) {
        // Do nothing.
    }

    fun onErrorMessage(message: String) {
        // Do nothing.
    }

    /**
     * A null playlist list is ignored. Otherwise it rebuilds classDetails with the matching
     * related video carrying the new playlist ids, stores it, and posts the related items. Posting
     * drives similarObserver and redraws the similar list.
     */
    override fun onPlaylistsUpdated(videoId: String?, playlistIds: ArrayList<String>?) {
        playlistIds ?: return
        var updatedClassDetails = classesViewModel.classDetails
        val relatedItems = classesViewModel.classDetails?.relatedItems
        val videos = relatedItems?.videoSummaries

        // If class details, related items or their video list is null, the stored details are left
        // as they are and nothing is posted.
        if (videos != null && updatedClassDetails != null && relatedItems != null) {
            // Only the video whose id equals videoId is copied. With videos a and b and videoId b,
            // a is kept as is. If no id matches, an unchanged copy is still stored and posted.
            val updatedVideos = videos.map { video ->
                if (video.id == videoId) {
                    video.copy(playlistIds = playlistIds)
                } else {
                    video
                }
            }

            val updatedRelatedItems = relatedItems.copy(videoSummaries = updatedVideos)
            updatedClassDetails = updatedClassDetails.copy(relatedItems = updatedRelatedItems)
        } else {
            return
        }

        classesViewModel.classDetails = updatedClassDetails
        // postValue hands the related items to the observers asynchronously through the LiveData.
        classesViewModel.classSummaryResult.postValue(updatedClassDetails?.relatedItems)
        // Set on every call that reaches this point.
        sessionDataSource.setDetailsUpdated(true)
    }

    /**
     * Opens the edit sheet in the child fragment manager without a tag. It passes the video id,
     * the video's videos list as KEY_PLAYLIST_IDS, and the training type code.
     */
    override fun onEditFromPlaylist(video: SportClassSummary) {
        val trainingType = video.trainingType.code
        val videoId = video.id
        val playlistIds = video.videos
        val bundle = Bundle().apply {
            putString("KEY_VIDEO_ID", videoId)
            putStringArray("KEY_PLAYLIST_IDS", playlistIds.toTypedArray())
            putString("KEY_TRAINING_TYPE", trainingType)
        }
        EditFromPlaylistBottomSheetFragment().apply {
            arguments = bundle
        }.show(childFragmentManager, null)
    }
}
