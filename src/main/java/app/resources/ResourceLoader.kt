package app.resources

import java.io.InputStream

object ResourceLoader {

    fun openResource(path: String): InputStream? {
        val loader = this::class.java.getClassLoader()
        // A null class loader means the bootstrap loader, so the system loader is used instead.
        if (loader == null) return ClassLoader.getSystemResourceAsStream(path)
        // THIS CODE HELPS US AVOID THE CACHE TO RELOAD THE FILES
        val url = loader.getResource(path) ?: return null
        return url.openConnection().apply{ setUseCaches(false) }.getInputStream()
    }
}
