/*
 * Runs the login screen's remote actions: login, registration, password recovery, the user-exists
 * check, the newsletter save and the logged-user report. Each public method launches a coroutine
 * on viewModelScope with the io dispatcher and publishes Resource values through a read-only
 * LiveData. Login and registration post a Loading value and then the use case's result with
 * postValue. The other actions hand a use-case flow, converted with asLiveData, to a
 * CoroutineLiveData through emitSource. newsletterEmail is state shared with callers: register
 * clears it without consent, and tryToSaveNewsletter sends whatever value it holds when called.
 */
package es.braratra.android.project.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.SaveNewsletterUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCase
import es.braratra.android.project.login.domain.RecoverPasswordUseCase
import es.braratra.android.project.login.domain.UserExistsUseCase
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val recoverPasswordUseCase: RecoverPasswordUseCase,
    private val sendUserLoggedUseCase: SendUserLoggedUseCase,
    private val userExistsUseCase: UserExistsUseCase,
    private val saveNewsletterUseCase: SaveNewsletterUseCase,
    private val dispatchers: CoroutineDispatchers,
) : BaseViewModel() {

    /**
     * Written only by login, which posts Loading with a null payload and then the use case's
     * result.
     */
    private val _loginResult: MutableLiveData<Resource<Event<Boolean>>> = MutableLiveData()
    val loginResult: LiveData<Resource<Event<Boolean>>> get() = _loginResult

    /**
     * Fed by recoverPassword through emitSource rather than set directly.
     */
    private val _phoneResponse: CoroutineLiveData<Resource<PhoneResponseBo>> = CoroutineLiveData(dispatchers)
    val phoneResponse: LiveData<Resource<PhoneResponseBo>> get() = _phoneResponse

    private val _registerResult: MutableLiveData<Resource<Event<Boolean>>> = MutableLiveData()
    val registerResult: LiveData<Resource<Event<Boolean>>> get() = _registerResult

    private val _newsletterResult: CoroutineLiveData<Resource<Boolean>> = CoroutineLiveData(dispatchers)
    val newsletterResult: LiveData<Resource<Boolean>> get() = _newsletterResult

    private val _sendUserLoggedResult: CoroutineLiveData<Resource<Boolean>> = CoroutineLiveData(dispatchers)
    val sendUserLoggedResult: LiveData<Resource<Boolean>> get() = _sendUserLoggedResult

    /**
     * The nesting is the reverse of loginResult: here Event wraps the Resource.
     */
    private val _checkUserExistsResult: CoroutineLiveData<Event<Resource<ExistingUserBo>>> = CoroutineLiveData(dispatchers)
    val checkUserExistsResult: LiveData<Event<Resource<ExistingUserBo>>> get() = _checkUserExistsResult

    /**
     * Set by callers; an empty value means tryToSaveNewsletter does nothing.
     */
    var newsletterEmail = ""

    override fun onCleared() {
    }

    fun checkIfUserExists(email: String?) {
        // A null email becomes an empty string via orEmpty, so the use case always receives a
        // String.
        viewModelScope.launch(dispatchers.io) {
            // asLiveData gets this coroutine's context, so the source LiveData collects the flow
            // on the io dispatcher.
            _checkUserExistsResult.emitSource(userExistsUseCase(email.orEmpty()).asLiveData(coroutineContext))
        }
    }

    fun login(email: String?, password: String?) {
        viewModelScope.launch(dispatchers.io) {
            // postValue is needed off the main thread; when both posts land before the main thread
            // runs, observers may see only the final result and not Loading.
            _loginResult.postValue(Resource.Loading(null))
            _loginResult.postValue(loginUseCase.login(email.orEmpty(), password.orEmpty()))
        }
    }

    fun recoverPassword(email: String?) {
        viewModelScope.launch(dispatchers.io) {
            // filterNotNull drops null emissions, so phoneResponse only receives non-null
            // Resources.
            _phoneResponse.emitSource(recoverPasswordUseCase(email.orEmpty()).filterNotNull().asLiveData(coroutineContext))
        }
    }

    fun register(
        name: String?,
        email: String?,
        birthdate: String,
        country: String?,
        password: String?,
        confirmPassword: String?,
        privacyPolicyAccepted: Boolean,
        needToSendNewsletter: Boolean
    ) {
        viewModelScope.launch(dispatchers.io) {
            // Posted before newsletterEmail is touched, so the loading state shows at once.
            _registerResult.postValue(Resource.Loading(null))
            // Without newsletter consent the stored newsletterEmail is cleared, so it is never sent.
            if (!needToSendNewsletter) newsletterEmail = ""
            // The session's language goes with the form; communications are accepted with the
            // newsletter consent.
            _registerResult.postValue(
                loginUseCase.register(
                    email.orEmpty(), password.orEmpty(), name.orEmpty(), "", birthdate, country.orEmpty(),
                    sessionDataSource.getLanguage()?.code.orEmpty(), needToSendNewsletter
                )
            )
        }
    }

    fun sendUserLogged() {
        viewModelScope.launch(dispatchers.io) {
            // With no user in the session the coroutine ends without emitting, and
            // sendUserLoggedResult keeps its previous value.
            val user = sessionDataSource.getUser() ?: return@launch

            _sendUserLoggedResult.emitSource(sendUserLoggedUseCase(user).asLiveData(coroutineContext))
        }
    }

    fun tryToSaveNewsletter() {
        // Checked on the calling thread before launching; the coroutine then reads the property
        // again when it runs.
        if (newsletterEmail.isNotEmpty()) {
            viewModelScope.launch(dispatchers.io) {
                _newsletterResult.emitSource(saveNewsletterUseCase.saveNewsletter(newsletterEmail).asLiveData(coroutineContext))
            }
        }
    }
}
