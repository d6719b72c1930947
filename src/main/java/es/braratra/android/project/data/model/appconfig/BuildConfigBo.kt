/*
 * Immutable holder of app version, build type and device details, with one derived flag.
 */
package es.braratra.android.project.data.model.appconfig

data class BuildConfigBo(
    val debugMode: Boolean,
    val versionName: String,
    val versionCode: Int,
    val versionRelease: String,
    val model: String,
    val buildType: String,
    val packageName: String,
    val brand: String,
    val os: String,
    val varnishSecretPre: String,
    val varnishSecretPro: String,
    val varnishSecretStage: String,
) {
    /**
     * Exact, case-sensitive match, so a buildType of "Debug" gives false, unlike the case-folded
     * parsing in the type classes.
     */
    val isBuildTypeDebug: Boolean
        get() = buildType == BUILD_TYPE_DEBUG

    companion object {
        private const val BUILD_TYPE_DEBUG = "debug"
    }
}
