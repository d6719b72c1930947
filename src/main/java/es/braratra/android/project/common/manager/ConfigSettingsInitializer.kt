/*
 * Sets field b of the given builder to 30 when invoked.
 */
package es.braratra.android.project.common.manager

/**
 * Initialize config settings
 */
object ConfigSettingsInitializer : (sg.e_2.a_2) -> Unit {
    override fun invoke(builder: sg.e_2.a_2) {
        builder.b = 30L
    }
}
