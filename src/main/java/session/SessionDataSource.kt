/*
 * Builds every session value as a default method over read, write and remove, so a store only
 * supplies those three and each member is one key lookup or a forward to another member. Getters
 * that pass a default never return null, while typed reads return null when nothing is stored.
 * Lists and maps are read untyped and cast unchecked to their element types. Some flags are stored
 * in the opposite sense to their getter, so nothing stored reads as the stored default inverted
 * (KEY_ONBOARDING_REQUIRED absent means onboarding done). Changing a key name or default affects
 * every member that reads it.
 */
package session

import es.braratra.android.project.data.model.appconfig.CountDownType
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportclasses.DisciplineIdBo
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.userprofile.AccountBo
import es.braratra.android.project.data.model.userprofile.NotificationsConfigBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.model.video.ao.VideoSummaryAo

/**
 * The app's session: what the user, the store and the screens left for each other. Every member
 * reads or writes one key through the three storage members, which the session stores implement
 * (SessionData on the phone, TrainingSessionStorage on the watch). Members that name the same
 * value under different names share one key.
 */
@Suppress("UNCHECKED_CAST")
interface SessionDataSource {

	/** The value stored under [key], or [default] when none is stored or it can't be read. */
	fun <T : Any> read(key: String, default: T): T

	/** The value stored under [key] as a [type], or null. */
	fun <T : Any> read(key: String, type: Class<T>): T?

	/** Stores [value] under [key]; it outlives the process. */
	fun write(key: String, value: Any?)

	/**
	 * Deletes the key, so the next read returns its default or null.
	 */
	fun remove(key: String)

	// User and account

	fun getUser(): UserBo? = read("KEY_USER", UserBo::class.java)
	/**
	 * getUserBo and getLoggedUser forward to getUser and have no key of their own.
	 */
	fun getUserBo(): UserBo? = getUser()
	fun getLoggedUser(): UserBo? = getUser()
	/**
	 * Null when no user is stored; userId and customerId return the same value.
	 */
	fun getUserId(): Long? = getUser()?.userId
	fun userId(): Long? = getUserId()
	/**
	 * Defaults to true when nothing is stored.
	 */
	fun isLoginMode(): Boolean = read("KEY_LOGIN_MODE", true)
	val customerId: Long? get() = getUserId()
	fun getToken(): String? = read("KEY_TOKEN", String::class.java)
	/**
	 * Writes the user, then the password (passed to write even when null), then the user's email
	 * as the last logged email.
	 */
	fun saveUser(user: UserBo, password: String?) {
		write("KEY_USER", user)
		write("KEY_PASSWORD", password)
		setLastLoggedEmail(user.email)
	}
	fun saveLoggedUser(user: UserBo, password: String?) = saveUser(user, password)
	/**
	 * Unlike saveUser, this keeps the stored password when the new one is null or empty, and
	 * leaves the last logged email unchanged.
	 */
	fun updateUser(user: UserBo, password: String?) = write("KEY_USER", user).also {
		if (!password.isNullOrEmpty()) write("KEY_PASSWORD", password)
	}
	/** The last email and password the user logged in with (empty when none). */
	fun getSavedCredentials(): Pair<String, String> =
		Pair(getUser()?.email ?: read("KEY_LAST_LOGGED_EMAIL", ""), read("KEY_PASSWORD", ""))
	/**
	 * saveEmail, getLastLoggedEmail and setLastLoggedEmail share KEY_LAST_LOGGED_EMAIL.
	 */
	fun saveEmail(email: String) = write("KEY_LAST_LOGGED_EMAIL", email)
	fun getLastLoggedEmail(): String = read("KEY_LAST_LOGGED_EMAIL", "")
	fun setLastLoggedEmail(email: String) = write("KEY_LAST_LOGGED_EMAIL", email)
	/**
	 * Being logged in only means a user object is stored; the token isn't checked.
	 */
	fun isLoggedIn(): Boolean = getUser() != null
	fun isUserLoggedIn(): Boolean = isLoggedIn()
	/** The logged flag the watch is given (setUserLogged); on the phone, whether a user is stored. */
	fun isUserLogged(): Boolean = read("KEY_USER_LOGGED", isLoggedIn())
	fun setUserLogged(enabled: Boolean) = write("KEY_USER_LOGGED", enabled)
	fun isGuestUser(): Boolean = read("KEY_GUEST_USER", false)
	/**
	 * Needs both a stored user and a stored store; a store without a user gives false.
	 */
	fun hasValidSession(): Boolean = getUser() != null && getStore() != null
	fun hasActiveSession(): Boolean = hasValidSession()
	/**
	 * Removes the user, password, token and profile, but keeps the store, language and cookies.
	 */
	fun clearLoggedUser() {
		remove("KEY_USER")
		remove("KEY_PASSWORD")
		remove("KEY_TOKEN")
		remove("KEY_USER_PROFILE")
	}
	fun clearUserSession() = clearLoggedUser()
	/**
	 * Also removes the cookies; onForbidden and clear run this same removal.
	 */
	fun clearSession() {
		clearLoggedUser()
		remove("KEY_COOKIES")
	}
	/**
	 * Removes only the cookies; the user stays stored.
	 */
	fun resetSession() = remove("KEY_COOKIES")
	fun clear() = clearSession()
	/**
	 * After this, getCollections and getMediaUrls return empty lists until they are written again.
	 */
	fun clearCache() {
		remove("KEY_COLLECTIONS")
		remove("KEY_MEDIA_URLS")
	}
	fun setLoggedOut(loggedOut: Boolean) = write("KEY_LOGGED_OUT", loggedOut)
	fun getSessionId(): String = read("KEY_SESSION_ID", "")
	fun setSessionId(id: String) = write("KEY_SESSION_ID", id)
	fun setNewSession(newSession: Boolean) = write("KEY_NEW_SESSION", newSession)
	fun getLastAccessTime(): Long = read("KEY_LAST_ACCESS", 0L)
	fun isKeepSessionEnabled(): Boolean = read("KEY_KEEP_SESSION", true)
	/**
	 * A missing cookie list reads as empty; the elements are cast to String without a check.
	 */
	fun getCookies(): List<String> = read("KEY_COOKIES", List::class.java) as List<String>? ?: emptyList()
	fun setCookies(cookies: List<String>) = write("KEY_COOKIES", cookies)
	fun onForbidden() = clearSession()
	/**
	 * The message is written as given, null included.
	 */
	fun onServiceUnavailable(message: String?) = write("KEY_SERVICE_UNAVAILABLE", message)
	fun onWearLoginSuccess() = write("KEY_WEAR_LOGGED", true)
	fun setWearAppInstalled(installed: Boolean) = write("KEY_WEAR_INSTALLED", installed)

