package app.di;

/** The wear graph's wear module (the data layer client towards the phone). It carries no state. */
public final class WearModule {
}
