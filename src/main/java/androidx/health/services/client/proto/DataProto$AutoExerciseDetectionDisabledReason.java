/*
 * Maps the numbers 0 to 3 of a protobuf enum field to constants and back: getNumber returns the
 * number each constant was built with, forNumber returns null for any other number, and the nested
 * verifier uses that null to say which numbers are known.
 */
package androidx.health.services.client.proto;

import com.google.protobuf.Internal;

public enum DataProto$AutoExerciseDetectionDisabledReason implements Internal.EnumLite {
    AUTO_EXERCISE_DETECTION_DISABLED_REASON_UNKNOWN(0),
    AUTO_EXERCISE_DETECTION_DISABLED_REASON_NOT_APPLICABLE(1),
    AUTO_EXERCISE_DETECTION_DISABLED_REASON_NOT_REGISTERED(2),
    AUTO_EXERCISE_DETECTION_DISABLED_REASON_IN_ACTIVE_EXERCISE(3);
    
    private final int value;

    public static final class DisabledReasonVerifier implements Internal.EnumVerifier {
        public static final DisabledReasonVerifier INSTANCE = new DisabledReasonVerifier();

        @Override
        public boolean isInRange(int i) {
            // True for exactly 0 through 3, so a parser can treat any other number as
            // unrecognized.
            return forNumber(i) != null;
        }
    }

    private DataProto$AutoExerciseDetectionDisabledReason(int i) {
        this.value = i;
    }

    public static DataProto$AutoExerciseDetectionDisabledReason forNumber(int i) {
        if (i == 0) {
            return AUTO_EXERCISE_DETECTION_DISABLED_REASON_UNKNOWN;
        }
        if (i == 1) {
            return AUTO_EXERCISE_DETECTION_DISABLED_REASON_NOT_APPLICABLE;
        }
        if (i == 2) {
            return AUTO_EXERCISE_DETECTION_DISABLED_REASON_NOT_REGISTERED;
        }
        // Any number outside 0 to 3, negatives included, yields null; getDisabledReason then falls
        // back to the UNKNOWN constant.
        if (i != 3) {
            return null;
        }
        return AUTO_EXERCISE_DETECTION_DISABLED_REASON_IN_ACTIVE_EXERCISE;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
