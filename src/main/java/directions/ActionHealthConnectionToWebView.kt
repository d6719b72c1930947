package directions

/** The health connection screen's link to the privacy policy: the PDF viewer's directions. */
typealias ActionHealthConnectionToWebView = navigation.PdfViewerArgs
