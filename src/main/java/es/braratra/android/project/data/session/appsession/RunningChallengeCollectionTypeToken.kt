/*
 * Gson type token for Collection<RunningChallengeBo>, so the element type survives generic
 * deserialization.
 */
package es.braratra.android.project.data.session.appsession

import com.google.gson.reflect.TypeToken

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo

class RunningChallengeCollectionTypeToken : TypeToken<Collection<RunningChallengeBo>>()
