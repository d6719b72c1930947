/*
 * Parses a selection mode while ignoring case.
 */
package es.braratra.android.project.data.model.appconfig

sealed class TrainingSelectionMode(val value: String) {
    class SingleSelection: TrainingSelectionMode(SINGLE_SELECTION)
    class MultipleSelection: TrainingSelectionMode(MULTIPLE_SELECTION)

    companion object{
        fun newInstance(value: String): TrainingSelectionMode {
            val text = value.lowercase()
            // Only "single" in any case gives SingleSelection; every other string, even a misspelt
            // one, falls back to MultipleSelection.
            return when(text) {
                SINGLE_SELECTION.lowercase() -> SingleSelection()
                else -> MultipleSelection()
            }
        }
        private const val SINGLE_SELECTION = "single"
        private const val MULTIPLE_SELECTION = "multiple"
    }
}
