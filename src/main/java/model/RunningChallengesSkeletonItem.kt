package model

/** The rows of the running challenge screen's loading skeleton. */
enum class RunningChallengesSkeletonItem {
	SkeletonBox,
	SkeletonChallengeCard,
	SkeletonShortLine
}
