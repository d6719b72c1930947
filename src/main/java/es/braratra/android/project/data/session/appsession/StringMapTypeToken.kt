/*
 * Gson type token for Map<String, String>, keeping the key and value types at runtime.
 */
package es.braratra.android.project.data.session.appsession

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
