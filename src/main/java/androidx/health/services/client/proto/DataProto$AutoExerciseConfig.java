package androidx.health.services.client.proto;

import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.IntArrayList;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DataProto$AutoExerciseConfig extends GeneratedMessageLite<DataProto$AutoExerciseConfig, DataProto$AutoExerciseConfig.AutoExerciseConfigBuilder> implements MessageLiteOrBuilder {
    public static final int EXERCISES_TO_DETECT_FIELD_NUMBER = 1;
    public static final int EXERCISE_PARAMS_FIELD_NUMBER = 2;
    private static volatile Parser<DataProto$AutoExerciseConfig> PARSER = null;
    private static final DataProto$AutoExerciseConfig DEFAULT_INSTANCE = new DataProto$AutoExerciseConfig();
    private static final Internal.ListAdapter.Converter<Integer, DataProto$ExerciseType> exercisesToDetect_converter_ = new Internal.ListAdapter.Converter<Integer, DataProto$ExerciseType>() {
        @Override
        public DataProto$ExerciseType convert(Integer i) {
            DataProto$ExerciseType type = DataProto$ExerciseType.forNumber(i.intValue());
            return type == null ? DataProto$ExerciseType.EXERCISE_TYPE_UNKNOWN : type;
        }
    };
    private int bitField0_;
    private DataProto$Bundle exerciseParams_;
    private Internal.IntList exercisesToDetect_ = emptyIntList();

    static {
        GeneratedMessageLite.registerDefaultInstance(DataProto$AutoExerciseConfig.class, DEFAULT_INSTANCE);
    }

    private DataProto$AutoExerciseConfig() {
    }

    public static final class AutoExerciseConfigBuilder extends GeneratedMessageLite.Builder<DataProto$AutoExerciseConfig, AutoExerciseConfigBuilder> implements MessageLiteOrBuilder {
        public AutoExerciseConfigBuilder() {
            super(DataProto$AutoExerciseConfig.DEFAULT_INSTANCE);
        }
    }

    private void addAllExercisesToDetect(Iterable<? extends DataProto$ExerciseType> iterable) {
        ensureExercisesToDetectIsMutable();
        for (DataProto$ExerciseType type : iterable) {
            ((IntArrayList) this.exercisesToDetect_).d(type.getNumber());
        }
    }

    private void addExercisesToDetect(DataProto$ExerciseType type) {
        type.getClass();
        ensureExercisesToDetectIsMutable();
        ((IntArrayList) this.exercisesToDetect_).d(type.getNumber());
    }

    private void clearExerciseParams() {
        this.exerciseParams_ = null;
        this.bitField0_ &= -2;
    }

    private void clearExercisesToDetect() {
        this.exercisesToDetect_ = emptyIntList();
    }

    private void ensureExercisesToDetectIsMutable() {
        Internal.IntList list = this.exercisesToDetect_;
        if (!((AbstractProtobufList) list).a) {
            this.exercisesToDetect_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static DataProto$AutoExerciseConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeExerciseParams(DataProto$Bundle exerciseParams) {
        exerciseParams.getClass();
        DataProto$Bundle current = this.exerciseParams_;
        if (current == null || current == DataProto$Bundle.getDefaultInstance()) {
            this.exerciseParams_ = exerciseParams;
        } else {
            GeneratedMessageLite.Builder builder = DataProto$Bundle.newBuilder(this.exerciseParams_);
            builder.i(exerciseParams);
            this.exerciseParams_ = (DataProto$Bundle) builder.e();
        }
        this.bitField0_ |= 1;
    }

    public static AutoExerciseConfigBuilder newBuilder() {
        return (AutoExerciseConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AutoExerciseConfigBuilder newBuilder(DataProto$AutoExerciseConfig config) {
        return (AutoExerciseConfigBuilder) DEFAULT_INSTANCE.createBuilder(config);
    }

    public static DataProto$AutoExerciseConfig parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (DataProto$AutoExerciseConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AutoExerciseConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseConfig parseFrom(ByteBuffer byteBuffer) {
        return (DataProto$AutoExerciseConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DataProto$AutoExerciseConfig parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DataProto$AutoExerciseConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseConfig parseFrom(byte[] bytes) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DataProto$AutoExerciseConfig parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseConfig parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AutoExerciseConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseConfig parseFrom(CodedInputStream codedInputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DataProto$AutoExerciseConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<DataProto$AutoExerciseConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setExerciseParams(DataProto$Bundle exerciseParams) {
        exerciseParams.getClass();
        this.exerciseParams_ = exerciseParams;
        this.bitField0_ |= 1;
    }

    private void setExerciseParams(DataProto$Bundle.BundleBuilder builder) {
        this.exerciseParams_ = builder.c();
        this.bitField0_ |= 1;
    }

    private void setExercisesToDetect(int i, DataProto$ExerciseType type) {
        type.getClass();
        ensureExercisesToDetectIsMutable();
        IntArrayList list = (IntArrayList) this.exercisesToDetect_;
        int number = type.getNumber();
        list.i(i, number);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"bitField0_", "exercisesToDetect_", DataProto$ExerciseType.ExerciseTypeVerifier.INSTANCE, "exerciseParams_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001e\u0002\t\u0000", objects);
            case 3:
                return new DataProto$AutoExerciseConfig();
            case 4:
                return new AutoExerciseConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$AutoExerciseConfig.class) {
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

    public DataProto$Bundle getExerciseParams() {
        DataProto$Bundle exerciseParams = this.exerciseParams_;
        return exerciseParams == null ? DataProto$Bundle.getDefaultInstance() : exerciseParams;
    }

    public DataProto$ExerciseType getExercisesToDetect(int i) {
        return (DataProto$ExerciseType) exercisesToDetect_converter_.convert(Integer.valueOf(((IntArrayList) this.exercisesToDetect_).h(i)));
    }

    public int getExercisesToDetectCount() {
        return this.exercisesToDetect_.size();
    }

    public List<DataProto$ExerciseType> getExercisesToDetectList() {
        return new Internal.ListAdapter(this.exercisesToDetect_, exercisesToDetect_converter_);
    }

    public boolean hasExerciseParams() {
        return (this.bitField0_ & 1) != 0;
    }
}
