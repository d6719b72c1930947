package es.braratra.android.project.data.session.appsession

import ah.a_2

/**
 * Subclassing keeps Collection<String> in the generic superclass, so it stays readable at runtime.
 */
class StringCollectionTypeToken : a_2<Collection<String>>()
