/*
 * Fans every analytics call out to a set of registered clients and lets privacy consent decide
 * which of them hear it. The single object implements AnalyticsClient itself, and almost every
 * override wraps the same call in a lambda handed to dispatchToListeners. That method walks the
 * shared listeners map and asks isEventEnabled about each id before invoking the client, logging
 * any throw so the rest still run. A few methods are no-ops, and the extra public functions near
 * the end turn other model types into calls to existing overrides. Listeners must be in the map
 * before an event fires, since nothing is queued or replayed for late ones.
 */
package es.braratra.android.project.analytics

import android.app.Application
import android.os.Bundle
import es.braratra.android.project.analytics.ao.ChallengeAo
import es.braratra.android.project.analytics.ao.ClassInfo
import es.braratra.android.project.analytics.ao.FlashTrainingAo
import es.braratra.android.project.analytics.ao.ItemInfo
import es.braratra.android.project.analytics.ao.RaceInfo
import es.braratra.android.project.analytics.ao.SportDetails
import es.braratra.android.project.analytics.ao.VideoAo
import es.braratra.android.project.analytics.ao.WorkoutAo
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.analytics.enums.ProcedenceEnum
import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.analytics.enums.QrOptionsEnum
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import analyticsao.ChallengeCompletedAo
import analyticsao.VideoWatchedAo
import analyticsao.WorkoutCompletedAo
import events.ChallengeStartedEvent
import privacy.OneTrustHolder
import logging.Logger

/**
 * Being an object, there is one helper and one listeners map per process, and every caller reaches
 * the same set of clients. Since it is itself an AnalyticsClient, it must not be put into its own
 * listeners map: dispatching would call the same override on itself, which dispatches again
 * without end.
 */
object AnalyticsHelper : AnalyticsClient {

    @JvmField
    val listeners = HashMap<Int, AnalyticsClient>()

    /*  CONFIGURATION  */

    override fun updateDevice(device: String?) = dispatchToListeners { it.updateDevice(device) }

    /**
     * Like the other forwarding overrides, it builds a lambda that calls the method of the same
     * name, with the same arguments, on one client, and lets dispatchToListeners run it once per
     * enabled listener. Nulls are passed through unchanged, so each client decides what a null
     * value means.
     */
    override fun updateCodeVersion(value: String?) = dispatchToListeners { it.updateCodeVersion(value) }

    override fun updateIsUserNew(value: Boolean?) = dispatchToListeners { it.updateIsUserNew(value) }

    override fun updateUserId(value: String?) = dispatchToListeners { it.updateUserId(value) }

    override fun updateEmail(value: String?) = dispatchToListeners { it.updateEmail(value) }

    override fun updateUserLogged() = dispatchToListeners { it.updateUserLogged() }

    override fun updateUserNotLogged() = dispatchToListeners { it.updateUserNotLogged() }

    override fun updateClientId() = dispatchToListeners { it.updateClientId() }

    override fun updateUserStatus(value: Boolean?) = dispatchToListeners { it.updateUserStatus(value) }

    override fun updateUserType(value: Boolean?) = dispatchToListeners { it.updateUserType(value) }

    override fun updateAge(value: Int?) = dispatchToListeners { it.updateAge(value) }

    override fun updateCountryIsoCode(value: String?) = dispatchToListeners { it.updateCountryIsoCode(value) }

    override fun updateEmailSha256(value: String?) = dispatchToListeners { it.updateEmailSha256(value) }

    /**
     * Gender is required while height and weight may be null; all three go to each listener in one
     * call rather than as separate updates.
     */
    override fun updateBiometricData(gender: GenderType, height: Int?, weight: Int?) = dispatchToListeners { it.updateBiometricData(gender, height, weight) }

    override fun updateLanguage(value: String?) = dispatchToListeners { it.updateLanguage(value) }

    override fun updateHasPairedWatch(value: Boolean?) = dispatchToListeners { it.updateHasPairedWatch(value) }

    /**
     * The same ProcedenceEnum type is also taken by onBoardingNextTapped, onBoardingScreenShown
     * and onBoardingOptionSelected, so clients can tell which flow the onboarding step belongs to.
     */
    override fun onBoardingSkipTapped(procedence: ProcedenceEnum) = dispatchToListeners { it.onBoardingSkipTapped(procedence) }

    override fun onWelcomeSkipTapped() = dispatchToListeners { it.onWelcomeSkipTapped() }

    override fun onBoardingNextTapped(procedence: ProcedenceEnum) = dispatchToListeners { it.onBoardingNextTapped(procedence) }

