/*
 * Lets the user edit their profile: name, locality, date of birth, gender, height, weight and
 * picture. onCreateView inflates the layout and caches view references. onViewCreated observes the
 * view model's profile and save state, requests the profile, and wires each row to a dialog or
 * picker. The dialog callbacks (onDateSet, onValueChanged, clearMeasure, showGender) write each
 * choice back into the rows or the selectedYear/Month/Day fields. When a profile arrives,
 * profileObserver installs the save action, which merges the edits over that profile and calls
 * saveProfile. The picture passes through ImagePickerContract into one fixed cache file, which
 * loadProfileImage shows and the save sends only when imageSelected is set.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatEditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

import com.google.android.material.textfield.TextInputLayout

import com.inditex.oyshotwu.R

import databinding.FragmentUserProfileEditBinding
import factory.ViewModelFactory
import fileutils.FileCopyHelper

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.common.widget.RowText
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import es.braratra.android.project.commonfeatures.ui.dialogs.GenderSelectionListener
import es.braratra.android.project.commonfeatures.ui.dialogs.HeightWeightPickerDialog
import es.braratra.android.project.commonfeatures.ui.dialogs.HeightWeightPickerListener
import es.braratra.android.project.commonfeatures.ui.dialogs.SexSelectionDialog
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import javax.inject.Inject

/**
 * Acts as its own listener for the date, height/weight and gender dialogs. Those callbacks only
 * change what the screen shows and the picker fields; nothing reaches the view model until the
 * save button is pressed.
 */
class UserProfileEditFragment : BaseFragment<FragmentUserProfileEditBinding>(), DatePickerDialog.OnDateSetListener, HeightWeightPickerListener, GenderSelectionListener {

