package app.repository;

/** The wear graph's framework module (dispatchers, repositories, sensors). It carries no state. */
public final class FrameworkModule {
}