    override fun onWelcomeBeginTapped() = dispatchToListeners { it.onWelcomeBeginTapped() }

    override fun onBoardingFinished() = dispatchToListeners { it.onBoardingFinished() }

    override fun onSendCodeClicked() = dispatchToListeners { it.onSendCodeClicked() }

    override fun onUnderstoodClicked() = dispatchToListeners { it.onUnderstoodClicked() }

    override fun onCreateAccountClicked() = dispatchToListeners { it.onCreateAccountClicked() }

    override fun onForgottenPasswordClicked() = dispatchToListeners { it.onForgottenPasswordClicked() }

    override fun onTermsAndConditionsClicked() = dispatchToListeners { it.onTermsAndConditionsClicked() }

    override fun onPrivacyPolicyClicked() = dispatchToListeners { it.onPrivacyPolicyClicked() }

    override fun onHelpRowTapped() = dispatchToListeners { it.onHelpRowTapped() }

    override fun onPrivacyPolicyRowTapped() = dispatchToListeners { it.onPrivacyPolicyRowTapped() }

    override fun onTermsAndConditionsRowTapped() = dispatchToListeners { it.onTermsAndConditionsRowTapped() }

    override fun onAppsRowTapped() = dispatchToListeners { it.onAppsRowTapped() }

    override fun onUnitsRowTapped() = dispatchToListeners { it.onUnitsRowTapped() }

    override fun onLanguageRowTapped() = dispatchToListeners { it.onLanguageRowTapped() }

    override fun onFeedbackRowTapped() = dispatchToListeners { it.onFeedbackRowTapped() }

    override fun onVersionRowTapped() = dispatchToListeners { it.onVersionRowTapped() }

    override fun onCloseSessionRowTapped() = dispatchToListeners { it.onCloseSessionRowTapped() }

    override fun onEditUserRowTapped() = dispatchToListeners { it.onEditUserRowTapped() }

    override fun onHomeBottomNavigationTabTapped() = dispatchToListeners { it.onHomeBottomNavigationTabTapped() }

    override fun onTrainingsBottomNavigationTabTapped() = dispatchToListeners { it.onTrainingsBottomNavigationTabTapped() }

    override fun onMyActivityBottomNavigationTabTapped() = dispatchToListeners { it.onMyActivityBottomNavigationTabTapped() }

    override fun onQuestionnaireRowTapped() = dispatchToListeners { it.onQuestionnaireRowTapped() }

    override fun onNotificationRowTapped() = dispatchToListeners { it.onNotificationRowTapped() }

    override fun onSelectExclusiveProducts() = dispatchToListeners { it.onSelectExclusiveProducts() }

    /**
     * The link is handed over as three separate strings; nothing here joins or checks them, so
     * empty values reach the clients as they are.
     */
    override fun onSelectExclusiveProduct(linkDomain: String, linkId: String, linkUrl: String) = dispatchToListeners { it.onSelectExclusiveProduct(linkDomain, linkId, linkUrl) }

    override fun onCommentSent() = dispatchToListeners { it.onCommentSent() }

    override fun onExclusiveProductsListBottomReached() = dispatchToListeners { it.onExclusiveProductsListBottomReached() }

    override fun onSurveySkipButtonClicked() = dispatchToListeners { it.onSurveySkipButtonClicked() }

    override fun onSurveyAnswerButtonClicked() = dispatchToListeners { it.onSurveyAnswerButtonClicked() }

    override fun onLinksAccountsButtonClicked() = dispatchToListeners { it.onLinksAccountsButtonClicked() }

    /**
     * Exiting a workout, continuing it, starting it and ending it are four separate overrides;
     * onWorkoutCompleted further down feeds only the ended one.
     */
    override fun onWorkoutExited(workoutAo: WorkoutAo) = dispatchToListeners { it.onWorkoutExited(workoutAo) }

    /**
     * onVideoWatched below also ends up here, after copying a VideoWatchedAo field by field into a
     * ClassInfo.
     */
    override fun endClass(classAo: ClassInfo) = dispatchToListeners { it.endClass(classAo) }

    override fun onHeaderAccountIconClicked(pageName: String) = dispatchToListeners { it.onHeaderAccountIconClicked(pageName) }

    override fun onHeaderMessagesIconClicked(pageName: String) = dispatchToListeners { it.onHeaderMessagesIconClicked(pageName) }

    override fun onHeaderBrandIconClicked(pageName: String) = dispatchToListeners { it.onHeaderBrandIconClicked(pageName) }

