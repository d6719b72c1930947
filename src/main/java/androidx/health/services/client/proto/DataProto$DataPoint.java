package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import messages.DataPointOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DataProto$DataPoint extends GeneratedMessageLite<DataProto$DataPoint, DataProto$DataPoint.Builder> implements DataPointOrBuilder {
    public static final int ACCURACY_FIELD_NUMBER = 6;
    public static final int DATA_TYPE_FIELD_NUMBER = 1;
    public static final int END_DURATION_FROM_BOOT_MS_FIELD_NUMBER = 4;
    public static final int META_DATA_FIELD_NUMBER = 5;
    private static volatile Parser<DataProto$DataPoint> PARSER = null;
    public static final int START_DURATION_FROM_BOOT_MS_FIELD_NUMBER = 3;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final DataProto$DataPoint DEFAULT_INSTANCE;
    private DataProto$DataPointAccuracy accuracy_;
    private int bitField0_;
    private DataProto$DataType dataType_;
    private long endDurationFromBootMs_;
    private DataProto$Bundle metaData_;
    private long startDurationFromBootMs_;
    private DataProto$Value value_;

    public static final class Builder extends GeneratedMessageLite.Builder<DataProto$DataPoint, Builder> implements DataPointOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    static {
        DataProto$DataPoint dataProto$DataPoint = new DataProto$DataPoint();
        DEFAULT_INSTANCE = dataProto$DataPoint;
        GeneratedMessageLite.registerDefaultInstance(DataProto$DataPoint.class, dataProto$DataPoint);
    }

    private DataProto$DataPoint() {
    }

    // Static accessors through which code outside this class changes the message's fields.
    public static void access$11600(DataProto$DataPoint point, DataProto$DataType type) {
        point.setDataType(type);
    }

    public static void access$11700(DataProto$DataPoint point, DataProto$DataType.Builder builderForValue) {
        point.setDataType(builderForValue);
    }

    public static void access$11800(DataProto$DataPoint point, DataProto$DataType type) {
        point.mergeDataType(type);
    }

    public static void access$11900(DataProto$DataPoint point) {
        point.clearDataType();
    }

    public static void access$12000(DataProto$DataPoint point, DataProto$Value value) {
        point.setValue(value);
    }

    public static void access$12100(DataProto$DataPoint point, DataProto$Value.Builder builderForValue) {
        point.setValue(builderForValue);
    }

    public static void access$12200(DataProto$DataPoint point, DataProto$Value value) {
        point.mergeValue(value);
    }

    public static void access$12300(DataProto$DataPoint point) {
        point.clearValue();
    }

    public static void access$12500(DataProto$DataPoint point) {
        point.clearStartDurationFromBootMs();
    }

    public static void access$12700(DataProto$DataPoint point) {
        point.clearEndDurationFromBootMs();
    }

    public static void access$12800(DataProto$DataPoint point, DataProto$Bundle bundle) {
        point.setMetaData(bundle);
    }

    public static void access$12900(DataProto$DataPoint point, DataProto$Bundle.Builder builderForValue) {
        point.setMetaData(builderForValue);
    }

    public static void access$13000(DataProto$DataPoint point, DataProto$Bundle bundle) {
        point.mergeMetaData(bundle);
    }

    public static void access$13100(DataProto$DataPoint point) {
        point.clearMetaData();
    }

    public static void access$13200(DataProto$DataPoint point, DataProto$DataPointAccuracy accuracy) {
        point.setAccuracy(accuracy);
    }

    public static void access$13300(DataProto$DataPoint point, DataProto$DataPointAccuracy.Builder builderForValue) {
        point.setAccuracy(builderForValue);
    }

    public static void access$13400(DataProto$DataPoint point, DataProto$DataPointAccuracy accuracy) {
        point.mergeAccuracy(accuracy);
    }

    public static void access$13500(DataProto$DataPoint point) {
        point.clearAccuracy();
    }

    private void setDataType(DataProto$DataType value) {
        value.getClass();
        this.dataType_ = value;
        this.bitField0_ |= 1;
    }

    private void setDataType(DataProto$DataType.Builder builderForValue) {
        this.dataType_ = builderForValue.build();
        this.bitField0_ |= 1;
    }

    private void mergeDataType(DataProto$DataType value) {
        value.getClass();
        DataProto$DataType dataProto$DataType = this.dataType_;
        if (dataProto$DataType == null || dataProto$DataType == DataProto$DataType.getDefaultInstance()) {
            this.dataType_ = value;
        } else {
            this.dataType_ = (DataProto$DataType) ((DataProto$DataType.Builder) DataProto$DataType.newBuilder(this.dataType_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    private void setValue(DataProto$Value value) {
        value.getClass();
        this.value_ = value;
        this.bitField0_ |= 2;
    }

    private void setValue(DataProto$Value.Builder builderForValue) {
        this.value_ = builderForValue.build();
        this.bitField0_ |= 2;
    }

    private void mergeValue(DataProto$Value value) {
        value.getClass();
        DataProto$Value dataProto$Value = this.value_;
        if (dataProto$Value == null || dataProto$Value == DataProto$Value.getDefaultInstance()) {
            this.value_ = value;
        } else {
            this.value_ = (DataProto$Value) ((DataProto$Value.Builder) DataProto$Value.newBuilder(this.value_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    private void clearValue() {
        this.value_ = null;
        this.bitField0_ &= -3;
    }

    public boolean hasStartDurationFromBootMs() {
        return (this.bitField0_ & 4) != 0;
    }

    public long getStartDurationFromBootMs() {
        return this.startDurationFromBootMs_;
    }

    public final void setStartDurationFromBootMs(long value) {
        this.bitField0_ |= 4;
        this.startDurationFromBootMs_ = value;
    }

    private void clearStartDurationFromBootMs() {
        this.bitField0_ &= -5;
        this.startDurationFromBootMs_ = 0;
    }

    public boolean hasEndDurationFromBootMs() {
        return (this.bitField0_ & 8) != 0;
    }

    public long getEndDurationFromBootMs() {
        return this.endDurationFromBootMs_;
    }

    public final void setEndDurationFromBootMs(long value) {
        this.bitField0_ |= 8;
        this.endDurationFromBootMs_ = value;
    }

    private void clearEndDurationFromBootMs() {
        this.bitField0_ &= -9;
        this.endDurationFromBootMs_ = 0;
    }

    public boolean hasMetaData() {
        return (this.bitField0_ & 16) != 0;
    }

    public DataProto$Bundle getMetaData() {
        DataProto$Bundle dataProto$Bundle = this.metaData_;
        return dataProto$Bundle == null ? DataProto$Bundle.getDefaultInstance() : dataProto$Bundle;
    }

    private void setMetaData(DataProto$Bundle value) {
        value.getClass();
        this.metaData_ = value;
        this.bitField0_ |= 16;
    }

    private void setMetaData(DataProto$Bundle.Builder builderForValue) {
        this.metaData_ = builderForValue.build();
        this.bitField0_ |= 16;
    }

    private void mergeMetaData(DataProto$Bundle value) {
        value.getClass();
        DataProto$Bundle dataProto$Bundle = this.metaData_;
        if (dataProto$Bundle == null || dataProto$Bundle == DataProto$Bundle.getDefaultInstance()) {
            this.metaData_ = value;
        } else {
            this.metaData_ = (DataProto$Bundle) ((DataProto$Bundle.Builder) DataProto$Bundle.newBuilder(this.metaData_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 16;
    }

    private void clearMetaData() {
        this.metaData_ = null;
        this.bitField0_ &= -17;
    }

    public boolean hasAccuracy() {
        return (this.bitField0_ & 32) != 0;
    }

    public DataProto$DataPointAccuracy getAccuracy() {
        DataProto$DataPointAccuracy dataProto$DataPointAccuracy = this.accuracy_;
        return dataProto$DataPointAccuracy == null ? DataProto$DataPointAccuracy.getDefaultInstance() : dataProto$DataPointAccuracy;
    }

    private void setAccuracy(DataProto$DataPointAccuracy value) {
        value.getClass();
        this.accuracy_ = value;
        this.bitField0_ |= 32;
    }

    private void setAccuracy(DataProto$DataPointAccuracy.Builder builderForValue) {
        this.accuracy_ = builderForValue.build();
        this.bitField0_ |= 32;
    }

    private void mergeAccuracy(DataProto$DataPointAccuracy value) {
        value.getClass();
        DataProto$DataPointAccuracy dataProto$DataPointAccuracy = this.accuracy_;
        if (dataProto$DataPointAccuracy == null || dataProto$DataPointAccuracy == DataProto$DataPointAccuracy.getDefaultInstance()) {
            this.accuracy_ = value;
        } else {
            this.accuracy_ = (DataProto$DataPointAccuracy) ((DataProto$DataPointAccuracy.Builder) DataProto$DataPointAccuracy.newBuilder(this.accuracy_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 32;
    }

    private void clearAccuracy() {
        this.accuracy_ = null;
        this.bitField0_ &= -33;
    }

    public static DataProto$DataPoint parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$DataPoint parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$DataPoint parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$DataPoint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$DataPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$DataPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$DataPoint parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$DataPoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$DataPoint parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$DataPoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$DataPoint parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$DataPoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DataProto$DataPoint prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DataProto$DataPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DataProto$DataPoint> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"bitField0_", "dataType_", "value_", "startDurationFromBootMs_", "endDurationFromBootMs_", "metaData_", "accuracy_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0000\u0002\t\u0001\u0003\u0002\u0002\u0004\u0002\u0003\u0005\t\u0004\u0006\t\u0005", objects);
            case 3:
                return new DataProto$DataPoint();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DataProto$DataPoint> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$DataPoint.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public boolean hasDataType() {
        return (this.bitField0_ & 1) != 0;
    }

    public DataProto$DataType getDataType() {
        DataProto$DataType dataProto$DataType = this.dataType_;
        return dataProto$DataType == null ? DataProto$DataType.getDefaultInstance() : dataProto$DataType;
    }

    private void clearDataType() {
        this.dataType_ = null;
        this.bitField0_ &= -2;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 2) != 0;
    }

    public DataProto$Value getValue() {
        DataProto$Value dataProto$Value = this.value_;
        return dataProto$Value == null ? DataProto$Value.getDefaultInstance() : dataProto$Value;
    }
}