	// Profile

	/** The stored profile; a guest's (none stored) is an empty one: no account email, no image. */
	fun getUserProfile(): UserProfileBo = read("KEY_USER_PROFILE", UserProfileBo::class.java) ?: UserProfileBo(
		AccountBo(AccountBo.NO_ID, "", "", AccountBo.NO_BIRTH_DATE, "", false, false, ""),
		NotificationsConfigBo(false, false, false, false, false), emptyList(), GenderType.Unknown, 0, 0, "", null, "", false, false)
	/**
	 * getProfile and getAvatar both return the whole profile, including the empty guest one.
	 */
	fun getProfile(): UserProfileBo = getUserProfile()
	fun getAvatar(): UserProfileBo = getUserProfile()
	/**
	 * A null profile is passed straight to write.
	 */
	fun setUserProfile(userProfile: UserProfileBo?) = write("KEY_USER_PROFILE", userProfile)
	fun saveUserProfile(userProfile: UserProfileBo) = setUserProfile(userProfile)
	/**
	 * Kept under its own key, apart from the current profile; null when nothing is pending.
	 */
	fun getPendingUserProfile(): UserProfileBo? = read("KEY_PENDING_USER_PROFILE", UserProfileBo::class.java)
	fun setPendingUserProfile(userProfile: UserProfileBo?) = write("KEY_PENDING_USER_PROFILE", userProfile)
	/**
	 * markUserUpdated sets this to true.
	 */
	fun setProfileSynced(synced: Boolean) = write("KEY_PROFILE_SYNCED", synced)
	fun markUserUpdated() = setProfileSynced(true)
	/**
	 * The stored code, 0 when none is stored, is turned into a SystemMeasure by newInstance.
	 */
	fun getSystemMeasure(): SystemMeasure = SystemMeasure.newInstance(read("KEY_SYSTEM_MEASURE", 0))
	/**
	 * Any set or update also writes synced = true, so isSystemMeasureSynced turns true after
	 * either.
	 */
	fun setSystemMeasure(systemMeasure: SystemMeasure) {
		write("KEY_SYSTEM_MEASURE", systemMeasure.code)
		write("KEY_SYSTEM_MEASURE_SYNCED", true)
	}
	fun updateSystemMeasure(systemMeasure: SystemMeasure) = setSystemMeasure(systemMeasure)
	fun isSystemMeasureSynced(): Boolean = read("KEY_SYSTEM_MEASURE_SYNCED", false)
	fun setFirstTimeSession(firstTime: Boolean) = write("KEY_FIRST_TIME_SESSION", firstTime)
	/**
	 * Reads the flag setFirstTimeSession writes, and is false until it is set; isFirstLaunch is
	 * the same check.
	 */
	fun isFirstInstall(): Boolean = read("KEY_FIRST_TIME_SESSION", false)
	fun isFirstLaunch(): Boolean = isFirstInstall()
	fun isFirstInstallLinkHandled(): Boolean = read("KEY_FIRST_INSTALL_LINK", false)
	/**
	 * Only ever written as true here; nothing in this interface sets it back to false.
	 */
	fun setFirstInstallLinkHandled() = write("KEY_FIRST_INSTALL_LINK", true)
	fun markFirstInstallLinkHandled() = setFirstInstallLinkHandled()
	fun setOnBoardingRequired(required: Boolean) = write("KEY_ONBOARDING_REQUIRED", required)
	/**
	 * The stored flag is the inverse: required = true reads as not done, and nothing stored reads
	 * as done.
	 */
	fun isOnBoardingDone(): Boolean = !read("KEY_ONBOARDING_REQUIRED", false)
	fun isOnBoardingFinished(): Boolean = isOnBoardingDone()
	/**
	 * Writes the inverse, so setOnBoardingDone(true) stores required = false.
	 */
	fun setOnBoardingDone(done: Boolean) = setOnBoardingRequired(!done)
	fun setUserWithOnBoarding(withOnBoarding: Boolean) = write("KEY_USER_WITH_ONBOARDING", withOnBoarding)
	fun updateUserWithOnBoarding(withOnBoarding: Boolean) = setUserWithOnBoarding(withOnBoarding)
	fun setSessionReady(ready: Boolean) = write("KEY_SESSION_READY", ready)
	/**
	 * A null argument is stored as false, never as null.
	 */
	fun setSimpleOnBoardingEnabled(enabled: Boolean?) = write("KEY_SIMPLE_ONBOARDING", enabled == true)
	/**
	 * The current and the user's privacy version ids are separate keys, and the two Int versions
	 * below use two more.
	 */
	fun getCurrentPrivacyVersionId(): String = read("KEY_PRIVACY_VERSION_ID", "")
	fun getPrivacyVersionId(): String = read("KEY_USER_PRIVACY_VERSION_ID", "")
	fun getUserPrivacyVersion(): Int = read("KEY_USER_PRIVACY_VERSION", 0)
	fun getAppPrivacyVersion(): Int = read("KEY_APP_PRIVACY_VERSION", 0)
	fun isPrivacyCheckEnabled(): Boolean = read("KEY_PRIVACY_CHECK", false)

	// Store and language

	fun getStore(): StoreBo? = read("KEY_STORE", StoreBo::class.java)
	/**
	 * These four forward to getStore and read KEY_STORE.
	 */
	fun getSelectedStore(): StoreBo? = getStore()
	fun getCurrentStore(): StoreBo? = getStore()
	fun selectedStore(): StoreBo? = getStore()
	fun store(): StoreBo? = getStore()
	/** Stores the chosen store; [changed] tells a new choice from a refresh of the same one. */
	fun saveStore(store: StoreBo, changed: Boolean) {
		write("KEY_STORE", store)
		write("KEY_CHANGING_STORE", changed)
	}
	fun getStoreId(): Long? = getStore()?.id
	fun storeId(): Long? = getStoreId()
	/**
	 * Asks the stored store for its catalog id, and is null when no store is stored; collectionId
	 * returns the same value.
	 */
	fun getCatalogId(): Long? = getStore()?.getCatalogId()
	val country: String? get() = getStore()?.countryCode
	val collectionId: Long? get() = getCatalogId()
	/**
	 * Passes the boxed Long class to the typed read; getActiveTrack does the same.
	 */
	fun getCompanyId(): Long? = read("KEY_COMPANY_ID", Long::class.javaObjectType)
	fun isChangingStore(): Boolean = read("KEY_CHANGING_STORE", false)
	/**
	 * Removes the store and language, but leaves the user and the changing-store flag.
	 */
	fun clearStoreData() {
		remove("KEY_STORE")
		remove("KEY_LANGUAGE")
	}
	fun setStoreLoading(loading: Boolean) = write("KEY_STORE_LOADING", loading)
	fun setStoreSelectionRequired(required: Boolean) = write("KEY_STORE_SELECTION_REQUIRED", required)
	fun getLanguage(): LanguageBo? = read("KEY_LANGUAGE", LanguageBo::class.java)
	/**
	 * These getters forward to getLanguage; getStoredLanguageCode and getLanguageId read fields of
	 * the same stored language.
	 */
	fun getSelectedLanguage(): LanguageBo? = getLanguage()
	fun getStoredLanguage(): LanguageBo? = getLanguage()
	fun getStoreLanguage(): LanguageBo? = getLanguage()
	fun getStoredLanguageCode(): String? = getLanguage()?.code
	fun getLanguageId(): Long? = getLanguage()?.id
	/** The locale of the store and language, e.g. "es_ES". */
	fun getLocaleId(): String = "${getLanguage()?.code.orEmpty()}_${getStore()?.countryCode.orEmpty()}"
	fun saveLanguage(language: LanguageBo) = write("KEY_LANGUAGE", language)
	fun setReviewCampaign(campaign: String) = write("KEY_REVIEW_CAMPAIGN", campaign)

