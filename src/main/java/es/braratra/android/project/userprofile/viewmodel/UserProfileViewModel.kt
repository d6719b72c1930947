/*
 * Runs the user profile and settings screens: each public action starts a coroutine that calls one
 * use case and hands the result to a LiveData the screen observes. Use cases that return flows are
 * bridged with asLiveData and emitSource into CoroutineLiveData fields. Suspend use cases post
 * Resource values into MutableLiveData fields, with Loading posted first where a spinner is shown.
 * The profile loaded into userProfileState is shared state that isNewDevice and
 * checkHealthPlatforms read, so requestUserProfile must have delivered data before them.
 * localizableManager must be assigned before loadUserSettings runs.
 */
package es.braratra.android.project.userprofile.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.inditex.oyshotwu.R

import session.SessionHolder
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.GetUserProfileUseCase
import es.braratra.android.project.commonfeatures.usecases.SaveNewsletterUseCase
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure.Companion.isMetric
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.userprofile.domain.ChangePasswordUseCase
import es.braratra.android.project.userprofile.domain.CheckNewsletterStateUseCase
import es.braratra.android.project.userprofile.domain.DropOutNewsletterUseCase
import es.braratra.android.project.userprofile.domain.LogOutUseCase
import es.braratra.android.project.userprofile.domain.RemoveAccountUseCase
import es.braratra.android.project.userprofile.domain.SendFeedbackUseCase