    companion object {
        const val DEFAULT_ID = 0

        private const val KEY_SELECTED_YEAR = "KEY_SELECTED_YEAR"
        private const val KEY_SELECTED_MONTH = "KEY_SELECTED_MONTH"
        private const val KEY_SELECTED_DAY = "KEY_SELECTED_DAY"
        /**
         * Each tag is passed to HeightWeightPickerDialog.newInstance and compared in
         * onValueChanged and clearMeasure to tell which row a callback belongs to.
         */
        private const val KEY_TAG_HEIGHT = "KEY_TAG_HEIGHT"
        private const val KEY_TAG_WEIGHT = "KEY_TAG_WEIGHT"
        /**
         * Bundle keys used by onSaveInstanceState and onViewStateRestored; the date keys are
         * written only for parts that are set.
         */
        private const val KEY_IMAGE_SELECTED = "KEY_IMAGE_SELECTED"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<UserProfileAnalyticsViewModel>

    /**
     * Created on first access (getFragmentViewModel or onViewCreated), notifying the base class
     * listener, if one is set, as the factory is handed over.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.also {
            listener?.onViewModelCreated()
        }).get(UserProfileViewModel::class.java)
    }

    val analyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory.also {
            listener?.onViewModelCreated()
        }).get(UserProfileAnalyticsViewModel::class.java)
    }

    /**
     * Assigned in onCreateView from the inflated layout. clearBindings leaves them as they are,
     * and every use goes through a safe call.
     */
    var scrollContainer: NestedScrollView? = null
    var profileImage: ImageView? = null
    var firstNameInput: AppCompatEditText? = null
    var countryInput: AppCompatEditText? = null
    var locationInput: AppCompatEditText? = null
    var dateOfBirthInput: AppCompatEditText? = null
    var genderRow: RowText? = null
    var heightRow: RowText? = null
    var weightRow: RowText? = null
    var saveButton: InditexButton? = null
    var loadingProgress: LoadingProgressBar? = null

    /**
     * Set true only by ImagePickerContract.parseResult on RESULT_OK, and restored from saved
     * state; decides whether the save sends capturedImageUri or null.
     */
    var imageSelected: Boolean = false

    /**
     * Fed by the map over userProfileState in onViewCreated. A null profile leaves any earlier
     * listener in place, and until the first profile the save button has no listener.
     */
    val profileObserver = Observer<UserProfileBo?> { profile ->
        if (profile != null) {
            // The listener is installed only once a profile arrives. Each new profile replaces it,
            // so a save uses the latest profile as the fallback for each field left empty.
            saveButton?.setOnClickListener {
                // A text field overrides the stored value only when non-empty, so clearing it
                // keeps the old value. clear() zeroes the time fields, so the millis are local
                // midnight of the picked day. The month is zero-based as DatePicker reports it; a
                // missing month or day falls back to 0 or 1.
                val account = profile.account.copy(
                    fullName = firstNameInput?.text?.toString()?.takeIf { it.isNotEmpty() } ?: profile.account.fullName,
                    locality = locationInput?.text?.toString()?.takeIf { it.isNotEmpty() } ?: profile.account.locality,
                    dateOfBirth = selectedYear?.let { year -> Calendar.getInstance().apply { clear(); set(year, selectedMonth ?: 0, selectedDay ?: 1) }.timeInMillis } ?: profile.account.dateOfBirth
                )
                // The row holds a gender code as set by showGender or showUnknownGender, which
                // GenderType.newInstance turns back into a type.
                val gender = genderRow?.getValue()?.takeIf { it.isNotEmpty() }?.let { GenderType.newInstance(it) } ?: profile.gender
                // getHeightValue and getWeightValue already fall back to the profile value when it
                // is positive; the trailing ?: keeps the profile value when that is zero or less.
                viewModel.saveProfile(
                    context, profile.copy(account = account, gender = gender, height = getHeightValue(profile) ?: profile.height, weight = getWeightValue(profile) ?: profile.weight),
                    capturedImageUri.takeIf { imageSelected }, false
                )
            }
        }
    }

    /**
     * The progress bar is visible only while the save result is Resource.Loading; success and
     * error both hide it.
     */
    val asyncResultObserver = Observer<Resource<Void?>> { result ->
        loadingProgress?.visibility =
            if (result is Resource.Loading) View.VISIBLE else View.GONE
    }

    /**
     * Null until a date is picked or restored; the month is zero-based, so 0 is the first month.
     */
    var selectedYear: Int? = null
    var selectedMonth: Int? = null
    var selectedDay: Int? = null

    // region launchers

    val permissionLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(
        ImagePickerContract()
    ) {
        // The input true asks ImagePickerContract for the chooser with the camera option; true
        // comes back only on RESULT_OK, after any picked file has been copied.
        if (it) loadProfileImage()
    }

    val galleryLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result ->
        if (result != null) loadProfileImage()
    }

    // endregion

