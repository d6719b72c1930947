package es.braratra.android.project.common.manager

/**
 * Feature flags and texts set remotely. Values are read once [onFetched] has told that the
 * config is there; a key never set reads as null.
 */
interface RemoteConfigManager {

    /** Runs [block] once the config is fetched (at once when it already is). */
    fun onFetched(block: () -> Unit)

    fun getBoolean(key: String): Boolean?

    fun getString(key: String): String?
}

/**
 * The app's remote config. Firebase Remote Config is not rebuilt here: the values are held in
 * memory, set through [setValues], and count as fetched from the start.
 */
class RemoteConfigManagerImpl : RemoteConfigManager {

    private val values = HashMap<String, String>()

    fun setValues(newValues: Map<String, String>) {
        values.putAll(newValues)
    }

    override fun onFetched(block: () -> Unit) = block()

    override fun getBoolean(key: String): Boolean? = values[key]?.toBooleanStrictOrNull()

    override fun getString(key: String): String? = values[key]
}
