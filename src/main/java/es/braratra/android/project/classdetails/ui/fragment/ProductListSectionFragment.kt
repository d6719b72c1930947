/*
 * Shows a collection's products in a grid, pages in more as the user scrolls, and lets each
 * product be shared as a link. onViewCreated wires the views, adapter, scroll listener and
 * observer, then makes the first request; each idle scroll stop requests again from the first
 * visible position, and productsObserver merges each successful result into the adapter.
 * loadMoreThreshold is shared by the scroll listener and the observer, and savedRecyclerPosition
 * is passed from onCreateView to the first request and to the observer, which applies it once.
 */
package es.braratra.android.project.classdetails.ui.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import binding.ProductListBinding
import products.MediaProvider
import products.ProductListAdapter
import decoration.GridItemDecoration
import factory.ViewModelFactory
import session.SessionDataSource
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.ClassesDetailsViewModel
import es.braratra.android.project.common.extension.share
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.data.repository.util.Resource
import media.MediaManager
import es.braratra.android.project.data.model.home.products.ProductVo
import javax.inject.Inject

class ProductListSectionFragment : BaseFragment<ProductListBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClassesDetailsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<ClassDetailsAnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    @Inject
    lateinit var mediaManager: MediaManager

    private val classesViewModel: ClassesDetailsViewModel by lazy {
        // Scoped to the parent fragment when there is one, so fragments under the same parent get
        // the same instance; otherwise it is scoped to this fragment.
        ViewModelProvider(parentFragment ?: this, viewModelFactory)[ClassesDetailsViewModel::class.java]
    }

    private val analyticsViewModel: ClassDetailsAnalyticsViewModel by lazy {
        // Runs once, on first access, so the listener (when set) is told just before the analytics
        // model is built.
        listener?.onViewModelCreated()

        ViewModelProvider(this, analyticsViewModelFactory)[ClassDetailsAnalyticsViewModel::class.java]
    }

    private var backImage: ImageView? = null
    private var titleLabel: IndiTextView? = null
    private var productList: RecyclerView? = null
    override fun getFragmentViewModel(): BaseViewModel = classesViewModel

    private var savedRecyclerPosition: Int? = null
    /**
     * First visible position at which the bottom-reached event fires; it moves up by 20 each time,
     * so the event fires at 20, then 40, then 60.
     */
    private var loadMoreThreshold = 20

    private val productListCategory: String by lazy {
        // Prefers KEY_BUNDLE_COLLECTION_ID, falls back to collectionId, and ends as an empty
        // string when neither argument is present.
        arguments?.getString("KEY_BUNDLE_COLLECTION_ID") ?: arguments?.getString("collectionId").orEmpty()
    }

    private val productListener = object : MediaProvider {
        override fun getMediaManager() = mediaManager

        override fun onSharePressed(vo: ProductVo) {
            // When getLanguage returns null, nothing is tracked or shared. The URL takes the store
            // code, the product id, the campaign name and the product id again.
            sessionDataSource.getLanguage()?.also { store ->
                val shareUrl = "https://www.shop.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s"
                    .format(store.code, vo.id, "exclusive_products", vo.id)

                // Tracking is sent before the share intent is launched.
                analyticsViewModel.trackScreenView(vo.id.toString(), shareUrl)

                share(shareUrl)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            context?.also { context ->
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.layoutManager as? GridLayoutManager)?.also { manager ->
                        val firstVisibleItem = manager.findFirstVisibleItemPosition()
                        // Fires on every idle stop, not only near the end, so repeated results are
                        // expected and are filtered out in the observer.
                        classesViewModel.requestProductList(context, firstVisibleItem, productListCategory)

                        // For example, an idle stop at position 23 with the threshold at 20 sends
                        // the event and raises the threshold to 40, so a later stop at 25 sends
                        // nothing.
                        if (firstVisibleItem >= loadMoreThreshold) {
                            // Accessing the analytics view model creates it before the event is sent
                            analyticsViewModel.also { AnalyticsHelper.onExclusiveProductsListBottomReached() }
                            loadMoreThreshold += 20
                        }
                    }
                }
            }
        }
    }

    private val productsObserver = Observer<Resource<List<ProductVo>>> { state ->
        when (state) {
            is Resource.Error,
            is Resource.Loading -> {}
            is Resource.Success -> {
                val products = state.data.orEmpty()
                // An empty success leaves the adapter's current list untouched.
                if (products.isEmpty()) return@Observer
                // The threshold restarts at 20 only when the list is still empty.
                if (productList?.adapter?.itemCount == 0) loadMoreThreshold = 20

                (productList?.adapter as ProductListAdapter).also { adapter ->
                    val currentList = adapter.currentList

                    // Appends when the adapter already holds items and the last ids differ:
                    // current [1,2,3] with result [3,4,5] becomes [1,2,3,4,5]. An empty adapter,
                    // or a matching last id, falls to the else branch, which replaces the list
                    // with the result.
                    if (currentList.isNotEmpty() && currentList.last().id != products.last().id) {
                        val newList = mutableListOf<ProductVo>()
                        newList.addAll(currentList)
                        // Keeps current order and adds only result items whose id is not already
                        // shown.
                        newList.addAll(products.filter { product -> currentList.none { it.id == product.id } })

                        adapter.submitList(newList)
                    } else {
                        products.also {
                            adapter.submitList(it)
                            // The saved position is applied once, after the first replacement,
                            // then cleared so later loads don't jump the list back.
                            if (savedRecyclerPosition != null) {
                                productList?.scrollToPosition(savedRecyclerPosition ?: DEFAULT_POSITION)
                                savedRecyclerPosition = null
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ProductListBinding.inflate(inflater, container)

    override fun clearBindings() {
        // Detaches the adapter so the RecyclerView no longer holds it once bindings are cleared.
        productList?.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        savedInstanceState?.also {
            // Falls back to 0 when the key was never saved.
            savedRecyclerPosition = it.getInt("KEY_RECYCLER_VIEW_POSITION", 0)
        }

        return inflater.inflate(R.layout.fragment__product_list, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Navigates up on the toolbar home button, and the result still comes from super.
            android.R.id.home -> findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The cast also matches the GridLayoutManager, since it extends LinearLayoutManager.
        super.onSaveInstanceState(outState)
        (productList?.layoutManager as? LinearLayoutManager)?.also { manager ->
            outState.putInt("KEY_RECYCLER_VIEW_POSITION", manager.findFirstVisibleItemPosition())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        backImage = view.findViewById(R.id.product_list__img__back)
        titleLabel = view.findViewById(R.id.product_list__label__title)
        productList = view.findViewById(R.id.home__list__product_list)

        // Without a collectionId, the title's top margin is set to 28dp, converted with the system
        // display metrics.
        if (arguments?.getString("collectionId").isNullOrEmpty()) {
            (titleLabel?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    28f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
        }

        backImage?.setOnClickListener {
            findNavController().navigateUp()
        }

        context?.also { context ->
            productList?.addItemDecoration(
                GridItemDecoration(
                    spanCount = context.resources.getInteger(R.integer.product_list_span_count)
                )
            )
        }

        // The second argument is a flag passed into ProductListAdapter.
        productList?.adapter = ProductListAdapter(productListener, true)
        productList?.addOnScrollListener(scrollListener)

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        classesViewModel.productListState.observe(viewLifecycleOwner, productsObserver)

        // The first request starts from the restored position, or from 0 on a fresh start.
        context?.also { context ->
            classesViewModel.requestProductList(context, savedRecyclerPosition ?: DEFAULT_POSITION, productListCategory)
        }
    }

    companion object {
        /**
         * Start position used when there is no saved scroll position.
         */
        private const val DEFAULT_POSITION = 0
    }
}
