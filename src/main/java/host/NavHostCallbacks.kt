package host

/** Marks the activity that hosts the phone app's navigation (NavHostActivity). */
interface NavHostCallbacks