	// Server and configuration

	fun getBaseUrl(): String = read("KEY_BASE_URL", "")
	/**
	 * Forwards to getBaseUrl.
	 */
	fun currentServerUrl(): String = getBaseUrl()
	/** The CMS page at [path] of the store in [language]. */
	fun getCmsUrl(path: String, language: LanguageBo): String =
		"${getStore()?.getConfigurationOtCmsBaseApi() ?: getBaseUrl()}/${getStore()?.countryCode.orEmpty()}/${language.code}/$path"
	fun getCmsConfigKey(): String = read("KEY_CMS_CONFIG", "")
	fun getCmsTranslationsKey(): String = read("KEY_CMS_TRANSLATIONS_KEY", "")
	fun getCmsCollectionsKey(): String = read("KEY_CMS_COLLECTIONS", "")
	/**
	 * prepareSession, onAppStarted and onUserLoaded all write the current time to KEY_LAST_ACCESS,
	 * which getLastAccessTime reads.
	 */
	fun prepareSession() = write("KEY_LAST_ACCESS", System.currentTimeMillis())
	fun getAppVersion(): String = read("KEY_APP_VERSION", "")
	fun getSecuritySource(): String = read("KEY_SECURITY_SOURCE", "")
	fun getUserAgent(): String = read("KEY_USER_AGENT", "")
	fun setUserAgent(userAgent: String) = write("KEY_USER_AGENT", userAgent)
	fun getScreenDensity(): Float = read("KEY_SCREEN_DENSITY", 1f)
	/**
	 * Empty when there is no store or it has no OT media cloud URL; isEnhancedMediaEnabled is true
	 * only when this is non-empty.
	 */
	fun cloudMediaUrl(): String = getStore()?.getOtMediaCloudUrl().orEmpty()
	/**
	 * Unlike cloudMediaUrl, a missing value stays null here instead of becoming an empty string.
	 */
	fun fallbackCloudMediaUrl(): String? = getStore()?.getMediaCloudUrl()
	fun isEnhancedMediaEnabled(): Boolean = cloudMediaUrl().isNotEmpty()
	fun getGameUrl(): String = getStore()?.getGameUrl().orEmpty()
	/**
	 * Every store switch below gives false when no store is stored.
	 */
	fun isGymTrainEnabled(): Boolean = getStore()?.isFlashTrainEnabled() ?: false
	fun isCommunityEnabled(): Boolean = getStore()?.isCommunityTabEnabled() ?: false
	/**
	 * Needs both the store switch and a stored user; hasStreamingAccess works the same way.
	 */
	fun hasCommunityAccess(): Boolean = isCommunityEnabled() && isLoggedIn()
	fun isRecommendationsEnabled(): Boolean = getStore()?.isPlayerRecommendationsEnabled() ?: false
	fun isPictureInPictureEnabled(): Boolean = getStore()?.isPipEnabled() ?: false
	/**
	 * True only when a store is stored and reports casting as not disabled; with no store it gives
	 * false.
	 */
	fun isCastEnabled(): Boolean = getStore()?.isChromecastDisabled() == false
	fun isStreamingEnabled(): Boolean = getStore()?.getLiveStreamingEnabled() ?: false
	fun hasStreamingAccess(): Boolean = isStreamingEnabled() && isLoggedIn()
	/**
	 * Null with no store.
	 */
	fun getUnlockDelay(): Long? = getStore()?.getValidatorTimeout()
	fun canAttendEvents(): Boolean = getStore()?.showJoinEventHome() ?: false
	fun canAttendRaffles(): Boolean = getStore()?.enableUnJoinGiveaway() ?: false
	fun isSurveyEnabled(): Boolean = getStore()?.isRemoteSurveyAvailable() ?: false
	/**
	 * Null when no store is stored, which is distinct from a stored threshold of 0.
	 */
	fun getSurveyThreshold(): Int? = getStore()?.getMinNumberOfVideosCompletedForUserExperience()
	fun getSurveyUrl(): String = read("KEY_SURVEY_URL", "")
	fun setSurveyUrl(url: String) = write("KEY_SURVEY_URL", url)
	/**
	 * Stays pending until markSurveyAnswered stores true.
	 */
	fun isSurveyPending(): Boolean = !read("KEY_SURVEY_ANSWERED", false)
	fun markSurveyAnswered() = write("KEY_SURVEY_ANSWERED", true)
	fun setShowPrices(show: Boolean) = write("KEY_SHOW_PRICES", show)
	fun setProductsType(type: String) = write("KEY_PRODUCTS_TYPE", type)
	/**
	 * A nullable flag is stored as true only when it is exactly true, so null becomes false; the
	 * next two setters do the same.
	 */
	fun setShowMoreInfo(show: Boolean?) = write("KEY_SHOW_MORE_INFO", show == true)
	fun setDisableTeaserDetail(disable: Boolean?) = write("KEY_DISABLE_TEASER", disable == true)
	fun setUnlockProgramsDay(unlock: Boolean?) = write("KEY_UNLOCK_PROGRAMS_DAY", unlock == true)
	fun setLaunchMessageShown(shown: Boolean) = write("KEY_LAUNCH_MESSAGE_SHOWN", shown)
	fun isLaunchChecked(): Boolean = read("KEY_LAUNCH_CHECKED", false)
	fun markLaunchChecked() = write("KEY_LAUNCH_CHECKED", true)
	/**
	 * Defaults to true, while the training-classes switches below default to false.
	 */
	fun isHomeFeatureEnabled(): Boolean = read("KEY_HOME_FEATURE", true)
	fun isTrainingClassesFeatureEnabled(): Boolean = read("KEY_TRAINING_CLASSES_FEATURE", false)
	fun hasTrainingClasses(): Boolean = read("KEY_HAS_TRAINING_CLASSES", false)
	/** Links are turned off only by their own setting, not by one having been handled (its data is cleared). */
	fun isDynamicLinkDisabled(): Boolean = read("KEY_DYNAMIC_LINK_DISABLED", false)
	fun onDynamicLinkHandled() = write("KEY_DYNAMIC_LINK_HANDLED", true)
	fun onAppStarted() = write("KEY_LAST_ACCESS", System.currentTimeMillis())