    /**
     * onEndLive is the closing counterpart, and onEventPlayerClosed below reaches it too.
     */
    override fun onOpenLive(event: EventAo) = dispatchToListeners { it.onOpenLive(event) }

    /**
     * onNewsletterRegistrationStarted below forwards here, so clients see both names as this one
     * event.
     */
    override fun onNewsletterOn() = dispatchToListeners { it.onNewsletterOn() }

    override fun onRunningSettingsClicked() = dispatchToListeners { it.onRunningSettingsClicked() }

    override fun onRegisterTermsAndConditionsClicked() = dispatchToListeners { it.onRegisterTermsAndConditionsClicked() }

    override fun onExternalLinkReceived(link: String?) = dispatchToListeners { it.onExternalLinkReceived(link) }

    override fun onRegisterPrivacyPolicyClicked() = dispatchToListeners { it.onRegisterPrivacyPolicyClicked() }

    override fun onRunningScreenShowed() = dispatchToListeners { it.onRunningScreenShowed() }

    override fun onRunningMapClicked() = dispatchToListeners { it.onRunningMapClicked() }

    override fun onRunningStopClicked() = dispatchToListeners { it.onRunningStopClicked() }

    override fun onUserProfileMeasureUnitsScreenShowed() = dispatchToListeners { it.onUserProfileMeasureUnitsScreenShowed() }

    override fun onRegisterScreenShowed() = dispatchToListeners { it.onRegisterScreenShowed() }

    override fun onWorkoutContinued(workoutAo: WorkoutAo) = dispatchToListeners { it.onWorkoutContinued(workoutAo) }

    override fun onSportShowed(sportType: SportTypeEnum) = dispatchToListeners { it.onSportShowed(sportType) }

    override fun onSportScreenShowed(sportType: SportTypeEnum) = dispatchToListeners { it.onSportScreenShowed(sportType) }

    override fun onExclusiveProductsScreenShowed() = dispatchToListeners { it.onExclusiveProductsScreenShowed() }

    override fun onMyActivityPlaylistsScreenShowed() = dispatchToListeners { it.onMyActivityPlaylistsScreenShowed() }

    override fun onMyActivityCalendarScreenShowed() = dispatchToListeners { it.onMyActivityCalendarScreenShowed() }

    override fun onSelectStoreScreenShowed() = dispatchToListeners { it.onSelectStoreScreenShowed() }

    /**
     * The same list reference goes to every listener in turn, so a client that changes the list
     * would change what later clients receive.
     */
    override fun onExclusiveProductsListReceived(itemList: List<ItemInfo>) = dispatchToListeners { it.onExclusiveProductsListReceived(itemList) }

    /**
     * Returns Unit without dispatching, so no listener ever receives this event through the
     * helper, whoever calls it.
     */
    override fun onGettingClientsIdError() = Unit

    override fun onRunningResultsPlayClicked() = dispatchToListeners { it.onRunningResultsPlayClicked() }

    override fun onRunningResultsStopClicked() = dispatchToListeners { it.onRunningResultsStopClicked() }

    override fun onRunningResultsSettingsClicked() = dispatchToListeners { it.onRunningResultsSettingsClicked() }

    override fun onRunningResultsMapIconClicked() = dispatchToListeners { it.onRunningResultsMapIconClicked() }

    override fun onClassDetailsScreenShown(itemId: String) = dispatchToListeners { it.onClassDetailsScreenShown(itemId) }

    override fun onUserProfileNotificationScreenShowed() = dispatchToListeners { it.onUserProfileNotificationScreenShowed() }

    override fun onSearchSportScreenShowed() = dispatchToListeners { it.onSearchSportScreenShowed() }

    override fun onSurveyShowed() = dispatchToListeners { it.onSurveyShowed() }

    override fun onInboxShowed() = dispatchToListeners { it.onInboxShowed() }

    override fun onFlashTrainingPreviewScreenShowed(videoId: String, isEndClass: Boolean) = dispatchToListeners { it.onFlashTrainingPreviewScreenShowed(videoId, isEndClass) }

    override fun onEditUserProfileScreenShowed() = dispatchToListeners { it.onEditUserProfileScreenShowed() }

    override fun onRemoveFromListShowed() = dispatchToListeners { it.onRemoveFromListShowed() }

    override fun onPageScreenShown() = dispatchToListeners { it.onPageScreenShown() }

    override fun onUserProfileScreenShowed() = dispatchToListeners { it.onUserProfileScreenShowed() }

