package es.braratra.android.project.userprofile.ui.fragment

/** What the rows of the profile's settings list do (see settings.SettingsAdapter). */
interface ProfileMenuListener {
    fun onLanguageClick()
    fun onHelpClick()
    fun onVersionClick()
    fun onTermsClick()
    fun onPrivacyPolicyClick()
    fun onContactClick()
    fun onEditClick()
    fun onPasswordClick()
    fun onCookiesClick()
    fun onNotificationClick()
    fun onAboutClick()
    fun onLegalInfoClick()
    fun onFeedbackClick()
    fun onMeasuresUnitClick()
    fun onOneTrustClick()
}