	// Device and screens

	fun isTablet(): Boolean = isLargeDevice
	/**
	 * The three size flags have separate keys, and setting one doesn't change the others.
	 */
	var isLargeDevice: Boolean
		get() = read("KEY_LARGE_DEVICE", false)
		set(value) = write("KEY_LARGE_DEVICE", value)
	var isLargePortDevice: Boolean
		get() = read("KEY_LARGE_PORT_DEVICE", false)
		set(value) = write("KEY_LARGE_PORT_DEVICE", value)
	var isLargeLandDevice: Boolean
		get() = read("KEY_LARGE_LAND_DEVICE", false)
		set(value) = write("KEY_LARGE_LAND_DEVICE", value)
	fun setDarkStyle(dark: Boolean) = write("KEY_DARK_STYLE", dark)
	fun setDeepLinkDarkStyle(dark: Boolean) = write("KEY_DEEP_LINK_DARK_STYLE", dark)
	fun setOpenCommunity(open: Boolean) = write("KEY_OPEN_COMMUNITY", open)
	fun isOpenCommunity(): Boolean = read("KEY_OPEN_COMMUNITY", false)
	// Only a change is written: each write changes the stored (encrypted) text, and NavHostActivity's
	// preference listener answers every change by setting the ids again.
	fun setMenuOptionIds(ids: List<Int>) {
		// Lists are compared in order, so the same ids in another order still count as a change
		// and are written.
		if (getVisitedDestinations() != ids) write("KEY_MENU_OPTION_IDS", ids)
	}
	/**
	 * Each element is read as a Number and converted with toInt, e.g. [1.0, 2.0] gives [1, 2]; an
	 * element that isn't a Number throws ClassCastException.
	 */
	fun getVisitedDestinations(): List<Int> = read("KEY_MENU_OPTION_IDS", List::class.java)
		?.map { (it as Number).toInt() } ?: emptyList()
	fun isStandaloneMode(): Boolean = read("KEY_STANDALONE", false)
	/**
	 * Defaults to an empty string when nothing is stored.
	 */
	fun getPendingDeepLink(): String = read("KEY_PENDING_DEEP_LINK", "")
	fun setPendingDeepLink(link: String) = write("KEY_PENDING_DEEP_LINK", link)
	fun clearPendingDeepLink() = remove("KEY_PENDING_DEEP_LINK")
	// The gym train's own pending link (a flash/ link, see NavHostActivity.handleDeepLink) of a signed-in user; a guest's waits for the sign-in.
	fun hasPendingNavigation(): Boolean = getUser() != null && getPendingDeepLink().contains("flash/")
	/**
	 * Clears the pending link only when hasPendingNavigation accepts it; any other pending link
	 * stays.
	 */
	fun clearPendingNavigation() { if (hasPendingNavigation()) clearPendingDeepLink() }
	fun isNotificationDisplayed(): Boolean = read("KEY_NOTIFICATION_DISPLAYED", false)
	/**
	 * getNotificationPermissionRequestCount forwards to this.
	 */
	fun getNotificationPermissionRequests(): Int = read("KEY_NOTIFICATION_REQUESTS", 0)
	fun getNotificationPermissionRequestCount(): Int = getNotificationPermissionRequests()
	fun isPromotionShown(): Boolean = read("KEY_PROMOTION_SHOWN", false)
	fun setPromotionShown(shown: Boolean) = write("KEY_PROMOTION_SHOWN", shown)
	/**
	 * Reads any key the caller names as a String, and is null when nothing readable as one is
	 * stored; getStoredValue forwards here.
	 */
	fun getString(key: String): String? = read(key, String::class.java)
	fun getStoredValue(key: String): String? = getString(key)
	/**
	 * Removes whatever key the caller passes.
	 */
	fun clearScrollPosition(key: String) = remove(key)
	fun setShowNoConnectionScreen(show: Boolean) = write("KEY_SHOW_NO_CONNECTION", show)
	/**
	 * Refresh defaults to on, and the home-data refresh flag defaults to off.
	 */
	var isRefreshEnabled: Boolean
		get() = read("KEY_REFRESH_ENABLED", true)
		set(value) = write("KEY_REFRESH_ENABLED", value)
	var homeDataRefresh: Boolean
		get() = read("KEY_HOME_DATA_REFRESH", false)
		set(value) = write("KEY_HOME_DATA_REFRESH", value)
	fun setEventsChanged(changed: Boolean) = write("KEY_EVENTS_CHANGED", changed)
	fun setFavoritesChanged(changed: Boolean) = write("KEY_FAVORITES_CHANGED", changed)
	fun getAnalyticsSource(): String = read("KEY_ANALYTICS_SOURCE", "")

	// Catalogue, filters and home