    override fun onSportHomeContentSelected(sportType: SportTypeEnum, sportDetailsAo: SportDetails, contentType: String) = dispatchToListeners { it.onSportHomeContentSelected(sportType, sportDetailsAo, contentType) }

    override fun onSearchSportManualSearched(searchTerm: String) = dispatchToListeners { it.onSearchSportManualSearched(searchTerm) }

    override fun onSearchSportContentSelected(sportType: SportTypeEnum, sportDetailsAo: SportDetails, contentType: String) = dispatchToListeners { it.onSearchSportContentSelected(sportType, sportDetailsAo, contentType) }

    override fun onLoginScreenShowed() = dispatchToListeners { it.onLoginScreenShowed() }

    override fun onVersionScreenShowed() = dispatchToListeners { it.onVersionScreenShowed() }

    override fun onHomeShowed() = dispatchToListeners { it.onHomeShowed() }

    override fun onRunningResultsScreenShowed() = dispatchToListeners { it.onRunningResultsScreenShowed() }

    override fun onRegisterEvent(id: String, name: String, type: String) = dispatchToListeners { it.onRegisterEvent(id, name, type) }

    override fun onWelcomeShowed() = dispatchToListeners { it.onWelcomeShowed() }

    override fun onBoardingScreenShown(procedence: ProcedenceEnum) = dispatchToListeners { it.onBoardingScreenShown(procedence) }

    override fun onEditUserProfileSuccess() = dispatchToListeners { it.onEditUserProfileSuccess() }

    override fun onHomeFlashTrainingScreenShowed(screenEnabled: Boolean) = dispatchToListeners { it.onHomeFlashTrainingScreenShowed(screenEnabled) }

    override fun onUserProfileDeviceConfigurationShowed() = dispatchToListeners { it.onUserProfileDeviceConfigurationShowed() }

    override fun onMyActivityListShowed() = dispatchToListeners { it.onMyActivityListShowed() }

    override fun onMyActivityPlaylistDetailScreenShowed() = dispatchToListeners { it.onMyActivityPlaylistDetailScreenShowed() }

    override fun onMyActivityPlaylistItemSelected() = dispatchToListeners { it.onMyActivityPlaylistItemSelected() }

    override fun onMyActivityCreatePlaylistScreenShowed() = dispatchToListeners { it.onMyActivityCreatePlaylistScreenShowed() }

    override fun onMyActivityCalendarContentSelected(sportDetailsAo: SportDetails, contentType: String) = dispatchToListeners { it.onMyActivityCalendarContentSelected(sportDetailsAo, contentType) }

    override fun onMyActivityPlaylistListCreated() = dispatchToListeners { it.onMyActivityPlaylistListCreated() }

    override fun onHomeFlashTrainingContentSelected(sportDetails: SportDetails) = dispatchToListeners { it.onHomeFlashTrainingContentSelected(sportDetails) }

    override fun onFlashTrainingPlayerScreenShowed(videoId: String) = dispatchToListeners { it.onFlashTrainingPlayerScreenShowed(videoId) }

    override fun onNewTrainingScreenShowed(sportType: SportTypeEnum) = dispatchToListeners { it.onNewTrainingScreenShowed(sportType) }

    override fun onRunningMapScreenShowed() = dispatchToListeners { it.onRunningMapScreenShowed() }

    /**
     * Time and distance are Int values. Milliseconds in an Int stop at 2147483647, which is about
     * 596 hours, so a longer duration cannot be passed in.
     */
    override fun onRunningResultsSaveClicked(timeInMillis: Int, distanceInMeters: Int, type: SportActivityTypes) = dispatchToListeners { it.onRunningResultsSaveClicked(timeInMillis, distanceInMeters, type) }

    override fun onFlashTrainingClassStarted(sportDetailsAo: SportDetails) = dispatchToListeners { it.onFlashTrainingClassStarted(sportDetailsAo) }

    override fun onClassDetailsStartClass(sportDetails: SportDetails) = dispatchToListeners { it.onClassDetailsStartClass(sportDetails) }

    override fun onNewTrainingShowAllScreenShowed(sportType: SportTypeEnum) = dispatchToListeners { it.onNewTrainingShowAllScreenShowed(sportType) }

    override fun onFlashTrainingEndClassSelected(sportDetailsAo: SportDetails) = dispatchToListeners { it.onFlashTrainingEndClassSelected(sportDetailsAo) }

    override fun onProfileCreated() = dispatchToListeners { it.onProfileCreated() }

