package app.usecase;

/** The wear graph's exercise module (Health Services and the exercise use cases). It carries no state. */
public final class ExerciseModule {
}
