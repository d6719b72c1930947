/*
 * Turns the app's analytics callbacks into Firebase Analytics events and user properties. Most
 * event methods build a Bundle of event-specific keys, sometimes through putSportDetails,
 * putSportDetailsIfPresent, putFlashTrainingDetails or getUtmParams. They pass that Bundle to
 * trackEventWithDefaults together with section, page type, page name and title strings; that
 * helper appends the shared page keys and calls logEvent. Page names are either literals, built by
 * buildPageName, or formatted from string resources with an item id. The update* methods write
 * user properties directly. The only state is the FirebaseAnalytics instance, created lazily on
 * first use, so the callbacks need no particular call order after construction.
 */
package es.braratra.android.project.analytics.clients.firebase

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import es.braratra.android.project.common.util.DateFormats
import es.braratra.android.project.analytics.ao.ChallengeAo
import es.braratra.android.project.analytics.ao.ClassInfo
import es.braratra.android.project.analytics.ao.FlashTrainingAo
import es.braratra.android.project.analytics.ao.ItemInfo
import es.braratra.android.project.analytics.ao.RaceInfo
import es.braratra.android.project.analytics.ao.SportDetails
import es.braratra.android.project.analytics.ao.VideoAo
import es.braratra.android.project.analytics.ao.WorkoutAo
import com.google.firebase.analytics.FirebaseAnalytics
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsClient
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.analytics.enums.ProcedenceEnum
import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.analytics.enums.QrOptionsEnum
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import events.ChallengeStartedEvent
import java.util.Calendar

/**
 * Format pattern filled with a video or item id: "42" becomes "class_42". The result serves as
 * both the pageType and a page-name segment on flash training class screens.
 */
private const val CLASS_NAME = "class_%s"
/**
 * Key and value sent by onSelectStoreScreenShowed, the one screen event built with neither page
 * keys nor device_type.
 */
private const val PARAM_CD_KEY_33 = "CD_KEY_33"
private const val PARAM_SELECT_STORE_SCREEN_SHOWED = "SelectStoreScreenShowed"
/**
 * Bundle keys that getUtmParams writes in place of the utm_* query keys. PROMOTION_ID and
 * PROMOTION_NAME serve twice: trackInboxPromotion reads them as query parameter names, and
 * trackEventWithDefaults uses them as event keys.
 */
private const val PROMOTION_CAMPAIGN = "campaign"
private const val PROMOTION_ID = "promotion_id"
private const val PROMOTION_MEDIUM = "medium"
private const val PROMOTION_NAME = "promotion_name"
private const val PROMOTION_SOURCE = "source"
/**
 * Key under which callers' origin tags are written, both by the flash training helpers and
 * directly by several event methods.
 */
private const val TAG_ORIGIN = "tag_origen"
/**
 * Value sent as device_type on most events. Events that leave it out are noted where they occur.
 */
private const val USER_DEVICE_TYPE = "Mobile"
/**
 * Key used for the user or content uuid in several payloads. trackChallengeStarted also uses it
 * for the challenge uuid.
 */
private const val USER_UUID = "UUID"
/**
 * The only query keys getUtmParams recognises; any other key in a query string is dropped.
 */
private const val UTM_CAMPAIGN_VALUE = "utm_campaign"
private const val UTM_MEDIUM_VALUE = "utm_medium"
private const val UTM_SOURCE_VALUE = "utm_source"

/**
 * Takes the Application at construction. It is needed for the analytics context and for formatting
 * page names from string resources through baseContext.
 */