    override fun onSettingsRunningScreenShowed() = dispatchToListeners { it.onSettingsRunningScreenShowed() }

    override fun onEditUserProfileError() = dispatchToListeners { it.onEditUserProfileError() }

    /**
     * Start, exit, continue, end and screen-shown for challenges are distinct overrides taking the
     * same ChallengeAo; onChallengeCompleted below builds one and sends it to onChallengeEnded.
     */
    override fun onChallengeStarted(challengeAo: ChallengeAo) = dispatchToListeners { it.onChallengeStarted(challengeAo) }

    override fun onChallengeExited(challengeAo: ChallengeAo) = dispatchToListeners { it.onChallengeExited(challengeAo) }

    override fun onChallengeContinued(challengeAo: ChallengeAo) = dispatchToListeners { it.onChallengeContinued(challengeAo) }

    override fun onWorkoutStarted(workoutAo: WorkoutAo) = dispatchToListeners { it.onWorkoutStarted(workoutAo) }

    /**
     * The target of onChallengeCompleted, which fills ChallengeAo from a ChallengeCompletedAo.
     */
    override fun onChallengeEnded(challengeAo: ChallengeAo) = dispatchToListeners { it.onChallengeEnded(challengeAo) }

    override fun endRace(raceAo: RaceInfo) = dispatchToListeners { it.endRace(raceAo) }

    /**
     * The target of onWorkoutCompleted, which fills WorkoutAo from a WorkoutCompletedAo.
     */
    override fun onWorkoutEnded(workoutAo: WorkoutAo) = dispatchToListeners { it.onWorkoutEnded(workoutAo) }

    override fun onSessionLost() = dispatchToListeners { it.onSessionLost() }

    override fun onPageShareClicked(itemId: String, contentType: String, method: String) = dispatchToListeners { it.onPageShareClicked(itemId, contentType, method) }

    /**
     * positionMappingLabel is the only nullable argument here; the other four strings are required
     * by the signature.
     */
    override fun onSharedContent(method: String, itemId: String, section: String, contentType: String, positionMappingLabel: String?) = dispatchToListeners { it.onSharedContent(method, itemId, section, contentType, positionMappingLabel) }

    /**
     * Closed, started, finished, progressed, error and the cast calls further down all take the
     * same VideoAo; each one is its own dispatch, and none of them triggers another.
     */
    override fun onVideoClosed(video: VideoAo) = dispatchToListeners { it.onVideoClosed(video) }

    override fun onVideoStarted(video: VideoAo) = dispatchToListeners { it.onVideoStarted(video) }

    override fun onVideoFinished(video: VideoAo) = dispatchToListeners { it.onVideoFinished(video) }

    override fun onVideoProgressed(video: VideoAo) = dispatchToListeners { it.onVideoProgressed(video) }

    override fun onNewTrainingConfigurationClicked() = dispatchToListeners { it.onNewTrainingConfigurationClicked() }

    override fun onLoginRowTapped() = dispatchToListeners { it.onLoginRowTapped() }

    override fun onVideoAddedToPlaylist(sportDetails: SportDetails) = dispatchToListeners { it.onVideoAddedToPlaylist(sportDetails) }

    override fun onFlashTrainingVideoSaved(originTag: String, videoId: String) = dispatchToListeners { it.onFlashTrainingVideoSaved(originTag, videoId) }

    override fun onHomeFlashTrainingVideoSaved(originTag: String) = dispatchToListeners { it.onHomeFlashTrainingVideoSaved(originTag) }

    override fun onVideoRemovedFromList(itemId: String) = dispatchToListeners { it.onVideoRemovedFromList(itemId) }

    override fun onLoginOk(pageName: String, pageType: String, method: String) = dispatchToListeners { it.onLoginOk(pageName, pageType, method) }

    override fun onLoginTry(pageName: String, pageType: String, method: String) = dispatchToListeners { it.onLoginTry(pageName, pageType, method) }

    override fun onLoginSuccess(method: String?) = dispatchToListeners { it.onLoginSuccess(method) }

    override fun onLoginError() = dispatchToListeners { it.onLoginError() }

    override fun onLinksAccountsDialogShowed() = dispatchToListeners { it.onLinksAccountsDialogShowed() }

    override fun onHomeFlashTrainingFilterSelected(filter: String) = dispatchToListeners { it.onHomeFlashTrainingFilterSelected(filter) }

    override fun onFilterSelected(sportType: SportTypeEnum, filter: String, procedence: ProcedenceFilter) = dispatchToListeners { it.onFilterSelected(sportType, filter, procedence) }

