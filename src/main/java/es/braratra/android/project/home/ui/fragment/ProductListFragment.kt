/*
 * Shows a grid of products for the category passed in navigation arguments, fed by HomeViewModel
 * and rendered through ProductListAdapter. onCreateView finds the views, adds spacing and attaches
 * the adapter and scroll listener. onViewCreated then subscribes to productsData and requests
 * products up to a restored or default position. Each time scrolling stops, the list is requested
 * again up to the first visible item, and an analytics event is sent at steps of 20 items. Sharing
 * builds a link from the session language and the product id, logs it and opens the share action,
 * and the first visible position is saved across recreation.
 */
package es.braratra.android.project.home.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import session.SessionHolder
import com.inditex.oyshotwu.R
import session.SessionDataSource
import binding.ProductListBinding
import products.MediaProvider
import products.ProductListAdapter
import decoration.GridItemDecoration
import factory.ViewModelFactory
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.common.extension.share
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import media.MediaManager
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.home.ui.viewmodel.AnalyticsViewModel
import es.braratra.android.project.home.ui.viewmodel.HomeViewModel
import javax.inject.Inject

class ProductListFragment : BaseFragment<ProductListBinding>() {

    companion object {
        /**
         * Position requested on first load when no saved position exists.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Bundle key written in onSaveInstanceState and read back in onCreateView.
         */
        private const val KEY_RECYCLER_VIEW_POSITION = "KEY_RECYCLER_VIEW_POSITION"
    }

    lateinit var viewModelFactory: ViewModelFactory<HomeViewModel>

    /**
     * Built on first access, which must come after viewModelFactory is assigned or lateinit
     * throws; listener is told before the ViewModel is fetched, and later lookups through this
     * owner return the same instance.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(HomeViewModel::class.java)
    }

    lateinit var viewModelAnalyticFactory: ViewModelFactory<AnalyticsViewModel>

    /**
     * Same pattern as viewModel with its own factory; first reached in onResume, on scroll or on
     * share.
     */
    private val analyticViewModel by lazy {
        val factory = viewModelAnalyticFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(AnalyticsViewModel::class.java)
    }

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    @Inject
    lateinit var mediaManager: MediaManager

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    private var productList: RecyclerView? = null
    private var backButton: ImageView? = null
    /**
     * Set only when restoring state; null makes the first load use DEFAULT_INDEX.
     */
    private var savedRecyclerPosition: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProductListBinding.inflate(inflater, container)

    /**
     * Detaches the adapter and scroll listener so the RecyclerView keeps no reference to this
     * fragment's listeners after bindings are cleared.
     */
    override fun clearBindings() {
        productList?.adapter = null
        productList?.removeOnScrollListener(scrollListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onOptionsItemSelected to receive the toolbar's up button.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This screen adds no menu items
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> findNavController().navigateUp()
        }
        // Reports every item as handled, not only home.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports it again.
        analyticViewModel.onExclusiveProductsScreenShowed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment__product_list, container, false).apply {
            if (savedInstanceState != null) {
                savedRecyclerPosition = savedInstanceState.getInt(KEY_RECYCLER_VIEW_POSITION, 0)
            }
            productList = findViewById(R.id.home__list__product_list)
            backButton = findViewById(R.id.product_list__img__back)

            // Span count comes from resources so the spacing matches the grid's column count;
            // skipped when the fragment has no context.
            this@ProductListFragment.context?.let {
                productList?.addItemDecoration(
                    GridItemDecoration(
                        spanCount = it.resources.getInteger(R.integer.product_list_span_count)
                    )
                )
            }

            backButton?.setOnClickListener { findNavController().navigateUp() }
            productList?.adapter = ProductListAdapter(productListener, true)

            productList?.addOnScrollListener(scrollListener)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.productsData.observe(viewLifecycleOwner, observer)
        context?.run {
            // Runs on each view creation; with no saved state, position 0 is requested.
            loadProducts(this, savedRecyclerPosition ?: DEFAULT_INDEX)
        }
    }

    private fun loadProducts(context: Context, loadToPosition: Int) {
        // The category is read from the navigation arguments on first use of args.
        viewModel.requestProductList(context, loadToPosition, args.productCategory)
    }

    private val args by navArgs<ProductListFragmentArgs>()

    /**
     * Threshold for the bottom-reached event; for example, settling at position 23 (≥ 20) fires it
     * and raises the threshold to 40, so settling at 30 fires nothing.
     */
    private var nextLoadPosition = 20
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only once scrolling settles, so products are not requested for every scroll
            // frame.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            context?.let { context ->
                val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
                gridLayoutManager?.run {
                    // The first visible item is what is passed as the load position.
                    val lastVisiblePosition = findFirstVisibleItemPosition()
                    loadProducts(context, loadToPosition = lastVisiblePosition)

                    // The threshold rises by only 20 per event, so a jump from 0 to 65 fires once
                    // and leaves 40, and the next settle at 65 fires again and leaves 60.
                    if (lastVisiblePosition >= nextLoadPosition) {
                        analyticViewModel.onExclusiveProductsListBottomReached()
                        nextLoadPosition += 20
                    }
                }
            }
        }
    }

    private val productListener = object : MediaProvider {
        override fun onSharePressed(product: ProductVo) {
            val language: LanguageBo? = SessionHolder.session.getSelectedLanguage()
            val store: StoreBo? = SessionHolder.session.getSelectedStore()
            // If either the language or the store is missing, nothing is logged or shared.
            if (language != null && store != null) {
                // The placeholders are filled in order with the language code, the product id, a
                // fixed campaign name and the product id again.
                val link =
                    "https://www.shop.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s"
                        .format(language.code, product.id, "exclusive_products", product.id)
                // Logged before the share action opens.
                analyticViewModel.onShareProduct(productSku = "${product.id}", productUrl = link)
                share(link)
            }
        }

        override fun getMediaManager() = mediaManager
    }

    /** The products: the list shows them as they come; the progress ends with the first answer. */
    private val observer = Observer<Resource<List<ProductVo>>> { result ->
        if (result is Resource.Success) (productList?.adapter as? ProductListAdapter)?.submitList(result.data.orEmpty())
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so this cast works for the grid; with no
     * layout manager nothing is saved and restoring falls back to 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val linearLayoutManager = productList?.layoutManager as? LinearLayoutManager
        linearLayoutManager?.run { outState.putInt(KEY_RECYCLER_VIEW_POSITION, findFirstVisibleItemPosition()) }
        super.onSaveInstanceState(outState)
    }
}
