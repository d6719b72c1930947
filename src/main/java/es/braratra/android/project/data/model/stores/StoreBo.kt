/*
 * Holds one store's data and turns its list of name/value configuration entries into typed
 * settings for the rest of the app. Most accessors go through getConfiguration, which looks up the
 * first entry whose name equals a key from the companion object. They then return the raw string,
 * parse it with toInt or toLong, or compare it with enabledValues to get a boolean. Boolean
 * accessors differ mainly in how they treat a missing key: some default to enabled, some to
 * disabled, and a few return null so callers can tell an unset flag apart. The class also picks
 * the catalog id, builds currency and distance number formats from the store locale and the device
 * locale, and returns copies without a given language.
 */
package es.braratra.android.project.data.model.stores

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * As a data class, equality, hashCode and copy cover all thirteen constructor properties;
 * removeLanguage relies on copy to change only the language list.
 */
data class StoreBo(
    val id: Long,
    val countryISORedirect: String,
    val countryCode: String,
    val countryName: String,
    val hostname: String,
    val isOpenForSale: Boolean,
    val supportedLanguages: List<LanguageBo>,
    val catalogs: List<StoreCatalogBo>,
    val details: StoreDetailBo,
    val configurations: List<ConfigurationBo>,
    val isTWU: Boolean,
    val newsletterSections: List<NewsletterSectionBo>,
    val normalizeCountryCode: String,
) {
    /**
     * Shared constants: configuration keys, flag values and format patterns used by the accessors
     * below.
     */
    companion object {
        /**
         * getCatalogId prefers the catalog whose type equals this value over the first catalog in
         * the list.
         */
        private const val ANDROID_CATALOG = 7

        /**
         * Sentinel that getCatalogId returns when the store has no catalogs.
         */
        const val NO_ID = -1L

        /**
         * Also used as the default for flags that count as enabled when their key is absent, as in
         * isFlashTrainEnabled.
         */
        const val TRUE_VALUE_INT = "1"
        /**
         * Default for flags that count as disabled when absent; it is not in enabledValues, so it
         * always compares false.
         */
        const val FALSE_VALUE_INT = "0"

        /**
         * Used when the store's own pattern cannot be parsed: grouping with commas, always two
         * decimals.
         */
        private const val DEFAULT_CURRENCY_FORMAT_FALLBACK = "#,##0.00"
        /**
         * Compared with the store's pattern in getCurrencyFormat's error branch to choose the
         * matching fallback.
         */
        private const val DEFAULT_CURRENCY_FORMAT_FALLBACK_NICARAGUA = "C$.\u00A0#,##0"

        //utm source
        const val UTM_EXCLUSIVE_PRODUCT_LIST = "exclusive_products"
        const val UTM_HOME_EXCLUSIVE_PRODUCT_LIST = "home_exclusive_products"

        // Parameters
        private const val PARAM_CONFIGURATION_MIN_VIDEO_COMPLETION_PERC = "MIN_VIDCOMPLETION_PERC"
        private const val PARAM_CONFIGURATION_DISABLE_OT_DETAIL_SHOW_TEASER =
            "DISABLE_OT_DETAIL_SHOW_TEASER"
        private const val PARAM_OT_MEDIACLOUD_URL = "OT_CLOUDMEDIA_URL"
        private const val PARAM_MEDIA_CLOUD_URL = "mediaCloudUrl"
        private const val PARAM_OT_COMMUNITY_WEBVIEW = "OT_COMMUNITY_WEBVIEW"
        private const val PARAM_OT_REMOVE_ACCOUNT_ENABLED = "OT_REMOVE_ACCOUNT_ENABLED"
        private const val PARAM_CONFIGURATION_OT_ENABLE_PLAYER_RECOMMENDATION = "OT_ENABLE_PLAYER_RECOMENDATION"
        private const val PARAM_OT_COMMUNITY_ENABLE_DLS = "OT_COMUNITY_ENABLE_DLS"
        private const val PARAM_OT_COMMUNITY_ENABLE_VALIDATOR = "OT_COMMUNITY_ENABLE_VALIDATOR"
        private const val PARAM_OT_MANUAL_VALIDATOR_ENABLED = "OT_MANUAL_VALIDATOR_ENABLED"
        private const val PARAM_OT_VAL_UNCHECK_ENABLED = "OT_VAL_UNCHECK_ENABLED"
        private const val PARAM_OT_VALIDATOR_TIMEOUT_MS = "OT_VALIDATOR_TIMEOUT_MS"
        private const val PARAM_OT_ENABLE_TAB_COMMUNITY = "OT_ENABLE_TAB_COMMUNITY"
        private const val PARAM_OT_ENABLE_TOOLTIPS = "OT_ENABLE_TOOLTIPS"
        private const val PARAM_OT_ALLOWED_WEBVIEW_PATHS = "OT_ALLOWED_WEBVIEW_PATHS"
        private const val PARAM_OT_SIMPLE_ONBOARDING_ENABLED = "OT_SIMPLE_ONBOARDING_ENABLED"
        private const val PARAM_CONFIGURATION_OT_CHROMECAST_USE_MP4 = "OT_CHROMECAST_USE_MP4"
        private const val PARAM_OT_FORCE_MP4_URL_PLAYER = "OT_FORCE_MP4_URL_PLAYER"
        private const val PARAM_CONFIGURATION_OT_IS_CHROMECAST_DISABLED = "OT_DISABLE_VIDEOCAST"
        private const val PARAM_CONFIGURATION_OT_NEW_LOGIN_REGISTER_DISABLED =
            "OT_NEW_LOGIN_REGISTER_DISABLED"
        private const val PARAM_CONFIGURATION_OT_COM_CHECK_IN_MINUTES = "OT_COM_CHECK_IN_MINUTES"
        private const val PARAM_EEE_COUNTRY_LIST = "eeeCountryList"
        private const val PARAM_CONFIGURATION_APP_PREVIEW_REQUEST = "OTWU_APP_REVIEW_REQUEST"
        private const val PARAM_CONFIGURATION_APP_REVIEW_CAMPAIGN = "OTWU_APP_REVIEW_CAMPAIGN"
        private const val PARAM_CONFIGURATION_APP_SHOW_PREVIEW_AT_NUM_VIDEOS_WATCHED =
            "OTWU_APP_REVIEW_NUM_VICOMPLETION"
        private const val PARAM_CONFIGURATION_MINIMUM_WATCHED_PERCENTAGE_FLASH_TRAINING =
            "OT_FLASH_PERC_VIDEO_COMPLETE"
        private const val PARAM_CONFIGURATION_OT_IS_FLASH_ENABLED = "OT_IS_FLASH_ENABLED"
        private const val PARAM_CONFIGURATION_ONE_TRUST_ENABLED = "OTWU_ONETRUST_ENABLED"
        private const val PARAM_CONFIGURATION_HIDE_PRODUCTS_PRICE = "OT_HIDE_PRODUCTS_PRICE"
        private const val PARAM_CONFIGURATION_OTWU_ENABLE_PREFERENCES =
            "OTWU_ENABLE_NL_REQ_PREFERENCES"
        private const val PARAM_CONFIGURATION_DISCIPLINE_LIST = "OT_SPORT_DISCIPLINE_CONFIG"
        private const val PARAM_CONFIGURATION_OT_LIVE_PLAYER_ENABLED = "OT_LIVE_PLAYER_ENABLED"
        private const val PARAM_CONFIGURATION_OT_ENABLE_PIP = "OT_ENABLE_PIP"
        private const val PARAM_CONFIGURATION_OT_EXP_ENC_ENABLED = "OT_EXP_ENC_ENABLED"
        private const val PARAM_CONFIGURATION_OT_CUSTOM_EXP_MIN_VID_COMPLETION =
            "OT_CUSTOM_EXP_MIN_VID_COMPLETION"
        private const val PARAM_CONFIGURATION_OT_MC_READ_HOURS_TTL = "OT_MC_READED_HOURS_TTL"
        private const val PARAM_CONFIGURATION_HOME_PRODUCT_LIST_CATEGORY = "EXC_OYPROD_GRID"
        private const val PARAM_CONFIGURATION_OTWU_POC_AR_FILE = "OTWU_POC_AR_FILE"
        private const val PARAM_CONFIGURATION_OTWU_IS_SPOTIFY_ENABLED = "OTWU_IS_SPOTIFY_ENABLED"
        private const val PARAM_CONFIGURATION_OT_SHOW_FOR_YOU_ON_START =
            "OT_SHOW_FORYOU_ON_START"
        private const val PARAM_CONFIGURATION_OT_HOME_SHOW_CONTINUE_OBJ =
            "OT_HOME_SHOW_CONTINUE_OBJ"
        private const val PARAM_CONFIGURATION_OT_SHOW_JOIN_EVENT_HOME = "OT_SHOW_JOIN_EVENT_HOME"
        private const val PARAM_CONFIGURATION_OT_HEADER_LOGO_OVERRIDE_WHITE_BACKGROUND =
            "OT_HEADER_LOGO_OVERRIDE_WHITE_BACKGROUND"
        private const val PARAM_CONFIGURATION_OT_HEADER_LOGO_OVERRIDE_CLEAR_BACKGROUND =
            "OT_HEADER_LOGO_OVERRIDE_CLEAR_BACKGROUND"
        private const val PARAM_CONFIGURATION_OT_GAME_URL = "OT_GAME_URL"
        private const val PARAM_CONFIGURATION_OT_GAME_SEARCH_TERM = "OT_GAME_SEARCH_TERM"
        private const val PARAM_CONFIGURATION_OT_ENABLE_LEGACY_TRAINING_TAB =
            "OT_ENABLE_LEGACY_TRAINING_TAB"
        private const val PARAM_CONFIGURATION_OT_UNLOCK_PROGRAMS_DAY = "OT_UNLOCK_PROGRAMS_DAY"
        private const val PARAM_CONFIGURATION_OT_ENABLE_UNJOIN_EVENT_DETAIL =
            "OT_ENABLE_UNJOIN_EVENT_DETAIL"
        private const val PARAM_CONFIGURATION_OT_ENABLE_UNJOIN_GIVEAWAY =
            "OT_ENABLE_UNJOIN_GIVEAWAY"
        /**
         * isPedometerDisabled reads this key, and returns true when its value is 1 or true.
         */
        private const val PARAM_CONFIGURATION_OT_PEDOMETER_DISABLED = "OT_RUNNING_ALLOW_GPS"
        private const val PARAM_CONFIGURATION_OT_HIDE_JOIN_BANNER_EVENT_DETAIL =
            "OT_HIDE_JOIN_BANNER_EVENT_DETAIL"
        private const val PARAM_CONFIGURATION_OT_DETAIL_SHOW_MORE_INFO_DISPLAYED =
            "OT_DETAIL_SHOW_MORE_INFO_DISPLAYED"
        private const val PARAM_CONFIGURATION_ENABLED_SHARED_LINK = "OT_SHARE_LINK"
        private const val PARAM_CONFIGURATION_OT_CMS_BASE_API = "OT_CMS_BASE_API"

        /**
         * With the ignoreCase comparisons used below, "1", "true", "TRUE" and "True" all count as
         * enabled; "0", "yes" or an empty string do not.
         */
        private val enabledValues = listOf(TRUE_VALUE_INT, "true")
    }

    /**
     * Names must match exactly and case-sensitively; if the same name appears twice only the first
     * entry counts, and an absent name gives null.
     */
    private fun getConfiguration(configuration: String) =
        this.configurations.firstOrNull { it.name == configuration }?.value

    /**
     * A missing key becomes an empty string, which matches no enabled value, so the review prompt
     * stays off by default.
     */
    fun shouldShowReview(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_APP_PREVIEW_REQUEST) ?: "", true) }

    fun getCurrentReviewCampaign(): String? = getConfiguration(PARAM_CONFIGURATION_APP_REVIEW_CAMPAIGN)

    /**
     * Null when the key is absent; a value that is not a plain integer, such as "5.0", makes toInt
     * throw NumberFormatException.
     */
    fun getNumVideosWatchedToShowPreview(): Int? =
        getConfiguration(PARAM_CONFIGURATION_APP_SHOW_PREVIEW_AT_NUM_VIDEOS_WATCHED)?.toInt()


    fun getMinimumPercentageWatchedForFlashTraining(): Int? =
        getConfiguration(PARAM_CONFIGURATION_MINIMUM_WATCHED_PERCENTAGE_FLASH_TRAINING)?.toInt()

    /**
     * Defaults to "1" when absent, so flash training is on unless the store sets a value such as
     * "0".
     */
    fun isFlashTrainEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_IS_FLASH_ENABLED) ?: TRUE_VALUE_INT, true) }


    /**
     * The raw string is returned unparsed, and an absent key gives an empty string rather than
     * null.
     */
    fun getDisciplineIdList(): String = getConfiguration(PARAM_CONFIGURATION_DISCIPLINE_LIST).orEmpty()

    /**
     * Parsed with toLong, so a non-numeric value throws NumberFormatException; an absent key gives
     * null.
     */
    fun getProductListCategoryId(): Long? = getConfiguration(PARAM_CONFIGURATION_HOME_PRODUCT_LIST_CATEGORY)?.toLong()

    fun isPipEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_ENABLE_PIP) ?: "", true) }

    fun getValidatorTimeout(): Long? = getConfiguration(PARAM_OT_VALIDATOR_TIMEOUT_MS)?.toLong()

    /**
     * Enabled when the key is absent, because the default is "1".
     */
    fun isCommunityManualValidationEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_OT_MANUAL_VALIDATOR_ENABLED) ?: TRUE_VALUE_INT, true) }

    /**
     * Disabled when the key is absent, because the default is "0".
     */
    fun isCommunityEnableDls(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_OT_COMMUNITY_ENABLE_DLS) ?: FALSE_VALUE_INT, true) }

    /**
     * Enabled when the key is absent.
     */
    fun isCommunityValidatorEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_OT_COMMUNITY_ENABLE_VALIDATOR) ?: TRUE_VALUE_INT, true) }

    /**
     * Disabled when the key is absent.
     */
    fun isCommunityValidationUncheckEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_OT_VAL_UNCHECK_ENABLED) ?: FALSE_VALUE_INT, true) }

    fun shouldShowForYouOnStart(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_SHOW_FOR_YOU_ON_START) ?: "", true) }

    fun getHomeShowAdvanceYourGoalsModule(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_HOME_SHOW_CONTINUE_OBJ) ?: "", true) }

    fun showJoinEventHome(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_SHOW_JOIN_EVENT_HOME) ?: "", true) }

    /**
     * The key is written inline here rather than as a companion constant, but it is still matched
     * exactly.
     */
    fun getPreOnBoardingCmsContent(): String? = getConfiguration("OT_POST_LOGIN_NO_ONBOARDING_CMS_SLUG")

    fun getEnabledSharedLink(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_ENABLED_SHARED_LINK) ?: "", true) }

    fun getConfigurationOtCmsBaseApi(): String? = getConfiguration(PARAM_CONFIGURATION_OT_CMS_BASE_API)

    /**
     * Check the live player configuration
     *
     * @return true if the live player is enabled false otherwise
     */
    fun getLiveStreamingEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_LIVE_PLAYER_ENABLED) ?: "", true) }

    /**
     * Tri-state: null means the key is absent, so callers can keep their own default; otherwise
     * true only for an enabled value.
     */
    fun shouldDisableTeaser(): Boolean? {
        val disableTeaser = getConfiguration(PARAM_CONFIGURATION_DISABLE_OT_DETAIL_SHOW_TEASER)
            ?: return null

        return enabledValues.any { it.equals(disableTeaser, true) }
    }

    /**
     * Same tri-state rule as shouldDisableTeaser: null when unset, else whether the value is
     * enabled.
     */
    fun shouldShowMoreInfo(): Boolean? {
        val shouldMoreInfoDisplayed = getConfiguration(PARAM_CONFIGURATION_OT_DETAIL_SHOW_MORE_INFO_DISPLAYED) ?: return null

        return enabledValues.any { it.equals(shouldMoreInfoDisplayed, true) }
    }

    /**
     * Null when absent; non-integer text throws NumberFormatException from toInt.
     */
    fun getMinutesToStartEvent(): Int? {
        return getConfiguration(PARAM_CONFIGURATION_OT_COM_CHECK_IN_MINUTES)?.toInt()
    }

    fun getMinNumberOfVideosCompletedForUserExperience(): Int? =
        getConfiguration(PARAM_CONFIGURATION_OT_CUSTOM_EXP_MIN_VID_COMPLETION)?.toInt()

    fun getMessageCenterReadHoursValue(): Int? =
        getConfiguration(PARAM_CONFIGURATION_OT_MC_READ_HOURS_TTL)?.toInt()

    /**
     * Gives an empty string instead of null when the key is absent, so callers get a String.
     */
    fun getMediaCloudUrl(): String = getConfiguration(PARAM_MEDIA_CLOUD_URL) ?: ""

    fun getPercentWatchedVideo(): Int? = getConfiguration(PARAM_CONFIGURATION_MIN_VIDEO_COMPLETION_PERC)?.toInt()

    /**
     * No fallback is given; an absent key passes null to equals, which returns false, so this
     * reports false.
     */
    fun isPedometerDisabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_PEDOMETER_DISABLED), true) }

    /**
     * Enabled when the key is absent.
     */
    fun isRemoveAccountEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_OT_REMOVE_ACCOUNT_ENABLED) ?: TRUE_VALUE_INT, true) }

    /**
     * Unlike most flags, the comparison is case-sensitive: "true" and "1" enable it, but "TRUE" or
     * "True" do not.
     */
    fun isChromecastUseMp4Enabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_CHROMECAST_USE_MP4) ?: "", false) }

    fun isOneTrustEnabled(): Boolean =
        enabledValues.any { enabledValue ->
            enabledValue.equals(getConfiguration(PARAM_CONFIGURATION_ONE_TRUST_ENABLED) ?: "", true)
        }

    fun isSpotifyEnabled(): Boolean =
        enabledValues.any { enabledValue ->
            enabledValue.equals(getConfiguration(PARAM_CONFIGURATION_OTWU_IS_SPOTIFY_ENABLED) ?: "", true)
        }

    fun hideProductsPrice(): Boolean =
        enabledValues.any { enabledValue ->
            enabledValue.equals(getConfiguration(PARAM_CONFIGURATION_HIDE_PRODUCTS_PRICE) ?: "", true)
        }

    fun arePreferencesEnabled(): Boolean =
        enabledValues.any { enableValue ->
            enableValue.equals(getConfiguration(PARAM_CONFIGURATION_OTWU_ENABLE_PREFERENCES) ?: "", true)
        }

    fun forceUseMp4UrlPlayer(): Boolean =
        enabledValues.any { enableValue ->
            enableValue.equals(getConfiguration(PARAM_OT_FORCE_MP4_URL_PLAYER) ?: "", true)
        }

    /**
     * Disabled when the key is absent.
     */
    fun isCommunityTabEnabled(): Boolean =
        enabledValues.any { enableValue ->
            enableValue.equals(getConfiguration(PARAM_OT_ENABLE_TAB_COMMUNITY) ?: FALSE_VALUE_INT, true)
        }

    /**
     * Tri-state like shouldDisableTeaser: null when the key is absent.
     */
    fun areToolTipsEnabled(): Boolean? {
        val enableToolTips = getConfiguration(PARAM_OT_ENABLE_TOOLTIPS) ?: return null

        return enabledValues.any { it.equals(enableToolTips, true) }
    }

    fun getOtCommunityWebView(): String? = getConfiguration(PARAM_OT_COMMUNITY_WEBVIEW)

    /**
     * Returned as stored; this class does not compile or check it.
     */
    fun getRegexForAllowedCommunityNavigation(): String? = getConfiguration(PARAM_OT_ALLOWED_WEBVIEW_PATHS)

    /**
     * Case-sensitive like isChromecastUseMp4Enabled, and an absent key compares against null, so
     * the result is false.
     */
    fun isChromecastDisabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_IS_CHROMECAST_DISABLED), false) }

    /**
     * Disabled when the key is absent.
     */
    fun isSimpleOnBoardingEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_OT_SIMPLE_ONBOARDING_ENABLED) ?: FALSE_VALUE_INT, true) }

    fun isNewLoginRegisterDisabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_NEW_LOGIN_REGISTER_DISABLED) ?: "", true) }

    /**
     * Empty string when the key is absent.
     */
    fun getOtMediaCloudUrl(): String = getConfiguration(PARAM_OT_MEDIACLOUD_URL) ?: ""

    /**
     * Empty string when absent; the list is returned as one unsplit string.
     */
    fun getCountriesAvailableInEEE(): String = getConfiguration(PARAM_EEE_COUNTRY_LIST).orEmpty()

    fun getUrlArModelValue(): String? = getConfiguration(PARAM_CONFIGURATION_OTWU_POC_AR_FILE)

    fun isOldTrainingsScreenEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_ENABLE_LEGACY_TRAINING_TAB) ?: "", true) }

    // catalog to get videos from: the Android catalog, else the first catalog when there is any
    fun getCatalogId(): Long {
        // An empty list finds nothing here, so it always yields NO_ID.
        val androidCatalogId = this.catalogs.firstOrNull { it.type == ANDROID_CATALOG }
        // Without an Android catalog, a non-empty list returns the id of its first entry.
        val defaultCatalog = if (androidCatalogId == null && this.catalogs.isNotEmpty()) {
            // Example: catalogs of types [3, 5] give the id of the type-3 entry, while types [3,
            // 7] give the id of the type-7 entry.
            this.catalogs[0]
        } else {
            // This is either the Android catalog or null; null only when the list is empty.
            androidCatalogId
        }
        return defaultCatalog?.id ?: NO_ID
    }

    /**
     * No fallback is given, so an absent key compares against null and returns false.
     */
    fun unlockProgramsDay(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_UNLOCK_PROGRAMS_DAY), true) }

    fun hideJoinBannerEventDetail(): Boolean =
        enabledValues.any { enableValue ->
            enableValue.equals(getConfiguration(PARAM_CONFIGURATION_OT_HIDE_JOIN_BANNER_EVENT_DETAIL) ?: "", true)
        }

    fun enableUnJoinEventDetail(): Boolean =
        enabledValues.any { enableValue ->
            enableValue.equals(getConfiguration(PARAM_CONFIGURATION_OT_ENABLE_UNJOIN_EVENT_DETAIL) ?: "", true)
        }

    fun getUrlWhiteBackgroundLogo(): String? = getConfiguration(PARAM_CONFIGURATION_OT_HEADER_LOGO_OVERRIDE_WHITE_BACKGROUND)

    fun getUrlClearBackgroundLogo(): String? = getConfiguration(PARAM_CONFIGURATION_OT_HEADER_LOGO_OVERRIDE_CLEAR_BACKGROUND)

    fun getGameUrl(): String? = getConfiguration(PARAM_CONFIGURATION_OT_GAME_URL)

    fun getGameSearchTerm(): String? = getConfiguration(PARAM_CONFIGURATION_OT_GAME_SEARCH_TERM)

    /**
     * Enabled when the key is absent, because the default is "1".
     */
    fun isPlayerRecommendationsEnabled(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_ENABLE_PLAYER_RECOMMENDATION) ?: TRUE_VALUE_INT, true) }

    fun enableUnJoinGiveaway(): Boolean =
        enabledValues.any { enableValue ->
            enableValue.equals(getConfiguration(PARAM_CONFIGURATION_OT_ENABLE_UNJOIN_GIVEAWAY) ?: "", true)
        }

    fun isRemoteSurveyAvailable(): Boolean =
        enabledValues.any { it.equals(getConfiguration(PARAM_CONFIGURATION_OT_EXP_ENC_ENABLED) ?: "", true) }

    /**
     * Builds the currency format of the store, falling back to a default pattern
     * when the store's pattern is not valid.
     */
    fun getCurrencyFormat(): DecimalFormat {
        // Pattern string from the store locale, such as "#,##0.00"; it decides where the currency
        // symbol and decimals go.
        val currencyFormatPos = details.locale.currencyFormatPos
        // Starts from the device's default-locale symbols, so the decimal separator and other
        // symbols follow the device; only grouping is overridden below.
        val separatorSymbols = DecimalFormatSymbols(Locale.getDefault())
        val currencyFormatSeparator = details.locale.currencyGroupingCharHtml
        // Only the first character is used, and an empty value keeps the locale's grouping
        // separator. Example: "." with pattern "#,##0.00" renders 1234.5 as 1.234, then the locale
        // decimal separator, then 50.
        if (currencyFormatSeparator.isNotEmpty()) separatorSymbols.groupingSeparator = currencyFormatSeparator[0]
        val currencyFormat = try {
            // DecimalFormat throws IllegalArgumentException for a pattern it cannot parse, which
            // sends control to the catch block.
            DecimalFormat(currencyFormatPos, separatorSymbols)
        } catch (ex: Exception) {
            // When the failing pattern equals the Nicaragua constant, the same pattern is rebuilt
            // with default-locale symbols, which drops the custom grouping character.
            if (DEFAULT_CURRENCY_FORMAT_FALLBACK_NICARAGUA == currencyFormatPos) {
                DecimalFormat(DEFAULT_CURRENCY_FORMAT_FALLBACK_NICARAGUA)
            } else {
                // Any other failing pattern is replaced by the generic two-decimal pattern, also
                // with default-locale symbols.
                DecimalFormat(DEFAULT_CURRENCY_FORMAT_FALLBACK)
            }
        }
        return currencyFormat
    }

    /**
     * Returns a new StoreBo; the receiver is unchanged. Every language whose code matches exactly
     * is removed, and an unknown code gives a copy with equal content.
     */
    fun removeLanguage(languageCode: String): StoreBo =
        this.copy(supportedLanguages = this.supportedLanguages.filter { it.code != languageCode })

    /**
     * The pattern is fixed and independent of the store: two decimals with grouping, using
     * device-locale symbols and DecimalFormat's default half-even rounding. Example: 1234.5
     * becomes 1,234.50 where the locale groups with commas.
     */
    fun getDistanceFormat() = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.getDefault()))
}
