package settings

/** The rows of the profile and settings list. */
enum class RowType {
    Edit, Password, MeasuresUnit, Notification, Language, Help, Contact, Feedback, Version, Terms,
    PrivacyPolicy, Cookies
}

data class SettingsRow(val title: String, val id: RowType, val description: String? = null)

/** An entry of the settings list: a section header or a row. */
sealed class SettingsItem {
    data class Header(val title: String) : SettingsItem()
    data class Row(val row: SettingsRow) : SettingsItem()
}
