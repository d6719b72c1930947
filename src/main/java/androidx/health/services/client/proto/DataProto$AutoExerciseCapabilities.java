package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DataProto$AutoExerciseCapabilities extends GeneratedMessageLite<DataProto$AutoExerciseCapabilities, DataProto$AutoExerciseCapabilities.Builder> implements MessageLiteOrBuilder {
    private static final DataProto$AutoExerciseCapabilities DEFAULT_INSTANCE;
    private static volatile Parser<DataProto$AutoExerciseCapabilities> PARSER = null;
    public static final int SUPPORTED_EXERCISES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<SupportedExercisesEntry> supportedExercises_ = GeneratedMessageLite.emptyProtobufList();

    public interface SupportedExercisesEntryOrBuilder extends MessageLiteOrBuilder {
    }

    private DataProto$AutoExerciseCapabilities() {
    }

    private void addSupportedExercises(SupportedExercisesEntry supportedExercisesEntry) {
        supportedExercisesEntry.getClass();
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.add(supportedExercisesEntry);
    }

    private void addAllSupportedExercises(Iterable<? extends SupportedExercisesEntry> iterable) {
        ensureSupportedExercisesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.supportedExercises_);
    }

    private void clearSupportedExercises() {
        this.supportedExercises_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeSupportedExercises(int i) {
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.remove(i);
    }

    private void setSupportedExercises(int i, SupportedExercisesEntry supportedExercisesEntry) {
        supportedExercisesEntry.getClass();
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.set(i, supportedExercisesEntry);
    }

    private void addSupportedExercises(int i, SupportedExercisesEntry supportedExercisesEntry) {
        supportedExercisesEntry.getClass();
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.add(i, supportedExercisesEntry);
    }

    private void addSupportedExercises(SupportedExercisesEntry.SupportedExercisesEntryBuilder supportedExercisesEntryBuilder) {
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.add(supportedExercisesEntryBuilder.build());
    }

    private void addSupportedExercises(int i, SupportedExercisesEntry.SupportedExercisesEntryBuilder supportedExercisesEntryBuilder) {
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.add(i, supportedExercisesEntryBuilder.build());
    }

    private void setSupportedExercises(int i, SupportedExercisesEntry.SupportedExercisesEntryBuilder supportedExercisesEntryBuilder) {
        ensureSupportedExercisesIsMutable();
        this.supportedExercises_.set(i, supportedExercisesEntryBuilder.build());
    }

    private void ensureSupportedExercisesIsMutable() {
        Internal.ProtobufList<SupportedExercisesEntry> protobufList = this.supportedExercises_;
        if (protobufList.isModifiable()) {
            return;
        }
        this.supportedExercises_ = GeneratedMessageLite.mutableCopy(protobufList);
    }

    public static DataProto$AutoExerciseCapabilities getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DataProto$AutoExerciseCapabilities capabilities) {
        return DEFAULT_INSTANCE.createBuilder(capabilities);
    }

    public static DataProto$AutoExerciseCapabilities parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AutoExerciseCapabilities parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(ByteBuffer byteBuffer) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(byte[] bytes) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(InputStream inputStream) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(CodedInputStream codedInputStream) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DataProto$AutoExerciseCapabilities parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        return (DataProto$AutoExerciseCapabilities) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<DataProto$AutoExerciseCapabilities> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Encoded field layout followed by the field names and element types it refers to.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"supportedExercises_", SupportedExercisesEntry.class});
            case 3:
                return new DataProto$AutoExerciseCapabilities();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DataProto$AutoExerciseCapabilities> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$AutoExerciseCapabilities.class) {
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

    public List<SupportedExercisesEntry> getSupportedExercisesList() {
        return this.supportedExercises_;
    }

    public List<? extends SupportedExercisesEntryOrBuilder> getSupportedExercisesOrBuilderList() {
        return this.supportedExercises_;
    }

    public int getSupportedExercisesCount() {
        return this.supportedExercises_.size();
    }

    public SupportedExercisesEntry getSupportedExercises(int i) {
        return this.supportedExercises_.get(i);
    }

    public SupportedExercisesEntryOrBuilder getSupportedExercisesOrBuilder(int i) {
        return this.supportedExercises_.get(i);
    }

    static {
        DataProto$AutoExerciseCapabilities instance = new DataProto$AutoExerciseCapabilities();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(DataProto$AutoExerciseCapabilities.class, instance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataProto$AutoExerciseCapabilities, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DataProto$AutoExerciseCapabilities.DEFAULT_INSTANCE);
        }
    }

    public static final class SupportedExercisesEntry extends GeneratedMessageLite<SupportedExercisesEntry, SupportedExercisesEntry.SupportedExercisesEntryBuilder> implements SupportedExercisesEntryOrBuilder {
        public static final int DATA_TYPES_FIELD_NUMBER = 2;
        private static final SupportedExercisesEntry DEFAULT_INSTANCE;
        public static final int EXERCISE_TYPE_FIELD_NUMBER = 1;
        private static volatile Parser<SupportedExercisesEntry> PARSER;
        private int bitField0_;
        private int exerciseType_;
        private Internal.ProtobufList<DataProto$DataType> dataTypes_ = GeneratedMessageLite.emptyProtobufList();

        private SupportedExercisesEntry() {
        }

        public static SupportedExercisesEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SupportedExercisesEntryBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static SupportedExercisesEntryBuilder newBuilder(SupportedExercisesEntry supportedExercisesEntry) {
            return DEFAULT_INSTANCE.createBuilder(supportedExercisesEntry);
        }

        public static SupportedExercisesEntry parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static SupportedExercisesEntry parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static Parser<SupportedExercisesEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void addAllDataTypes(Iterable<? extends DataProto$DataType> iterable) {
            ensureDataTypesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.dataTypes_);
        }

        private void clearDataTypes() {
            this.dataTypes_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearExerciseType() {
            this.bitField0_ &= -2;
            this.exerciseType_ = 0;
        }

        private void removeDataTypes(int i) {
            ensureDataTypesIsMutable();
            this.dataTypes_.remove(i);
        }

        private void setDataTypes(int i, DataProto$DataType dataType) {
            dataType.getClass();
            ensureDataTypesIsMutable();
            this.dataTypes_.set(i, dataType);
        }

        private void setExerciseType(DataProto$ExerciseType exerciseType) {
            this.exerciseType_ = exerciseType.getNumber();
            this.bitField0_ |= 1;
        }

        private void addDataTypes(DataProto$DataType dataType) {
            dataType.getClass();
            ensureDataTypesIsMutable();
            this.dataTypes_.add(dataType);
        }

        private void addDataTypes(int i, DataProto$DataType dataType) {
            dataType.getClass();
            ensureDataTypesIsMutable();
            this.dataTypes_.add(i, dataType);
        }

        private void addDataTypes(DataProto$DataType.Builder dataTypeBuilder) {
            ensureDataTypesIsMutable();
            this.dataTypes_.add(dataTypeBuilder.build());
        }

        private void addDataTypes(int i, DataProto$DataType.Builder dataTypeBuilder) {
            ensureDataTypesIsMutable();
            this.dataTypes_.add(i, dataTypeBuilder.build());
        }

        private void setDataTypes(int i, DataProto$DataType.Builder dataTypeBuilder) {
            ensureDataTypesIsMutable();
            this.dataTypes_.set(i, dataTypeBuilder.build());
        }

        private void ensureDataTypesIsMutable() {
            Internal.ProtobufList<DataProto$DataType> protobufList = this.dataTypes_;
            if (protobufList.isModifiable()) {
                return;
            }
            this.dataTypes_ = GeneratedMessageLite.mutableCopy(protobufList);
        }

        public static SupportedExercisesEntry parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static SupportedExercisesEntry parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static final class SupportedExercisesEntryBuilder extends GeneratedMessageLite.Builder<SupportedExercisesEntry, SupportedExercisesEntryBuilder> implements SupportedExercisesEntryOrBuilder {
            public SupportedExercisesEntryBuilder() {
                super(SupportedExercisesEntry.DEFAULT_INSTANCE);
            }
        }

        public static SupportedExercisesEntry parseFrom(ByteBuffer byteBuffer) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static SupportedExercisesEntry parseFrom(byte[] bytes) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static SupportedExercisesEntry parseFrom(InputStream inputStream) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    // Encoded field layout followed by the field names, the enum verifier and element types it refers to.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\f\u0000\u0002\u001b", new Object[]{"bitField0_", "exerciseType_", DataProto$ExerciseType.ExerciseTypeVerifier.INSTANCE, "dataTypes_", DataProto$DataType.class});
                case 3:
                    return new SupportedExercisesEntry();
                case 4:
                    return new SupportedExercisesEntryBuilder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<SupportedExercisesEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (SupportedExercisesEntry.class) {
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

        public boolean hasExerciseType() {
            return (this.bitField0_ & 1) != 0;
        }

        public DataProto$ExerciseType getExerciseType() {
            DataProto$ExerciseType forNumber = DataProto$ExerciseType.forNumber(this.exerciseType_);
            return forNumber == null ? DataProto$ExerciseType.EXERCISE_TYPE_UNKNOWN : forNumber;
        }

        public List<DataProto$DataType> getDataTypesList() {
            return this.dataTypes_;
        }

        public List<? extends DataProto$DataTypeOrBuilder> getDataTypesOrBuilderList() {
            return this.dataTypes_;
        }

        public int getDataTypesCount() {
            return this.dataTypes_.size();
        }

        public DataProto$DataType getDataTypes(int i) {
            return this.dataTypes_.get(i);
        }

        public static SupportedExercisesEntry parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static SupportedExercisesEntry parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        }

        public DataProto$DataTypeOrBuilder getDataTypesOrBuilder(int i) {
            return this.dataTypes_.get(i);
        }

        public static SupportedExercisesEntry parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static SupportedExercisesEntry parseFrom(CodedInputStream codedInputStream) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static SupportedExercisesEntry parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return (SupportedExercisesEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        static {
            SupportedExercisesEntry supportedExercisesEntry = new SupportedExercisesEntry();
            DEFAULT_INSTANCE = supportedExercisesEntry;
            GeneratedMessageLite.registerDefaultInstance(SupportedExercisesEntry.class, supportedExercisesEntry);
        }
    }
}
