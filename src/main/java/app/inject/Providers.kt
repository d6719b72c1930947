package app.inject

/** A provider of the wear app's hand-written graph (AppComponent). */
interface DependencyProvider<T> : dagger.internal.Provider<T>

/** A provider that builds a new instance on each get(). */
interface DependencyFactory<T> : dagger.internal.Factory<T>

/** Hands out one fixed instance. */
class InstanceProvider<T>(private val instance: T) : DependencyProvider<T> {
    override fun get(): T = instance
}

/** Asks the wrapped provider once, on the first get(), and hands out that instance after. */
class CachedProvider<T> private constructor(private val provider: javax.inject.Provider<T>) : DependencyProvider<T> {
    @Volatile
    private var instance: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (instance === UNSET) {
            synchronized(this) {
                if (instance === UNSET) instance = provider.get()
            }
        }
        return instance as T
    }

    companion object {
        private val UNSET = Any()

        @JvmStatic
        fun <T> of(provider: javax.inject.Provider<T>): DependencyProvider<T> =
            provider as? CachedProvider<T> ?: CachedProvider(provider)
    }
}