	fun getCollections(collectionId: String): List<CollectionBo> =
		(read("KEY_COLLECTIONS", Map::class.java) as Map<String, List<CollectionBo>>?)?.get(collectionId).orEmpty()
	/**
	 * Replaces the whole map; getCollections then returns the list under the id it is given, or
	 * empty when the map or id is missing.
	 */
	fun setCollections(collections: Map<String, List<CollectionBo>>) = write("KEY_COLLECTIONS", collections)
	fun getCategoryId(): Long? = getStore()?.getProductListCategoryId()
	/**
	 * Splits the store's comma-separated list and drops blank parts without trimming, e.g. "3,, 5"
	 * gives ["3", " 5"].
	 */
	fun getMainFilters(): List<String> = getStore()?.getDisciplineIdList().orEmpty()
		.split(",").filter { it.isNotBlank() }
	/** The disciplines with their sports, as the catalogue stored them. */
	fun getDisciplineIds(): List<DisciplineIdBo> =
		read("KEY_DISCIPLINE_IDS", List::class.java) as List<DisciplineIdBo>? ?: emptyList()
	/**
	 * Splits KEY_SELECTED_FILTERS the same way, while filtersId and setSelectedAreaIds read and
	 * write that key as one raw string.
	 */
	fun getSelectedFilterIds(): List<String> = read("KEY_SELECTED_FILTERS", "").split(",").filter { it.isNotBlank() }
	fun setSelectedFilterIds(ids: String) = write("KEY_SELECTED_FILTERS", ids)
	var filtersId: String
		get() = read("KEY_SELECTED_FILTERS", "")
		set(value) = write("KEY_SELECTED_FILTERS", value)
	var searchText: String
		get() = read("KEY_SEARCH_TEXT", "")
		set(value) = write("KEY_SEARCH_TEXT", value)
	var currentCodeVersion: String
		get() = read("KEY_CODE_VERSION", "")
		set(value) = write("KEY_CODE_VERSION", value)
	fun setFilterPending(pending: Boolean) = write("KEY_FILTER_PENDING", pending)
	fun isFilterPending(): Boolean = read("KEY_FILTER_PENDING", false)
	/** The areas chosen in a discipline tab: the filters its detail opens with (see getSelectedFilterIds). */
	fun setSelectedAreaIds(ids: String) = write("KEY_SELECTED_FILTERS", ids)
	fun setShouldBeFilteredByDownloaded(filter: Boolean) = write("KEY_FILTER_DOWNLOADED", filter)
	fun getTimeFrom(): Long = read("KEY_TIME_FROM", 0L)
	/**
	 * With nothing stored the end time is the current time at each call, so two calls can differ.
	 */
	fun getTimeTo(): Long = read("KEY_TIME_TO", System.currentTimeMillis())
	fun getCountWorkouts(): String = read("KEY_COUNT_WORKOUTS", "")
	fun getUserGoalLimit(): Int = read("KEY_USER_GOAL_LIMIT", 0)
	fun getCurrentCountWorkout(): Int = read("KEY_CURRENT_COUNT_WORKOUT", 0)
	fun getWrapRewardWu(): String = read("KEY_WRAP_REWARD", "")
	fun onUserLoaded() = write("KEY_LAST_ACCESS", System.currentTimeMillis())
	fun getRunningChallenges(): List<RunningChallengeBo> =
		read("KEY_RUNNING_CHALLENGES", List::class.java) as List<RunningChallengeBo>? ?: emptyList()
	fun setRunningChallenges(challenges: List<RunningChallengeBo>) = write("KEY_RUNNING_CHALLENGES", challenges)
	/**
	 * Creates a new random UUID on each call; onScreenShown calls it and onScreenDestroyed removes
	 * the key.
	 */
	fun createChallengeUuid() = write("KEY_CHALLENGE_UUID", java.util.UUID.randomUUID().toString())
	/**
	 * Defaults to an empty string until a UUID is created.
	 */
	fun getChallengeUuid(): String = read("KEY_CHALLENGE_UUID", "")
	fun setChallengeId(id: String) = write("KEY_CHALLENGE_ID", id)
	fun setChallengeInProgress(inProgress: Boolean) = write("KEY_CHALLENGE_IN_PROGRESS", inProgress)
	/**
	 * Writes KEY_CHALLENGE_ID, like setChallengeId.
	 */
	fun setRunningChallengeId(id: String) = setChallengeId(id)
	fun onScreenDestroyed() = remove("KEY_CHALLENGE_UUID")

	// Classes and videos

	fun setClassDetailRequested(requested: Boolean) = write("KEY_CLASS_DETAIL_REQUESTED", requested)
	fun setDetailsScreenActive(active: Boolean) = write("KEY_DETAILS_ACTIVE", active)
	fun setDetailsUpdated(updated: Boolean) = write("KEY_DETAILS_UPDATED", updated)
	fun setCanDownloadClass(canDownload: Boolean) = write("KEY_CAN_DOWNLOAD", canDownload)
	fun shouldShowDownloadRationale(): Boolean = read("KEY_DOWNLOAD_RATIONALE", false)
	fun isDownloadPending(): Boolean = read("KEY_DOWNLOAD_PENDING", false)
	fun setDownloadPending(pending: Boolean) = write("KEY_DOWNLOAD_PENDING", pending)
	fun setPendingResumeDownloads(pending: Boolean) = setDownloadPending(pending)
	/**
	 * onClassStarted, setHasWatchedVideo and notifyExerciseCompleted all write
	 * KEY_VIDEO_COMPLETED, which isVideoCompleted reads.
	 */
	fun onClassStarted() = write("KEY_VIDEO_COMPLETED", false)
	fun startTrainingSession() = setTrainingInProgress(true)
	fun isSequentialProgressEnabled(): Boolean = read("KEY_SEQUENTIAL_PROGRESS", false)
	fun isVideoCompleted(): Boolean = read("KEY_VIDEO_COMPLETED", false)
	fun getWatchedClassesCount(): Int = read("KEY_WATCHED_VIDEOS", 0)
	/**
	 * Adds one to the stored count, starting from 0 when none is stored; onVideoWatched does the
	 * same.
	 */
	fun incrementWatchedVideos() = write("KEY_WATCHED_VIDEOS", getWatchedClassesCount() + 1)
	/**
	 * getVideoCounter reads this skipped-video count.
	 */
	fun incrementSkippedVideos() = write("KEY_SKIPPED_VIDEOS", read("KEY_SKIPPED_VIDEOS", 0) + 1)
	fun onVideoWatched() = incrementWatchedVideos()
	fun setHasWatchedVideo(watched: Boolean) = write("KEY_VIDEO_COMPLETED", watched)
	/**
	 * Pending until setRatingRequested stores true.
	 */
	fun isRatingPending(): Boolean = !read("KEY_RATING_REQUESTED", false)
	fun setRatingRequested(requested: Boolean) = write("KEY_RATING_REQUESTED", requested)
	fun isWearSessionActive(): Boolean = read("KEY_WEAR_SESSION_ACTIVE", false)
	fun setWearSessionActive(active: Boolean) = write("KEY_WEAR_SESSION_ACTIVE", active)
	fun hasBottomBar(): Boolean = !isTablet()
	fun isCasting(): Boolean = read("KEY_CASTING", false)
	fun setPlayerActive(active: Boolean) = write("KEY_PLAYER_ACTIVE", active)
	fun getCurrentVideoPosition(): Long = read("KEY_VIDEO_POSITION", 0L)
	fun clearVideoProgress() = remove("KEY_VIDEO_POSITION")
	/**
	 * Removes the current video id and position, but leaves the other current-video keys (url,
	 * trainer, discipline, duration).
	 */
	fun clearCurrentVideo() {
		remove("KEY_CURRENT_VIDEO_ID")
		clearVideoProgress()
	}
	/**
	 * Read back through videoSummary.
	 */
	fun notifyVideoItemSaved(videoSummary: VideoSummaryAo) = write("KEY_VIDEO_SUMMARY", videoSummary)
	val videoSummary: VideoSummaryAo? get() = read("KEY_VIDEO_SUMMARY", VideoSummaryAo::class.java)
	fun notifyExerciseCompleted(completed: Boolean) = write("KEY_VIDEO_COMPLETED", completed)
	fun getVideoTitle(): String = read("KEY_VIDEO_TITLE", "")

