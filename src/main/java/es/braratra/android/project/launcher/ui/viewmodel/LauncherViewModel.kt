/*
 * Decides what the app shows at launch and runs the start-up work that comes before it. start
 * first clears an expired session. It then runs one coroutine in a fixed order: the launch check,
 * the current-user refresh, the store detail, the push-token update, the measure-system sync, and
 * finally the posting of a navigation graph id. If the launch check shows an update or maintenance
 * page, the coroutine stops before any later step. observeRemoteConfig is separate and copies
 * remote flags into the session whenever a fetch completes.
 */
package es.braratra.android.project.launcher.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import session.SessionHolder
import com.google.firebase.messaging.FirebaseMessaging
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.manager.RemoteConfigManager
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.UpdateFirebaseTokenUseCase
import es.braratra.android.project.commonfeatures.usecases.GetStoreDetailUseCase
import es.braratra.android.project.commonfeatures.usecases.GetUserProfileUseCase
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCase
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure.Companion.isMetric
import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.launcher.domain.CurrentUserUseCase
import es.braratra.android.project.launcher.domain.GetLaunchResponseUseCase
import es.braratra.android.project.launcher.ui.fragment.HtmlContentFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import session.SessionDataSource
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class LauncherViewModel(
    private val getLaunchResponseUseCase: GetLaunchResponseUseCase,
    private val getStoreDetailUseCase: GetStoreDetailUseCase,
    private val currentUserUseCase: CurrentUserUseCase,
    private val updateFirebaseTokenUseCase: UpdateFirebaseTokenUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val saveRemoteUserProfileUseCase: SaveRemoteUserProfileUseCase,
    private val remoteConfigManagerImpl: RemoteConfigManager,
    override val sessionDataSource: SessionDataSource,
    val buildConfig: BuildConfigBo
) : BaseViewModel() {

    /**
     * The value is recomputed on every read: three days, which is 259,200,000 ms.
     */
    private val refreshIntervalMillis
        get() = TimeUnit.DAYS.toMillis(3L)

    /**
     * Holds a one-shot navigation graph id, posted only after every start-up step in start has
     * returned.
     */
    val navigationTarget = MutableLiveData<Event<Int>>()

    fun start(context: Context) {
        val mCal = Calendar.getInstance()
        val mDaysHours = mCal.timeInMillis

        // The session is cleared only when both conditions hold: the last access is more than
        // three days before now, and keep-session is not enabled. This runs before the coroutine,
        // so later steps see the cleared session.
        if (mDaysHours - SessionHolder.session.getLastAccessTime() > refreshIntervalMillis) {
            if (!SessionHolder.session.isKeepSessionEnabled()) {
                SessionHolder.session.clearSession()
            }
        }

        viewModelScope.launch {
            // A false result means an HTML page was already sent through navigationEvent, so no
            // navigation target is posted.
            if (!requestLaunchApp(context)) {
                return@launch
            }

            if (SessionHolder.session.getUserId() != null) {
                currentUserUseCase.invoke()
            }

            launchGetDetailStore()
            launchSendFirebaseToken()

            tryToLaunchSystemMeasureConfig()

            // The order of the branches sets the priority. The home feature wins even when
            // training classes are enabled, and training classes also need at least one class to
            // be present.
            navigationTarget.postValue(
                Event(
                    when {
                        sessionDataSource.isHomeFeatureEnabled() -> R.id.nav_graph__home_feature
                        sessionDataSource.isTrainingClassesFeatureEnabled() && sessionDataSource.hasTrainingClasses() -> R.id.nav_graph__training_classes__feature
                        else -> R.id.nav_graph__new_home_feature
                    }
                )
            )
        }
    }

    /**
     * Runs without waiting: start goes on to navigation before the token request completes. A
     * failed task or a null token skips the update. The token value is never passed to the use
     * case.
     */
    private fun launchSendFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                viewModelScope.launch {
                    updateFirebaseTokenUseCase.invoke()
                }
            }
        }
    }

    private suspend fun launchGetDetailStore() {
        // Without a stored store id, no store detail is requested. An error resource leaves the
        // saved store as it is.
        sessionDataSource.getStoreId() ?: return

        val bResource = getStoreDetailUseCase.invoke()
        if (bResource is Resource.Success) {
            bResource.data?.let { SessionHolder.session.saveStore(it, false) }
        }
    }

    private suspend fun requestLaunchApp(context: Context): Boolean {
        var showDialog = false
        // Returns true straight away without a store id, so the launch response is only checked
        // for users who have a store.
        SessionHolder.session.getStoreId() ?: return true

        if (!sessionDataSource.isLaunchChecked()) {
            var htmlContent = ""
            val launchResponse = getLaunchResponseUseCase.invoke(context)
            // The launch is marked as checked before the result is read, so a failed request is
            // not retried in the same session.
            sessionDataSource.markLaunchChecked()

            if (launchResponse is Resource.Success) {
                val data = launchResponse.data
                if (data != null) {
                    // An update page takes priority over a maintenance page. When neither applies,
                    // htmlContent stays empty and no page is shown.
                    if (data.showUpdate(buildConfig)) {
                        htmlContent = data.updateContent
                    } else if (data.isMaintenance) {
                        htmlContent = data.maintenanceContent
                    }
                }
            }

            if (htmlContent.isNotEmpty()) {
                showDialog = true
                sessionDataSource.setLaunchMessageShown(true)
                // This uses value rather than postValue, which depends on viewModelScope resuming
                // on the main thread.
                navigationEvent.value = Event(HtmlContentFragment(htmlContent))
            }
        }

        return !showDialog
    }

    // A purely numeric remote version is compared with the version code, any other with the version name
    private fun LaunchResponseBo.showUpdate(buildConfig: BuildConfigBo): Boolean {
        val remoteVersion = version
        return if (remoteVersion.isNotEmpty() && remoteVersion.all { it.isDigit() }) {
            // For example, remote "412" with versionCode 411 gives 411 < 412, so an update is
            // shown. With versionCode 412 or higher, no update is shown.
            buildConfig.versionCode < ceil(remoteVersion.toDouble()).toInt()
        } else {
            isNewerVersion(remoteVersion, buildConfig.versionName)
        }
    }

    // Compares dot-separated versions part by part; a longer remote version with equal leading parts counts as newer
    private fun isNewerVersion(remoteVersion: String, localVersion: String): Boolean {
        var found = false
        var newer = false
        try {
            // Example: remote "2.10" against local "2.9". Index 0 compares 2 with 2, which are
            // equal. Index 1 compares 9 with 10, which gives a negative result, so the remote
            // version is newer. For remote "2.1" against local "2.1.1", the remote parts run out
            // first, so it is not newer.
            val remoteParts = Regex("\\.").split(remoteVersion).toTypedArray()
            val localParts = Regex("\\.").split(localVersion).toTypedArray()
            val length = maxOf(remoteParts.size, localParts.size)
            var index = 0
            while (index < length && !found) {
                if (index >= remoteParts.size) {
                    found = true
                    newer = false
                } else if (index >= localParts.size) {
                    found = true
                    newer = true
                } else {
                    // A part that is not a number throws here, before found is set, so the method
                    // returns false. The same happens for an empty remote string, which splits
                    // into one empty part.
                    val compare = Integer.valueOf(localParts[index]).compareTo(Integer.valueOf(remoteParts[index]))
                    if (compare != 0) {
                        newer = compare < 0
                        found = true
                    }
                }
                index++
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        // Equal versions never set found, so they also return false.
        return found && newer
    }

    private suspend fun tryToLaunchSystemMeasureConfig() {
        sessionDataSource.getUserId() ?: return
        // collectLatest suspends until the flow completes, so start posts its navigation target
        // only after this collection ends.
        getUserProfileUseCase.invoke().collectLatest { event ->
            event.getContentIfNotHandled()?.let { userResource ->
                var showDialog: Boolean = false

                if (userResource is Resource.Success) {
                    // Only a successful profile whose account id is not "-1" allows the sync. The
                    // variable name does not reflect that it acts as a gate.
                    showDialog = userResource.data?.account?.id != "-1"
                }

                if (!sessionDataSource.isSystemMeasureSynced()) {
                    if (showDialog) {
                        userResource.data?.let { user ->
                            val measureApp = sessionDataSource.getSystemMeasure().isMetric()
                            // The app's own measure setting wins: the remote profile is rewritten
                            // only when its metric flag differs from the app's.
                            if (measureApp != user.metricSystem) {
                                val putUser = user.copy(metricSystem = measureApp)
                                saveRemoteUserProfileUseCase.invoke(putUser, null, null, false)
                            }
                        }
                    }
                }
            }
        }
    }

    fun observeRemoteConfig() {
        remoteConfigManagerImpl.onFetched {
            // Each key gets its own callback, so each flag is written independently. For this key,
            // a null boolean becomes false.
            sessionDataSource.setShowPrices(remoteConfigManagerImpl.getBoolean("OT_TEST_SHOW_PRICE") == true)
        }

        remoteConfigManagerImpl.onFetched {
            // A missing string is stored as an empty string, not null. The survey URL below works
            // the same way.
            SessionHolder.session.setProductsType(remoteConfigManagerImpl.getString("OT_DETAIL_PRODUCTS_TYPE") ?: "")
        }

        remoteConfigManagerImpl.onFetched {
            sessionDataSource.setSurveyUrl(remoteConfigManagerImpl.getString("OT_EXP_ENC_URL") ?: "")
        }

        remoteConfigManagerImpl.onFetched {
            // These boolean flags are passed on as getBoolean returns them, with no mapping of
            // null.
            sessionDataSource.setUnlockProgramsDay(remoteConfigManagerImpl.getBoolean("OT_UNLOCK_PROGRAMS_DAY"))
        }

        remoteConfigManagerImpl.onFetched {
            sessionDataSource.setDisableTeaserDetail(remoteConfigManagerImpl.getBoolean("DISABLE_OT_DETAIL_SHOW_TEASER"))
        }

        remoteConfigManagerImpl.onFetched {
            sessionDataSource.setShowMoreInfo(remoteConfigManagerImpl.getBoolean("OT_DETAIL_SHOW_MORE_INFO_DISPLAYED"))
        }

        remoteConfigManagerImpl.onFetched {
            sessionDataSource.setSimpleOnBoardingEnabled(remoteConfigManagerImpl.getBoolean("OT_SIMPLE_ONBOARDING_ENABLED"))
        }
    }
}
