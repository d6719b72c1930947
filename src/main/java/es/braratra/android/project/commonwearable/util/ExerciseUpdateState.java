/*
 * Models exercise state as two subclasses: ExerciseIdle carries nothing, while ExerciseUpdated
 * wraps one Health Services ExerciseUpdate in a final field.
 */
package es.braratra.android.project.commonwearable.util;

import androidx.health.services.client.data.ExerciseUpdate;

public abstract class ExerciseUpdateState {
    public static final class ExerciseIdle extends ExerciseUpdateState {
    }

    public static final class ExerciseUpdated extends ExerciseUpdateState {
        public final ExerciseUpdate exerciseUpdate;

        public ExerciseUpdated(ExerciseUpdate exerciseUpdate) {
            this.exerciseUpdate = exerciseUpdate;
        }
    }
}
