/*
 * Builds a placeholder style BO from its DTO, taking the input box color from the caller.
 */
package es.braratra.sdosproject.inditexcms.entities.mapper

import es.braratra.sdosproject.inditexcms.entities.bo.CMSPlaceholderStyleBO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSPlaceholderStyleDTO

/**
 * Opacity variants replace plain colors whenever they are non-null, even if empty. inputTextSize
 * and inputBoxColor pass through unchanged and may be null.
 */
fun CMSPlaceholderStyleDTO.dtoToBO(inputBoxColor: String?): CMSPlaceholderStyleBO =
    CMSPlaceholderStyleBO(
        inputPlaceholderColor = inputPlaceholderColorOpacity ?: inputPlaceholderColor,
        inputTextSize = inputTextSize,
        inputTextColor = inputTextColorOpacity ?: inputTextColor,
        inputBoxColor = inputBoxColor,
        inputBackgroundColor = inputBackgroundColorOpacity ?: inputBackgroundColor
    )
