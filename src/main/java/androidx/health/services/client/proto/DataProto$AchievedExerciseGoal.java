package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import protos.ProtoOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DataProto$AchievedExerciseGoal extends GeneratedMessageLite<DataProto$AchievedExerciseGoal, DataProto$AchievedExerciseGoal.Builder> implements ProtoOrBuilder {
    private static final DataProto$AchievedExerciseGoal DEFAULT_INSTANCE;
    public static final int EXERCISE_GOAL_FIELD_NUMBER = 1;
    private static volatile Parser<DataProto$AchievedExerciseGoal> PARSER;
    // Bit 1 marks exerciseGoal_ as set.
    private int bitField0_;
    private DataProto$ExerciseGoal exerciseGoal_;

    private DataProto$AchievedExerciseGoal() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataProto$AchievedExerciseGoal, Builder> implements ProtoOrBuilder {
        public Builder() {
            super(DataProto$AchievedExerciseGoal.DEFAULT_INSTANCE);
        }
    }

    // Static accessors for the private mutators.
    public static void access$100(DataProto$AchievedExerciseGoal goal, DataProto$ExerciseGoal exerciseGoal) {
        goal.setExerciseGoal(exerciseGoal);
    }

    public static void access$200(DataProto$AchievedExerciseGoal goal, DataProto$ExerciseGoal.Builder builder) {
        goal.setExerciseGoal(builder);
    }

    public static void access$300(DataProto$AchievedExerciseGoal goal, DataProto$ExerciseGoal exerciseGoal) {
        goal.mergeExerciseGoal(exerciseGoal);
    }

    public static void access$400(DataProto$AchievedExerciseGoal goal) {
        goal.clearExerciseGoal();
    }

    private void setExerciseGoal(DataProto$ExerciseGoal exerciseGoal) {
        exerciseGoal.getClass();
        this.exerciseGoal_ = exerciseGoal;
        this.bitField0_ |= 1;
    }

    private void setExerciseGoal(DataProto$ExerciseGoal.Builder builder) {
        this.exerciseGoal_ = builder.build();
        this.bitField0_ |= 1;
    }

    private void clearExerciseGoal() {
        this.exerciseGoal_ = null;
        this.bitField0_ &= ~1;
    }

    private void mergeExerciseGoal(DataProto$ExerciseGoal exerciseGoal) {
        exerciseGoal.getClass();
        DataProto$ExerciseGoal current = this.exerciseGoal_;
        if (current != null && current != DataProto$ExerciseGoal.getDefaultInstance()) {
            GeneratedMessageLite.Builder builder = DataProto$ExerciseGoal.newBuilder(this.exerciseGoal_);
            builder.mergeFrom(exerciseGoal);
            this.exerciseGoal_ = (DataProto$ExerciseGoal) builder.buildPartial();
        } else {
            this.exerciseGoal_ = exerciseGoal;
        }
        this.bitField0_ |= 1;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"bitField0_", "exerciseGoal_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t\u0000", objArr);
            case 3:
                return new DataProto$AchievedExerciseGoal();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DataProto$AchievedExerciseGoal> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$AchievedExerciseGoal.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public DataProto$ExerciseGoal getExerciseGoal() {
        DataProto$ExerciseGoal dataProto$ExerciseGoal = this.exerciseGoal_;
        return dataProto$ExerciseGoal == null ? DataProto$ExerciseGoal.getDefaultInstance() : dataProto$ExerciseGoal;
    }

    public static DataProto$AchievedExerciseGoal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DataProto$AchievedExerciseGoal dataProto$AchievedExerciseGoal = new DataProto$AchievedExerciseGoal();
        DEFAULT_INSTANCE = dataProto$AchievedExerciseGoal;
        GeneratedMessageLite.registerDefaultInstance(DataProto$AchievedExerciseGoal.class, dataProto$AchievedExerciseGoal);
    }

    public static Parser<DataProto$AchievedExerciseGoal> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DataProto$AchievedExerciseGoal dataProto$AchievedExerciseGoal) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(dataProto$AchievedExerciseGoal);
    }

    public static DataProto$AchievedExerciseGoal parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AchievedExerciseGoal parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(byte[] bArr) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(CodedInputStream codedInputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DataProto$AchievedExerciseGoal parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public boolean hasExerciseGoal() {
        return (this.bitField0_ & 1) != 0;
    }
}
