/*
 * Backs the home screen by loading the home training class, per-category product lists, event
 * attendance changes and video details, and exposing each as LiveData. Home results land in both
 * trainingClass and classData. onEventAttended rebuilds the cached trainingClass with the changed
 * event and republishes it through classData. Product, login and detail requests turn use-case
 * flows into LiveData and feed them into CoroutineLiveData holders with emitSource, inside
 * coroutines on viewModelScope.
 */
package es.braratra.android.project.home.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import session.SessionHolder
import session.SessionDataSource
import es.braratra.android.project.common.manager.RemoteConfigManager
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCase
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.home.domain.GetHomeDataUseCase
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import challenge.ChallengeTarget
import actions.FlashTrainActions

class HomeViewModel(
    private val getHomeDataUseCase: GetHomeDataUseCase,
    private val setEventAttendedUseCase: SetEventAttendedUseCase,
    private val getProductListUseCase: GetProductListUseCase,
    private val sendUserLoggedUseCase: SendUserLoggedUseCase,
    private val getVideoDetailsUseCase: GetVideoDetailsUseCase,
    private val remoteConfigManagerImpl: RemoteConfigManager,
    private val dispatchers: CoroutineDispatchers,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel(), FlashTrainActions {
    /**
     * Last successfully loaded home class; onEventAttended edits a copy of it, so before any
     * successful load an attendance success posts Success(null).
     */
    var trainingClass: TrainingClassBo? = null
    var isLoaded = false
    /**
     * Written by both requestHomeData and onEventAttended, so observers see loading, error and
     * success states from either path.
     */
    val classData = MutableLiveData<Event<Resource<TrainingClassBo?>>>()
    val productsData = CoroutineLiveData<Resource<List<ProductVo>>>(dispatchers)
    val loggedData = CoroutineLiveData<Resource<Boolean>>(dispatchers)
    val attendedData = CoroutineLiveData<Event<Resource<EventBo>>>(dispatchers)
    val classDetailData =
        CoroutineLiveData<Event<Resource<TrainingDetailVo>>>(dispatchers = dispatchers)
    val attendedFlag = MutableLiveData<Event<Boolean>>()
    /** The CMS pages the home shows, and those that have loaded: the feed shows once all have. */
    val cmsSlugs = arrayListOf<String>()
    val loadedCmsSlugs = arrayListOf<String>()
    /** The consent banner is offered once per view model. */
    var isPrivacyBannerShown = false
    private val productCache = arrayListOf<Any>()
    private val classCache = arrayListOf<Any>()

    override val categoryData = MutableLiveData<String?>()

    /**
     * Navigates on every call, whether selected is true or false.
     */
    override fun onTargetSelected(target: ChallengeTarget, selected: Boolean) {
        navigate(target)
    }

    fun requestDataAndSendUserLogged(user: UserBo?) {
        viewModelScope.launch(dispatchers.main) {
            // requestHomeData launches its own coroutine and returns at once, so the logged-user
            // report below does not wait for home data.
            requestHomeData()
            // The flow is collected as LiveData in this coroutine's context, and loggedData
            // forwards its values.
            loggedData.emitSource(sendUserLoggedUseCase.invoke(user).asLiveData(coroutineContext))
        }
    }


    fun requestHomeData() {
        viewModelScope.launch(dispatchers.main) {
            val result = getHomeDataUseCase.getHomeData()
            // Only Success replaces trainingClass; other results leave the previous class cached
            // but are still posted.
            when (result) {
                is Resource.Success -> {

                    trainingClass = result.data
                }
                else -> Unit
            }
            classData.postValue(Event(result))
        }
    }

    /** Asks for a category's products: [productsData] follows the latest request, the LiveData returned this one alone. */
    fun requestProductList(context: Context?, index: Int, productCategory: String): LiveData<Resource<List<ProductVo>>> {
        // A new holder per call, so the returned LiveData only carries this category even if other
        // requests follow.
        val products = CoroutineLiveData<Resource<List<ProductVo>>>(dispatchers)
        viewModelScope.launch(dispatchers.main) {
            // context!! throws inside the coroutine when the caller passes null.
            products.emitSource(
                getProductListUseCase.invoke(index, productCategory, context!!).asLiveData(coroutineContext)
            )
            // productsData takes this request's stream as its source, so it reflects the most
            // recent request.
            productsData.emitSource(products)
        }
        return products
    }

    fun onEventAttended(eventId: String, attended: Boolean) {
        viewModelScope.launch {
            // Loading is posted with null data before the use case runs, so observers may clear
            // the shown class meanwhile.
            classData.postValue(Event(Resource.Loading(null)))
            when (val res = setEventAttendedUseCase.invoke(eventId, attended)) {
                is Resource.Success -> {
                    // Marks the shared session so other screens can tell events changed.
                    SessionHolder.session.setEventsChanged(true)
                    val result = res.data
                    // Yields null when no class is cached or the success carried no event data,
                    // and null is then cached and posted.
                    val data = trainingClass?.copy()?.let { trainingClass ->
                        result?.let { // Se procesa un evento
                            val newModules = trainingClass.modules.map { module ->
                                if (module.visualizationMode is VisualizationMode.Event) {
                                    module.copy(contentCard = module.contentCard.map { card ->
                                        if (card.eventSummaryBo.id == result.id) {
                                            card.copy(eventSummaryBo = result)
                                        } else {
                                            card
                                        }
                                    })
                                } else {
                                    module
                                }
                            }
                            trainingClass.copy(
                                modules = newModules
                            )
                        }
                    }
                    // Caching the rebuilt class lets a later attendance change build on this one
                    // instead of the stale load.
                    this@HomeViewModel.trainingClass = data // Sobreescribimos el home guardado
                    classData.postValue(Event(Resource.Success(data)))
                    // Carries the attended value that was requested, not a field read from the
                    // result.
                    attendedFlag.postValue(Event(attended))
                }

                is Resource.Error -> {
                    // Error is posted with null data, while trainingClass keeps its last value.
                    classData.postValue(Event(Resource.Error(res.error, null)))
                }
                else -> Unit
            }
        }
    }

    fun getClassDetail(context: Context?, id: String, trainingType: TrainingType) {
        viewModelScope.launch(dispatchers.main) {
            // Each emitted Resource is wrapped in Event before it reaches classDetailData;
            // context!! throws when context is null.
            getVideoDetailsUseCase.invoke(trainingType, id, context!!).map {
                Event(it)
            }.asLiveData(coroutineContext).also {
                classDetailData.emitSource(it)
            }
        }
    }
}
