package download

/** Marks a screen that shows the result of class downloads (DownloadFinishedDialog). */
interface DownloadListener
