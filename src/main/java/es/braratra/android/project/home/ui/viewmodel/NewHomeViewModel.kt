/*
 * Loads the home screen's data and per-category product lists on background coroutines and passes
 * results to observers through LiveData. requestDataAndSendUserLogged starts a home data load,
 * then forwards the logged-user use case's flow into loggedUserData. Home results are posted
 * wrapped in an Event, whether they succeeded or not. Each product request gets its own LiveData,
 * which is returned at once and filled later.
 */
package es.braratra.android.project.home.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.home.domain.GetNewHomeDataUseCase
import kotlinx.coroutines.launch
import actions.FlashTrainActions

class NewHomeViewModel(
    private val getNewHomeDataUseCase: GetNewHomeDataUseCase,
    private val getProductListUseCase: GetProductListUseCase,
    private val sendUserLoggedUseCase: SendUserLoggedUseCase,
    private val dispatchers: CoroutineDispatchers,
    override val sessionDataSource: SessionDataSource
): BaseViewModel(), FlashTrainActions {

    val homeItems = ArrayList<Any>()
    val productItems = ArrayList<Any>()
    val homeData = MutableLiveData<Event<Resource<TrainingClassBo?>>>()
    val loggedUserData = CoroutineLiveData<Resource<Boolean>>(dispatchers)
    var loaded = false
    /** The CMS pages the home shows, and those that have loaded: the home shows once all have. */
    val totalNetworkCalls = ArrayList<String>()
    val successNetworkCalls = ArrayList<String>()
    /** The consent banner is offered once per view model. */
    var privacyDialogShown = false

    override val homeTitle = MutableLiveData<String>()

    override fun provideSessionDataSource(): SessionDataSource = sessionDataSource

    fun requestDataAndSendUserLogged(user: UserBo) {
        viewModelScope.launch(dispatchers.default) {
            // requestHomeData launches its own coroutine, so the home load runs alongside the
            // logged-user call rather than finishing before it.
            requestHomeData()
            // Converting the use case's flow with this coroutine's context ties its collection to
            // the launched job, and so to viewModelScope.
            val source = sendUserLoggedUseCase(user).asLiveData(coroutineContext)
            loggedUserData.emitSource(source)
        }
    }

    fun requestHomeData() {
        viewModelScope.launch(dispatchers.default) {
            val response = getNewHomeDataUseCase.getHomeData()
            if (response is Resource.Success) {
                val data = response.data
            }
            // postValue is needed because this runs on the default dispatcher, not the main
            // thread. Failures and loading states are posted too, so observers must check the
            // Resource type.
            homeData.postValue(Event(response))
        }
    }

    /** Asks for a category's products, which the LiveData returned gets: one for each request, so each section has its own. */
    fun requestProductList(context: Context?, index: Int, productCategory: String): LiveData<Resource<List<ProductVo>>> {
        val productListData = CoroutineLiveData<Resource<List<ProductVo>>>(dispatchers)
        viewModelScope.launch(dispatchers.default) {
            // A null context throws here, inside the launched coroutine, not at the call site.
            val source = getProductListUseCase(index, productCategory, context!!).asLiveData(coroutineContext)
            productListData.emitSource(source)
        }
        // Returned before the coroutine emits anything, so observers see values only once the
        // source starts producing them.
        return productListData
    }
}
