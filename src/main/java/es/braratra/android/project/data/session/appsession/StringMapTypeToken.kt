package es.braratra.android.project.data.session.appsession

import ah.a_2

/**
 * Subclassing keeps Map<String, String> in the generic superclass, so it stays readable at
 * runtime.
 */
class StringMapTypeToken : a_2<Map<String, String>>()
