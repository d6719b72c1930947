/*
 * A developer screen for choosing which backend base URL the app talks to. Once the view exists,
 * it finds six environment radio buttons and labels each with a localized name and its URL. It
 * then checks the button whose URL matches the session's current server URL, and falls back to
 * PRO. Tapping apply maps the checked button back to a URL, writes it to the session under
 * "KEY_BASE_URL" and pops the back stack. The click handler reads `radioGroup`, so the lookups in
 * `onViewCreated` must run before any click.
 */
package es.braratra.android.project.developerconfig.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import binding.FragmentDeveloperPreferencesBinding
import session.SessionDataSource
import com.inditex.oyshotwu.R
import es.braratra.android.project.developerconfig.ui.viewmodel.DevPreferenceViewModel
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import javax.inject.Inject
import factory.ViewModelFactory

class DevPreferenceFragment : BaseFragment<FragmentDeveloperPreferencesBinding>() {

    /**
     * Must be injected before `viewModel` is first read, because the lazy initializer reads this
     * factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DevPreferenceViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * These stay null until `onViewCreated`, and also if the layout lacks an id. The `?.` calls
     * below then skip that button.
     */
    private var radioPro: RadioButton? = null
    private var radioInt: RadioButton? = null
    private var radioPrePru: RadioButton? = null
    private var radioPruStage: RadioButton? = null
    private var radioStage: RadioButton? = null
    private var radioMock: RadioButton? = null

    private var radioGroup: RadioGroup? = null

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Runs once, on first access. It notifies `listener`, if one is set, and only then asks the
     * provider for the ViewModel.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[DevPreferenceViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDeveloperPreferencesBinding {
        return FragmentDeveloperPreferencesBinding.bind(inflater.inflate(R.layout.fragment__developer_preferences, container, false))
    }

    override fun clearBindings() {

    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    /**
     * Enables the options menu before `super` runs, so the framework calls `onCreateOptionsMenu`
     * for this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment__developer_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts as PRO and is overwritten only when the session URL exactly equals one of the
        // five other known strings.
        var defaultRadioButtonId = R.id.dev_pref__radio__environment_pro

        radioPro = view.findViewById(R.id.dev_pref__radio__environment_pro)
        radioInt = view.findViewById(R.id.dev_pref__radio__environment_int)
        radioPrePru = view.findViewById(R.id.dev_pref__radio__environment_pre_pru)
        radioPruStage = view.findViewById(R.id.dev_pref__radio__environment_pru_stage)
        radioStage = view.findViewById(R.id.dev_pref__radio__environment_stage)
        radioMock = view.findViewById(R.id.dev_pref__radio__environment_mock)

        radioGroup = view.findViewById(R.id.dev_pref__radio__environment_group)
        val btnApply = view.findViewById<Button>(R.id.dev_pref__btn__apply)
        // The checked id is read at click time. If the group is missing, nothing is checked (-1)
        // or PRO is checked, the `else` branch writes the production URL. For example, a checked
        // stage button writes the stage URL.
        btnApply?.setOnClickListener {
            sessionDataSource.write("KEY_BASE_URL", when (radioGroup?.checkedRadioButtonId) {
                R.id.dev_pref__radio__environment_int -> "https://int.shop.example/rest/"
                R.id.dev_pref__radio__environment_pre_pru -> "https://preint.shop.example/integration/mobile-preint/rest/"
                R.id.dev_pref__radio__environment_pru_stage -> "https://pru-stage.shop.example/rest/"
                R.id.dev_pref__radio__environment_stage -> "https://stage.shop.example/rest/"
                R.id.dev_pref__radio__environment_mock -> "https://MOCK_ID.mock.pstmn.io/rest/1/app/"
                else -> "https://www.shop.example/integration/mobile/rest/"
            })
            // Runs after the write, so the new base URL is already stored when the previous screen
            // resumes.
            findNavController().popBackStack()
        }
        // Each label shows the same URL string that apply writes and that the preselection below
        // compares against. A URL changed in one place must be changed in all three.
        radioPro?.text = "${getString(R.string.pro)} https://www.shop.example/integration/mobile/rest/)"
        radioInt?.text = "${getString(R.string.inte)} (https://int.shop.example/rest/)"
        radioPrePru?.text = "${getString(R.string.pre_pru)} (https://preint.shop.example/integration/mobile-preint/rest/)"
        radioPruStage?.text = "${getString(R.string.pru_stage)} (https://pru-stage.shop.example/rest/)"
        radioStage?.text = "${getString(R.string.stage)} (https://stage.shop.example/rest/)"
        radioMock?.text = "${getString(R.string.mock)} (https://MOCK_ID.mock.pstmn.io/rest/1/app/)"

        // Preselect the environment stored in the session; anything unknown keeps PRO selected
        val env = sessionDataSource.currentServerUrl()
        // Only a found group gets a selection. The match is exact string equality, so a stored URL
        // differing in any character, such as a trailing slash, leaves PRO checked.
        radioGroup?.let { group ->
            when (env) {
                "https://int.shop.example/rest/" -> defaultRadioButtonId = R.id.dev_pref__radio__environment_int
                "https://preint.shop.example/integration/mobile-preint/rest/" -> defaultRadioButtonId = R.id.dev_pref__radio__environment_pre_pru
                "https://pru-stage.shop.example/rest/" -> defaultRadioButtonId = R.id.dev_pref__radio__environment_pru_stage
                "https://stage.shop.example/rest/" -> defaultRadioButtonId = R.id.dev_pref__radio__environment_stage
                "https://MOCK_ID.mock.pstmn.io/rest/1/app/" -> defaultRadioButtonId = R.id.dev_pref__radio__environment_mock
            }
            group.check(defaultRadioButtonId)
        }
    }
}