import session.SessionDataSource
import settings.RowType
import settings.SettingsItem
import settings.SettingsRow

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserProfileViewModel(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val sendFeedbackUseCase: SendFeedbackUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val saveRemoteUserProfileUseCase: SaveRemoteUserProfileUseCase,
    private val logOutUseCase: LogOutUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val saveNewsletterUseCase: SaveNewsletterUseCase,
    private val dropOutNewsletterUseCase: DropOutNewsletterUseCase,
    private val checkNewsletterStateUseCase: CheckNewsletterStateUseCase,
    private val sendUserLoggedUseCase: SendUserLoggedUseCase,
    override val sessionDataSource: SessionDataSource,
    private val dispatchers: CoroutineDispatchers,
    private val buildConfig: BuildConfigBo,
) : BaseViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * loadUserSettings reads it for every header and row.
     */
    lateinit var localizableManager: LocalizableManager

    /**
     * Wrapped in Event so a screen can consume the result once, while peekContent still lets
     * isNewDevice and checkHealthPlatforms read it.
     */
    val userProfileState = CoroutineLiveData<Event<Resource<UserProfileBo>>>(dispatchers)
    val changePasswordState = CoroutineLiveData<Resource<Boolean?>>(dispatchers)
    val sendFeedbackState = CoroutineLiveData<Resource<Boolean?>>(dispatchers)
    /**
     * Void? means success carries no payload; saveProfile maps the use case result down to
     * Loading, Success or Error with null data.
     */
    val saveProfileResult = MutableLiveData<Resource<Void?>>()
    val logOutResult = MutableLiveData<Resource<Boolean>>()
    val removeAccountResult = MutableLiveData<Resource<Boolean>>()
    val healthConnectionState = CoroutineLiveData<Event<Resource<UserProfileBo>>>(dispatchers)
    val saveNewsletterState = CoroutineLiveData<Resource<Boolean>>(dispatchers)
    val dropOutNewsletterState = CoroutineLiveData<Resource<Boolean>>(dispatchers)
    val checkNewsletterState = CoroutineLiveData<Event<Resource<NewsletterCheckingStateResponseBo>>>(dispatchers)
    val userLoggedState = CoroutineLiveData<Resource<Boolean>>(dispatchers)

    fun requestUserProfile() {
        viewModelScope.launch(dispatchers.io) {
            // coroutineContext is the launched coroutine's own context, so the flow is collected
            // with the IO dispatcher under viewModelScope's job.
            userProfileState.emitSource(getUserProfileUseCase().asLiveData(coroutineContext))
        }
    }

    fun saveHealthConnection() {
        viewModelScope.launch(dispatchers.io) {
            // Uses the same use case as requestUserProfile but feeds a separate LiveData, so the
            // health screen's observer does not consume the profile screen's events.
            healthConnectionState.emitSource(getUserProfileUseCase().asLiveData(coroutineContext))
        }
    }
    /** The health connection screen's next steps: what it sends itself and what the save of the connection gives. */
    val healthConnectionEvents = MutableLiveData<Event<HealthConnectionState?>>()

    fun sendEvent(state: HealthConnectionState) {
        // Assigns value directly, so this must be called on the main thread.
        healthConnectionEvents.value = Event(state)
    }

    /** Google Fit is the platform where the system has no Health Connect (before Android 14). */
    fun isGoogleFit(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** The user has connected no health platform yet: the loaded profile's health check is off. */
    fun isNewDevice(): Boolean = userProfileState.value?.peekContent()?.data?.healthCheck != true

    /** Turns the loaded profile's health check on at the server; the screen then goes on to the app. */
    fun checkHealthPlatforms() {
        // With no profile loaded, or a result without data, the method returns and posts nothing
        // to healthConnectionEvents.
        val profile = userProfileState.value?.peekContent()?.data ?: return
        viewModelScope.launch(dispatchers.io) {
            // Only healthCheck changes; no context or image is sent and updateMainAddress is
            // false. Any result other than Error counts as saved.
            val state = when (val result = saveRemoteUserProfileUseCase(profile.copy(healthCheck = true), null, null, false)) {
                is Resource.Error -> HealthConnectionState.Failed(result.error.debugMessage)
                else -> HealthConnectionState.OnBackWithSave
            }
            // postValue is needed because this runs on the IO dispatcher, where setting value
            // would throw.
            healthConnectionEvents.postValue(Event(state))
        }
    }

    fun saveNewsletter(newsletter: String?) {
        viewModelScope.launch(dispatchers.io) {
            // A null newsletter is sent as an empty string.
            saveNewsletterState.emitSource(saveNewsletterUseCase.saveNewsletter(newsletter.orEmpty()).asLiveData(coroutineContext))
        }
    }

    fun saveProfile(context: Context?, userProfile: UserProfileBo, uriImage: Uri?, updateMainAddress: Boolean) {
        viewModelScope.launch(dispatchers.io) {
            // LiveData keeps only the last value posted before the main thread runs, so a fast
            // result can reach the observer without Loading ever being seen.
            saveProfileResult.postValue(Resource.Loading(null))
            // A Loading result from the use case posts nothing, leaving the earlier Loading in
            // place.
            when (val result = saveRemoteUserProfileUseCase(userProfile, context, uriImage, updateMainAddress)) {
                is Resource.Success -> saveProfileResult.postValue(Resource.Success(null))
                is Resource.Error -> saveProfileResult.postValue(Resource.Error(result.error, null))
                else -> {}
            }
        }
    }

    fun sendFeedback(comment: String) {
        // Without a logged user nothing is sent and sendFeedbackState keeps its old value.
        SessionHolder.session.getLoggedUser()?.let {
            // Launched without the IO dispatcher, so it starts on viewModelScope's default
            // dispatcher.
            viewModelScope.launch {
                sendFeedbackState.emitSource(sendFeedbackUseCase(comment).asLiveData(coroutineContext))
            }
        }
    }

    fun tryToUpdateRemoteSystemMeasure(systemMeasure: SystemMeasure) {
        // The local measure changes at once, whatever happens with the remote profile below.
        sessionDataSource.updateSystemMeasure(systemMeasure)
        viewModelScope.launch(dispatchers.io) {
            // collectLatest cancels a save still suspended when the next profile emission arrives;
            // getContentIfNotHandled skips events whose content was already taken.
            getUserProfileUseCase().collectLatest { remoteUserBo ->
                remoteUserBo.getContentIfNotHandled()?.let {
                    if (it is Resource.Success) {
                        it.data?.let { remoteUserProfile ->
                            if (remoteUserProfile.metricSystem != systemMeasure.isMetric()) {
                                val newUser = remoteUserProfile.copy(metricSystem = systemMeasure.isMetric())
                                saveRemoteUserProfileUseCase(newUser, null, null, false)
                            }
                        }
                    }
                }
            }
        }
    }

    fun changePassword(oldPassword: String?, newPassword: String?, newPasswordConfirm: String?) {
        viewModelScope.launch(dispatchers.io) {
            // Null fields become empty strings, so validating them is left to the use case.
            changePasswordState.emitSource(changePasswordUseCase(oldPassword.orEmpty(), newPassword.orEmpty(), newPasswordConfirm.orEmpty()).asLiveData(coroutineContext))
        }
    }

    fun checkNewsletterState() {
        viewModelScope.launch(dispatchers.io) {
            checkNewsletterState.emitSource(checkNewsletterStateUseCase().asLiveData(coroutineContext))
        }
    }

    fun dropOutNewsletter() {
        viewModelScope.launch(dispatchers.io) {
            dropOutNewsletterState.emitSource(dropOutNewsletterUseCase().asLiveData(coroutineContext))
        }
    }

    fun getAppVersion(): String {
        // In debug builds a versionName of 2.3.0 with versionCode 45 gives "2.3.0 (45)". Release
        // builds show just "2.3.0".
        return if (buildConfig.debugMode)
            buildConfig.versionName + " (" + buildConfig.versionCode + ")"
        else
            buildConfig.versionName
    }

    fun logout() {
        viewModelScope.launch(dispatchers.io) {
            logOutResult.postValue(Resource.Loading(null))
            // The use case's Resource is posted as is after Loading, with the same coalescing
            // caveat as saveProfile.
            logOutResult.postValue(logOutUseCase())
        }
    }

    fun onLogOut() {
        // The email is read and saved before clearSession runs. With no user, or a user without an
        // email, nothing is saved.
        SessionHolder.session.getUser()?.let {
            it.email?.let {
                SessionHolder.session.saveEmail(it)
            }
        }
        // Unlike removeAccount, this path also clears the cache.
        sessionDataSource.clearSession()
        sessionDataSource.clearCache()
        sessionDataSource.setLoggedOut(true)
        // Reports an empty user once the session has been cleared
        viewModelScope.launch(dispatchers.io) {
            val user = UserBo()
            // The outcome lands in userLoggedState.
            userLoggedState.emitSource(sendUserLoggedUseCase(user).asLiveData(coroutineContext))
        }
    }

    fun removeAccount() {
        // The local session is cleared and marked logged out before the server call starts, so the
        // app stays logged out even when removeAccountResult later holds an Error.
        sessionDataSource.clearSession()
        sessionDataSource.setLoggedOut(true)
        viewModelScope.launch(dispatchers.io) {
            val removeAccountResource = removeAccountUseCase()
            removeAccountResult.postValue(removeAccountResource)
        }
    }

    /** Set while the notification screen shows its newsletter drop-out dialog. */
    var shouldDisplayStatusBarBackground = false

    /** The settings list of a logged-in user, built by [loadUserSettings]. */
    val itemsLiveData = MutableLiveData<List<SettingsItem>>()

    fun loadUserSettings() {
        // The local helpers resolve string ids through localizableManager, which must already be
        // assigned.
        fun header(id: Int) = SettingsItem.Header(localizableManager.getString(id))
        // description is the row's secondary text: the first name for Edit and the version string
        // for Version.
        fun row(id: Int, type: RowType, description: String? = null) =
            SettingsItem.Row(SettingsRow(localizableManager.getString(id), type, description))
        // List order is display order: three headers, each followed by its rows. value is set
        // directly, so this must run on the main thread.
        itemsLiveData.value = listOf(
            header(R.string.settings),
            row(R.string.profile_edit, type = RowType.Edit, description = getUserFirstName()),
            row(R.string.password_required, RowType.Password),
            row(R.string.profile_measures_unit, RowType.MeasuresUnit),
            row(R.string.profile_notifications, RowType.Notification),
            row(R.string.country_language, RowType.Language),
            header(R.string.contact),
            row(R.string.help, RowType.Help),
            row(R.string.profile_feedback, RowType.Feedback),
            row(R.string.contact, RowType.Contact),
            header(R.string.about),
            row(R.string.version_android, RowType.Version, getAppVersion()),
            row(R.string.terms, RowType.Terms),
            row(R.string.privacy_policy, RowType.PrivacyPolicy),
            row(R.string.cookies_configuration, RowType.Cookies),
        )
    }

    /** The country and language are chosen again in the store selection. */
    fun onLanguageSelected() = navigate(R.id.nav_graph__select_store_feature)

    /** Contacting us is done through the feedback form. */
    fun onContactOptionSelected() = navigate(R.id.action__feedback)

    companion object {
        // A first name of "-" is shown as empty, and so is a missing user or a null name.
        fun getUserFirstName(): String {
            return SessionHolder.session.getUser()?.firstName?.let {
                if (it != "-") it else ""
            } ?: ""
        }
    }

}
