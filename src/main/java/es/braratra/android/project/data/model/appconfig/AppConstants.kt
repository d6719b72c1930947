/*
 * Holds compile-time constants: URL templates with %s placeholders, per-environment base URLs for
 * static content, API and configuration hosts, and a few limits and timings. Several values are
 * built from others through string templates, so changing a base value also changes every constant
 * derived from it.
 */
package es.braratra.android.project.data.model.appconfig

/**
 * Contains constant values that are used across the application.
 * This file helps in managing and maintaining static data in a centralized manner.
 */
const val COMMA_CHAR = ","
const val DEEPLINK_OYSHO_APP =
    "https://www.shop.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s"
const val DEEP_LINK_CATEGORY = "https://www.shop.example/%s/c%s.html"
const val DEEP_LINK_OYSHO_APP_DOMAIN = "https://www.shop.example/"
const val DOT_CHAR = "."
/*static urls */
const val STATIC_PATH = "https://static.shop.example/6"
/**
 * STATIC_PATH_STAGE, STATIC_PATH_INT and STATIC_PATH_PRU_STAGE hold the same string, so editing
 * one leaves the others unchanged.
 */
const val STATIC_PATH_STAGE = "https://stage-static.shop.example/6/twu-backoffice-des/des"
const val STATIC_PATH_INT = "https://pre-static.shop.example/16/twu-backoffice-des/des"
const val STATIC_PATH_PRO = "https://static.shop.example/6/twu-backoffice"
const val STATIC_PATH_PRE = "https://pre-static.shop.example/16"
const val STATIC_PATH_PRE_PRU = "https://pre-static.shop.example/16/twu-backoffice-pre"
const val STATIC_PATH_PRU_STAGE = "https://pre-static.shop.example/16/twu-backoffice-des/des"
const val STATIC_INIT_PATH_STAGE = "https://stage-static.shop.example/6"
/**
 * The font path has no trailing slash while the video paths end with one, so a file name appended
 * here needs its own leading slash.
 */
const val CMS_FONT_STATIC_PATH = "$STATIC_PATH/cms/fonts"
const val CMS_VIDEO_STATIC_PATH = "$STATIC_PATH/cms/assets/"
const val CMS_VIDEO_STATIC_PATH_STAGE = "$STATIC_INIT_PATH_STAGE/cms/assets/"
const val CMS_VIDEO_STATIC_PATH_PRE = "$STATIC_PATH_PRE/cmsPre/assets/"
const val URL_STATIC_PATH_SECURE_HEADER = "https://"
const val URL_STATIC_PATH_NOT_SECURE_HEADER = "http://"

/*API URLs */
const val ENVIRONMENT_PRO = "https://www.shop.example/integration/twu/mecmictwu/mobile/itxrest/"
/**
 * PRO and PRE_PRU carry a longer path before itxrest/, while the other environments are just host
 * plus /itxrest/.
 */
const val ENVIRONMENT_PRE_PRU = "https://preint.shop.example/integration/twu/mecmictwu/mobile-preint/itxrest/"
const val ENVIRONMENT_PRU_STAGE = "https://pru-stage.shop.example/itxrest/"
const val ENVIRONMENT_INT = "https://int.shop.example/itxrest/"
const val ENVIRONMENT_STAGE = "https://stage.shop.example/itxrest/"


/*itxrest*/
const val ENVIRONMENT_ITXREST = "/itxrest/"

//Ecommerce Apps
const val ENVIRONMENT_PRO_ECOMMERCE_APPS = "https://www.shop.example$ENVIRONMENT_ITXREST"
const val ENVIRONMENT_MOCK_ECOMMERCE_APPS = "https://your-mock-id.mock.pstmn.io + /itxrest/ + 1/twu/"
const val ENVIRONMENT_PRE_PRU_ECOMMERCE_APPS = "https://preint.shop.example/$ENVIRONMENT_ITXREST"
const val ENVIRONMENT_PRU_STAGE_ECOMMERCE_APPS = "https://pru-stage.shop.example$ENVIRONMENT_ITXREST"
const val ENVIRONMENT_STAGE_ECOMMERCE_APPS = "https://stage.shop.example$ENVIRONMENT_ITXREST"
const val ENVIRONMENT_INT_ECOMMERCE_APPS = "https://int.shop.example$ENVIRONMENT_ITXREST"

//Configuration
const val ENVIRONMENT_PRO_CONFIGURATION = "https://www.shop.example"
const val ENVIRONMENT_MOCK = "https://your-mock-id.mock.pstmn.io + /itxrest/ + 1/twu/"
const val ENVIRONMENT_PRE_PRU_CONFIGURATION = "https://preint.shop.example/"
const val ENVIRONMENT_PRU_STAGE_CONFIGURATION = "https://pru-stage.shop.example"
const val ENVIRONMENT_STAGE_CONFIGURATION = "https://stage.shop.example"
const val ENVIRONMENT_INT_CONFIGURATION = "https://int.shop.example"
/* ID delays */
const val NO_ID = "-1"

/**
 * 10000 ms is ten seconds.
 */
const val COUNTDOWN_IN_MILLIS: Long = 10000
/**
 * Measured against HUNDRED_PERCENT, 10 is one tenth of the full 100.
 */
const val MIN_WEAR_PERCENT_TO_SAVE = 10
const val HUNDRED_PERCENT = 100

/* Altitude Sensor implementation constants */
const val ALTITUDE_NO_VALUE: Double = -999.0

/* Configuration values for pre onBoardingContent */
const val PARAM_CONFIGURATION_PRE_ON_BOARDING_CONTENT_SLUG = "OT_POST_LOGIN_NO_ONBOARDING_CMS_SLUG"

/* Send Training Worker name */
const val SEND_TRAINING_WORKER_NAME = "SEND_TRAINING_WORKER_NAME"
const val MAX_TIMES_NOTIFICATIONS_CAN_BE_DENIED = 2