	// Flash trainings player

	fun setCollectionOpened(opened: Boolean) = write("KEY_COLLECTION_OPENED", opened)
	/**
	 * True only when the saved-video list is non-empty.
	 */
	fun isSessionDataAvailable(): Boolean = getSavedVideos().isNotEmpty()
	/**
	 * getAutoPlaySetting returns this autoplay flag (default true), and getPreloadSetting returns
	 * the fallback, the preload flag (default false).
	 */
	fun getBooleanFlag(): Boolean = read("KEY_AUTOPLAY", true)
	fun getBooleanFlagFallback(): Boolean = read("KEY_PRELOAD", false)
	fun isReady(): Boolean = read("KEY_PLAYER_READY", false)
	/**
	 * refresh and refreshSession only clear the player-ready flag.
	 */
	fun refresh() = write("KEY_PLAYER_READY", false)
	fun refreshSession() = refresh()
	fun getAutoPlaySetting(): Boolean = getBooleanFlag()
	fun getPreloadSetting(): Boolean = getBooleanFlagFallback()
	fun getPlaybackSetting(): Boolean = read("KEY_PLAYBACK", true)
	fun isHorizontalScroll(): Boolean = read("KEY_HORIZONTAL_SCROLL", false)
	fun getMediaUrls(): List<String> = read("KEY_MEDIA_URLS", List::class.java) as List<String>? ?: emptyList()
	fun setPreCachingVideoUrls(urls: List<String>) = write("KEY_MEDIA_URLS", urls)
	/**
	 * Counts skipped videos, the same key that incrementSkippedVideos raises.
	 */
	fun getVideoCounter(): Int = read("KEY_SKIPPED_VIDEOS", 0)
	/** The player was closed, or a content page handed it a list ([currentList]) to play. */
	fun hasSavedPlayerState(): Boolean = read("KEY_PLAYER_CLOSED", false) || getSavedVideos().isNotEmpty()
	fun setPlayerClosed(closed: Boolean) = write("KEY_PLAYER_CLOSED", closed)
	fun getSavedVideos(): List<VideoSummaryBo> =
		read("KEY_SAVED_VIDEOS", List::class.java) as List<VideoSummaryBo>? ?: emptyList()
	fun getSavedPosition(): Int = read("KEY_SAVED_POSITION", 0)
	fun getSavedPlayerPosition(): Long = read("KEY_SAVED_PLAYER_POSITION", 0L)
	fun isPauseViewShowing(): Boolean = read("KEY_PLAYBACK_INTERRUPTED", false)
	fun setPlaybackInterrupted(interrupted: Boolean) = write("KEY_PLAYBACK_INTERRUPTED", interrupted)
	fun isVideoMuted(): Boolean = read("KEY_VIDEO_MUTED", false)
	/**
	 * Removes the saved list, index and player position and writes closed = false, so
	 * hasSavedPlayerState becomes false.
	 */
	fun clearSavedPlayerState() {
		remove("KEY_SAVED_VIDEOS")
		remove("KEY_SAVED_POSITION")
		remove("KEY_SAVED_PLAYER_POSITION")
		setPlayerClosed(false)
	}
	fun getPendingVideoId(): String? = read("KEY_PENDING_VIDEO_ID", String::class.java)
	/** The list a content page hands the player: its gym trainings, the one chosen, where it starts. */
	var currentList: List<VideoSummaryBo>
		get() = getSavedVideos()
		set(value) = write("KEY_SAVED_VIDEOS", value)
	/**
	 * playlistIndex and timestamp read and write the keys of getSavedPosition and
	 * getSavedPlayerPosition.
	 */
	var playlistIndex: Int
		get() = getSavedPosition()
		set(value) = write("KEY_SAVED_POSITION", value)
	var timestamp: Long
		get() = getSavedPlayerPosition()
		set(value) = write("KEY_SAVED_PLAYER_POSITION", value)
	var filterEnabled: Boolean
		get() = read("KEY_FLASH_FILTER_ENABLED", false)
		set(value) = write("KEY_FLASH_FILTER_ENABLED", value)
	/**
	 * Removes the id that getPendingVideoId reads.
	 */
	fun clearSelection() = remove("KEY_PENDING_VIDEO_ID")
	fun setLastTrackedProgress(progress: Int) = write("KEY_TRACKED_PROGRESS", progress)

	// Running and training on the phone

