/*
 * Gson type token for Collection<DisciplineIdBo>, so the element type survives generic
 * deserialization.
 */
package es.braratra.android.project.data.session.appsession

import com.google.gson.reflect.TypeToken

import es.braratra.android.project.data.model.sportclasses.DisciplineIdBo

class DisciplineIdCollectionTypeToken : TypeToken<Collection<DisciplineIdBo>>()
