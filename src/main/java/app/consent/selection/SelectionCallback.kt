package app.consent.selection

import app.consent.dropdown.SelectionDropdown
import com.onetrust.otpublishers.headless.Internal.Helper.y_2
import com.onetrust.otpublishers.headless.UI.DataModels.k_2
import com.onetrust.otpublishers.headless.UI.fragment.n_2

// Observes selection changes from the dropdown and updates the fragment's ViewModel
class SelectionCallback(val owner: Any) : SelectionDropdown.Listener<SelectionItem> {  // Custom observer implementation

    override fun onSelectionChanged(selectedMap: Map<String, String>) {
        // Throws ClassCastException unless owner is an n_2; the constructor accepts Any, so this
        // is the only type check.
        val fragment = owner as n_2  // Cast to the fragment

        val viewModel = fragment.N()  // Access the fragment's ViewModel
        
        (if ((viewModel.i())) {
            viewModel.E  // Store in E if condition is true
        } else {
            viewModel.F  // Otherwise store in F
        }).k(selectedMap)  // Push the selected map
        viewModel.j()

        val isVisible = selectedMap.isNotEmpty()
        // Runs after k and j on the view model; the cast throws if the result is null or not a
        // k_2.
        val safeConfig = y_2.b(fragment.N().B) as k_2
        // Tell the fragment whether anything is selected, together with the view model's current data
        fragment.O(
            isVisible,         // true if any item is selected
            safeConfig
        )
    }

    override fun onItemSelected(item: SelectionItem) {
        // Single items need no handling here
    }
}