    override fun onFlashTrainingVideoSwiped(flashTrainingAo: FlashTrainingAo) = dispatchToListeners { it.onFlashTrainingVideoSwiped(flashTrainingAo) }

    override fun onSuccessfullyRegister() = dispatchToListeners { it.onSuccessfullyRegister() }

    override fun onNewTrainingMusicIconClicked() = dispatchToListeners { it.onNewTrainingMusicIconClicked() }

    override fun onScreenAddToListShown() = dispatchToListeners { it.onScreenAddToListShown() }

    override fun onWorkoutScreenShown(workoutAo: WorkoutAo) = dispatchToListeners { it.onWorkoutScreenShown(workoutAo) }

    override fun onFlashTrainingVideoCompleted(flashTrainingAo: FlashTrainingAo) = dispatchToListeners { it.onFlashTrainingVideoCompleted(flashTrainingAo) }

    override fun onVideoError(video: VideoAo) = dispatchToListeners { it.onVideoError(video) }

    override fun onEndLive(event: EventAo) = dispatchToListeners { it.onEndLive(event) }

    override fun onVideoCastPressed(video: VideoAo) = dispatchToListeners { it.onVideoCastPressed(video) }

    /**
     * onCastSessionStarted below forwards here, so a cast session starting reaches clients under
     * this name.
     */
    override fun onVideoCastTypeSelected(video: VideoAo) = dispatchToListeners { it.onVideoCastTypeSelected(video) }

    override fun onVideoCastError(video: VideoAo) = dispatchToListeners { it.onVideoCastError(video) }

    override fun onChallengeScreenShown(challengeAo: ChallengeAo) = dispatchToListeners { it.onChallengeScreenShown(challengeAo) }

    /**
     * Returns Unit without dispatching, so listeners never get the Application object through the
     * helper and have to obtain it in some other way.
     */
    override fun onApplicationSet(application: Application) = Unit

    override fun onStartClassFromLive(sportDetailsAo: SportDetails) = dispatchToListeners { it.onStartClassFromLive(sportDetailsAo) }

    override fun onPageContentSelected(contentId: String, contentType: String) = dispatchToListeners { it.onPageContentSelected(contentId, contentType) }

    override fun onFilterCleaned(sportType: SportTypeEnum, filterType: String?, procedence: ProcedenceFilter) = dispatchToListeners { it.onFilterCleaned(sportType, filterType, procedence) }

    override fun onSearchSportSuggestionSearched(dataEvent: String, suggestionTapped: Boolean) = dispatchToListeners { it.onSearchSportSuggestionSearched(dataEvent, suggestionTapped) }

    override fun onClassDetailsContentSelected(
        sportDetails: SportDetails,
        contentId: String?,
        from: String?
    ) = dispatchToListeners { it.onClassDetailsContentSelected(sportDetails, contentId, from) }

    override fun onValidationEvents(type: QrOptionsEnum) = dispatchToListeners { it.onValidationEvents(type) }

    /**
     * The Bundle is passed by reference to every listener; what it holds is whatever the caller
     * placed in it.
     */
    override fun onDynamicLinkAppOpen(utmParams: Bundle) = dispatchToListeners { it.onDynamicLinkAppOpen(utmParams) }

    override fun onLinkAppOpen(link: String?) = dispatchToListeners { it.onLinkAppOpen(link) }

    override fun onPushAppOpen(value: String?) = dispatchToListeners { it.onPushAppOpen(value) }

    override fun onItemContentShowed(contentType: String, contentId: String) = dispatchToListeners { it.onItemContentShowed(contentType, contentId) }

    override fun onUserProfileFeedbackScreenShowed() = dispatchToListeners { it.onUserProfileFeedbackScreenShowed() }

    override fun onVideoShowed(itemId: String) = dispatchToListeners { it.onVideoShowed(itemId) }

    override fun onVideoMovedToList(itemId: String) = dispatchToListeners { it.onVideoMovedToList(itemId) }

    override fun onNewTrainingStartRunning(type: SportActivityTypes) = dispatchToListeners { it.onNewTrainingStartRunning(type) }

    override fun onEventDetailsScreenShowed(id: String, name: String, type: String) = dispatchToListeners { it.onEventDetailsScreenShowed(id, name, type) }

    override fun onBoardingOptionSelected(procedence: ProcedenceEnum, option: String) = dispatchToListeners { it.onBoardingOptionSelected(procedence, option) }

