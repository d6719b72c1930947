/*
 * Checks that the workout screen event from the class detail reaches a client registered in
 * AnalyticsHelper's listeners. A proxy client records every call, and the test compares the
 * recorded list.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.WorkoutAo
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.data.model.appconfig.TrainingType
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {

    @Test
    fun workoutScreenEventReachesTheRegisteredClient() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // The proxy records each method name with its arguments, using an empty list for calls
        // with none, and returns null.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsClient::class.java)) { _, method, args ->
            calls += method.name to args.orEmpty().toList()
            null
        } as AnalyticsClient
        // Clearing first leaves this client as the only listener, so calls holds only this test's
        // event.
        AnalyticsHelper.listeners.clear()
        AnalyticsHelper.listeners[1] = client

        ClassDetailsAnalyticsViewModel.trackWorkoutScreenShown(TrainingType.Workout, "42")

        assertEquals(listOf("onWorkoutScreenShown" to listOf(WorkoutAo(itemId = "42", typologyId = "programa"))), calls)
    }
}
