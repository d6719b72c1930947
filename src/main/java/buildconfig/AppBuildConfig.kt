package buildconfig

/** Build settings the wear services read. */
class AppBuildConfig(
    val notificationChannelId: String = "ongoing_exercise",
)