	fun getCountDownType(): CountDownType = when (read("KEY_COUNT_DOWN_TYPE", CountDownType.COUNT_DOWN_3_SECONDS.code)) {
		// Nothing stored reads as the 3-second code; any code other than the 3- and 5-second ones
		// maps to the 10-second type.
		CountDownType.COUNT_DOWN_3_SECONDS.code -> CountDownType.COUNT_DOWN_3_SECONDS
		CountDownType.COUNT_DOWN_5_SECONDS.code -> CountDownType.COUNT_DOWN_5_SECONDS
		else -> CountDownType.COUNT_DOWN_10_SECONDS
	}
	/**
	 * Takes the raw Int code, and a code that matches none of the three types reads back as the
	 * 10-second one.
	 */
	fun setCountDownType(type: Int) = write("KEY_COUNT_DOWN_TYPE", type)
	fun isCountDownActive(): Boolean = read("KEY_IS_COUNT_DOWN_ACTIVE", true)
	fun setCountDownActive(enabled: Boolean) = write("KEY_IS_COUNT_DOWN_ACTIVE", enabled)
	/**
	 * isCountDownEnabled, setCountDownEnabled and isPrepareExerciseEnabled all use
	 * KEY_IS_COUNT_DOWN_ACTIVE.
	 */
	fun isCountDownEnabled(): Boolean = isCountDownActive()
	fun setCountDownEnabled(enabled: Boolean) = setCountDownActive(enabled)
	fun isMusicEnabled(): Boolean = read("KEY_MUSIC_ENABLED", false)
	fun setMusicEnabled(enabled: Boolean) = write("KEY_MUSIC_ENABLED", enabled)
	fun isSpotifyEnabled(): Boolean = read("KEY_IS_SPOTIFY_ENABLED", false)
	fun setSpotifyEnabled(enabled: Boolean) = write("KEY_IS_SPOTIFY_ENABLED", enabled)
	fun setRunningModeEnabled(enabled: Boolean) = write("KEY_RUNNING_MODE", enabled)
	fun setRunningPaused(paused: Boolean) = write("KEY_RUNNING_PAUSED", paused)
	fun setRunningPending(pending: Boolean) = write("KEY_PENDING_RUNNING", pending)
	/**
	 * Forwards to setRunningPending and writes the same key.
	 */
	fun setPendingRunning(pending: Boolean) = setRunningPending(pending)
	fun setRunningStarted(started: Boolean) = write("KEY_RUNNING_STARTED", started)
	fun isStarted(): Boolean = read("KEY_RUNNING_STARTED", false)
	fun setRunningState(state: Int) = write("KEY_RUNNING_STATE", state)
	fun getSportTrackStatus(): SportTrackStatus = when (read("KEY_SPORT_TRACK_STATUS", SportTrackStatus.Unknown.code)) {
		// Nothing stored reads as Unknown's code, and any code that matches none of the listed
		// statuses also gives Unknown.
		SportTrackStatus.UserPaused.code -> SportTrackStatus.UserPaused
		SportTrackStatus.Active.code -> SportTrackStatus.Active
		SportTrackStatus.AutoPaused.code -> SportTrackStatus.AutoPaused
		SportTrackStatus.Resumed.code -> SportTrackStatus.Resumed
		SportTrackStatus.Ended.code -> SportTrackStatus.Ended
		else -> SportTrackStatus.Unknown
	}
	/**
	 * setSportTrackStatus, setCurrentSportTrackStatus and setStatus all write this key.
	 */
	fun setSportTrackStatus(code: Int) = write("KEY_SPORT_TRACK_STATUS", code)
	fun setCurrentSportTrackStatus(code: Int) = setSportTrackStatus(code)
	fun isWearRunning(): Boolean = read("KEY_WEAR_RUNNING", false)
	fun setWearRunning(running: Boolean) = write("KEY_WEAR_RUNNING", running)
	fun setLastSessionTime(time: Long) = write("KEY_LAST_SESSION_TIME", time)
	/** The map type the running map shows (2 = satellite). */
	fun sessionType(): Int = read("KEY_MAP_TYPE", 1)
	/**
	 * Forwards to sessionType and reads the same map-type key.
	 */
	fun getMapType(): Int = sessionType()
	fun setMapType(type: Int) = write("KEY_MAP_TYPE", type)
	fun setStatus(code: Int) = setSportTrackStatus(code)
	fun currentSportTrackStatus(): SportTrackStatus = getSportTrackStatus()
	/**
	 * Counts both user and auto pauses as paused; isSportActivityPaused is the same check.
	 */
	fun isPaused(): Boolean = getSportTrackStatus().let { it is SportTrackStatus.UserPaused || it is SportTrackStatus.AutoPaused }
	fun isConnected(): Boolean = read("KEY_LOCATION_SERVICE_BOUND", false)
	fun needsTrainingsRefresh(): Boolean = read("KEY_TRAININGS_REFRESH", false)
	fun setNeedsTrainingsRefresh(refresh: Boolean) = write("KEY_TRAININGS_REFRESH", refresh)
	/**
	 * Showing a screen creates a fresh challenge UUID.
	 */
	fun onScreenShown() = createChallengeUuid()
	fun getLastTrackedProgress(): Int = read("KEY_TRACKED_PROGRESS", 0)
	/** A sport activity (run or walk) the user left running; the screens send the user back to it. */
	fun isSportActivityEnabled(): Boolean = read("KEY_SPORT_ACTIVITY", false)
	fun isSportActivityPaused(): Boolean = isPaused()
	fun isWalkingMode(): Boolean = read("KEY_WALKING_MODE", false)
	fun getActivityId(): String = read("KEY_ACTIVITY_ID", "")
	fun getActiveTrack(): Long? = read("KEY_ACTIVE_TRACK", Long::class.javaObjectType)
	/**
	 * True only when the status is Ended.
	 */
	fun hasFinishedRun(): Boolean = getSportTrackStatus() is SportTrackStatus.Ended
	fun getTrainingSession(): StartTrainingBo? = read("KEY_TRAINING_SESSION", StartTrainingBo::class.java)
	fun setTrainingSession(session: StartTrainingBo?) = write("KEY_TRAINING_SESSION", session)
	fun getTrainingSessionId(): String? = read("KEY_TRAINING_SESSION_ID", String::class.java)
	fun saveDeletedExercises(exercises: List<Any>) = write("KEY_DELETED_EXERCISES", exercises)

	// Training on the watch (TrainingSessionStorage keeps its own keys for some of these)

