/*
 * Holds the recover-password screen's views, all handed in by the caller through the public
 * constructor. Unlike the inflating bindings, it has no inflate or bind of its own. Whoever builds
 * it must therefore pass every view: the loading bar, the two buttons, the email input and its
 * edit field, the close image and the labels.
 */
package com.inditex.oyshotwu.databinding

import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar

/** View binding of fragment__recover_password. */
class RecoverPasswordBinding(
    private val rootView: ConstraintLayout,
    val loadingView: LoadingProgressBar,
    val recoverPasswordButtonOk: InditexButton,
    val recoverPasswordButtonSend: InditexButton,
    val recoverPasswordDescription: IndiTextView,
    val recoverPasswordEmailEdit: TextInputEditText,
    val recoverPasswordEmailInput: TextInputLayout,
    val recoverPasswordEmailText: TextView,
    val recoverPasswordFooter: IndiTextView,
    val recoverPasswordImgClose: ImageFilterView,
    val recoverPasswordSentCode: IndiTextView,
    val recoverPasswordTitle: IndiTextView,
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout rather than View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
