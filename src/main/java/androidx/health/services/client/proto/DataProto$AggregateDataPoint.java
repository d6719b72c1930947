package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DataProto$AggregateDataPoint extends GeneratedMessageLite<DataProto$AggregateDataPoint, DataProto$AggregateDataPoint.Builder> implements a_2 {
    public static final int CUMULATIVE_DATA_POINT_FIELD_NUMBER = 1;
    private static final DataProto$AggregateDataPoint DEFAULT_INSTANCE;
    public static final int STATISTICAL_DATA_POINT_FIELD_NUMBER = 2;
    private static volatile Parser<DataProto$AggregateDataPoint> PARSER;
    // Holds the message of the oneof case given by aggregateCase_.
    private Object aggregate_;
    private int aggregateCase_ = 0;
    private int bitField0_;

    public enum AggregateCase {
        CUMULATIVE_DATA_POINT(1),
        STATISTICAL_DATA_POINT(2),
        AGGREGATE_NOT_SET(0);
        
        private final int value;

        private AggregateCase(int value) {
            this.value = value;
        }
    }

    static {
        DataProto$AggregateDataPoint aggregateDataPoint = new DataProto$AggregateDataPoint();
        DEFAULT_INSTANCE = aggregateDataPoint;
        GeneratedMessageLite.registerDefaultInstance(DataProto$AggregateDataPoint.class, aggregateDataPoint);
    }

    private DataProto$AggregateDataPoint() {
    }

    public static void access$4300(DataProto$AggregateDataPoint point) {
        point.clearAggregate();
    }

    public static void access$4400(DataProto$AggregateDataPoint point, CumulativeDataPoint value) {
        point.setCumulativeDataPoint(value);
    }

    public static void access$4500(DataProto$AggregateDataPoint point, CumulativeDataPoint.Builder builder) {
        point.setCumulativeDataPoint(builder);
    }

    public static void access$4600(DataProto$AggregateDataPoint point, CumulativeDataPoint value) {
        point.mergeCumulativeDataPoint(value);
    }

    public static void access$4700(DataProto$AggregateDataPoint point) {
        point.clearCumulativeDataPoint();
    }

    public static void access$4800(DataProto$AggregateDataPoint point, StatisticalDataPoint value) {
        point.setStatisticalDataPoint(value);
    }

    public static void access$4900(DataProto$AggregateDataPoint point, StatisticalDataPoint.Builder builder) {
        point.setStatisticalDataPoint(builder);
    }

    public static void access$5000(DataProto$AggregateDataPoint point, StatisticalDataPoint value) {
        point.mergeStatisticalDataPoint(value);
    }

    public static void access$5100(DataProto$AggregateDataPoint point) {
        point.clearStatisticalDataPoint();
    }

    private void clearAggregate() {
        this.aggregateCase_ = 0;
        this.aggregate_ = null;
    }

    private void clearCumulativeDataPoint() {
        if (this.aggregateCase_ == 1) {
            this.aggregateCase_ = 0;
            this.aggregate_ = null;
        }
    }

    private void clearStatisticalDataPoint() {
        if (this.aggregateCase_ == 2) {
            this.aggregateCase_ = 0;
            this.aggregate_ = null;
        }
    }

    public static DataProto$AggregateDataPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCumulativeDataPoint(CumulativeDataPoint cumulativeDataPoint) {
        cumulativeDataPoint.getClass();
        if (this.aggregateCase_ != 1 || this.aggregate_ == CumulativeDataPoint.getDefaultInstance()) {
            this.aggregate_ = cumulativeDataPoint;
        } else {
            GeneratedMessageLite.Builder builder = CumulativeDataPoint.newBuilder((CumulativeDataPoint) this.aggregate_);
            builder.mergeFrom(cumulativeDataPoint);
            this.aggregate_ = builder.buildPartial();
        }
        this.aggregateCase_ = 1;
    }

    private void mergeStatisticalDataPoint(StatisticalDataPoint statisticalDataPoint) {
        statisticalDataPoint.getClass();
        if (this.aggregateCase_ != 2 || this.aggregate_ == StatisticalDataPoint.getDefaultInstance()) {
            this.aggregate_ = statisticalDataPoint;
        } else {
            GeneratedMessageLite.Builder builder = StatisticalDataPoint.newBuilder((StatisticalDataPoint) this.aggregate_);
            builder.mergeFrom(statisticalDataPoint);
            this.aggregate_ = builder.buildPartial();
        }
        this.aggregateCase_ = 2;
    }

    public static DataProto$AggregateDataPoint.Builder newBuilder() {
        return (DataProto$AggregateDataPoint.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DataProto$AggregateDataPoint parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AggregateDataPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setCumulativeDataPoint(CumulativeDataPoint cumulativeDataPoint) {
        cumulativeDataPoint.getClass();
        this.aggregate_ = cumulativeDataPoint;
        this.aggregateCase_ = 1;
    }

    private void setStatisticalDataPoint(StatisticalDataPoint statisticalDataPoint) {
        statisticalDataPoint.getClass();
        this.aggregate_ = statisticalDataPoint;
        this.aggregateCase_ = 2;
    }

    private void setCumulativeDataPoint(CumulativeDataPoint.Builder builder) {
        this.aggregate_ = builder.build();
        this.aggregateCase_ = 1;
    }

    private void setStatisticalDataPoint(StatisticalDataPoint.Builder builder) {
        this.aggregate_ = builder.build();
        this.aggregateCase_ = 2;
    }

    public static DataProto$AggregateDataPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$AggregateDataPoint.Builder newBuilder(DataProto$AggregateDataPoint aggregateDataPoint) {
        return (DataProto$AggregateDataPoint.Builder) DEFAULT_INSTANCE.createBuilder(aggregateDataPoint);
    }

    public static DataProto$AggregateDataPoint parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$AggregateDataPoint parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DataProto$AggregateDataPoint parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DataProto$AggregateDataPoint parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DataProto$AggregateDataPoint parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataProto$AggregateDataPoint, DataProto$AggregateDataPoint.Builder> implements a_2 {
        public Builder() {
            super(DataProto$AggregateDataPoint.DEFAULT_INSTANCE);
        }
    }

    public static final class StatisticalDataPoint extends GeneratedMessageLite<StatisticalDataPoint, StatisticalDataPoint.Builder> implements MessageLiteOrBuilder {
        public static final int AVG_VALUE_FIELD_NUMBER = 7;
        public static final int DATA_TYPE_FIELD_NUMBER = 4;
        public static final int END_TIME_EPOCH_MS_FIELD_NUMBER = 2;
        public static final int MAX_VALUE_FIELD_NUMBER = 6;
        public static final int MIN_VALUE_FIELD_NUMBER = 5;
        private static final StatisticalDataPoint DEFAULT_INSTANCE;
        public static final int START_TIME_EPOCH_MS_FIELD_NUMBER = 1;
        private static volatile Parser<StatisticalDataPoint> PARSER;
        private DataProto$Value avgValue_;
        private int bitField0_;
        private DataProto$DataType dataType_;
        private long endTimeEpochMs_;
        private DataProto$Value maxValue_;
        private DataProto$Value minValue_;
        private long startTimeEpochMs_;

        static {
            StatisticalDataPoint statisticalDataPoint = new StatisticalDataPoint();
            DEFAULT_INSTANCE = statisticalDataPoint;
            GeneratedMessageLite.registerDefaultInstance(StatisticalDataPoint.class, statisticalDataPoint);
        }

        private StatisticalDataPoint() {
        }

        public static void access$2200(StatisticalDataPoint point) {
            point.clearStartTimeEpochMs();
        }

        public static void access$2400(StatisticalDataPoint point) {
            point.clearEndTimeEpochMs();
        }

        public static void access$2500(StatisticalDataPoint point, DataProto$DataType dataType) {
            point.setDataType(dataType);
        }

        public static void access$2600(StatisticalDataPoint point, DataProto$DataType.Builder builder) {
            point.setDataType(builder);
        }

        public static void access$2700(StatisticalDataPoint point, DataProto$DataType dataType) {
            point.mergeDataType(dataType);
        }

        public static void access$2800(StatisticalDataPoint point) {
            point.clearDataType();
        }

        public static void access$2900(StatisticalDataPoint point, DataProto$Value value) {
            point.setMinValue(value);
        }

        public static void access$3000(StatisticalDataPoint point, DataProto$Value.Builder builder) {
            point.setMinValue(builder);
        }

        public static void access$3100(StatisticalDataPoint point, DataProto$Value value) {
            point.mergeMinValue(value);
        }

        public static void access$3200(StatisticalDataPoint point) {
            point.clearMinValue();
        }

        public static void access$3300(StatisticalDataPoint point, DataProto$Value value) {
            point.setMaxValue(value);
        }

        public static void access$3400(StatisticalDataPoint point, DataProto$Value.Builder builder) {
            point.setMaxValue(builder);
        }

        public static void access$3500(StatisticalDataPoint point, DataProto$Value value) {
            point.mergeMaxValue(value);
        }

        public static void access$3600(StatisticalDataPoint point) {
            point.clearMaxValue();
        }

        public static void access$3700(StatisticalDataPoint point, DataProto$Value value) {
            point.setAvgValue(value);
        }

        public static void access$3800(StatisticalDataPoint point, DataProto$Value.Builder builder) {
            point.setAvgValue(builder);
        }

        public static void access$3900(StatisticalDataPoint point, DataProto$Value value) {
            point.mergeAvgValue(value);
        }

        public static void access$4000(StatisticalDataPoint point) {
            point.clearAvgValue();
        }

        private void clearAvgValue() {
            this.avgValue_ = null;
            this.bitField0_ &= -33;
        }

        private void clearDataType() {
            this.dataType_ = null;
            this.bitField0_ &= -5;
        }

        private void clearEndTimeEpochMs() {
            this.bitField0_ &= -3;
            this.endTimeEpochMs_ = 0;
        }

        private void clearMaxValue() {
            this.maxValue_ = null;
            this.bitField0_ &= -17;
        }

        private void clearMinValue() {
            this.minValue_ = null;
            this.bitField0_ &= -9;
        }

        private void clearStartTimeEpochMs() {
            this.bitField0_ &= -2;
            this.startTimeEpochMs_ = 0;
        }

        public static StatisticalDataPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeAvgValue(DataProto$Value value) {
            value.getClass();
            DataProto$Value current = this.avgValue_;
            if (current == null || current == DataProto$Value.getDefaultInstance()) {
                this.avgValue_ = value;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$Value.newBuilder(this.avgValue_);
                builder.mergeFrom(value);
                this.avgValue_ = (DataProto$Value) builder.buildPartial();
            }
            this.bitField0_ |= 32;
        }

        private void mergeDataType(DataProto$DataType dataType) {
            dataType.getClass();
            DataProto$DataType current = this.dataType_;
            if (current == null || current == DataProto$DataType.getDefaultInstance()) {
                this.dataType_ = dataType;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$DataType.newBuilder(this.dataType_);
                builder.mergeFrom(dataType);
                this.dataType_ = (DataProto$DataType) builder.buildPartial();
            }
            this.bitField0_ |= 4;
        }

        private void mergeMaxValue(DataProto$Value value) {
            value.getClass();
            DataProto$Value current = this.maxValue_;
            if (current == null || current == DataProto$Value.getDefaultInstance()) {
                this.maxValue_ = value;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$Value.newBuilder(this.maxValue_);
                builder.mergeFrom(value);
                this.maxValue_ = (DataProto$Value) builder.buildPartial();
            }
            this.bitField0_ |= 16;
        }

        private void mergeMinValue(DataProto$Value value) {
            value.getClass();
            DataProto$Value current = this.minValue_;
            if (current == null || current == DataProto$Value.getDefaultInstance()) {
                this.minValue_ = value;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$Value.newBuilder(this.minValue_);
                builder.mergeFrom(value);
                this.minValue_ = (DataProto$Value) builder.buildPartial();
            }
            this.bitField0_ |= 8;
        }

        public static StatisticalDataPoint.Builder newBuilder() {
            return (StatisticalDataPoint.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        private void setAvgValue(DataProto$Value value) {
            value.getClass();
            this.avgValue_ = value;
            this.bitField0_ |= 32;
        }

        private void setDataType(DataProto$DataType dataType) {
            dataType.getClass();
            this.dataType_ = dataType;
            this.bitField0_ |= 4;
        }

        public final void setEndTimeEpochMs(long value) {
            this.bitField0_ |= 2;
            this.endTimeEpochMs_ = value;
        }

        private void setMaxValue(DataProto$Value value) {
            value.getClass();
            this.maxValue_ = value;
            this.bitField0_ |= 16;
        }

        private void setMinValue(DataProto$Value value) {
            value.getClass();
            this.minValue_ = value;
            this.bitField0_ |= 8;
        }

        public final void setStartTimeEpochMs(long value) {
            this.bitField0_ |= 1;
            this.startTimeEpochMs_ = value;
        }

        private void setAvgValue(DataProto$Value.Builder builder) {
            this.avgValue_ = builder.build();
            this.bitField0_ |= 32;
        }

        private void setDataType(DataProto$DataType.Builder builder) {
            this.dataType_ = builder.build();
            this.bitField0_ |= 4;
        }

        private void setMaxValue(DataProto$Value.Builder builder) {
            this.maxValue_ = builder.build();
            this.bitField0_ |= 16;
        }

        private void setMinValue(DataProto$Value.Builder builder) {
            this.minValue_ = builder.build();
            this.bitField0_ |= 8;
        }

        public static Parser<StatisticalDataPoint> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static StatisticalDataPoint parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static StatisticalDataPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StatisticalDataPoint.Builder newBuilder(StatisticalDataPoint statisticalDataPoint) {
            return (StatisticalDataPoint.Builder) DEFAULT_INSTANCE.createBuilder(statisticalDataPoint);
        }

        public static StatisticalDataPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StatisticalDataPoint parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static StatisticalDataPoint parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static StatisticalDataPoint parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static StatisticalDataPoint parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static StatisticalDataPoint parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static StatisticalDataPoint parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static StatisticalDataPoint parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static StatisticalDataPoint parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static StatisticalDataPoint parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<StatisticalDataPoint, StatisticalDataPoint.Builder> implements MessageLiteOrBuilder {
            public Builder() {
                super(StatisticalDataPoint.DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new StatisticalDataPoint();
                case NEW_BUILDER:
                    return new StatisticalDataPoint.Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0007\u0006\u0000\u0000\u0000\u0001\u0002\u0000\u0002\u0002\u0001\u0004\t\u0002\u0005\t\u0003\u0006\t\u0004\u0007\t\u0005", new Object[]{"bitField0_", "startTimeEpochMs_", "endTimeEpochMs_", "dataType_", "minValue_", "maxValue_", "avgValue_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<StatisticalDataPoint> parser = PARSER;
                    if (parser == null) {
                        synchronized (StatisticalDataPoint.class) {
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

        public DataProto$Value getAvgValue() {
            DataProto$Value value = this.avgValue_;
            return value == null ? DataProto$Value.getDefaultInstance() : value;
        }

        public DataProto$DataType getDataType() {
            DataProto$DataType dataType = this.dataType_;
            return dataType == null ? DataProto$DataType.getDefaultInstance() : dataType;
        }

        public long getEndTimeEpochMs() {
            return this.endTimeEpochMs_;
        }

        public DataProto$Value getMaxValue() {
            DataProto$Value value = this.maxValue_;
            return value == null ? DataProto$Value.getDefaultInstance() : value;
        }

        public DataProto$Value getMinValue() {
            DataProto$Value value = this.minValue_;
            return value == null ? DataProto$Value.getDefaultInstance() : value;
        }

        public long getStartTimeEpochMs() {
            return this.startTimeEpochMs_;
        }

        public boolean hasAvgValue() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasDataType() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasEndTimeEpochMs() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMaxValue() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasMinValue() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasStartTimeEpochMs() {
            return (this.bitField0_ & 1) != 0;
        }
    }

    public static final class CumulativeDataPoint extends GeneratedMessageLite<CumulativeDataPoint, CumulativeDataPoint.Builder> implements MessageLiteOrBuilder {
        public static final int DATA_TYPE_FIELD_NUMBER = 3;
        public static final int END_TIME_EPOCH_MS_FIELD_NUMBER = 2;
        private static final CumulativeDataPoint DEFAULT_INSTANCE;
        private static volatile Parser<CumulativeDataPoint> PARSER;
        public static final int START_TIME_EPOCH_MS_FIELD_NUMBER = 1;
        public static final int TOTAL_FIELD_NUMBER = 4;
        private int bitField0_;
        private DataProto$DataType dataType_;
        private long endTimeEpochMs_;
        private long startTimeEpochMs_;
        private DataProto$Value total_;

        static {
            CumulativeDataPoint cumulativeDataPoint = new CumulativeDataPoint();
            DEFAULT_INSTANCE = cumulativeDataPoint;
            GeneratedMessageLite.registerDefaultInstance(CumulativeDataPoint.class, cumulativeDataPoint);
        }

        private CumulativeDataPoint() {
        }

        public static void access$1000(CumulativeDataPoint point) {
            point.clearEndTimeEpochMs();
        }

        public static void access$1100(CumulativeDataPoint point, DataProto$DataType dataType) {
            point.setDataType(dataType);
        }

        public static void access$1200(CumulativeDataPoint point, DataProto$DataType.Builder builder) {
            point.setDataType(builder);
        }

        public static void access$1300(CumulativeDataPoint point, DataProto$DataType dataType) {
            point.mergeDataType(dataType);
        }

        public static void access$1400(CumulativeDataPoint point) {
            point.clearDataType();
        }

        public static void access$1500(CumulativeDataPoint point, DataProto$Value value) {
            point.setTotal(value);
        }

        public static void access$1600(CumulativeDataPoint point, DataProto$Value.Builder builder) {
            point.setTotal(builder);
        }

        public static void access$1700(CumulativeDataPoint point, DataProto$Value value) {
            point.mergeTotal(value);
        }

        public static void access$1800(CumulativeDataPoint point) {
            point.clearTotal();
        }

        public static void access$800(CumulativeDataPoint point) {
            point.clearStartTimeEpochMs();
        }

        private void clearDataType() {
            this.dataType_ = null;
            this.bitField0_ &= -5;
        }

        private void clearEndTimeEpochMs() {
            this.bitField0_ &= -3;
            this.endTimeEpochMs_ = 0;
        }

        private void clearStartTimeEpochMs() {
            this.bitField0_ &= -2;
            this.startTimeEpochMs_ = 0;
        }

        private void clearTotal() {
            this.total_ = null;
            this.bitField0_ &= -9;
        }

        public static CumulativeDataPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeDataType(DataProto$DataType dataType) {
            dataType.getClass();
            DataProto$DataType current = this.dataType_;
            if (current == null || current == DataProto$DataType.getDefaultInstance()) {
                this.dataType_ = dataType;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$DataType.newBuilder(this.dataType_);
                builder.mergeFrom(dataType);
                this.dataType_ = (DataProto$DataType) builder.buildPartial();
            }
            this.bitField0_ |= 4;
        }

        private void mergeTotal(DataProto$Value value) {
            value.getClass();
            DataProto$Value current = this.total_;
            if (current == null || current == DataProto$Value.getDefaultInstance()) {
                this.total_ = value;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$Value.newBuilder(this.total_);
                builder.mergeFrom(value);
                this.total_ = (DataProto$Value) builder.buildPartial();
            }
            this.bitField0_ |= 8;
        }

        public static CumulativeDataPoint.Builder newBuilder() {
            return (CumulativeDataPoint.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        private void setDataType(DataProto$DataType dataType) {
            dataType.getClass();
            this.dataType_ = dataType;
            this.bitField0_ |= 4;
        }

        public final void setEndTimeEpochMs(long value) {
            this.bitField0_ |= 2;
            this.endTimeEpochMs_ = value;
        }

        public final void setStartTimeEpochMs(long value) {
            this.bitField0_ |= 1;
            this.startTimeEpochMs_ = value;
        }

        private void setTotal(DataProto$Value value) {
            value.getClass();
            this.total_ = value;
            this.bitField0_ |= 8;
        }

        private void setDataType(DataProto$DataType.Builder builder) {
            this.dataType_ = builder.build();
            this.bitField0_ |= 4;
        }

        private void setTotal(DataProto$Value.Builder builder) {
            this.total_ = builder.build();
            this.bitField0_ |= 8;
        }

        public static Parser<CumulativeDataPoint> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static CumulativeDataPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CumulativeDataPoint.Builder newBuilder(CumulativeDataPoint cumulativeDataPoint) {
            return (CumulativeDataPoint.Builder) DEFAULT_INSTANCE.createBuilder(cumulativeDataPoint);
        }

        public static CumulativeDataPoint parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CumulativeDataPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CumulativeDataPoint parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CumulativeDataPoint parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static CumulativeDataPoint parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static CumulativeDataPoint parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static CumulativeDataPoint parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static CumulativeDataPoint parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static CumulativeDataPoint parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static CumulativeDataPoint parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static CumulativeDataPoint parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CumulativeDataPoint, CumulativeDataPoint.Builder> implements MessageLiteOrBuilder {
            public Builder() {
                super(CumulativeDataPoint.DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new CumulativeDataPoint();
                case NEW_BUILDER:
                    return new CumulativeDataPoint.Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0000\u0002\u0002\u0001\u0003\t\u0002\u0004\t\u0003", new Object[]{"bitField0_", "startTimeEpochMs_", "endTimeEpochMs_", "dataType_", "total_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CumulativeDataPoint> parser = PARSER;
                    if (parser == null) {
                        synchronized (CumulativeDataPoint.class) {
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

        public DataProto$DataType getDataType() {
            DataProto$DataType dataType = this.dataType_;
            return dataType == null ? DataProto$DataType.getDefaultInstance() : dataType;
        }

        public long getEndTimeEpochMs() {
            return this.endTimeEpochMs_;
        }

        public long getStartTimeEpochMs() {
            return this.startTimeEpochMs_;
        }

        public DataProto$Value getTotal() {
            DataProto$Value value = this.total_;
            return value == null ? DataProto$Value.getDefaultInstance() : value;
        }

        public boolean hasDataType() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasEndTimeEpochMs() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasStartTimeEpochMs() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasTotal() {
            return (this.bitField0_ & 8) != 0;
        }
    }

    public CumulativeDataPoint getCumulativeDataPoint() {
        return this.aggregateCase_ == 1 ? (CumulativeDataPoint) this.aggregate_ : CumulativeDataPoint.getDefaultInstance();
    }

    public AggregateCase getAggregateCase() {
        switch (this.aggregateCase_) {
            case 0:
                return AggregateCase.AGGREGATE_NOT_SET;
            case 1:
                return AggregateCase.CUMULATIVE_DATA_POINT;
            case 2:
                return AggregateCase.STATISTICAL_DATA_POINT;
            default:
                return null;
        }
    }

    public StatisticalDataPoint getStatisticalDataPoint() {
        return this.aggregateCase_ == 2 ? (StatisticalDataPoint) this.aggregate_ : StatisticalDataPoint.getDefaultInstance();
    }

    public boolean hasCumulativeDataPoint() {
        return this.aggregateCase_ == 1;
    }

    public boolean hasStatisticalDataPoint() {
        return this.aggregateCase_ == 2;
    }

    public static Parser<DataProto$AggregateDataPoint> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static DataProto$AggregateDataPoint parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static DataProto$AggregateDataPoint parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DataProto$AggregateDataPoint parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static DataProto$AggregateDataPoint parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DataProto$AggregateDataPoint();
            case NEW_BUILDER:
                return new DataProto$AggregateDataPoint.Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0001\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"aggregate_", "aggregateCase_", "bitField0_", CumulativeDataPoint.class, StatisticalDataPoint.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DataProto$AggregateDataPoint> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$AggregateDataPoint.class) {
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
