/*
 * Gson type token for Collection<String>, keeping the element type for deserialization.
 */
package es.braratra.android.project.data.session.appsession

import com.google.gson.reflect.TypeToken

class StringCollectionTypeToken : TypeToken<Collection<String>>()