	fun isTraining(): Boolean = read("KEY_IS_TRAINING", false)
	/**
	 * isTrainingInProgress, setTrainingInProgress, setTrainingRunning and startTrainingSession all
	 * use KEY_IS_TRAINING.
	 */
	fun setTraining(enabled: Boolean) = write("KEY_IS_TRAINING", enabled)
	fun isTrainingInProgress(): Boolean = isTraining()
	fun setTrainingInProgress(inProgress: Boolean) = setTraining(inProgress)
	fun isRunningAutoStop(): Boolean = read("KEY_RUNNING_AUTO_STOP", false)
	fun setRunningAutoStop(enabled: Boolean) = write("KEY_RUNNING_AUTO_STOP", enabled)
	/**
	 * Setting auto-pause writes the running auto-stop flag.
	 */
	fun setAutoPauseEnabled(enabled: Boolean) = setRunningAutoStop(enabled)
	fun isTrainingFromMobile(): Boolean = read("KEY_IS_TRAINING_FROM_MOBILE", false)
	fun setTrainingFromMobile(enabled: Boolean) = write("KEY_IS_TRAINING_FROM_MOBILE", enabled)
	/**
	 * Both sync checks read the training-from-mobile flag.
	 */
	fun shouldSyncTrainingsWithMobile(): Boolean = isTrainingFromMobile()
	fun isSyncWithDeviceEnabled(): Boolean = isTrainingFromMobile()
	fun getRunningViewType(): Int = read("KEY_RUNNING_VIEW_TYPE", 0)
	/**
	 * Forwards to the running view type, not to the training view type.
	 */
	var viewType: Int
		get() = getRunningViewType()
		set(value) = setRunningViewType(value)
	fun setRunningViewType(type: Int) = write("KEY_RUNNING_VIEW_TYPE", type)
	fun getTrainingViewType(): Int = read("KEY_TRAINING_VIEW_TYPE", 0)
	fun setTrainingViewType(type: Int) = write("KEY_TRAINING_VIEW_TYPE", type)
	fun saveStartTraining(startTraining: StartTrainingBo) = write("KEY_START_TRAINING", startTraining)
	/**
	 * Never null: when nothing is stored it returns a new StartTrainingBo().
	 */
	fun getStartTraining(): StartTrainingBo = read("KEY_START_TRAINING", StartTrainingBo::class.java) ?: StartTrainingBo()
	fun setStartTraining(startTraining: StartTrainingBo) = saveStartTraining(startTraining)
	/**
	 * A null value is stored as an empty string, and the getters default to empty too.
	 */
	fun setVideoId(id: String?) = write("KEY_CURRENT_VIDEO_ID", id ?: "")
	fun getVideoId(): String = read("KEY_CURRENT_VIDEO_ID", "")
	fun setVideoUrl(url: String?) = write("KEY_CURRENT_VIDEO_URL", url ?: "")
	fun getCurrentVideoUrl(): String = read("KEY_CURRENT_VIDEO_URL", "")
	fun setVideoTrainer(trainer: String?) = write("KEY_CURRENT_VIDEO_TRAINER", trainer ?: "")
	fun getVideoTrainer(): String = read("KEY_CURRENT_VIDEO_TRAINER", "")
	fun setVideoDiscipline(discipline: String?) = write("KEY_CURRENT_VIDEO_DISCIPLINE", discipline ?: "")
	fun getVideoDiscipline(): String = read("KEY_CURRENT_VIDEO_DISCIPLINE", "")
	/**
	 * A null duration is stored as 0.
	 */
	fun setVideoDuration(duration: Int?) = write("KEY_CURRENT_VIDEO_DURATION", duration ?: 0)
	fun getVideoDuration(): Int = read("KEY_CURRENT_VIDEO_DURATION", 0)
	/**
	 * The image url shares the current video url key, so setting either one overwrites the other.
	 */
	fun setImageUrl(url: String?) = setVideoUrl(url)
	fun getImageUrl(): String = getCurrentVideoUrl()
	/**
	 * The trainer, discipline and duration aliases read and write the same video keys.
	 */
	fun setTrainerName(name: String?) = setVideoTrainer(name)
	fun getTrainerName(): String = getVideoTrainer()
	fun setDisciplineName(name: String?) = setVideoDiscipline(name)
	fun getDisciplineName(): String = getVideoDiscipline()
	fun setDuration(duration: Int?) = setVideoDuration(duration)
	fun getDuration(): Int = getVideoDuration()
	fun setVideoEnabled(enabled: Boolean) = write("KEY_VIDEO_CONTROL", enabled)
	fun setVideoControlEnabled(enabled: Boolean) = setVideoEnabled(enabled)
	/**
	 * Reads the flag that setVideoEnabled and setVideoControlEnabled write.
	 */
	fun isCurrentlyPlaying(): Boolean = read("KEY_VIDEO_CONTROL", false)
	fun isPrepareExerciseEnabled(): Boolean = isCountDownActive()
	/**
	 * Reads the flag setWearAppInstalled writes; isWatchConnected forwards to this.
	 */
	fun hasConnectedNode(): Boolean = read("KEY_WEAR_INSTALLED", false)
	fun isWatchConnected(): Boolean = hasConnectedNode()
	/**
	 * isActive, isSessionActive, setActive, setTrainingActive and setSessionActive all share
	 * KEY_TRAINING_ACTIVE.
	 */
	fun isActive(): Boolean = read("KEY_TRAINING_ACTIVE", false)
	fun setActive(active: Boolean) = write("KEY_TRAINING_ACTIVE", active)
	fun setTrainingActive(active: Boolean) = setActive(active)
	fun isSessionActive(): Boolean = isActive()
	fun setSessionActive(active: Boolean) = setActive(active)
	fun setFinished(finished: Boolean) = write("KEY_TRAINING_FINISHED", finished)
	fun setReady(ready: Boolean) = write("KEY_TRAINING_READY", ready)
	fun setTrainingStarted(started: Boolean) = write("KEY_TRAINING_STARTED", started)
	fun setTrainingRunning(running: Boolean) = setTraining(running)
	fun setTrainingPaused(paused: Boolean) = write("KEY_TRAINING_PAUSED", paused)
	fun setSessionPaused(paused: Boolean) = setTrainingPaused(paused)
	/**
	 * Goals are typed Any? and are handed to write unchanged.
	 */
	fun setDistanceGoal(goal: Any?) = write("KEY_DISTANCE_GOAL", goal)
	fun setSpeedGoal(goal: Any?) = write("KEY_SPEED_GOAL", goal)
	fun setDurationGoal(goal: Any?) = write("KEY_DURATION_GOAL", goal)
	fun setCaloriesGoal(goal: Any?) = write("KEY_CALORIES_GOAL", goal)
	fun setHeartRateGoal(goal: Any?) = write("KEY_HEART_RATE_GOAL", goal)
	/**
	 * Nullable times, types and ids are passed to write as given.
	 */
	fun setSessionStartTime(time: Long?) = write("KEY_SESSION_START_TIME", time)
	fun setSessionPauseTime(time: Long?) = write("KEY_SESSION_PAUSE_TIME", time)
	fun setSessionSportType(type: String?) = write("KEY_SESSION_SPORT_TYPE", type)
	fun setSessionTrackId(id: Long?) = write("KEY_SESSION_TRACK_ID", id)
	fun setSessionLastLocation(location: Any?) = write("KEY_SESSION_LAST_LOCATION", location)
	fun setTrainingLocation(location: Any?) = write("KEY_TRAINING_LOCATION", location)
	fun setHeartRate(heartRate: Any?) = write("KEY_HEART_RATE", heartRate)
	fun setSessionMessage(message: String?) = write("KEY_SESSION_MESSAGE", message)
	fun setLastSportTrack(sportTrack: Any?) = write("KEY_LAST_SPORT_TRACK", sportTrack)

	// The phone's running screen (RunningViewModel): when the run started, the step-counter
	// options and whether the finished run reached the server.
	fun setStartTime(time: Long) = write("KEY_RUNNING_START_TIME", time)
	/**
	 * Defaults to zero when no start time is stored.
	 */
	fun getStartTime(): Long = read("KEY_RUNNING_START_TIME", 0L)
	/**
	 * Only Active counts here; Resumed or AutoPaused give false.
	 */
	fun isRunningActive(): Boolean = getSportTrackStatus() is SportTrackStatus.Active
	/**
	 * Defaults to true when nothing is stored.
	 */
	fun hasStepCounter(): Boolean = read("KEY_HAS_STEP_COUNTER", true)
	fun isStepServiceDisabled(): Boolean = read("KEY_STEP_SERVICE_DISABLED", false)
	fun isStepServiceBlocked(): Boolean = read("KEY_STEP_SERVICE_BLOCKED", false)
	fun setSessionSaved(saved: Boolean) = write("KEY_RUNNING_SESSION_SAVED", saved)
	/** A history item removed at the server (its id), for a history screen still open below. */
	fun setHistoryItemRemoved(id: String) = write("KEY_HISTORY_ITEM_REMOVED", id)
}
