package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DataProto$AutoExerciseDetectionState extends GeneratedMessageLite<DataProto$AutoExerciseDetectionState, DataProto$AutoExerciseDetectionState.AutoExerciseDetectionStateBuilder> implements MessageLiteOrBuilder {
    public static final int DISABLED_REASON_FIELD_NUMBER = 2;
    public static final int EXERCISE_UPDATE_FIELD_NUMBER = 3;
    private static volatile Parser<DataProto$AutoExerciseDetectionState> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static final DataProto$AutoExerciseDetectionState DEFAULT_INSTANCE = new DataProto$AutoExerciseDetectionState();
    private int bitField0_;
    private int disabledReason_;
    private DataProto$ExerciseUpdate exerciseUpdate_;
    private int status_;

    static {
        GeneratedMessageLite.registerDefaultInstance(DataProto$AutoExerciseDetectionState.class, DEFAULT_INSTANCE);
    }

    private DataProto$AutoExerciseDetectionState() {
    }

    public static final class AutoExerciseDetectionStateBuilder extends GeneratedMessageLite.Builder<DataProto$AutoExerciseDetectionState, AutoExerciseDetectionStateBuilder> implements MessageLiteOrBuilder {
        public AutoExerciseDetectionStateBuilder() {
            super(DataProto$AutoExerciseDetectionState.DEFAULT_INSTANCE);
        }
    }

    private void clearDisabledReason() {
        this.bitField0_ &= -3;
        this.disabledReason_ = 0;
    }

    private void clearExerciseUpdate() {
        this.exerciseUpdate_ = null;
        this.bitField0_ &= -5;
    }

    private void clearStatus() {
        this.bitField0_ &= -2;
        this.status_ = 0;
    }

    public static DataProto$AutoExerciseDetectionState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeExerciseUpdate(DataProto$ExerciseUpdate exerciseUpdate) {
        exerciseUpdate.getClass();
        DataProto$ExerciseUpdate current = this.exerciseUpdate_;
        if (current == null || current == DataProto$ExerciseUpdate.getDefaultInstance()) {
            this.exerciseUpdate_ = exerciseUpdate;
        } else {
            GeneratedMessageLite.Builder builder = DataProto$ExerciseUpdate.newBuilder(this.exerciseUpdate_);
            builder.i(exerciseUpdate);
            this.exerciseUpdate_ = (DataProto$ExerciseUpdate) builder.e();
        }
        this.bitField0_ |= 4;
    }

    public static AutoExerciseDetectionStateBuilder newBuilder() {
        return (AutoExerciseDetectionStateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AutoExerciseDetectionStateBuilder newBuilder(DataProto$AutoExerciseDetectionState state) {
        return (AutoExerciseDetectionStateBuilder) DEFAULT_INSTANCE.createBuilder(state);
    }

    public static DataProto$AutoExerciseDetectionState parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (DataProto$AutoExerciseDetectionState) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AutoExerciseDetectionState parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(ByteBuffer byteBuffer) {
        return (DataProto$AutoExerciseDetectionState) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(byte[] bytes) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(CodedInputStream codedInputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DataProto$AutoExerciseDetectionState parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<DataProto$AutoExerciseDetectionState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDisabledReason(DataProto$AutoExerciseDetectionDisabledReason reason) {
        reason.getClass();
        this.bitField0_ |= 2;
        this.disabledReason_ = reason.getNumber();
    }

    private void setExerciseUpdate(DataProto$ExerciseUpdate exerciseUpdate) {
        exerciseUpdate.getClass();
        this.exerciseUpdate_ = exerciseUpdate;
        this.bitField0_ |= 4;
    }

    private void setExerciseUpdate(DataProto$ExerciseUpdate.ExerciseUpdateBuilder builder) {
        this.exerciseUpdate_ = builder.c();
        this.bitField0_ |= 4;
    }

    private void setStatus(DataProto$AutoExerciseStatus status) {
        status.getClass();
        this.bitField0_ |= 1;
        this.status_ = status.getNumber();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"bitField0_", "status_", DataProto$AutoExerciseStatus.AutoExerciseStatusVerifier.INSTANCE, "disabledReason_", DataProto$AutoExerciseDetectionDisabledReason.DisabledReasonVerifier.INSTANCE, "exerciseUpdate_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0000\u0002\f\u0001\u0003\t\u0002", objects);
            case 3:
                return new DataProto$AutoExerciseDetectionState();
            case 4:
                return new AutoExerciseDetectionStateBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$AutoExerciseDetectionState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public DataProto$AutoExerciseDetectionDisabledReason getDisabledReason() {
        DataProto$AutoExerciseDetectionDisabledReason reason = DataProto$AutoExerciseDetectionDisabledReason.forNumber(this.disabledReason_);
        return reason == null ? DataProto$AutoExerciseDetectionDisabledReason.AUTO_EXERCISE_DETECTION_DISABLED_REASON_UNKNOWN : reason;
    }

    public DataProto$ExerciseUpdate getExerciseUpdate() {
        DataProto$ExerciseUpdate exerciseUpdate = this.exerciseUpdate_;
        return exerciseUpdate == null ? DataProto$ExerciseUpdate.getDefaultInstance() : exerciseUpdate;
    }

    public DataProto$AutoExerciseStatus getStatus() {
        DataProto$AutoExerciseStatus status = DataProto$AutoExerciseStatus.forNumber(this.status_);
        return status == null ? DataProto$AutoExerciseStatus.AUTO_EXERCISE_STATUS_UNKNOWN : status;
    }

    public boolean hasDisabledReason() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasExerciseUpdate() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }
}
