package repository

/** The PDF documents the app shows (legal texts), downloaded to a file. */
interface PdfRepository {
    /** Downloads the PDF at [url] to [path] unless it is there already; true when the file is there. */
    suspend fun downloadPdf(url: String, path: String): Boolean
}
