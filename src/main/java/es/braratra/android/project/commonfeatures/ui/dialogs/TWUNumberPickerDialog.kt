/*
 * Shows a bottom sheet with two NumberPickers, one for a whole part and one for a decimal part,
 * plus a title, separator and symbol, and reports the chosen pair back to a host. Factory.create
 * packs an Options instance into the fragment arguments, and the lazy fields read those values
 * back when onViewCreated first uses them. The sheet state is set in onCreateDialog and again from
 * a show listener registered in onCreateView. OK sends both picker values and the item position to
 * a listener taken from the parent fragment or activity, delete sends only the position, and both
 * then dismiss.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.widget.InditexButton

/**
 * These keys are written by Factory.create and read by the lazy fields below, so configuration
 * lives in the fragment arguments and comes back when the fragment is recreated.
 */
private const val KEY_TITLE = "KEY_TITLE"
private const val KEY_SEPARATOR = "KEY_SEPARATOR"
private const val KEY_SYMBOL = "KEY_SYMBOL"
private const val KEY_MIN_NUMBER = "KEY_MIN_NUMBER"
private const val KEY_MAX_NUMBER = "KEY_MAX_NUMBER"
private const val KEY_DEFAULT_SELECTED_NUMBER = "KEY_DEFAULT_SELECTED_NUMBER"
private const val KEY_MIN_DECIMAL = "KEY_MIN_DECIMAL"
private const val KEY_MAX_DECIMAL = "KEY_MAX_DECIMAL"
private const val KEY_DEFAULT_SELECTED_DECIMAL = "KEY_DEFAULT_SELECTED_DECIMAL"
private const val KEY_EXPAND_DIALOG = "KEY_EXPAND_DIALOG"
private const val KEY_ITEM_POSITION = "KEY_ITEM_POSITION"

class TWUNumberPickerDialog : BottomSheetDialogFragment() {

    private var titleLabel: TextView? = null
    private var deleteButton: ImageView? = null
    private var okButton: InditexButton? = null
    private var symbolLabel: TextView? = null
    private var separatorLabel: TextView? = null
    var decimalPicker: NumberPicker? = null
    var numberPicker: NumberPicker? = null
    private var localizableManager: LocalizableManager? = null

    /**
     * First read in onViewCreated, which runs after onAttach has created localizableManager, so
     * the lookup can use it.
     */
    private val titleText by lazy {
        arguments?.let {
            localizableManager?.getLocalizedString(it.getInt(KEY_TITLE)).toString()
        }.orEmpty()
    }
    private val separator by lazy { arguments?.getString(KEY_SEPARATOR).orEmpty() }
    /**
     * Only a positive resource id is resolved, so the Options default of -1, or a missing key,
     * leaves the symbol label empty.
     */
    private val symbolText by lazy {
        arguments?.let {
            val symbolResId = it.getInt(KEY_SYMBOL, -1)
            if (symbolResId > 0) {
                getString(symbolResId, "")
            } else {
                ""
            }
        }
    }
    /**
     * Bundle.getInt returns 0 for a missing key and the elvis covers absent arguments, so a
     * fragment built without Factory shows a 0..0 range.
     */
    private val minNumber by lazy { (arguments?.getInt(KEY_MIN_NUMBER) ?: 0) }
    private val maxNumber by lazy { (arguments?.getInt(KEY_MAX_NUMBER) ?: 0) }
    private val defaultSelectedNumber by lazy { (arguments?.getInt(KEY_DEFAULT_SELECTED_NUMBER) ?: 0) }
    private val minDecimal by lazy { (arguments?.getInt(KEY_MIN_DECIMAL) ?: 0) }
    private val maxDecimal by lazy { (arguments?.getInt(KEY_MAX_DECIMAL) ?: 0) }
    private val defaultSelectedDecimal by lazy { (arguments?.getInt(KEY_DEFAULT_SELECTED_DECIMAL) ?: 0) }
    private val itemPosition by lazy { (arguments?.getInt(KEY_ITEM_POSITION) ?: 0) }
    /**
     * Stays nullable, and callers compare with == true, so missing arguments count as not
     * expanded.
     */
    private val expandDialog by lazy { arguments?.getBoolean(KEY_EXPAND_DIALOG) }

