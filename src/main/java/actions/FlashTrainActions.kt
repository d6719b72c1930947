package actions

import androidx.lifecycle.MutableLiveData
import challenge.ChallengeTarget
import session.SessionDataSource

/**
 * What the screens' view models share with their fragments: the session, the messages and titles
 * they post, and how they act on a [ChallengeTarget]. Each view model overrides the members its
 * screen uses.
 */
interface FlashTrainActions {

	val sessionDataSource: SessionDataSource

	val session: SessionDataSource
		get() = sessionDataSource

	val messageLiveData: MutableLiveData<String>
		get() = MutableLiveData()

	val errorMessage: MutableLiveData<String>
		get() = MutableLiveData()

	val filterLiveData: MutableLiveData<String>
		get() = MutableLiveData()

	val homeTitle: MutableLiveData<String>
		get() = MutableLiveData()

	val categoryData: MutableLiveData<String?>
		get() = MutableLiveData()

	fun provideSessionDataSource(): SessionDataSource = sessionDataSource

	fun getDeepLinkEvent(): MutableLiveData<String> = MutableLiveData()

	fun startTrainingOnWatchIfNeeded() {}

	fun historyEvent(onHistoryEvent: String, offHistoryEvent: String): String =
		HistoryEventActionsDefaults.defaultValue(onHistoryEvent, offHistoryEvent)

	fun navigateTo(target: ChallengeTarget, clearBackStack: Boolean) {}

	fun onNavigate(target: ChallengeTarget, isMQA: Boolean) {}

	fun updateTarget(target: ChallengeTarget, selected: Boolean) {}

	fun onTargetSelected(target: ChallengeTarget, selected: Boolean) {}

	fun onChallengeTarget(target: ChallengeTarget, fromTargetsList: Boolean) {}

	fun onTargetChanged(target: ChallengeTarget, isChecked: Boolean) {}

	fun onItemAction(target: ChallengeTarget, streamingEnabled: Boolean) {}

	object HistoryEventActionsDefaults {
		/** The event sent when the action turns something on, the one of the pair a screen sends by default. */
		fun defaultValue(onHistoryEvent: String, offHistoryEvent: String): String = onHistoryEvent
	}

	companion object {
		/** The id after [prefix] in a deep link such as "…/runningChallenges/ID?x=y", or null. */
		fun extractPathId(deepLink: String, prefix: String): String? =
			deepLink.substringAfter(prefix, "").substringBefore('?').substringBefore('/').ifEmpty { null }
	}
}