    override fun onPromotionShowed(items: String, deeplinkUrl: String) = dispatchToListeners { it.onPromotionShowed(items, deeplinkUrl) }

    override fun onPromotionSelected(items: String, deeplinkUrl: String) = dispatchToListeners { it.onPromotionSelected(items, deeplinkUrl) }

    override fun onCmsLinkClicked(cmsAct: String, cmsSlug: String) = dispatchToListeners { it.onCmsLinkClicked(cmsAct, cmsSlug) }

    /**
     * The ids arrive already joined into one string, and nothing here splits or checks them.
     */
    override fun onSelectTrainingContent(sportType: SportTypeEnum, position: Int, idsSeparatedByCommas: String, area: String) = dispatchToListeners { it.onSelectTrainingContent(sportType, position, idsSeparatedByCommas, area) }

    /*  FLASH TRAINING */

    override fun onFlashTrainingPreviewClosePreviewSelected(sportDetailsAo: SportDetails) = dispatchToListeners { it.onFlashTrainingPreviewClosePreviewSelected(sportDetailsAo) }

    /**
     * The flash-training overrides follow the same forwarding pattern;
     * onFlashTrainingPlayerVideoStart and onFlashTrainingVideoProgress are also reached through
     * trackVideoPlayed and trackVideoLeft below.
     */
    override fun onFlashTrainingPreviewStartClassSelected(sportDetailsAo: SportDetails) = dispatchToListeners { it.onFlashTrainingPreviewStartClassSelected(sportDetailsAo) }

    override fun onFlashTrainingPauseSelected(originTag: String, videoId: String) = dispatchToListeners { it.onFlashTrainingPauseSelected(originTag, videoId) }

    /**
     * trackVideoPlayed forwards its FlashTrainingAo here unchanged.
     */
    override fun onFlashTrainingPlayerVideoStart(flashTrainingAo: FlashTrainingAo) = dispatchToListeners { it.onFlashTrainingPlayerVideoStart(flashTrainingAo) }

    override fun onFlashTrainingVideoMuted(originTag: String, videoId: String) = dispatchToListeners { it.onFlashTrainingVideoMuted(originTag, videoId) }

    /**
     * trackVideoLeft forwards its FlashTrainingAo here unchanged, so leaving early and reporting
     * progress look the same to clients.
     */
    override fun onFlashTrainingVideoProgress(flashTrainingAo: FlashTrainingAo) = dispatchToListeners { it.onFlashTrainingVideoProgress(flashTrainingAo) }

    override fun onCastSessionStopped(video: VideoAo) = dispatchToListeners { it.onCastSessionStopped(video) }

    override fun onVideoPlayerLoaded(video: VideoAo) = dispatchToListeners { it.onVideoPlayerLoaded(video) }

    override fun onClassDetailsViewed(type: String?, classId: String) = dispatchToListeners { it.onClassDetailsViewed(type, classId) }

    override fun onFlashTrainingVideoStarted(videoId: String, isFlagEnabled: Boolean) = dispatchToListeners { it.onFlashTrainingVideoStarted(videoId, isFlagEnabled) }

    override fun onNewsletterRegistrationUpdated(optionId: Int) = dispatchToListeners { it.onNewsletterRegistrationUpdated(optionId) }

    override fun setActivityType(type: SportActivityTypes) = dispatchToListeners { it.setActivityType(type) }

    /**
     * This takes a ChallengeStartedEvent and is separate from onChallengeStarted, which takes a
     * ChallengeAo; calling one does not call the other.
     */
    override fun trackChallengeStarted(event: ChallengeStartedEvent) = dispatchToListeners { it.trackChallengeStarted(event) }

    override fun trackClassesSectionScreen() = dispatchToListeners { it.trackClassesSectionScreen() }

    /**
     * The screen id string goes to every enabled listener unchanged; this helper does not check it
     * against a set of known screens.
     */
    override fun trackScreen(screenId: String) = dispatchToListeners { it.trackScreen(screenId) }

    /*  SCREENS' NAMES FOR EVENTS THE CLIENTS ALREADY HAVE  */

    /** A cast session starting is the Chromecast being chosen. */
    fun onCastSessionStarted(video: VideoAo) = onVideoCastTypeSelected(video)

    /**
     * Only itemId and typologyId are set, from workoutId and typology, and any other WorkoutAo
     * parameters keep their defaults. Clients therefore see a completed workout as an ended
     * workout that carries just those two values.
     */
    fun onWorkoutCompleted(workout: WorkoutCompletedAo) =
        onWorkoutEnded(WorkoutAo(itemId = workout.workoutId, typologyId = workout.typology))

