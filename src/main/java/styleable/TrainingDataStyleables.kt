package styleable

import com.inditex.oyshotwu.R

/** The styleable arrays the training data widgets (myactivity/ui/widget) read their XML attributes with. */
object TrainingDataStyleables {
    /** Index 0 is the title. */
    val trainingDataBigOneValueView: IntArray get() = R.styleable.TrainingDataBigOneValueView

    /** Index 0 is the title. */
    val trainingDataNormalOneValueView: IntArray get() = R.styleable.TrainingDataNormalOneValueView

    /** Index 0 is the icon, 1 the title. */
    val trainingDataSmallOneValueView: IntArray get() = R.styleable.TrainingDataSmallOneValueView
}