    /**
     * When expansion is requested, the sheet is built with this fragment's theme and its state is
     * set before it is shown; otherwise the default dialog is used.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (expandDialog == true) {
            val dialog = BottomSheetDialog(requireContext(), theme)
            // 3 = expanded sheet state
            dialog.behavior.state = 3
            return dialog
        }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * The parent fragment is checked before the activity, so a hosting fragment that implements
     * the interface wins. With neither, both buttons only dismiss.
     */
    private fun findListener(): TWUNumberPickerDialogListener? {
        return when {
            parentFragment is TWUNumberPickerDialogListener -> parentFragment as TWUNumberPickerDialogListener
            activity is TWUNumberPickerDialogListener -> activity as TWUNumberPickerDialogListener
            else -> null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A Context exists only from attach onward, so the manager is created here for titleText
        // to use later.
        localizableManager = LocalizableManager(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog = this.dialog
        // Runs when the sheet appears and sets the bottom sheet view to expanded (3) or collapsed
        // (4). It stays hideable, but dragging is turned off so the user cannot swipe the pickers'
        // sheet around.
        dialog?.setOnShowListener { dialogInterface ->
            val modal = dialogInterface as BottomSheetDialog
            modal.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                val behavior = BottomSheetBehavior.from(this)
                behavior.state = if (expandDialog == true) 3 else 4
                behavior.isHideable = true
                behavior.isDraggable = false
            }
        }
        return inflater.inflate(R.layout.dialog__number_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleLabel = view.findViewById(R.id.number_picker__label__title)
        deleteButton = view.findViewById(R.id.number_picker__btn__delete)
        numberPicker = view.findViewById(R.id.number_picker__label__number)
        separatorLabel = view.findViewById(R.id.number_picker__label__separator)
        decimalPicker = view.findViewById(R.id.number_picker__label__decimal)
        symbolLabel = view.findViewById(R.id.number_picker__label__symbol)
        okButton = view.findViewById(R.id.number_picker__btn__ok)
        titleLabel?.text = titleText
        separatorLabel?.text = separator
        symbolLabel?.text = symbolText
        // The range is set before the value so the default is applied against the configured
        // bounds rather than the picker's previous ones.
        numberPicker?.minValue = minNumber
        numberPicker?.maxValue = maxNumber
        numberPicker?.value = defaultSelectedNumber
        decimalPicker?.minValue = minDecimal
        decimalPicker?.maxValue = maxDecimal
        decimalPicker?.value = defaultSelectedDecimal
        // Only the decimal picker gets this formatter, and the whole-number picker shows raw
        // values.
        decimalPicker?.setFormatter(NumberValuePickerFormatter())
        okButton?.setOnClickListener {
            // Both pickers are bound just above, so the listener is normally kept. For example,
            // number 12, decimal 5 and itemPosition 3 call onNumberResult(12, 5, 3). The sheet is
            // dismissed whether or not a listener was found.
            val listener = findListener().takeIf { _ -> this.numberPicker?.value != null && this.decimalPicker?.value != null }
            listener?.onNumberResult((numberPicker?.value ?: 0), (decimalPicker?.value ?: 0), itemPosition)
            dismiss()
        }
        // Delete carries no picker values, only the position from the arguments, so the host can
        // tell which item to clear.
        deleteButton?.setOnClickListener {
            val listener = findListener()
            listener?.onNumberDeleted(itemPosition)
            dismiss()
        }
    }

    /**
     * Writes every Options field under its key. A dialog created by plain constructor has no
     * arguments and falls back to 0 ranges, empty labels and the collapsed sheet.
     */
    object Factory {
        @JvmStatic
        fun create(options: Options): TWUNumberPickerDialog {
            val fragment = TWUNumberPickerDialog()
            val args = Bundle()
            args.putInt(KEY_TITLE, options.titleResId)
            args.putString(KEY_SEPARATOR, options.separator)
            args.putInt(KEY_SYMBOL, options.symbolResId)
            args.putInt(KEY_MIN_NUMBER, options.minNumber)
            args.putInt(KEY_MAX_NUMBER, options.maxNumber)
            args.putInt(KEY_DEFAULT_SELECTED_NUMBER, options.defaultSelectedNumber)
            args.putInt(KEY_MIN_DECIMAL, options.minDecimal)
            args.putInt(KEY_MAX_DECIMAL, options.maxDecimal)
            args.putInt(KEY_DEFAULT_SELECTED_DECIMAL, options.defaultSelectedDecimal)
            args.putInt(KEY_ITEM_POSITION, options.itemPosition)
            args.putBoolean(KEY_EXPAND_DIALOG, options.expandDialog)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only titleResId and maxNumber must be given. With the default maxDecimal of 0, the decimal
     * picker offers just 0.
     */
    data class Options(
        @param:StringRes val titleResId: Int,
        val separator: String = "",
        @param:StringRes val symbolResId: Int = -1,
        val minNumber: Int = 0,
        val maxNumber: Int,
        val defaultSelectedNumber: Int = 0,
        val minDecimal: Int = 0,
        val maxDecimal: Int = 0,
        val defaultSelectedDecimal: Int = 0,
        val itemPosition: Int = 0,
        val expandDialog: Boolean = false
    )

    companion object {
        const val INITIAL_VALUE = 0
    }
}
