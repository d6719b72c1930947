package es.braratra.android.project.onboarding.ui.fragment

/** The banner page the welcome screen was asked to open (WelcomeFragmentArgs.showBanner). */
data class BannerDestination(val url: String)