    /**
     * The three values are passed by position, in the order categoryId, challengeId, typology. If
     * ChallengeAo's constructor parameters were reordered and the types still matched, this would
     * compile and silently swap the values.
     */
    fun onChallengeCompleted(challenge: ChallengeCompletedAo) =
        onChallengeEnded(ChallengeAo(challenge.categoryId, challenge.challengeId, challenge.typology))

    /** A class watched to its end is the end of that class. */
    fun onVideoWatched(video: VideoWatchedAo) = endClass(
        ClassInfo(
            uuid = video.userId?.toString(),
            startTime = video.startTime,
            endTime = video.endTime,
            itemId = video.itemId,
            sportId = video.sportId,
            discipline = video.discipline,
            intensity = video.intensity,
            duration = video.duration,
            level = video.level,
            trainer = video.trainer,
            contentType = video.contentType,
            kcal = video.kcal,
            ppm = video.ppm,
            completedPercentage = video.completedPercentage,
            typology = video.typology,
            programId = video.programId,
            challengeId = video.challengeId,
        )
    )

    /** The player of a live event closing is the end of that live. */
    fun onEventPlayerClosed(event: EventAo) = onEndLive(event)

    /** Switching the newsletter on starts the registration. */
    fun onNewsletterRegistrationStarted() = onNewsletterOn()

    /** A gym-train video played in the player. */
    fun trackVideoPlayed(video: FlashTrainingAo) = onFlashTrainingPlayerVideoStart(video)

    /** A gym-train video left before its end, with the progress reached. */
    fun trackVideoLeft(video: FlashTrainingAo) = onFlashTrainingVideoProgress(video)

    /*  DISPATCHERS  */

    @JvmStatic
    fun dispatchToListeners(callback: (AnalyticsClient) -> Unit) {
        // Iterates over the keys and looks each client up again, so the consent check can be made
        // per id before any client code runs.
        for (eventId in listeners.keys) {
            // Consent is evaluated for every listener on every event, so a change of consent
            // affects the next dispatched call without re-registering anything.
            if (isEventEnabled(eventId)) {
                // Each client call is isolated. A Throwable from one listener, Errors included, is
                // logged and the loop goes on to the next id, so one failing client cannot stop
                // the others from receiving the event.
                try {
                    // The ?.let skips an id whose lookup returns null instead of invoking the
                    // callback with it.
                    listeners[eventId]?.let { callback(it) }
                } catch (e: Throwable) {
                    // The exception is only logged; the caller of the forwarding override never
                    // sees it and gets Unit as usual.
                    Logger.logException(e)
                }
            }
        }
    }

    // Listeners registered under these ids only receive events when the matching consent category is granted.
    @JvmStatic
    fun isEventEnabled(eventId: Int): Boolean {
        // Ids not listed in the branches below fall to the else branch, so any client registered
        // under another id receives all events regardless of consent.
        return when (eventId) {
            // Consent for this id comes from a category lookup on the client, keyed by a fixed
            // category string.
            1002 -> {
                // The client is read once so that the same instance answers the lookup and
                // receives any error from it.
                val client = OneTrustHolder.client
                try {
                    client.isCategoryEnabled("0a2a06a3-67af-4d02-af77-b6ec79dfb3ab")
                } catch (e: Throwable) {
                    // Any failure of the consent lookup counts as not granted, so the listener
                    // stays silent rather than receiving events. The error goes to the client's
                    // errorHandler only when one is set.
                    client.errorHandler?.onError(e)
                    // Returning false here makes dispatchToListeners skip this listener for this
                    // one event only; the next event asks again.
                    false
                }
            }
            // These two ids read ready-made flags from OneTrustHolder, without the try/catch used
            // for the category lookups of 1002 and 1012.
            1007 -> OneTrustHolder.isAnalyticsCategoryEnabled
            1009 -> OneTrustHolder.isFunctionalCategoryEnabled
            // Same pattern as the 1002 branch, but keyed by a different category string, so the
            // two listeners can be granted or refused independently.
            1012 -> {
                val client = OneTrustHolder.client
                try {
                    client.isCategoryEnabled("bccf6e78-e787-477b-b5da-b85d3c93a951")
                } catch (e: Throwable) {
                    client.errorHandler?.onError(e)
                    // A failed lookup for this id also counts as not granted, after the error is
                    // passed to the errorHandler when one is set.
                    false
                }
            }
            else -> true
        }
    }
}
