package androidx.health.services.client.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Configuration options for passive monitoring.
 */
public final class DataProto$PassiveMonitoringConfig
        extends GeneratedMessageLite<DataProto$PassiveMonitoringConfig, DataProto$PassiveMonitoringConfig.Builder>
        implements MessageLiteOrBuilder {
    public static final int DATA_TYPES_FIELD_NUMBER = 1;
    public static final int INCLUDE_USER_ACTIVITY_STATE_FIELD_NUMBER = 4;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
    private static volatile Parser<DataProto$PassiveMonitoringConfig> PARSER;
    public static final int RECEIVER_CLASS_NAME_FIELD_NUMBER = 3;
    private static final DataProto$PassiveMonitoringConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean includeUserActivityState_;
    private Internal.ProtobufList<DataProto$DataType> dataTypes_ = GeneratedMessageLite.emptyProtobufList();
    private String packageName_ = "";
    private String receiverClassName_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(DataProto$PassiveMonitoringConfig.class,
                DEFAULT_INSTANCE = new DataProto$PassiveMonitoringConfig());
    }

    private DataProto$PassiveMonitoringConfig() {}

    public static DataProto$PassiveMonitoringConfig parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$PassiveMonitoringConfig parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$PassiveMonitoringConfig parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$PassiveMonitoringConfig parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$PassiveMonitoringConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DataProto$PassiveMonitoringConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DataProto$PassiveMonitoringConfig prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Returns the data types to be tracked during passive mode.
     */
    public List<DataProto$DataType> getDataTypesList() {
        return this.dataTypes_;
    }

    public List<? extends DataProto$DataTypeOrBuilder> getDataTypesOrBuilderList() {
        return this.dataTypes_;
    }

    public int getDataTypesCount() {
        return this.dataTypes_.size();
    }

    public DataProto$DataType getDataTypes(int index) {
        return this.dataTypes_.get(index);
    }

    public DataProto$DataTypeOrBuilder getDataTypesOrBuilder(int i) {
        return this.dataTypes_.get(i);
    }

    /**
     * Returns the name of the package to be used for passive data collection.
     */
    public String getPackageName() {
        return this.packageName_;
    }

    public ByteString getPackageNameBytes() {
        return ByteString.copyFromUtf8(this.packageName_);
    }

    public boolean hasPackageName() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Returns the name of the receiver class to be used for passive data collection.
     */
    public String getReceiverClassName() {
        return this.receiverClassName_;
    }

    public ByteString getReceiverClassNameBytes() {
        return ByteString.copyFromUtf8(this.receiverClassName_);
    }

    public boolean hasReceiverClassName() {
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * Returns whether the include-user-activity-state field has been set.
     */
    public boolean hasIncludeUserActivityState() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Returns whether user activity state updates should be received.
     */
    public boolean getIncludeUserActivityState() {
        return this.includeUserActivityState_;
    }

    /** Replaces the shared immutable list with a mutable copy before the first change. */
    private void ensureDataTypesIsMutable() {
        if (!this.dataTypes_.isModifiable()) {
            this.dataTypes_ = GeneratedMessageLite.mutableCopy(this.dataTypes_);
        }
    }

    private void setDataTypes(int index, DataProto$DataType value) {
        value.getClass();
        ensureDataTypesIsMutable();
        this.dataTypes_.set(index, value);
    }

    private void setDataTypes(int index, DataProto$DataType.Builder builderForValue) {
        ensureDataTypesIsMutable();
        this.dataTypes_.set(index, builderForValue.c());
    }

    private void addDataTypes(DataProto$DataType value) {
        value.getClass();
        ensureDataTypesIsMutable();
        this.dataTypes_.add(value);
    }

    private void addDataTypes(int index, DataProto$DataType value) {
        value.getClass();
        ensureDataTypesIsMutable();
        this.dataTypes_.add(index, value);
    }

    private void addDataTypes(DataProto$DataType.Builder builderForValue) {
        ensureDataTypesIsMutable();
        this.dataTypes_.add(builderForValue.c());
    }

    private void addDataTypes(int index, DataProto$DataType.Builder builderForValue) {
        ensureDataTypesIsMutable();
        this.dataTypes_.add(index, builderForValue.c());
    }

    private void addAllDataTypes(Iterable<? extends DataProto$DataType> values) {
        ensureDataTypesIsMutable();
        AbstractMessageLite.addAll(values, this.dataTypes_);
    }

    private void clearDataTypes() {
        this.dataTypes_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeDataTypes(int index) {
        ensureDataTypesIsMutable();
        this.dataTypes_.remove(index);
    }

    private void setPackageName(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.packageName_ = value;
    }

    private void clearPackageName() {
        this.bitField0_ &= ~1;
        this.packageName_ = getDefaultInstance().getPackageName();
    }

    private void setPackageNameBytes(ByteString value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.packageName_ = value.toStringUtf8();
    }

    private void setReceiverClassName(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.receiverClassName_ = value;
    }

    private void clearReceiverClassName() {
        this.bitField0_ &= ~2;
        this.receiverClassName_ = getDefaultInstance().getReceiverClassName();
    }

    private void setReceiverClassNameBytes(ByteString value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.receiverClassName_ = value.toStringUtf8();
    }

    private void setIncludeUserActivityState(boolean value) {
        this.bitField0_ |= 4;
        this.includeUserActivityState_ = value;
    }

    private void clearIncludeUserActivityState() {
        this.bitField0_ &= ~4;
        this.includeUserActivityState_ = false;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<DataProto$PassiveMonitoringConfig, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DataProto$PassiveMonitoringConfig.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DataProto$PassiveMonitoringConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u001b\u0002\b\u0000\u0003\b\u0001\u0004\u0007\u0002", new Object[]{"bitField0_", "dataTypes_", DataProto$DataType.class, "packageName_", "receiverClassName_", "includeUserActivityState_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DataProto$PassiveMonitoringConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$PassiveMonitoringConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
