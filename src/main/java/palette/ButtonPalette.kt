package palette

import theme.DefaultColors

/** The colours of the app's filled buttons. */
val ButtonContainerColor = DefaultColors.buttonBackground

val ButtonContentColor = DefaultColors.buttonText