class FirebaseClient(
    private val application: Application,
) : AnalyticsClient {

    /**
     * FirebaseAnalytics is only fetched on first use, because onApplicationSet() does nothing. Kotlin's
     * default lazy mode is synchronized, so concurrent first calls share one instance.
     */
    private val firebaseAnalytics = lazy {
        // Uses the application context, which lives as long as the process, so the cached instance
        // holds no reference to a shorter-lived context.
        FirebaseAnalytics.getInstance(application.applicationContext)
    }

    /**
     * Each access reads the lazy value. The first event or user-property call therefore triggers
     * getInstance, and all later calls reuse the same object.
     */
    private val Firebase: FirebaseAnalytics
        get() = firebaseAnalytics.value

    /**
     * Builds a bundle with the utm parameters of a query string such as
     * "utm_source=x&utm_medium=y", or null when there is nothing to parse.
     */
    private fun getUtmParams(query: String?): Bundle? {
        // Both regexes are rebuilt on every call. They split on literal characters only, so no
        // special escaping is involved.
        val ampersand = Regex("&")
        val equals = Regex("=")
        // A null query returns null. A non-null query always splits into at least one piece, so
        // even an empty string passes the empty check and yields an empty Bundle rather than null.
        val params = if (query != null) ampersand.split(query) else null
        if (params.isNullOrEmpty()) {
            return null
        }
        val bundle = Bundle()
        for (param in params) {
            // Splitting on every '=' means "utm_source=a=b" keeps only "a", and "utm_source="
            // stores an empty value. A piece with no '=' has size 1 and is skipped. Values are
            // stored exactly as they appear, without URL decoding.
            val pair = equals.split(param)
            if (pair.isNotEmpty() && pair.size > 1) {
                // Example: "utm_source=news&utm_campaign=spring&ref=x" yields source=news and
                // campaign=spring, and ref is ignored. A repeated utm key keeps its last value,
                // because putString overwrites the earlier one.
                val key = when (pair[0]) {
                    UTM_SOURCE_VALUE -> PROMOTION_SOURCE
                    UTM_MEDIUM_VALUE -> PROMOTION_MEDIUM
                    UTM_CAMPAIGN_VALUE -> PROMOTION_CAMPAIGN
                    else -> null
                }
                if (key != null) {
                    bundle.putString(key, pair[1])
                }
            }
        }
        return bundle
    }

    /**
     * Joins non-empty parts under the "im/" prefix. ("flashTraining", "video", "v9") gives
     * "im/flashTraining/video/v9"; ("flashTraining", "", null) gives "im/flashTraining". An empty
     * section with a non-empty type gives "im//video", because the prefix already ends in a slash.
     */
    private fun buildPageName(section: String, pageType: String, pageTitle: String?): String {
        var pageName = "im/"
        if (section.isNotEmpty()) {
            pageName = "im/$section"
        }
        if (pageType.isNotEmpty()) {
            pageName = "$pageName/$pageType"
        }
        // An empty pageTitle is treated like null and adds no segment, so "" and null produce the
        // same page name.
        return if (pageTitle != null && pageTitle.isNotEmpty()) "$pageName/$pageTitle" else pageName
    }

    /**
     * Chooses the menu page by enum ordinal, not by constant. Adding or reordering SportTypeEnum
     * constants silently changes the mapping. Ordinals 2 and 3 share one page, and any ordinal
     * above 3 throws NoWhenBranchMatchedException, which fails the calling event method.
     */
    private fun getSportMenuPageName(sportType: SportTypeEnum): String {
        return when (sportType.ordinal) {
            0 -> "im/menu_yoga"
            1 -> "im/menu_fitness"
            2, 3 -> "im/menu_running"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Builds the section from analyticsName rather than the ordinal table above. The section and
     * the page name for the same sport type therefore come from two independent sources.
     */
    private fun getSportMenuSection(sportType: SportTypeEnum): String {
        return "menu_" + sportType.analyticsName()
    }

    /**
     * Shared sink for nearly every event. The given Bundle is modified in place and then handed to
     * logEvent. Each page argument is written only when non-null, so an empty string is still sent
     * as an empty value, and an omitted argument sends no key at all.
     */
    private fun trackEventWithDefaults(
        bundle: Bundle? = null,
        eventName: String? = null,
        section: String? = null,
        pageType: String? = null,
        pageName: String? = null,
        pageTitle: String? = null,
        deviceType: String? = null,
        items: String? = null,
        promotionId: String? = null,
        promotionName: String? = null,
    ) {
        // Callers that pass no bundle get a fresh one. Callers that pass one will find the shared
        // keys added to their own Bundle object.
        val parameters = bundle ?: Bundle()
        if (section != null) {
            parameters.putString("section", section)
        }
        if (pageType != null) {
            parameters.putString("page_type", pageType)
        }
        if (pageName != null) {
            // This key is spelled "Pagename", unlike the snake_case keys around it. Events that
            // pass no pageName carry no such key.
            parameters.putString("Pagename", pageName)
        }
        if (pageTitle != null) {
            parameters.putString("page_title", pageTitle)
        }
        if (deviceType != null) {
            parameters.putString("device_type", deviceType)
        }
        if (items != null) {
            parameters.putString("items", items)
        }
        if (promotionId != null) {
            parameters.putString(PROMOTION_ID, promotionId)
        }
        if (promotionName != null) {
            parameters.putString(PROMOTION_NAME, promotionName)
        }
        // A null eventName falls back to a generic event name rather than skipping the log call.
        Firebase.logEvent(eventName ?: "im_analytics_event", parameters)
    }

    /**
     * Writes every field unconditionally, so null fields become keys mapped to null in the Bundle.
     * duration and level are strings here. Used by trackClassStart and
     * onClassDetailsContentSelected, which therefore send the full key set, including
     * content_type, programId and challengeId.
     */
    private fun putSportDetails(bundle: Bundle, sportDetails: SportDetails) {
        bundle.putString(USER_UUID, sportDetails.uuid)
        bundle.putString("item_id", sportDetails.itemId)
        bundle.putString("sportId", sportDetails.sportId)
        bundle.putString("disciplina", sportDetails.discipline)
        bundle.putString("intensidad", sportDetails.intensity)
        bundle.putString("nivel", sportDetails.level)
        bundle.putString("duracion", sportDetails.duration)
        bundle.putString("entrenador", sportDetails.trainer)
        bundle.putString("content_type", sportDetails.contentType)
        bundle.putString("tipologia", sportDetails.typology)
        bundle.putString("programId", sportDetails.programId)
        bundle.putString("challengeId", sportDetails.challengeId)
    }

    /**
     * uuid, host and typology are always written, even when null. The other fields are written
     * only when present. visible is stored as a Boolean, and video_provider is a fixed literal for
     * every flash training video. Shared by the start, progress, complete and swipe events.
     */
    private fun putFlashTrainingDetails(bundle: Bundle, flashTraining: FlashTrainingAo) {
        bundle.putString(USER_UUID, flashTraining.uuid)
        flashTraining.title?.let { bundle.putString("video_title", it) }
        flashTraining.duration?.let { bundle.putString("video_duration", it) }
        flashTraining.originTag?.let { bundle.putString(TAG_ORIGIN, it) }
        bundle.putString("video_provider", "vimeo")
        flashTraining.url?.let { bundle.putString("video_url", it) }
        bundle.putString("video_host", flashTraining.host)
        flashTraining.visible?.let { bundle.putBoolean("visible", it) }
        flashTraining.currentTime?.let { bundle.putString("video_current_time", it) }
        flashTraining.percent?.let { bundle.putString("video_percent", it) }
        bundle.putString("tipologia", flashTraining.typology)
    }

    /**
     * Writes uuid and typology unconditionally and every other field only when non-null. Compared
     * with putSportDetails, it adds video_title, tag_origen and an Int porcentaje_completado, and
     * it omits content_type, programId and challengeId.
     */
    private fun putSportDetailsIfPresent(bundle: Bundle, sportDetails: SportDetails) {
        bundle.putString(USER_UUID, sportDetails.uuid)
        sportDetails.itemId?.let { bundle.putString("item_id", it) }
        sportDetails.title?.let { bundle.putString("video_title", it) }
        sportDetails.sportId?.let { bundle.putString("sportId", it) }
        sportDetails.discipline?.let { bundle.putString("disciplina", it) }
        sportDetails.intensity?.let { bundle.putString("intensidad", it) }
        sportDetails.duration?.let { bundle.putString("duracion", it) }
        sportDetails.level?.let { bundle.putString("nivel", it) }
        sportDetails.trainer?.let { bundle.putString("entrenador", it) }
        sportDetails.originTag?.let { bundle.putString(TAG_ORIGIN, it) }
        sportDetails.completedPercentage?.let { bundle.putInt("porcentaje_completado", it) }
        bundle.putString("tipologia", sportDetails.typology)
    }

    /**
     * Delegates to trackChallenge, which sends the challenge ids under section "reto"; the other
     * challenge callbacks differ only in event name.
     */
    override fun onChallengeExited(challengeAo: ChallengeAo) {
        trackChallenge("exit_challenge", challengeAo)
    }

    /**
     * Splits long hashes because a Firebase user property value is limited to 36 characters. A
     * 64-character hex SHA-256 becomes two 32-character halves. A 20-character input goes whole
     * into the first property, and the second gets the text "null".
     */
    override fun updateEmailSha256(hash: String?) {
        var firstPart = "null"
        var secondPart = "null"
        if (hash != null) {
            // The hash is split into its first 32 characters and the rest
            if (hash.length > 32) {
                firstPart = hash.substring(0, 32)
                secondPart = hash.substring(32)
            } else {
                firstPart = hash
            }
        }
        // Both properties are always written. A shorter or null hash therefore overwrites any
        // earlier second half with the literal text "null", instead of leaving a stale value.
        Firebase.setUserProperty("im_user_sha256_1", firstPart)
        Firebase.setUserProperty("im_user_sha256_2", secondPart)
    }

    /**
     * Passes no bundle, so the event carries only the page keys and device_type.
     */
    override fun onSurveySkipButtonClicked() {
        trackEventWithDefaults(
            eventName = "skip",
            section = "encuesta",
            pageName = "im/encuesta",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The page name and title both come from videoId: "v9" yields Pagename
     * "im/flashTraining/video/v9" and page_title "v9". The muted and pause events below use the
     * same layout.
     */
    override fun onFlashTrainingVideoSaved(originTag: String, videoId: String) {
        val bundle = Bundle()
        bundle.putString(TAG_ORIGIN, originTag)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "save",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", videoId),
            pageTitle = videoId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * With an empty page type and a null title, buildPageName returns "im/flashTraining", so the
     * filter event has no page_type key.
     */
    override fun onHomeFlashTrainingFilterSelected(filter: String) {
        val bundle = Bundle()
        bundle.putString("filter", filter)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "filter",
            section = "flashTraining",
            pageName = buildPageName("flashTraining", "", null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onExclusiveProductsScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "exclusive_products",
            pageName = "im/exclusive_products",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Passes isCast false, so the payload carries no cast_type key.
     */
    override fun onVideoError(video: VideoAo) {
        trackVideo("video_error", video, false)
    }

    /**
     * item_id is written even when null, while the remaining sport fields appear only when
     * present. content_type comes from the caller, not from the details object.
     * onSearchSportContentSelected and onSportHomeContentSelected use the same payload shape.
     */
    override fun onMyActivityCalendarContentSelected(sportDetailsAo: SportDetails, contentType: String) {
        val bundle = Bundle()
        bundle.putString("item_id", sportDetailsAo.itemId)
        bundle.putString("content_type", contentType)
        sportDetailsAo.sportId?.let { bundle.putString("sportId", it) }
        sportDetailsAo.discipline?.let { bundle.putString("disciplina", it) }
        sportDetailsAo.intensity?.let { bundle.putString("intensidad", it) }
        sportDetailsAo.duration?.let { bundle.putString("duracion", it) }
        sportDetailsAo.level?.let { bundle.putString("nivel", it) }
        sportDetailsAo.trainer?.let { bundle.putString("entrenador", it) }
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_content",
            section = "my_activity",
            pageType = "calendar",
            pageName = "im/my_activity/calendar",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The explicit empty Bundle behaves exactly like passing no bundle, because
     * trackEventWithDefaults creates one when none is given.
     */
    override fun onLoginError() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "login_error",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Adds device_type to the caller's own Bundle before logging it. The caller will see that
     * extra key afterwards, and no Pagename or section is added.
     */
    override fun onDynamicLinkAppOpen(utmParams: Bundle) {
        utmParams.putString("device_type", USER_DEVICE_TYPE)
        Firebase.logEvent("app_link_open", utmParams)
    }

    override fun onMyActivityPlaylistItemSelected() {
        trackEventWithDefaults(
            eventName = "select_list",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * A null query logs nothing. A non-null query with no utm keys still logs app_link_open with
     * device_type as its only parameter.
     */
    override fun onLinkAppOpen(query: String?) {
        val bundle = getUtmParams(query)
        if (bundle != null) {
            bundle.putString("device_type", USER_DEVICE_TYPE)
            Firebase.logEvent("app_link_open", bundle)
        }
    }

    override fun onCloseSessionRowTapped() {
        trackEventWithDefaults(
            eventName = "logout",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onLoginScreenShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The search term is sent as typed, with no trimming or case change.
     */
    override fun onSearchSportManualSearched(searchTerm: String) {
        val bundle = Bundle()
        bundle.putString("search_term", searchTerm)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "search",
            section = "search",
            pageName = "im/search",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same payload as onFlashTrainingVideoSaved, with event name "mute".
     */
    override fun onFlashTrainingVideoMuted(originTag: String, videoId: String) {
        val bundle = Bundle()
        bundle.putString(TAG_ORIGIN, originTag)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "mute",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", videoId),
            pageTitle = videoId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Both null and false map to "no"; only true gives "si".
     */
    override fun updateUserStatus(status: Boolean?) {
        val value = if (status == true) "si" else "no"
        Firebase.setUserProperty("im_user_status", value)
    }

    override fun onUnitsRowTapped() {
        trackEventWithDefaults(
            eventName = "set_units",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onMyActivityBottomNavigationTabTapped() {
        trackEventWithDefaults(
            eventName = "my_activity",
            section = "footer",
            pageName = "im/my_activity",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onQuestionnaireRowTapped() {
        trackEventWithDefaults(
            eventName = "questionnaire",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onChallengeEnded(challengeAo: ChallengeAo) {
        trackChallenge("end_challenge", challengeAo)
    }

    /**
     * The page name is written out in full rather than built, and it matches the one used by
     * onVideoRemovedFromList and onVideoMovedToList.
     */
    override fun onRemoveFromListShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/remove_from_list",
            pageTitle = "remove_from_list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * trackProgram sends the workout ids under section "programa"; the workout callbacks differ
     * only in event name.
     */
    override fun onWorkoutEnded(workoutAo: WorkoutAo) {
        trackProgram("end_program", workoutAo)
    }

    override fun onNewsletterOn() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "newsletter_on",
            section = "onboarding",
            pageType = "register",
            pageName = "im/onboarding/register",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * pageName comes from the caller, so header taps are attributed to whichever screen hosts the
     * header. The brand and messages icons follow the same rule.
     */
    override fun onHeaderAccountIconClicked(pageName: String) {
        trackEventWithDefaults(
            eventName = "account",
            section = "header",
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * pageType and the middle page segment both come from analyticsName: a name "yoga" would give
     * "im/trainings/yoga/view_all".
     */
    override fun onNewTrainingShowAllScreenShowed(sportType: SportTypeEnum) {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageType = sportType.analyticsName(),
            pageName = buildPageName("trainings", sportType.analyticsName(), "view_all"),
            pageTitle = "view_all",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onWorkoutStarted(workoutAo: WorkoutAo) {
        trackProgram("start_program", workoutAo)
    }

    override fun onLanguageRowTapped() {
        trackEventWithDefaults(
            eventName = "language",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Maps the QR option by ordinal to "list", "ok" or "nook", and throws for any ordinal above 2.
     * No pageName is passed, so the event has section and page_type but no Pagename.
     */
    override fun onValidationEvents(type: QrOptionsEnum) {
        val pageType = when (type.ordinal) {
            0 -> "list"
            1 -> "ok"
            2 -> "nook"
            else -> throw NoWhenBranchMatchedException()
        }
        trackEventWithDefaults(
            eventName = "page_view",
            section = "validador",
            pageType = pageType,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onTermsAndConditionsRowTapped() {
        trackEventWithDefaults(
            eventName = "terms_conditions",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onTermsAndConditionsClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "see_purchase_conditions",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * SPORT_DETAIL selects section "trainings" with title "view_all", giving
     * "im/trainings/<analyticsName>/view_all". Every other procedence selects "search" with no
     * title, giving "im/search/<analyticsName>".
     */
    override fun onFilterSelected(sportType: SportTypeEnum, filter: String, procedence: ProcedenceFilter) {
        val sportDetail = ProcedenceFilter.SPORT_DETAIL
        val pageTitle = if (procedence == sportDetail) "view_all" else null
        val section = if (procedence == sportDetail) "trainings" else "search"
        trackEventWithDefaults(
            bundle = bundleOf("filter" to filter),
            eventName = "filter",
            section = section,
            pageType = sportType.analyticsName(),
            pageName = buildPageName(section, sportType.analyticsName(), pageTitle),
            pageTitle = pageTitle,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onItemContentShowed(contentType: String, contentId: String) {
    }

    /**
     * The running chrono page is shared by the settings, stop and map clicks and by the running
     * screen view; only the event names differ.
     */
    override fun onRunningSettingsClicked() {
        trackEventWithDefaults(
            eventName = "configuration",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/chrono",
            pageTitle = "chrono",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Writes all seven fields unconditionally, so nulls become null-valued keys. Unlike
     * putSportDetails, it writes no uuid, content_type or typology.
     */
    override fun onVideoAddedToPlaylist(sportDetails: SportDetails) {
        val bundle = Bundle()
        bundle.putString("item_id", sportDetails.itemId)
        bundle.putString("sportId", sportDetails.sportId)
        bundle.putString("disciplina", sportDetails.discipline)
        bundle.putString("intensidad", sportDetails.intensity)
        bundle.putString("nivel", sportDetails.level)
        bundle.putString("duracion", sportDetails.duration)
        bundle.putString("entrenador", sportDetails.trainer)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "add_to_list",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/add_to_list",
            pageTitle = "add_to_list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Fixes link_classes to "foto" and marks the link as outbound. The domain, id and url are
     * passed through unchanged.
     */
    override fun onSelectExclusiveProduct(linkDomain: String, linkId: String, linkUrl: String) {
        val bundle = Bundle()
        bundle.putString("link_classes", "foto")
        bundle.putString("link_domain", linkDomain)
        bundle.putString("link_id", linkId)
        bundle.putString("link_url", linkUrl)
        bundle.putBoolean("outbound", true)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "click",
            section = "exclusive_products",
            pageName = "im/exclusive_products",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Builds one nested Bundle per product and skips products whose id is empty. index is the
     * item's own value, not its position, so skipped products leave no renumbering. An empty or
     * fully skipped list still logs view_item_list with an empty items array.
     */
    override fun onExclusiveProductsListReceived(itemList: List<ItemInfo>) {
        val items = arrayListOf<Bundle>()
        for (item in itemList) {
            if (item.id.isNotEmpty()) {
                val itemBundle = Bundle()
                itemBundle.putString("currency", item.currency)
                itemBundle.putString("item_id", item.id)
                itemBundle.putString("item_name", item.name)
                itemBundle.putString("item_category", item.category)
                itemBundle.putString("item_variant", item.variant)
                itemBundle.putString("item_brand", item.brand)
                itemBundle.putDouble("price", item.price)
                itemBundle.putInt("index", item.index)
                items.add(itemBundle)
            }
        }
        val bundle = Bundle()
        bundle.putString("item_list_name", "exclusive_products")
        // The items list is stored as a parcelable ArrayList of Bundles, which is how the nested
        // item entries are attached to the event.
        bundle.putParcelableArrayList("items", items)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "view_item_list",
            section = "exclusive_products",
            pageName = "im/exclusive_products",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onMyActivityPlaylistListCreated() {
        trackEventWithDefaults(
            eventName = "create_list",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Paired with updateUserNotLogged: both write the same property, so the last call decides its
     * value.
     */
    override fun updateUserLogged() {
        Firebase.setUserProperty("im_user_logged", "logueado")
    }

    /**
     * Null and false both report "anonimo"; only true reports "registrado".
     */
    override fun updateUserType(registered: Boolean?) {
        val status = if (registered == true) "registrado" else "anonimo"
        Firebase.setUserProperty("im_user_type", status)
    }

    override fun onRegisterPrivacyPolicyClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "see_privacy_policy",
            section = "onboarding",
            pageType = "register",
            pageName = "im/onboarding/register",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onFlashTrainingPauseSelected(originTag: String, videoId: String) {
        val bundle = Bundle()
        bundle.putString(TAG_ORIGIN, originTag)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "pause",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", videoId),
            pageTitle = videoId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * One of eleven onboarding page helpers selected by ordinal in trackOnboardingStep. Each fixes
     * the section as "onboarding", fixes the page fields, and varies only the event name.
     */
    private fun trackOnboardingActivity(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "activity",
            pageName = "im/onboarding/activity",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The class name doubles as pageType and page segment: videoId "42" gives pageType "class_42"
     * and Pagename "im/flashTraining/class_42". The tutorial flag is sent as a Boolean.
     */
    override fun onFlashTrainingPreviewScreenShowed(videoId: String, tutorial: Boolean) {
        val className = String.format(CLASS_NAME, videoId)
        val bundle = Bundle()
        bundle.putBoolean("tutorial", tutorial)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "page_view",
            section = "flashTraining",
            pageType = className,
            pageName = buildPageName("flashTraining", className, null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same payload shape as onMyActivityCalendarContentSelected. The page name is
     * "im/search/<analyticsName>" with no title.
     */
    override fun onSearchSportContentSelected(sportType: SportTypeEnum, sportDetailsAo: SportDetails, contentType: String) {
        val bundle = Bundle()
        bundle.putString("item_id", sportDetailsAo.itemId)
        bundle.putString("content_type", contentType)
        sportDetailsAo.sportId?.let { bundle.putString("sportId", it) }
        sportDetailsAo.discipline?.let { bundle.putString("disciplina", it) }
        sportDetailsAo.intensity?.let { bundle.putString("intensidad", it) }
        sportDetailsAo.duration?.let { bundle.putString("duracion", it) }
        sportDetailsAo.level?.let { bundle.putString("nivel", it) }
        sportDetailsAo.trainer?.let { bundle.putString("entrenador", it) }
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_content",
            section = "search",
            pageType = sportType.analyticsName(),
            pageName = buildPageName("search", sportType.analyticsName(), null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onAppsRowTapped() {
        trackEventWithDefaults(
            eventName = "apps",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Goal page variant that adds a title; the running and yoga variants differ only in their page
     * name and title.
     */
    private fun trackOnboardingGoalFitness(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "goal",
            pageName = "im/onboarding/goal/fitness",
            pageTitle = "fitness",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Both page strings are formatted from string resources with itemId as the argument, so their
     * exact text depends on the resource definitions. The empty Bundle adds nothing beyond the
     * shared keys.
     */
    override fun onClassDetailsScreenShown(itemId: String) {
        val bundle = Bundle()
        val pageName = application.baseContext.resources
            .getString(R.string.page_name_class_description, itemId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "page_view",
            section = "trainings",
            pageType = application.baseContext.resources.getString(R.string.page_type_class, itemId),
            pageName = pageName,
            pageTitle = "description",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVersionScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "user_profile",
            pageType = "version",
            pageName = "im/user_profile/version",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSettingsRunningScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/settings",
            pageTitle = "settings",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The page strings here must match those in the ordinal-0 branch of onBoardingOptionSelected,
     * so that screen views and option selections land on the same onboarding page.
     */
    private fun trackOnboardingFrequency(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "frecuency",
            pageName = "im/onboarding/frecuency",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Unlike onFlashTrainingVideoSaved, this sends no page type, name or title, only section,
     * origin tag and device_type.
     */
    override fun onHomeFlashTrainingVideoSaved(originTag: String) {
        val bundle = Bundle()
        bundle.putString(TAG_ORIGIN, originTag)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "save",
            section = "flashTraining",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onHomeShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "home",
            pageName = "im/home",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The section comes from analyticsName and the page name from the ordinal table. An ordinal
     * above 3 therefore throws before any event is logged.
     */
    override fun onSportScreenShowed(sportType: SportTypeEnum) {
        val section = getSportMenuSection(sportType)
        val pageName = getSportMenuPageName(sportType)
        trackEventWithDefaults(
            eventName = "page_view",
            section = section,
            pageType = sportType.analyticsName(),
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    private fun trackOnboardingGoal(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "goal",
            pageName = "im/onboarding/goal",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onWelcomeSkipTapped() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "skip",
            section = "onboarding",
            pageType = "welcome",
            pageName = "im/onboarding/welcome",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRunningMapScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/map",
            pageTitle = "map",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRegisterTermsAndConditionsClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "see_purchase_conditions",
            section = "onboarding",
            pageType = "register",
            pageName = "im/onboarding/register",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    private fun trackOnboardingLevelFitness(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "level",
            pageName = "im/onboarding/level/fitness",
            pageTitle = "fitness",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Sets a page name and title but no page type.
     */
    override fun onBoardingFinished() {
        trackEventWithDefaults(
            eventName = "finish",
            section = "onboarding",
            pageName = "im/onboarding/personal_details",
            pageTitle = "personal_details",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onUserProfileFeedbackScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "user_profile",
            pageType = "opinion",
            pageName = "im/user_profile/opinion",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRunningStopClicked() {
        trackEventWithDefaults(
            eventName = "stop",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/chrono",
            pageTitle = "chrono",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    private fun trackOnboardingLevelYoga(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "level",
            pageName = "im/onboarding/level/yoga",
            pageTitle = "yoga",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The details are copied only where present. itemId drives both the page title and the last
     * page segment; a null itemId leaves the page as "im/flashTraining/video" with no page_title
     * key.
     */
    override fun onFlashTrainingPreviewStartClassSelected(sportDetailsAo: SportDetails) {
        val bundle = Bundle()
        putSportDetailsIfPresent(bundle, sportDetailsAo)
        val itemId = sportDetailsAo.itemId
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "start_class",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", itemId),
            pageTitle = itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVideoClosed(video: VideoAo) {
    }

    /**
     * Reuses trackProgram with event name "page_view", so the screen view carries the same program
     * ids as the start and end events.
     */
    override fun onWorkoutScreenShown(workoutAo: WorkoutAo) {
        trackProgram("page_view", workoutAo)
    }

    private fun trackOnboardingGoalRunning(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "goal",
            pageName = "im/onboarding/goal/running",
            pageTitle = "running",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * id becomes the title and the final page segment, as in the other flash training video
     * events, and the payload comes from putFlashTrainingDetails.
     */
    override fun onFlashTrainingPlayerVideoStart(flashTrainingAo: FlashTrainingAo) {
        val bundle = Bundle()
        putFlashTrainingDetails(bundle, flashTrainingAo)
        val id = flashTrainingAo.id
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "video_start",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", id),
            pageTitle = id,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onNotificationRowTapped() {
        trackEventWithDefaults(
            eventName = "notifications",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onMyActivityPlaylistDetailScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/list",
            pageTitle = "list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    private fun trackOnboardingStyleYoga(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "style",
            pageName = "im/onboarding/style/yoga",
            pageTitle = "yoga",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRunningMapClicked() {
        trackEventWithDefaults(
            eventName = "map",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/chrono",
            pageTitle = "chrono",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onUserProfileMeasureUnitsScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "user_profile",
            pageType = "measurement_units",
            pageName = "im/user_profile/measurement_units",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Uses "description" as the page title; onStartClassFromLive reaches the same helper with the
     * class title instead.
     */
    override fun onClassDetailsStartClass(sportDetails: SportDetails) {
        trackClassStart("description", sportDetails)
    }

    private fun trackOnboardingTrainingBase(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "training_base",
            pageName = "im/onboarding/training_base",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVideoStarted(video: VideoAo) {
        trackVideo("video_start", video, false)
    }

    /**
     * pageName and pageType come from the caller, while section is fixed to "onboarding".
     * onLoginTry sends the same shape with a different event name.
     */
    override fun onLoginOk(pageName: String, pageType: String, method: String) {
        val bundle = Bundle()
        bundle.putString("method", method)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "login_ok",
            section = "onboarding",
            pageType = pageType,
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The page name embeds the event name directly: name "run_10k" gives pageType "run_10k" and
     * Pagename "im/event/run_10k".
     */
    override fun onRegisterEvent(id: String, name: String, type: String) {
        trackEventWithDefaults(
            eventName = "register",
            section = "event",
            pageType = name,
            pageName = "im/event/$name",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    private fun trackOnboardingGoalYoga(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "goal",
            pageName = "im/onboarding/goal/yoga",
            pageTitle = "yoga",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Forwards to trackOnboardingStep. An ordinal above 10 logs nothing rather than throwing.
     */
    override fun onBoardingScreenShown(procedence: ProcedenceEnum) {
        trackOnboardingStep(procedence, "page_view")
    }

    override fun onFlashTrainingPlayerScreenShowed(videoId: String) {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", videoId),
            pageTitle = videoId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * content_type is set to sportId after the optional fields, so it is null-valued when sportId
     * is null. putSportDetailsIfPresent never writes content_type, so nothing is overwritten.
     */
    override fun onHomeFlashTrainingContentSelected(sportDetails: SportDetails) {
        val bundle = Bundle()
        putSportDetailsIfPresent(bundle, sportDetails)
        bundle.putString("content_type", sportDetails.sportId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_content",
            section = "flashTraining",
            pageName = buildPageName("flashTraining", "", null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    private fun trackOnboardingPersonalDetails(eventName: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "onboarding",
            pageType = "personal_details",
            pageName = "im/onboarding/personal_details",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onWelcomeBeginTapped() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "begin",
            section = "onboarding",
            pageType = "welcome",
            pageName = "im/onboarding/welcome",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The page name is formatted from a string resource with itemId, as in the other training
     * video events.
     */
    override fun onVideoShowed(itemId: String) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "trainings",
            pageType = "video",
            pageName = application.baseContext.resources.getString(R.string.page_name_video, itemId),
            pageTitle = itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onGettingClientsIdError() {
    }

    /**
     * Reads the promotion id and name from the deeplink query. A missing parameter returns null
     * and is then omitted from the event. Uri.getQueryParameter decodes the value, and it throws
     * for an opaque URI whose scheme is not followed by '/'. items is passed through as one
     * string.
     */
    private fun trackInboxPromotion(items: String, deeplinkUrl: String, eventName: String) {
        val uri = Uri.parse(deeplinkUrl)
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = eventName,
            section = "inbox",
            pageName = "im/inbox",
            deviceType = USER_DEVICE_TYPE,
            items = items,
            promotionId = uri.getQueryParameter(PROMOTION_ID),
            promotionName = uri.getQueryParameter(PROMOTION_NAME),
        )
    }

    override fun onEditUserProfileSuccess() {
        trackEventWithDefaults(
            eventName = "modify_personal_data_ok",
            section = "user_profile",
            pageName = "im/user_profile",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Always reports the same menu_running page with pageType "running", whatever activity type is
     * passed.
     */
    override fun onNewTrainingStartRunning(type: SportActivityTypes) {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "start_race",
            section = "menu_running",
            pageType = "running",
            pageName = "im/menu_running",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Uses the same event-page naming as onRegisterEvent: pageType is the name, and Pagename is
     * "im/event/<name>".
     */
    override fun onEventDetailsScreenShowed(id: String, name: String, type: String) {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "event",
            pageType = name,
            pageName = "im/event/$name",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Differs from trackVideo: visible is a Boolean here, there is no local_download or cast_type,
     * and no UUIDProgram or UUIDChallenge. All string fields are written even when null.
     */
    override fun onVideoCastPressed(video: VideoAo) {
        val bundle = Bundle()
        bundle.putString(USER_UUID, video.uuid)
        bundle.putString("video_current_time", video.currentTime)
        bundle.putString("video_duration", video.duration)
        bundle.putString("video_percent", video.percent)
        bundle.putString("video_provider", "vimeo")
        bundle.putString("video_title", video.title)
        bundle.putString("video_url", video.url)
        bundle.putString("video_host", video.host)
        bundle.putBoolean("visible", video.visible)
        bundle.putString("tipologia", video.typology)
        bundle.putString("programId", video.programId)
        bundle.putString("challengeId", video.challengeId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "video_cast",
            section = "trainings",
            pageType = "video",
            pageName = application.baseContext.resources.getString(R.string.page_name_video, video.itemId),
            pageTitle = video.itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same section and page name as onSportScreenShowed, but with pageType fixed to "ver_todo"
     * instead of the sport's analytics name.
     */
    override fun onSportShowed(sportType: SportTypeEnum) {
        trackEventWithDefaults(
            eventName = "page_view",
            section = getSportMenuSection(sportType),
            pageType = "ver_todo",
            pageName = getSportMenuPageName(sportType),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Sends only the custom key and event name, with no section, page keys or device_type.
     */
    override fun onSelectStoreScreenShowed() {
        trackEventWithDefaults(
            bundle = bundleOf(PARAM_CD_KEY_33 to PARAM_SELECT_STORE_SCREEN_SHOWED),
            eventName = "im_screen_view",
        )
    }

    /**
     * Maps categoryId to UUIDChallenge, itemId to challengeId and typologyId to tipologia. Each is
     * written even when null.
     */
    private fun trackChallenge(eventName: String, challenge: ChallengeAo) {
        val bundle = Bundle()
        bundle.putString("UUIDChallenge", challenge.categoryId)
        bundle.putString("challengeId", challenge.itemId)
        bundle.putString("tipologia", challenge.typologyId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = eventName,
            section = "reto",
            pageName = "im/reto",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onBoardingNextTapped(procedence: ProcedenceEnum) {
        trackOnboardingStep(procedence, "next")
    }

    override fun onChallengeScreenShown(challengeAo: ChallengeAo) {
        trackChallenge("page_view", challengeAo)
    }

    override fun onTrainingsBottomNavigationTabTapped() {
        trackEventWithDefaults(
            eventName = "training",
            section = "footer",
            pageName = "im/trainings",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Mirrors trackChallenge for workouts, using categoryId as UUIDProgram and itemId as programId
     * under section "programa".
     */
    private fun trackProgram(eventName: String, workout: WorkoutAo) {
        val bundle = Bundle()
        bundle.putString("UUIDProgram", workout.categoryId)
        bundle.putString("programId", workout.itemId)
        bundle.putString("tipologia", workout.typologyId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = eventName,
            section = "programa",
            pageName = "im/programa",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Stored as the text "1" or "0". Null counts as no paired watch.
     */
    override fun updateHasPairedWatch(hasPairedWatch: Boolean?) {
        val value = if (hasPairedWatch == true) 1 else 0
        Firebase.setUserProperty("im_has_paired_watch", value.toString())
    }

    /**
     * buildPageName with an empty type and no title yields "im/pantalla_nativa".
     */
    override fun onPageScreenShown() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "pantalla_nativa",
            pageName = buildPageName("pantalla_nativa", "", null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSearchSportScreenShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "search",
            pageName = "im/search",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Shared by the player callbacks. Only onVideoCastError passes isCast true, which is what adds
     * the cast_type key. The string fields are written even when null.
     */
    private fun trackVideo(eventName: String, video: VideoAo, isCast: Boolean) {
        val bundle = Bundle()
        bundle.putString(USER_UUID, video.uuid)
        bundle.putString("video_current_time", video.currentTime)
        bundle.putString("video_duration", video.duration)
        bundle.putString("video_percent", video.percent)
        bundle.putString("video_provider", "vimeo")
        bundle.putString("video_title", video.title)
        bundle.putString("video_url", video.url)
        bundle.putString("video_host", video.host)
        // visible is stored as its text form, "true" or "false", in this payload.
        bundle.putString("visible", video.visible.toString())
        // local_download is added only when the video reports a value, so events for unknown
        // download state carry no such key.
        video.localDownload?.let { bundle.putBoolean("local_download", it) }
        if (isCast) {
            bundle.putString("cast_type", "Chromecast")
        }
        bundle.putString("tipologia", video.typology)
        bundle.putString("programId", video.programId)
        bundle.putString("challengeId", video.challengeId)
        bundle.putString("UUIDProgram", video.programUuid)
        bundle.putString("UUIDChallenge", video.challengeUuid)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = eventName,
            section = "trainings",
            pageType = "video",
            pageName = application.baseContext.resources.getString(R.string.page_name_video, video.itemId),
            pageTitle = video.itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onLoginTry(pageName: String, pageType: String, method: String) {
        val bundle = Bundle()
        bundle.putString("method", method)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "login_try",
            section = "onboarding",
            pageType = pageType,
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVersionRowTapped() {
        trackEventWithDefaults(
            eventName = "app_version",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onFeedbackRowTapped() {
        trackEventWithDefaults(
            eventName = "opinion",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Sends the full putSportDetails payload. The page name and page type are both formatted from
     * resources with the item id, and the title comes from the caller.
     */
    private fun trackClassStart(pageTitle: String, sportDetails: SportDetails) {
        val bundle = Bundle()
        putSportDetails(bundle, sportDetails)
        val resources = application.baseContext.resources
        val pageName = resources.getString(R.string.page_name_class_description, sportDetails.itemId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "start_class",
            section = "trainings",
            pageType = application.baseContext.resources.getString(R.string.page_type_class, sportDetails.itemId),
            pageName = pageName,
            pageTitle = pageTitle,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onWorkoutExited(workoutAo: WorkoutAo) {
        trackProgram("exit_program", workoutAo)
    }

    override fun onNewTrainingMusicIconClicked() {
        trackEventWithDefaults(
            eventName = "music",
            section = "menu_running",
            pageName = "im/menu_running",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Uses the same ordinal order as trackOnboardingStep but always logs "select_option" with the
     * chosen option. Ordinals above 10 are ignored without logging. Reordering ProcedenceEnum
     * changes which page each option is attributed to.
     */
    override fun onBoardingOptionSelected(procedence: ProcedenceEnum, option: String) {
        when (procedence.ordinal) {
            0 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "frecuency",
                pageName = "im/onboarding/frecuency",
                deviceType = USER_DEVICE_TYPE,
            )
            1 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "activity",
                pageName = "im/onboarding/activity",
                deviceType = USER_DEVICE_TYPE,
            )
            2 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "level",
                pageName = "im/onboarding/level/yoga",
                pageTitle = "yoga",
                deviceType = USER_DEVICE_TYPE,
            )
            3 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "level",
                pageName = "im/onboarding/level/fitness",
                pageTitle = "fitness",
                deviceType = USER_DEVICE_TYPE,
            )
            4 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "style",
                pageName = "im/onboarding/style/yoga",
                pageTitle = "yoga",
                deviceType = USER_DEVICE_TYPE,
            )
            5 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "training_base",
                pageName = "im/onboarding/training_base",
                deviceType = USER_DEVICE_TYPE,
            )
            6 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "goal",
                pageName = "im/onboarding/goal",
                deviceType = USER_DEVICE_TYPE,
            )
            7 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "goal",
                pageName = "im/onboarding/goal/running",
                pageTitle = "running",
                deviceType = USER_DEVICE_TYPE,
            )
            8 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "goal",
                pageName = "im/onboarding/goal/yoga",
                pageTitle = "yoga",
                deviceType = USER_DEVICE_TYPE,
            )
            9 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "goal",
                pageName = "im/onboarding/goal/fitness",
                pageTitle = "fitness",
                deviceType = USER_DEVICE_TYPE,
            )
            10 -> trackEventWithDefaults(
                bundle = bundleOf("option" to option),
                eventName = "select_option",
                section = "onboarding",
                pageType = "personal_details",
                pageName = "im/onboarding/personal_details",
                deviceType = USER_DEVICE_TYPE,
            )
            else -> Unit
        }
    }

    /**
     * Sends only section and page type, with no page name and no device_type.
     */
    override fun onUnderstoodClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "understood",
            section = "onboarding",
            pageType = "login",
        )
    }

    /**
     * The content id and type are taken as given, under the native page "im/pantalla_nativa".
     */
    override fun onPageContentSelected(contentId: String, contentType: String) {
        val bundle = Bundle()
        bundle.putString("content_id", contentId)
        bundle.putString("content_type", contentType)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_content",
            section = "pantalla_nativa",
            pageName = buildPageName("pantalla_nativa", "", null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onFlashTrainingVideoCompleted(flashTrainingAo: FlashTrainingAo) {
        val bundle = Bundle()
        putFlashTrainingDetails(bundle, flashTrainingAo)
        val id = flashTrainingAo.id
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "video_complete",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", id),
            pageTitle = id,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onMyActivityPlaylistsScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSelectExclusiveProducts() {
        trackEventWithDefaults(
            eventName = "exclusive_products",
            section = "home",
            pageName = "im/home",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onHelpRowTapped() {
        trackEventWithDefaults(
            eventName = "contact",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun updateClientId() {
        Firebase.setUserProperty("im_user_client_id", Firebase.firebaseInstanceId)
    }

    override fun onLoginRowTapped() {
        trackEventWithDefaults(
            eventName = "login",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onPrivacyPolicyClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "see_privacy_policy",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * duration is stored as a Long here. No page name is set; the content slug and title fill
     * pageType and page_title.
     */
    override fun onOpenLive(event: EventAo) {
        val bundle = Bundle()
        bundle.putString("item_id", event.eventId)
        bundle.putLong("duracion", event.duration)
        bundle.putString("activity_name", event.title)
        bundle.putString("content_type", "event")
        bundle.putString("start_time", event.startDate)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "open_live",
            section = "event",
            pageType = event.contentSlug,
            pageTitle = event.title,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same ordinal table as getSportMenuPageName but under "im/trainings". Ordinals 2 and 3 share
     * a page, and higher ordinals throw.
     */
    override fun onNewTrainingScreenShowed(sportType: SportTypeEnum) {
        val pageName = when (sportType.ordinal) {
            0 -> "im/trainings/yoga"
            1 -> "im/trainings/fitness"
            2, 3 -> "im/trainings/running"
            else -> throw NoWhenBranchMatchedException()
        }
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageType = sportType.analyticsName(),
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onScreenAddToListShown() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/add_to_list",
            pageTitle = "add_to_list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Passes the value through unchanged. For a null userId, Firebase's setUserProperty removes
     * the property instead of storing text.
     */
    override fun updateUserId(userId: String?) {
        Firebase.setUserProperty("im_user_id", userId)
    }

    override fun onUserProfileNotificationScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "user_profile",
            pageType = "notifications",
            pageName = "im/user_profile_notifications",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSurveyAnswerButtonClicked() {
        trackEventWithDefaults(
            eventName = "answer",
            section = "encuesta",
            pageName = "im/encuesta",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onWelcomeShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "onboarding",
            pageType = "welcome",
            pageName = "im/onboarding/welcome",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The section comes from the caller, and the pageType is formatted from a resource with
     * itemId. No page name or device_type is sent.
     */
    override fun onSharedContent(method: String, itemId: String, section: String, contentType: String, pageTitle: String?) {
        val bundle = Bundle()
        bundle.putString("content_type", contentType)
        bundle.putString("item_id", itemId)
        bundle.putString("method", method)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "share",
            section = section,
            pageType = application.baseContext.resources.getString(R.string.page_type_class, itemId),
            pageTitle = pageTitle,
        )
    }

    override fun onSendCodeClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "recover_password_email",
            section = "onboarding",
            pageType = "password_recovery",
            pageName = "im/onboarding/password_recovery",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onChallengeContinued(challengeAo: ChallengeAo) {
        trackChallenge("continue_challenge", challengeAo)
    }

    override fun onRunningResultsStopClicked() {
        trackEventWithDefaults(
            eventName = "stop",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/results",
            pageTitle = "results",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRunningResultsScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/results",
            pageTitle = "results",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onChallengeStarted(challengeAo: ChallengeAo) {
        trackChallenge("start_challenge", challengeAo)
    }

    override fun onFlashTrainingEndClassSelected(sportDetailsAo: SportDetails) {
        val bundle = Bundle()
        putSportDetailsIfPresent(bundle, sportDetailsAo)
        val itemId = sportDetailsAo.itemId
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "end_class",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", itemId),
            pageTitle = itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onHeaderMessagesIconClicked(pageName: String) {
        trackEventWithDefaults(
            eventName = "messages",
            section = "header",
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Maps the gender by its concrete type; Unknown reports its own code instead of a fixed word.
     */
    override fun updateBiometricData(gender: GenderType, height: Int?, weight: Int?) {
        val genderValue = when (gender) {
            is GenderType.Male -> "hombre"
            is GenderType.Female -> "mujer"
            is GenderType.Unknown -> GenderType.Unknown.code
        }
        Firebase.setUserProperty("im_user_gender", genderValue)
        // height.toString() on a null Int yields the text "null", so missing measurements are
        // stored as that text rather than cleared.
        Firebase.setUserProperty("im_user_height", height.toString())
        Firebase.setUserProperty("im_user_weight", weight.toString())
    }

    /**
     * classId takes precedence over the item id for the page strings: classId "c7" with itemId
     * "i3" formats both resources with "c7". A null section falls back to "trainings".
     */
    override fun onClassDetailsContentSelected(sportDetails: SportDetails, section: String?, classId: String?) {
        val bundle = Bundle()
        putSportDetails(bundle, sportDetails)
        val sectionName = section ?: "trainings"
        val resources = application.baseContext.resources
        val itemId = sportDetails.itemId
        val pageName = resources.getString(R.string.page_name_class_description, classId ?: itemId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_content",
            section = sectionName,
            pageType = application.baseContext.resources
                .getString(R.string.page_type_class, classId ?: itemId),
            pageName = pageName,
            pageTitle = "description",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same section and title choice as onFilterSelected. A null filter is left out, so the event
     * still logs with no filter key.
     */
    override fun onFilterCleaned(sportType: SportTypeEnum, filter: String?, procedence: ProcedenceFilter) {
        val sportDetail = ProcedenceFilter.SPORT_DETAIL
        val pageTitle = if (procedence == sportDetail) "view_all" else null
        val section = if (procedence == sportDetail) "trainings" else "search"
        val bundle = Bundle()
        if (filter != null) {
            bundle.putString("filter", filter)
        }
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "clean_filter",
            section = section,
            pageType = sportType.analyticsName(),
            pageName = buildPageName(section, sportType.analyticsName(), pageTitle),
            pageTitle = pageTitle,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * A null class title becomes "", which trackEventWithDefaults still writes because it is
     * non-null.
     */
    override fun onStartClassFromLive(sportDetailsAo: SportDetails) {
        trackClassStart(sportDetailsAo.title ?: "", sportDetailsAo)
    }

    /**
     * The code is sent under search_term_code together with a Boolean is_link flag, not under
     * search_term.
     */
    override fun onSearchSportSuggestionSearched(dataEvent: String, isLink: Boolean) {
        val bundle = Bundle()
        bundle.putString("search_term_code", dataEvent)
        bundle.putBoolean("is_link", isLink)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "search_suggestion",
            section = "search",
            pageName = "im/search",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRunningResultsSettingsClicked() {
        trackEventWithDefaults(
            eventName = "configuration",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/results",
            pageTitle = "results",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onEditUserProfileScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "user_profile",
            pageName = "im/user_profile",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Sends no section or page keys. duration, kcal, ppm and completion are Ints here, and most
     * fields appear only when present. typology, programId and challengeId are always written,
     * even when null.
     */
    override fun endClass(classAo: ClassInfo) {
        val bundle = Bundle()
        bundle.putString(USER_UUID, classAo.uuid)
        classAo.pageTitle?.let { bundle.putString("page_title", it) }
        classAo.endTime?.let { bundle.putString("end_time", it) }
        classAo.startTime?.let { bundle.putString("start_time", it) }
        classAo.itemId?.let { bundle.putString("item_id", it) }
        classAo.sportId?.let { bundle.putString("sportId", it) }
        classAo.discipline?.let { bundle.putString("disciplina", it) }
        classAo.intensity?.let { bundle.putString("intensidad", it) }
        classAo.duration?.let { bundle.putInt("duracion", it) }
        classAo.level?.let { bundle.putString("nivel", it) }
        classAo.trainer?.let { bundle.putString("entrenador", it) }
        classAo.contentType?.let { bundle.putString("content_type", it) }
        classAo.kcal?.let { bundle.putInt("kcal", it) }
        classAo.ppm?.let { bundle.putInt("ppm", it) }
        classAo.completedPercentage?.let { bundle.putInt("porcentaje_completado", it) }
        bundle.putString("tipologia", classAo.typology)
        bundle.putString("programId", classAo.programId)
        bundle.putString("challengeId", classAo.challengeId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "end_class",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onFlashTrainingVideoSwiped(flashTrainingAo: FlashTrainingAo) {
        val bundle = Bundle()
        putFlashTrainingDetails(bundle, flashTrainingAo)
        val id = flashTrainingAo.id
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "swipe_video",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", id),
            pageTitle = id,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSuccessfullyRegister() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "register",
            section = "onboarding",
            pageType = "register",
            pageName = "im/onboarding/register",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onInboxShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "inbox",
            pageName = "im/inbox",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onEditUserRowTapped() {
        trackEventWithDefaults(
            eventName = "edit_profile",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVideoRemovedFromList(itemId: String) {
        val bundle = Bundle()
        bundle.putString("item_id", itemId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "remove_from_list",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/remove_from_list",
            pageTitle = "remove_from_list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The end time is the device clock at call time, formatted by DateFormats. The start time
     * comes from the event, so the two may use different formats.
     */
    override fun onEndLive(event: EventAo) {
        val time = Calendar.getInstance().time
        val endTime = DateFormats.formatDateTime(time)
        val bundle = Bundle()
        bundle.putString("item_id", event.eventId)
        bundle.putLong("duracion", event.duration)
        bundle.putString("activity_name", event.title)
        bundle.putString("content_type", "event")
        bundle.putString("start_time", event.startDate)
        bundle.putString("end_time", endTime)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "end_live",
            section = "event",
            pageType = event.contentSlug,
            pageTitle = event.title,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same layout as onPageContentSelected, adding the share method.
     */
    override fun onPageShareClicked(itemId: String, contentType: String, method: String) {
        val bundle = Bundle()
        bundle.putString("item_id", itemId)
        bundle.putString("content_type", contentType)
        bundle.putString("method", method)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "share",
            section = "pantalla_nativa",
            pageName = buildPageName("pantalla_nativa", "", null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Sends only the fixed results page fields; the distance, time and type arguments do not reach
     * the event.
     */
    override fun onRunningResultsSaveClicked(distance: Int, time: Int, type: SportActivityTypes) {
        trackEventWithDefaults(
            eventName = "save",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/results",
            pageTitle = "results",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun updateUserNotLogged() {
        Firebase.setUserProperty("im_user_logged", "no_logueado")
    }

    override fun onWorkoutContinued(workoutAo: WorkoutAo) {
        trackProgram("continue_program", workoutAo)
    }

    override fun onMyActivityCreatePlaylistScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/create_list",
            pageTitle = "create_list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onApplicationSet(application: Application) {
    }

    override fun onEditUserProfileError() {
        trackEventWithDefaults(
            eventName = "error_form",
            section = "user_profile",
            pageName = "im/user_profile",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRunningScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/chrono",
            pageTitle = "chrono",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onCommentSent() {
        trackEventWithDefaults(
            eventName = "send_comment",
            section = "user_profile",
            pageType = "opinion",
            pageName = "im/user_profile/opinion",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onLinksAccountsDialogShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "onboarding",
            pageType = "link_accounts",
            pageName = "im/onboarding/onboarding/link_accounts",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Shares trackInboxPromotion with onPromotionSelected; only the event name differs.
     */
    override fun onPromotionShowed(items: String, deeplinkUrl: String) {
        trackInboxPromotion(items, deeplinkUrl, "view_promotion")
    }

    override fun updateDevice(device: String?) {
        Firebase.setUserProperty("im_device", device)
    }

    override fun onProfileCreated() {
        trackEventWithDefaults(
            eventName = "new_ot_profile_created",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onPrivacyPolicyRowTapped() {
        trackEventWithDefaults(
            eventName = "privacy_policy",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * A null value is stored as the text "null", since toString on a nullable Boolean never
     * returns null.
     */
    override fun updateIsUserNew(isNew: Boolean?) {
        Firebase.setUserProperty("im_user_new", isNew.toString())
    }

    override fun updateCodeVersion(version: String?) {
        Firebase.setUserProperty("im_code_version", version)
    }

    override fun onPromotionSelected(items: String, deeplinkUrl: String) {
        trackInboxPromotion(items, deeplinkUrl, "select_promotion")
    }

    override fun onBoardingSkipTapped(procedence: ProcedenceEnum) {
        trackOnboardingStep(procedence, "skip")
    }

    /**
     * Central ordinal dispatch for the onboarding screen, next and skip events. The order 0 to 10
     * must stay in line with onBoardingOptionSelected, and ordinals above 10 log nothing.
     */
    private fun trackOnboardingStep(procedence: ProcedenceEnum, eventName: String) {
        when (procedence.ordinal) {
            0 -> trackOnboardingFrequency(eventName)
            1 -> trackOnboardingActivity(eventName)
            2 -> trackOnboardingLevelYoga(eventName)
            3 -> trackOnboardingLevelFitness(eventName)
            4 -> trackOnboardingStyleYoga(eventName)
            5 -> trackOnboardingTrainingBase(eventName)
            6 -> trackOnboardingGoal(eventName)
            7 -> trackOnboardingGoalRunning(eventName)
            8 -> trackOnboardingGoalYoga(eventName)
            9 -> trackOnboardingGoalFitness(eventName)
            10 -> trackOnboardingPersonalDetails(eventName)
            else -> Unit
        }
    }

    /**
     * A null age is stored as the text "null" rather than clearing the property, unlike
     * updateUserId.
     */
    override fun updateAge(age: Int?) {
        Firebase.setUserProperty("im_user_age", age.toString())
    }

    /**
     * Class page built from the item id, as in onFlashTrainingPreviewScreenShowed. A null itemId
     * formats as "class_null".
     */
    override fun onFlashTrainingPreviewClosePreviewSelected(sportDetailsAo: SportDetails) {
        val className = String.format(CLASS_NAME, sportDetailsAo.itemId)
        val bundle = Bundle()
        putSportDetailsIfPresent(bundle, sportDetailsAo)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "close_preview",
            section = "flashTraining",
            pageType = className,
            pageName = buildPageName("flashTraining", className, null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSurveyShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "encuesta",
            pageName = "im/encuesta",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onLinksAccountsButtonClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "understood",
            section = "onboarding",
            pageType = "link_accounts",
            pageName = "im/onboarding/onboarding/link_accounts",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The method key is left out when null, so the event still logs with only the page keys.
     */
    override fun onLoginSuccess(method: String?) {
        val bundle = Bundle()
        if (method != null) {
            bundle.putString("method", method)
        }
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "login",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onHomeBottomNavigationTabTapped() {
        trackEventWithDefaults(
            eventName = "home",
            section = "footer",
            pageName = "im/home",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onForgottenPasswordClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "recover_password",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Carries no page keys; only the action, slug and device_type identify the link.
     */
    override fun onCmsLinkClicked(cmsAct: String, cmsSlug: String) {
        val bundle = Bundle()
        bundle.putString("action", cmsAct)
        bundle.putString("slug", cmsSlug)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "cms_link_action",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun updateCountryIsoCode(isoCode: String?) {
        Firebase.setUserProperty("im_country_iso_code", isoCode)
    }

    override fun onVideoFinished(video: VideoAo) {
        trackVideo("video_complete", video, false)
    }

    override fun updateLanguage(language: String?) {
        Firebase.setUserProperty("im_language", language)
    }

    /**
     * Every field is optional. A race with nothing set logs end_race with only device_type. km,
     * pace, kcal, elevation and ppm are Ints.
     */
    override fun endRace(raceAo: RaceInfo) {
        val bundle = Bundle()
        raceAo.endTime?.let { bundle.putString("end_time", it) }
        raceAo.startTime?.let { bundle.putString("start_time", it) }
        raceAo.itemId?.let { bundle.putString("item_id", it) }
        raceAo.km?.let { bundle.putInt("km", it) }
        raceAo.averagePace?.let { bundle.putInt("ritmo_medio", it) }
        raceAo.kcal?.let { bundle.putInt("kcal", it) }
        raceAo.elevation?.let { bundle.putInt("desnivel", it) }
        raceAo.ppm?.let { bundle.putInt("ppm", it) }
        raceAo.challengeUuid?.let { bundle.putString("UUIDChallenge", it) }
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "end_race",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Same class page as the preview close event, with event name start_class.
     */
    override fun onFlashTrainingClassStarted(sportDetailsAo: SportDetails) {
        val className = String.format(CLASS_NAME, sportDetailsAo.itemId)
        val bundle = Bundle()
        putSportDetailsIfPresent(bundle, sportDetailsAo)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "start_class",
            section = "flashTraining",
            pageType = className,
            pageName = buildPageName("flashTraining", className, null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onRegisterScreenShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "onboarding",
            pageType = "register",
            pageName = "im/onboarding/register",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onUserProfileDeviceConfigurationShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "user_profile",
            pageType = "devices",
            pageName = "im/user_profile/devices",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Logged on each progress callback with the current time and percent taken from the flash
     * training object.
     */
    override fun onFlashTrainingVideoProgress(flashTrainingAo: FlashTrainingAo) {
        val bundle = Bundle()
        putFlashTrainingDetails(bundle, flashTrainingAo)
        val id = flashTrainingAo.id
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "video_progress",
            section = "flashTraining",
            pageType = "video",
            pageName = buildPageName("flashTraining", "video", id),
            pageTitle = id,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onMyActivityCalendarScreenShowed() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "my_activity",
            pageType = "calendar",
            pageName = "im/my_activity/calendar",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun updateEmail(emailMd5: String?) {
        Firebase.setUserProperty("im_user_email_md5", emailMd5)
    }

    /**
     * Same parsing as onLinkAppOpen, logged under a push-specific event name. A null query logs
     * nothing.
     */
    override fun onPushAppOpen(query: String?) {
        val bundle = getUtmParams(query)
        if (bundle != null) {
            bundle.putString("device_type", USER_DEVICE_TYPE)
            Firebase.logEvent("app_push_open", bundle)
        }
    }

    override fun onRunningResultsPlayClicked() {
        trackEventWithDefaults(
            eventName = "play",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/results",
            pageTitle = "results",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onHeaderBrandIconClicked(pageName: String) {
        trackEventWithDefaults(
            eventName = "home",
            section = "header",
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onCreateAccountClicked() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "create_account",
            section = "onboarding",
            pageType = "login",
            pageName = "im/onboarding/login",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Carries no device_type, unlike onMyActivityPlaylistDetailScreenShowed, which sends the same
     * page and adds a title.
     */
    override fun onMyActivityListShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/list",
        )
    }

    /**
     * The cast type is fixed, and visible is a Boolean. The uuid and program or challenge ids are
     * not included.
     */
    override fun onVideoCastTypeSelected(video: VideoAo) {
        val bundle = Bundle()
        bundle.putString("video_provider", "vimeo")
        bundle.putString("video_title", video.title)
        bundle.putString("video_url", video.url)
        bundle.putString("video_host", video.host)
        bundle.putBoolean("visible", video.visible)
        bundle.putString("cast_type", "Chromecast")
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_cast",
            section = "trainings",
            pageType = "video",
            pageName = application.baseContext.resources.getString(R.string.page_name_video, video.itemId),
            pageTitle = video.itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * buildPageName returns "im/flashTraining" here, and the tutorial flag is sent as a Boolean.
     */
    override fun onHomeFlashTrainingScreenShowed(tutorial: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("tutorial", tutorial)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "page_view",
            section = "flashTraining",
            pageName = buildPageName("flashTraining", "", null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onExclusiveProductsListBottomReached() {
        trackEventWithDefaults(
            eventName = "scroll",
            section = "exclusive_products",
            pageName = "im/exclusive_products",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVideoProgressed(video: VideoAo) {
        trackVideo("video_progress", video, false)
    }

    /**
     * nivel is an Int here, unlike the string level in the sport detail payloads. The
     * comma-separated ids are passed as a single string.
     */
    override fun onSelectTrainingContent(sportType: SportTypeEnum, level: Int, idsSeparatedByCommas: String, area: String) {
        val bundle = Bundle()
        bundle.putString("area", area)
        bundle.putString("filtro_id", idsSeparatedByCommas)
        bundle.putInt("nivel", level)
        val section = getSportMenuSection(sportType)
        val pageName = getSportMenuPageName(sportType)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "menu_click",
            section = section,
            pageType = sportType.analyticsName(),
            pageName = pageName,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onSportHomeContentSelected(sportType: SportTypeEnum, sportDetailsAo: SportDetails, contentType: String) {
        val bundle = Bundle()
        bundle.putString("item_id", sportDetailsAo.itemId)
        bundle.putString("content_type", contentType)
        sportDetailsAo.sportId?.let { bundle.putString("sportId", it) }
        sportDetailsAo.discipline?.let { bundle.putString("disciplina", it) }
        sportDetailsAo.intensity?.let { bundle.putString("intensidad", it) }
        sportDetailsAo.duration?.let { bundle.putString("duracion", it) }
        sportDetailsAo.level?.let { bundle.putString("nivel", it) }
        sportDetailsAo.trainer?.let { bundle.putString("entrenador", it) }
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "select_content",
            section = "trainings",
            pageType = sportType.analyticsName(),
            pageName = buildPageName("trainings", sportType.analyticsName(), null),
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Logs the utm values as a screen view with no device_type. A null query logs nothing, while
     * an empty one logs an empty Bundle.
     */
    override fun onExternalLinkReceived(query: String?) {
        val bundle = getUtmParams(query)
        if (bundle != null) {
            Firebase.logEvent("im_screen_view", bundle)
        }
    }

    override fun onRunningResultsMapIconClicked() {
        trackEventWithDefaults(
            eventName = "map",
            section = "trainings",
            pageType = "running",
            pageName = "im/trainings/running/results",
            pageTitle = "results",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Sends no section or page keys, only the event name and device_type.
     */
    override fun onSessionLost() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "session_expired",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onVideoCastError(video: VideoAo) {
        trackVideo("video_cast_error", video, true)
    }

    override fun onUserProfileScreenShowed() {
        trackEventWithDefaults(
            bundle = Bundle(),
            eventName = "page_view",
            section = "user_menu",
            pageName = "im/user_menu",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Uses the remove_from_list page with its own event name, so moves and removals share a page.
     */
    override fun onVideoMovedToList(itemId: String) {
        val bundle = Bundle()
        bundle.putString("item_id", itemId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = "move_from_list",
            section = "my_activity",
            pageType = "my_videos",
            pageName = "im/my_activity/my_videos/remove_from_list",
            pageTitle = "remove_from_list",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onNewTrainingConfigurationClicked() {
        trackEventWithDefaults(
            eventName = "configuration",
            section = "menu_running",
            pageName = "im/menu_running",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Lighter overload for cast stop and player load. It has no provider, host or visible keys and
     * no Pagename, and pageTitle is the item id.
     */
    private fun trackVideo(eventName: String, video: VideoAo) {
        val bundle = Bundle()
        bundle.putString(USER_UUID, video.uuid)
        bundle.putString("video_current_time", video.currentTime)
        bundle.putString("video_duration", video.duration)
        bundle.putString("video_percent", video.percent)
        bundle.putString("video_title", video.title)
        bundle.putString("video_url", video.url)
        bundle.putString("tipologia", video.typology)
        bundle.putString("programId", video.programId)
        bundle.putString("challengeId", video.challengeId)
        trackEventWithDefaults(
            bundle = bundle,
            eventName = eventName,
            section = "trainings",
            pageType = "video",
            pageTitle = video.itemId,
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun onCastSessionStopped(video: VideoAo) = trackVideo("video_cast_stop", video)

    override fun onVideoPlayerLoaded(video: VideoAo) = trackVideo("video_load", video)

    /**
     * bundleOf stores a null type as a null-valued content_type entry.
     */
    override fun onClassDetailsViewed(type: String?, classId: String) {
        trackEventWithDefaults(
            bundle = bundleOf("item_id" to classId, "content_type" to type),
            eventName = "view_item",
            section = "trainings",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The flag travels as a Boolean under section "gym_train", separate from the flashTraining
     * events.
     */
    override fun onFlashTrainingVideoStarted(videoId: String, isFlagEnabled: Boolean) {
        trackEventWithDefaults(
            bundle = bundleOf("item_id" to videoId, "flag" to isFlagEnabled),
            eventName = "video_start",
            section = "gym_train",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * The option id is sent as an Int with no page keys.
     */
    override fun onNewsletterRegistrationUpdated(optionId: Int) {
        trackEventWithDefaults(
            bundle = bundleOf("option" to optionId),
            eventName = "newsletter_option",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun setActivityType(type: SportActivityTypes) {
        Firebase.setUserProperty("im_activity_type", type.value)
    }

    /**
     * Sends the challenge uuid under the same UUID key used for user uuids elsewhere, alongside
     * the challenge id and source.
     */
    override fun trackChallengeStarted(event: ChallengeStartedEvent) {
        trackEventWithDefaults(
            bundle = bundleOf(USER_UUID to event.challengeUuid, "item_id" to event.challengeId, "source" to event.source),
            eventName = "start_challenge",
            section = "running",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    override fun trackClassesSectionScreen() {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "trainings",
            pageTitle = "classes",
            deviceType = USER_DEVICE_TYPE,
        )
    }

    /**
     * Uses the caller's screenId as the page name under section "onboarding", with no page type.
     */
    override fun trackScreen(screenId: String) {
        trackEventWithDefaults(
            eventName = "page_view",
            section = "onboarding",
            pageName = screenId,
            deviceType = USER_DEVICE_TYPE,
        )
    }
}
