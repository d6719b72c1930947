/*
 * Stores training settings and state in a SessionStore, one key per value, with each getter paired
 * with a setter on the same key. Reads use the store's indexed getter, getBoolean, getInt or
 * getObject, each with a default, and writes go through putEncrypted. saveStartTraining and
 * getStartTraining move a whole StartTrainingBo across ten keys. Two of those keys are also used
 * by the count-down getters and setters, so saving a start training replaces those settings too.
 * The count-down type is stored as an integer code and mapped back to CountDownType on read.
 */
package data.training

import session.SessionDataSource
import es.braratra.android.project.data.model.appconfig.CountDownType
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.session.SessionStore
import es.braratra.android.project.data.session.SessionType
import es.braratra.android.project.data.model.stores.vo.TranslationListBo

class TrainingSessionStorage(val session: SessionStore) : SessionDataSource {

    /**
     * The generic accessors take any key, so a caller key equal to one of the private constants
     * reads and writes the same entry as the named methods.
     */
    override fun <T : Any> read(key: String, default: T): T = session[key, default]

    /**
     * Object reads are scoped to SessionType.General, the same scope getCmsTranslations uses.
     */
    override fun <T : Any> read(key: String, type: Class<T>): T? = session.getObject(key, type, SessionType.General.INSTANCE)

    override fun write(key: String, value: Any?) = session.putEncrypted(key, value, true)

    /**
     * Removal writes null through the same call as write rather than using a separate delete.
     */
    override fun remove(key: String) = session.putEncrypted(key, null, true)

    override fun isSpotifyEnabled() = session.getBoolean(KEY_IS_SPOTIFY_ENABLED, false)

    override fun setSpotifyEnabled(enabled: Boolean) {
        session.putEncrypted(KEY_IS_SPOTIFY_ENABLED, enabled, true)
    }

    override fun isTraining() = session.getBoolean(KEY_IS_TRAINING, false)

    override fun setTraining(enabled: Boolean) {
        session.putEncrypted(KEY_IS_TRAINING, enabled, true)
    }

    override fun isRunningAutoStop() = session[KEY_RUNNING_AUTO_STOP, false]

    override fun setRunningAutoStop(enabled: Boolean) {
        session.putEncrypted(KEY_RUNNING_AUTO_STOP, enabled, true)
    }

    override fun isTrainingFromMobile() = session.getBoolean(KEY_IS_TRAINING_FROM_MOBILE, false)

    override fun setTrainingFromMobile(enabled: Boolean) {
        session.putEncrypted(KEY_IS_TRAINING_FROM_MOBILE, enabled, true)
    }

    /**
     * Defaults to true, so the count-down is on until false is stored; getStartTraining uses the
     * same default for this key.
     */
    override fun isCountDownActive() = session.getBoolean(KEY_IS_COUNT_DOWN_ACTIVE, true)

    override fun setCountDownActive(enabled: Boolean) {
        session.putEncrypted(KEY_IS_COUNT_DOWN_ACTIVE, enabled, true)
    }

    /**
     * getInt takes the default first and the key second, the reverse of the indexed getter. An
     * absent entry yields the 3-second code and so COUNT_DOWN_3_SECONDS. A stored code matching
     * neither the 3- nor the 5-second code falls through to COUNT_DOWN_10_SECONDS.
     */
    override fun getCountDownType() = when (session.getInt(CountDownType.COUNT_DOWN_3_SECONDS.code, KEY_COUNT_DOWN_TYPE)) {
        CountDownType.COUNT_DOWN_3_SECONDS.code -> CountDownType.COUNT_DOWN_3_SECONDS
        CountDownType.COUNT_DOWN_5_SECONDS.code -> CountDownType.COUNT_DOWN_5_SECONDS
        else -> CountDownType.COUNT_DOWN_10_SECONDS
    }

    /**
     * Stores the raw code without checking it against CountDownType; getCountDownType maps any
     * unknown code to the 10-second type.
     */
    override fun setCountDownType(type: Int) {
        session.putEncrypted(KEY_COUNT_DOWN_TYPE, type, true)
    }

    /**
     * A plain integer, 0 when nothing has been stored.
     */
    override fun getRunningViewType(): Int {
        return session.getInt(0, KEY_RUNNING_VIEW_TYPE)
    }

