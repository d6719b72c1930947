package es.braratra.android.project.data.session.appsession

import ah.a_2

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo

/**
 * Subclassing keeps the RunningChallengeBo element type readable at runtime despite erasure.
 */
class RunningChallengeCollectionTypeToken : a_2<Collection<RunningChallengeBo>>()
