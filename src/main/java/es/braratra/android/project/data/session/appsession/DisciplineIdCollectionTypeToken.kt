package es.braratra.android.project.data.session.appsession

import ah.a_2

import es.braratra.android.project.data.model.sportclasses.DisciplineIdBo

/**
 * Subclassing keeps the DisciplineIdBo element type readable at runtime despite erasure.
 */
class DisciplineIdCollectionTypeToken : a_2<Collection<DisciplineIdBo>>()