    override fun setRunningViewType(type: Int) {
        session.putEncrypted(KEY_RUNNING_VIEW_TYPE, type, true)
    }

    override fun getTrainingViewType(): Int {
        return session[KEY_TRAINING_VIEW_TYPE, 0]
    }

    override fun setTrainingViewType(type: Int) {
        session.putEncrypted(KEY_TRAINING_VIEW_TYPE, type, true)
    }

    /**
     * Not one of the SessionDataSource overrides; reads the translation list as an object with the
     * same lookup the typed read uses.
     */
    fun getCmsTranslations(): TranslationListBo? = session.getObject(
        KEY_CMS_TRANSLATIONS,
        TranslationListBo::class.java,
        SessionType.General.INSTANCE
    )

    /**
     * Each field goes under its own key, and these calls pass no third argument to putEncrypted,
     * unlike the individual setters. The count-down flag and type go to the same keys as
     * setCountDownActive and setCountDownType, so this overwrites them. The activity type is
     * stored as its value, which may be null.
     */
    override fun saveStartTraining(startTraining: StartTrainingBo) {
        session.putEncrypted(KEY_START_NEW_TRAINING_TYPE, startTraining.sportActivityTypes?.value)
        session.putEncrypted(KEY_START_NEW_TRAINING_SPOTIFY_ENABLED, startTraining.isSpotifyEnabled)
        session.putEncrypted(KEY_START_NEW_TRAINING_AUTO_PAUSE_ENABLED, startTraining.isAutoPauseEnabled)
        session.putEncrypted(KEY_IS_COUNT_DOWN_ACTIVE, startTraining.isCountDownEnabled)
        session.putEncrypted(KEY_COUNT_DOWN_TYPE, startTraining.countDownTypeCode)
        session.putEncrypted(KEY_START_NEW_TRAINING_VIDEO_ID, startTraining.videoId)
        session.putEncrypted(KEY_START_NEW_TRAINING_TRAINER_NAME, startTraining.trainerName)
        session.putEncrypted(KEY_START_NEW_TRAINING_DISCIPLINE_NAME, startTraining.disciplineName)
        session.putEncrypted(KEY_START_NEW_TRAINING_IMAGE_URL, startTraining.imageUrl)
        session.putEncrypted(KEY_START_NEW_TRAINING_DURATION, startTraining.duration)
    }

    /**
     * Rebuilds the object from the same keys, with defaults for absent entries: empty strings for
     * text, 0 for duration, false for the two flags, true for count-down and the 3-second code for
     * its type. Nothing records whether saveStartTraining ever ran, so a state that was never
     * saved comes back as an object made entirely of defaults.
     */
    override fun getStartTraining(): StartTrainingBo {
        return StartTrainingBo(
            sportActivityTypes = SportActivityTypes.fromCode(
                session[KEY_START_NEW_TRAINING_TYPE, ""]
            ),
            isSpotifyEnabled = session.getBoolean(KEY_START_NEW_TRAINING_SPOTIFY_ENABLED, false),
            isAutoPauseEnabled = session.getBoolean(KEY_START_NEW_TRAINING_AUTO_PAUSE_ENABLED, false),
            isCountDownEnabled = session.getBoolean(KEY_IS_COUNT_DOWN_ACTIVE, true),
            countDownTypeCode = session.getInt(CountDownType.COUNT_DOWN_3_SECONDS.code, KEY_COUNT_DOWN_TYPE),
            videoId = session[KEY_START_NEW_TRAINING_VIDEO_ID, ""],
            trainerName = session[KEY_START_NEW_TRAINING_TRAINER_NAME, ""],
            disciplineName = session[KEY_START_NEW_TRAINING_DISCIPLINE_NAME, ""],
            imageUrl = session[KEY_START_NEW_TRAINING_IMAGE_URL, ""],
            duration = session.getInt(0, KEY_START_NEW_TRAINING_DURATION)
        )
    }

    override fun isUserLogged() = session[KEY_USER_LOGGED, false]

    override fun setUserLogged(enabled: Boolean) {
        session.putEncrypted(KEY_USER_LOGGED, enabled, true)
    }

    /**
     * Null is stored as an empty string, so getVideoId cannot tell a cleared id from an empty one.
     */
    override fun setVideoId(id: String?) {
        session.putEncrypted(KEY_CURRENT_VIDEO_ID, id ?: "")
    }