    // region lifecycle

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentUserProfileEditBinding {
        val view = inflater.inflate(R.layout.fragment_user_profile__edit, root, false)
        // Each ID is checked before the binding is built, so a layout missing one fails here with
        // the resource name instead of later on access.
        val requiredIds = intArrayOf(
            R.id.user_profile_edit__btn__button_save,
            R.id.user_profile_edit__container__nested,
            R.id.user_profile_edit__img__profile_image,
            R.id.user_profile_edit__input__country,
            R.id.user_profile_edit__input__date_of_birth,
            R.id.user_profile_edit__input__first_name,
            R.id.user_profile_edit__input_layout__country,
            R.id.user_profile_edit__input_layout__date_of_birth,
            R.id.user_profile_edit__input_layout__first_name,
            R.id.user_profile_edit__input_layout__location,
            R.id.user_profile_edit__input__location,
            R.id.user_profile_edit__progress__loading,
            R.id.user_profile_edit__row__gender,
            R.id.user_profile_edit__row__height,
            R.id.user_profile_edit__row__weight
        )
        for (id in requiredIds) {
            if (ViewBindings.findChildViewById<View>(view, id) == null) {
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        // The layout root is cast directly; a root of another type throws ClassCastException.
        return FragmentUserProfileEditBinding(view as ConstraintLayout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // onCreateView inflates its own view instead of using createBinding's, and the cached
        // fields point into this returned view.
        val view = inflater.inflate(R.layout.fragment_user_profile__edit, container, false)
        scrollContainer = view.findViewById(R.id.user_profile_edit__container__nested)
        profileImage = view.findViewById(R.id.user_profile_edit__img__profile_image)
        val firstNameLayout = view.findViewById<TextInputLayout>(R.id.user_profile_edit__input_layout__first_name)
        firstNameInput = view.findViewById(R.id.user_profile_edit__input__first_name)
        val countryLayout = view.findViewById<TextInputLayout>(R.id.user_profile_edit__input_layout__country)
        countryInput = view.findViewById(R.id.user_profile_edit__input__country)
        val locationLayout = view.findViewById<TextInputLayout>(R.id.user_profile_edit__input_layout__location)
        locationInput = view.findViewById(R.id.user_profile_edit__input__location)
        val dateOfBirthLayout = view.findViewById<TextInputLayout>(R.id.user_profile_edit__input_layout__date_of_birth)
        dateOfBirthInput = view.findViewById(R.id.user_profile_edit__input__date_of_birth)
        genderRow = view.findViewById(R.id.user_profile_edit__row__gender)
        heightRow = view.findViewById(R.id.user_profile_edit__row__height)
        weightRow = view.findViewById(R.id.user_profile_edit__row__weight)
        saveButton = view.findViewById(R.id.user_profile_edit__btn__button_save)
        loadingProgress =
            view.findViewById(R.id.user_profile_edit__progress__loading)
        return view
    }

    override fun getFragmentViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Intentionally empty: the view fields are not nulled here.
     */
    override fun clearBindings() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only parts that were chosen are written. Missing keys are read back as null.
        outState.putBoolean(KEY_IMAGE_SELECTED, imageSelected)
        selectedYear?.let { outState.putInt(KEY_SELECTED_YEAR, it) }
        selectedMonth?.let { outState.putInt(KEY_SELECTED_MONTH, it) }
        selectedDay?.let { outState.putInt(KEY_SELECTED_DAY, it) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The fields are restored before super, so they are already set when the views restore
        // their own state. getBoolean gives false when the key is absent.
        savedInstanceState?.let {
            imageSelected = it.getBoolean(KEY_IMAGE_SELECTED)
            selectedYear =
                if (it.containsKey(KEY_SELECTED_YEAR)) it.getInt(KEY_SELECTED_YEAR) else null
            selectedMonth =
                if (it.containsKey(KEY_SELECTED_MONTH)) it.getInt(KEY_SELECTED_MONTH) else null
            selectedDay = if (it.containsKey(KEY_SELECTED_DAY)) it.getInt(KEY_SELECTED_DAY) else null
        }

        super.onViewStateRestored(savedInstanceState)
    }

    // This screen adds no items to the options menu.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation is done here, but the method still returns the base class result
            // rather than true.
            android.R.id.home -> findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The profile arrives wrapped; peekContent reads the data without consuming it, so
        // re-observing after a view recreation delivers it again.
        viewModel.userProfileState.map { it.peekContent().data }.observe(viewLifecycleOwner, profileObserver)
        viewModel.saveProfileResult.observe(viewLifecycleOwner, asyncResultObserver)

        // The localization manager is handed over before requestUserProfile, so the view model has
        // it when the request runs.
        viewModel.localizableManager = localizableManager
        viewModel.requestUserProfile()

        // Creates the analytics view model before tracking the screen
        analyticsViewModel
        AnalyticsHelper.onEditUserProfileScreenShowed()

        setHasOptionsMenu(true)

        profileImage?.setOnClickListener {
            // The picture tap launches the contract with true, giving the gallery plus camera
            // chooser.
            permissionLauncher.launch(true)
        }

        genderRow?.setOnClickListener {
            SexSelectionDialog.newInstance().show(
                childFragmentManager,
                SexSelectionDialog::class.java.simpleName
            )
        }

        heightRow?.setOnClickListener {
            HeightWeightPickerDialog.newInstance(
                KEY_TAG_HEIGHT
            ).show(childFragmentManager, HeightWeightPickerDialog::class.java.simpleName)
        }

        weightRow?.setOnClickListener {
            HeightWeightPickerDialog.newInstance(
                KEY_TAG_WEIGHT
            ).show(
                childFragmentManager,
                HeightWeightPickerDialog::class.java.simpleName
            )
        }

        // TYPE_NULL keeps the keyboard from opening, so the date can only change through the
        // picker.
        dateOfBirthInput?.inputType = InputType.TYPE_NULL
        dateOfBirthInput?.setOnClickListener {
            val calendar = Calendar.getInstance()
            // The picker opens on the last chosen date, and each missing part falls back to
            // today's year, month or day.
            DatePickerDialog(
                requireContext(),
                this,
                selectedYear ?: calendar.get(Calendar.YEAR),
                selectedMonth ?: calendar.get(Calendar.MONTH),
                selectedDay ?: calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // On a fresh start the leftover temp image from an earlier session is deleted, so it is
        // not shown or sent. After recreation it is kept because imageSelected may still refer to
        // it.
        if (savedInstanceState == null) {
            capturedImageUri?.let { it.toFile().delete() }
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        selectedYear = year
        selectedMonth = month
        selectedDay = dayOfMonth
        // The localized format gets the day and the one-based month as two-digit strings plus the
        // year; for example, day 5 and month 2 give "05" and "03".
        dateOfBirthInput?.setText(
            String.format(
                localizableManager?.getLocalizedString(R.string.birthdate_format)?.toString()
                    ?: "", "%02d".format(dayOfMonth), "%02d".format(month + 1),
                year.toString()
            )
        )
    }

    /**
     * A null or empty tag is ignored, and any tag other than the height tag updates the weight
     * row. The row keeps two values: the picked value times a factor, truncated to an integer
     * string (the one the save parses), and the picked value formatted for display.
     */
    override fun onValueChanged(value: Float, tag: String?) {
        context?.also { context ->
            if (!tag.isNullOrEmpty()) {
                if (tag == KEY_TAG_HEIGHT) {
                    heightRow?.let { row ->
                        val height = if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) 100.0f else 30.48f
                        row.setValue((height * value).toInt().toString(), String.format(MeasureHelper.getHeightFormat(context), value))
                    }
                } else {
                    weightRow?.let { row ->
                        val weight = if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) 1000.0f else 453.59238f
                        row.setValue((weight * value).toInt().toString(), String.format(MeasureHelper.getWeightFormat(context), value))
                    }
                }
            }
        }
    }

    /**
     * Clearing sets the stored value to "0", which getHeightValue and getWeightValue parse as 0.
     * The unit text is the unit format filled with an empty string and trimmed. Any tag but the
     * weight tag, null included, clears height.
     */
    override fun clearMeasure(tag: String?) {
        context?.also { context ->
            if (tag == KEY_TAG_WEIGHT) {
                weightRow?.setValue("0", String.format(MeasureHelper.getWeightUnit(context), "").trim())
            } else {
                heightRow?.setValue("0", String.format(MeasureHelper.getHeightUnit(context), "").trim())
            }
        }
    }

    override fun showGender(genderType: GenderType) {
        // Only Male and Female get a localized label; other types show no text but still store
        // their code.
        val rightText = when (genderType) {
            is GenderType.Male ->
                localizableManager?.getLocalizedString(R.string.man)?.toString() ?: ""
            is GenderType.Female ->
                localizableManager?.getLocalizedString(R.string.woman)?.toString() ?: ""
            else -> ""
        }
        genderRow?.setValue(genderType.code, rightText)
    }

    override fun showUnknownGender() {
        genderRow?.setValue(GenderType.Unknown.code, "")
    }

    // endregion

    fun loadProfileImage() {
        val view = profileImage ?: return
        val uri = capturedImageUri
        // The picked image is read anew each time (same file name), as a circle over the camera placeholder.
        Glide.with(view).load(uri).skipMemoryCache(true).placeholder(R.drawable.ic_profile_camera).circleCrop().into(view)
    }

    /**
     * A non-empty row value wins and is parsed with toInt, which throws on text that is not a
     * whole number. Otherwise the profile height is used only when positive, and null is returned
     * for zero or less.
     */
    fun getHeightValue(data: UserProfileBo): Int? {
        val value = heightRow?.getValue()
        return if (!value.isNullOrEmpty()) value.toInt()
        else {
            if (data.height > 0) data.height else null
        }
    }

    /**
     * Same rule as getHeightValue, applied to the weight row and profile weight.
     */
    fun getWeightValue(data: UserProfileBo): Int? {
        val value = weightRow?.getValue()
        return if (!value.isNullOrEmpty()) value.toInt()
        else {
            if (data.weight > 0) data.weight else null
        }
    }

    // region image contract

    val capturedImageUri: Uri? by lazy {
        // Lazy, so the URI is fixed at first use; if no context is attached then, it stays null
        // for the fragment's lifetime and no image is shown or sent.
        context?.let {
            File(it.cacheDir, "userImageTemp.jpg").toUri()
        }
    }

    /**
     * Inner so it can read capturedImageUri and set imageSelected on the fragment. The input flag
     * chooses between a plain gallery picker and a chooser that also offers the camera.
     */
    inner class ImagePickerContract : ActivityResultContract<Boolean, Boolean>() {

        override fun createIntent(context: Context, input: Boolean): Intent {
            var intent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")

            // The camera intent writes its photo straight to the EXTRA_OUTPUT file, exposed
            // through FileProvider because a raw file URI cannot be shared with another app.
            if (input) {
                val capturedImageFile = capturedImageUri?.let {
                    // The package name is used as the FileProvider authority, so the manifest
                    // provider must be declared with that same authority.
                    val packageName = context.applicationContext.applicationInfo.packageName
                    val file = it.toFile()
                    FileProvider.getUriForFile(
                        context,
                        packageName,
                        file
                    )
                }

                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageFile)

                // The chooser wraps the gallery intent and lists the camera intent as an extra
                // initial option.
                intent = Intent.createChooser(
                    intent,
                    localizableManager?.getLocalizedString(R.string.select_a_option)
                )
                intent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    arrayOf<Parcelable>(captureIntent)
                )
            }
            return intent
        }

        /**
         * Any RESULT_OK returns true and sets imageSelected, even when no data URI came back. That
         * is the camera case, where the photo is already in the output file.
         */
        override fun parseResult(resultCode: Int, intentData: Intent?): Boolean {
            var getFromCameraAction = false

            if (resultCode == Activity.RESULT_OK) {
                // A gallery pick returns a content URI, whose bytes are copied into the cache
                // directory.
                intentData?.data?.also { data ->
                    context?.let { context ->
                        capturedImageUri?.let { uri ->
                            var aux: File? = null
                            context.contentResolver.openFileDescriptor(data, "r", null)?.use { descriptor ->
                                val fis = FileInputStream(descriptor.fileDescriptor)
                                val cacheDir = context.cacheDir
                                // The display name of the first row names the local copy; without
                                // a cursor the name is empty.
                                val cursor = context.contentResolver.query(data, null, null, null, null)
                                val displayName: String = if (cursor != null) {
                                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                    cursor.moveToFirst()
                                    val name: String = cursor.getString(nameIndex)
                                    cursor.close()
                                    name
                                } else {
                                    ""
                                }
                                // Only the last path segment is used so the copy stays inside the cache directory
                                val file = File(cacheDir, File(displayName).name)
                                aux = file
                                val fileOutputStream = FileOutputStream(file)
                                // The bytes are copied in 1024-byte chunks until read returns -1
                                // at end of stream; both streams are closed by use.
                                val buffer = ByteArray(1024)
                                fis.use {
                                    fileOutputStream.use {
                                        while (true) {
                                            val read = fis.read(buffer)
                                            if (read <= 0) {
                                                break
                                            }
                                            fileOutputStream.write(buffer, 0, read)
                                        }
                                    }
                                }
                            }
                            // FileCopyHelper.copyFile gets the local copy and the fixed temp file,
                            // the one that loadProfileImage and the save both use.
                            aux?.let { FileCopyHelper.copyFile(it, uri.toFile()) }
                        }
                    }
                }
                getFromCameraAction = true
                imageSelected = true
            }
            return getFromCameraAction
        }
    }

    // endregion

}
