package app.di;

/** The wear graph's use-case module (local sport tracks). It carries no state. */
public final class UseCaseModule {
}