    override fun getVideoId() = session[KEY_CURRENT_VIDEO_ID, ""]

    override fun setVideoUrl(url: String?) {
        session.putEncrypted(KEY_CURRENT_VIDEO_URL, url ?: "")
    }

    override fun getCurrentVideoUrl() = session[KEY_CURRENT_VIDEO_URL, ""]

    override fun setVideoTrainer(trainer: String?) {
        session.putEncrypted(KEY_CURRENT_VIDEO_TRAINER, trainer ?: "")
    }

    override fun getVideoTrainer() = session[KEY_CURRENT_VIDEO_TRAINER, ""]

    override fun setVideoDiscipline(discipline: String?) {
        session.putEncrypted(KEY_CURRENT_VIDEO_DISCIPLINE, discipline ?: "")
    }

    override fun getVideoDiscipline() = session[KEY_CURRENT_VIDEO_DISCIPLINE, ""]

    /**
     * Null becomes 0, which is also what getVideoDuration returns when nothing was stored.
     */
    override fun setVideoDuration(duration: Int?) {
        session.putEncrypted(KEY_CURRENT_VIDEO_DURATION, duration ?: 0)
    }

    override fun getVideoDuration() = session.getInt(0, KEY_CURRENT_VIDEO_DURATION)

    /**
     * Each key string equals its constant's name. Changing a string leaves values stored under the
     * old string unreachable.
     */
    private companion object {
        const val KEY_IS_SPOTIFY_ENABLED = "KEY_IS_SPOTIFY_ENABLED"
        const val KEY_IS_TRAINING = "KEY_IS_TRAINING"
        const val KEY_RUNNING_AUTO_STOP = "KEY_RUNNING_AUTO_STOP"
        const val KEY_IS_TRAINING_FROM_MOBILE = "KEY_IS_TRAINING_FROM_MOBILE"
        const val KEY_IS_COUNT_DOWN_ACTIVE = "KEY_IS_COUNT_DOWN_ACTIVE"
        const val KEY_COUNT_DOWN_TYPE = "KEY_COUNT_DOWN_TYPE"
        const val KEY_RUNNING_VIEW_TYPE = "KEY_RUNNING_VIEW_TYPE"
        const val KEY_TRAINING_VIEW_TYPE = "KEY_TRAINING_VIEW_TYPE"
        const val KEY_CMS_TRANSLATIONS = "KEY_CMS_TRANSLATIONS"
        const val KEY_START_NEW_TRAINING_TYPE = "KEY_START_NEW_TRAINING_TYPE"
        const val KEY_START_NEW_TRAINING_SPOTIFY_ENABLED = "KEY_START_NEW_TRAINING_SPOTIFY_ENABLED"
        const val KEY_START_NEW_TRAINING_AUTO_PAUSE_ENABLED = "KEY_START_NEW_TRAINING_AUTO_PAUSE_ENABLED"
        const val KEY_START_NEW_TRAINING_VIDEO_ID = "KEY_START_NEW_TRAINING_VIDEO_ID"
        const val KEY_START_NEW_TRAINING_TRAINER_NAME = "KEY_START_NEW_TRAINING_TRAINER_NAME"
        const val KEY_START_NEW_TRAINING_DISCIPLINE_NAME = "KEY_START_NEW_TRAINING_DISCIPLINE_NAME"
        const val KEY_START_NEW_TRAINING_IMAGE_URL = "KEY_START_NEW_TRAINING_IMAGE_URL"
        const val KEY_START_NEW_TRAINING_DURATION = "KEY_START_NEW_TRAINING_DURATION"
        const val KEY_USER_LOGGED = "KEY_USER_LOGGED"
        const val KEY_CURRENT_VIDEO_ID = "KEY_CURRENT_VIDEO_ID"
        const val KEY_CURRENT_VIDEO_URL = "KEY_CURRENT_VIDEO_URL"
        const val KEY_CURRENT_VIDEO_TRAINER = "KEY_CURRENT_VIDEO_TRAINER"
        const val KEY_CURRENT_VIDEO_DISCIPLINE = "KEY_CURRENT_VIDEO_DISCIPLINE"
        const val KEY_CURRENT_VIDEO_DURATION = "KEY_CURRENT_VIDEO_DURATION"
    }
}
