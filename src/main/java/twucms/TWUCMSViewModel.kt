package twucms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.inditexcms.repository.TWUCMSRepository
import javax.inject.Provider

/**
 * The view model of TWUCMSFragment: it hands the fragment its CMS repository and the external
 * links a CMS page asks to open ([cmsDataLiveData]); [getStateLiveData] carries the navigations it
 * asks for.
 */
class TWUCMSViewModel(val repositoryProvider: Provider<TWUCMSRepository>) : BaseViewModel() {

    private val externalLinks = MutableLiveData<Event<String>>()

    val cmsDataLiveData: LiveData<Event<String>> get() = externalLinks

    fun getStateLiveData(): LiveData<Event<Any>> = navigationEvent

    fun onExtrenalLinkReceived(url: String) {
        externalLinks.value = Event(url)
    }
}
