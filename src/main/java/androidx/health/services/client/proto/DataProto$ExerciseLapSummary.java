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

public final class DataProto$ExerciseLapSummary extends GeneratedMessageLite<DataProto$ExerciseLapSummary, DataProto$ExerciseLapSummary.ExerciseLapSummaryBuilder> implements MessageLiteOrBuilder {
    public static final int ACTIVE_DURATION_MS_FIELD_NUMBER = 4;
    public static final int END_TIME_EPOCH_MS_FIELD_NUMBER = 3;
    public static final int LAP_COUNT_FIELD_NUMBER = 1;
    public static final int LAP_METRICS_FIELD_NUMBER = 5;
    public static final int START_TIME_EPOCH_MS_FIELD_NUMBER = 2;
    private long activeDurationMs_;
    private int bitField0_;
    private long endTimeEpochMs_;
    private int lapCount_;
    private long startTimeEpochMs_;
    private Internal.ProtobufList<LapMetricsEntry> lapMetrics_ = GeneratedMessageLite.emptyProtobufList();
    private static final DataProto$ExerciseLapSummary DEFAULT_INSTANCE = new DataProto$ExerciseLapSummary();
    private static volatile Parser<DataProto$ExerciseLapSummary> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(DataProto$ExerciseLapSummary.class, DEFAULT_INSTANCE);
    }

    private DataProto$ExerciseLapSummary() {
    }

    public final void addAllLapMetrics(Iterable<? extends LapMetricsEntry> iterable) {
        ensureLapMetricsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.lapMetrics_);
    }

    private void addLapMetrics(LapMetricsEntry lapMetricsEntry) {
        lapMetricsEntry.getClass();
        ensureLapMetricsIsMutable();
        this.lapMetrics_.add(lapMetricsEntry);
    }

    private void clearActiveDurationMs() {
        this.bitField0_ &= -9;
        this.activeDurationMs_ = 0L;
    }

    private void clearEndTimeEpochMs() {
        this.bitField0_ &= -5;
        this.endTimeEpochMs_ = 0L;
    }

    private void clearLapCount() {
        this.bitField0_ &= -2;
        this.lapCount_ = 0;
    }

    private void clearLapMetrics() {
        this.lapMetrics_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearStartTimeEpochMs() {
        this.bitField0_ &= -3;
        this.startTimeEpochMs_ = 0L;
    }

    private void ensureLapMetricsIsMutable() {
        if (!this.lapMetrics_.isModifiable()) {
            this.lapMetrics_ = GeneratedMessageLite.mutableCopy(this.lapMetrics_);
        }
    }

    public static DataProto$ExerciseLapSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ExerciseLapSummaryBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Parser<DataProto$ExerciseLapSummary> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeLapMetrics(int i) {
        ensureLapMetricsIsMutable();
        this.lapMetrics_.remove(i);
    }

    public final void setActiveDurationMs(long value) {
        this.bitField0_ |= 8;
        this.activeDurationMs_ = value;
    }

    public final void setEndTimeEpochMs(long value) {
        this.bitField0_ |= 4;
        this.endTimeEpochMs_ = value;
    }

    public final void setLapCount(int value) {
        this.bitField0_ |= 1;
        this.lapCount_ = value;
    }

    private void setLapMetrics(int i, LapMetricsEntry lapMetricsEntry) {
        lapMetricsEntry.getClass();
        ensureLapMetricsIsMutable();
        this.lapMetrics_.set(i, lapMetricsEntry);
    }

    public final void setStartTimeEpochMs(long value) {
        this.bitField0_ |= 2;
        this.startTimeEpochMs_ = value;
    }

    // Answers the protobuf-lite runtime's requests, selected by the MethodToInvoke ordinal.
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u0004\u0000\u0002\u0002\u0001\u0003\u0002\u0002\u0004\u0002\u0003\u0005\u001b", new Object[]{"bitField0_", "lapCount_", "startTimeEpochMs_", "endTimeEpochMs_", "activeDurationMs_", "lapMetrics_", LapMetricsEntry.class});
            case 3:
                return new DataProto$ExerciseLapSummary();
            case 4:
                return new ExerciseLapSummaryBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DataProto$ExerciseLapSummary> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$ExerciseLapSummary.class) {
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

    public long getActiveDurationMs() {
        return this.activeDurationMs_;
    }

    public long getEndTimeEpochMs() {
        return this.endTimeEpochMs_;
    }

    public int getLapCount() {
        return this.lapCount_;
    }

    public LapMetricsEntry getLapMetrics(int i) {
        return this.lapMetrics_.get(i);
    }

    public int getLapMetricsCount() {
        return this.lapMetrics_.size();
    }

    public List<LapMetricsEntry> getLapMetricsList() {
        return this.lapMetrics_;
    }

    public ExerciseLapSummaryOrBuilder getLapMetricsOrBuilder(int i) {
        return this.lapMetrics_.get(i);
    }

    public List<? extends ExerciseLapSummaryOrBuilder> getLapMetricsOrBuilderList() {
        return this.lapMetrics_;
    }

    public long getStartTimeEpochMs() {
        return this.startTimeEpochMs_;
    }

    public boolean hasActiveDurationMs() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean hasEndTimeEpochMs() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasLapCount() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasStartTimeEpochMs() {
        return (this.bitField0_ & 2) != 0;
    }

    public static ExerciseLapSummaryBuilder newBuilder(DataProto$ExerciseLapSummary dataProto$ExerciseLapSummary) {
        return DEFAULT_INSTANCE.createBuilder(dataProto$ExerciseLapSummary);
    }

    public static DataProto$ExerciseLapSummary parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$ExerciseLapSummary parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DataProto$ExerciseLapSummary parseFrom(byte[] data) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$ExerciseLapSummary parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private void addLapMetrics(int i, LapMetricsEntry lapMetricsEntry) {
        lapMetricsEntry.getClass();
        ensureLapMetricsIsMutable();
        this.lapMetrics_.add(i, lapMetricsEntry);
    }

    private void setLapMetrics(int i, LapMetricsEntry.LapMetricsEntryBuilder lapMetricsEntryBuilder) {
        ensureLapMetricsIsMutable();
        this.lapMetrics_.set(i, lapMetricsEntryBuilder.c());
    }

    private void addLapMetrics(LapMetricsEntry.LapMetricsEntryBuilder lapMetricsEntryBuilder) {
        ensureLapMetricsIsMutable();
        this.lapMetrics_.add(lapMetricsEntryBuilder.c());
    }

    private void addLapMetrics(int i, LapMetricsEntry.LapMetricsEntryBuilder lapMetricsEntryBuilder) {
        ensureLapMetricsIsMutable();
        this.lapMetrics_.add(i, lapMetricsEntryBuilder.c());
    }

    public static DataProto$ExerciseLapSummary parseFrom(InputStream inputStream) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DataProto$ExerciseLapSummary parseFrom(ByteBuffer byteBuffer) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DataProto$ExerciseLapSummary parseFrom(CodedInputStream input) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$ExerciseLapSummary parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$ExerciseLapSummary parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DataProto$ExerciseLapSummary parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DataProto$ExerciseLapSummary parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static DataProto$ExerciseLapSummary parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$ExerciseLapSummary) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static final class ExerciseLapSummaryBuilder extends GeneratedMessageLite.Builder<DataProto$ExerciseLapSummary, ExerciseLapSummaryBuilder> implements MessageLiteOrBuilder {
        public ExerciseLapSummaryBuilder() {
            super(DataProto$ExerciseLapSummary.DEFAULT_INSTANCE);
        }
    }

    public static final class LapMetricsEntry extends GeneratedMessageLite<LapMetricsEntry, LapMetricsEntry.LapMetricsEntryBuilder> implements ExerciseLapSummaryOrBuilder {
        public static final int AGGREGATE_DATA_POINT_FIELD_NUMBER = 2;
        public static final int DATA_TYPE_FIELD_NUMBER = 1;
        private DataProto$AggregateDataPoint aggregateDataPoint_;
        private int bitField0_;
        private DataProto$DataType dataType_;
        private static final LapMetricsEntry DEFAULT_INSTANCE = new LapMetricsEntry();
        private static volatile Parser<LapMetricsEntry> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(LapMetricsEntry.class, DEFAULT_INSTANCE);
        }

        public static final class LapMetricsEntryBuilder extends GeneratedMessageLite.Builder<LapMetricsEntry, LapMetricsEntryBuilder> implements ExerciseLapSummaryOrBuilder {
            public LapMetricsEntryBuilder() {
                super(LapMetricsEntry.DEFAULT_INSTANCE);
            }
        }

        private LapMetricsEntry() {
        }

        private void clearAggregateDataPoint() {
            this.aggregateDataPoint_ = null;
            this.bitField0_ &= -3;
        }

        private void clearDataType() {
            this.dataType_ = null;
            this.bitField0_ &= -2;
        }

        public static LapMetricsEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeAggregateDataPoint(DataProto$AggregateDataPoint dataProto$AggregateDataPoint) {
            dataProto$AggregateDataPoint.getClass();
            DataProto$AggregateDataPoint dataProto$AggregateDataPoint2 = this.aggregateDataPoint_;
            if (dataProto$AggregateDataPoint2 == null || dataProto$AggregateDataPoint2 == DataProto$AggregateDataPoint.getDefaultInstance()) {
                this.aggregateDataPoint_ = dataProto$AggregateDataPoint;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$AggregateDataPoint.newBuilder(this.aggregateDataPoint_);
                builder.i(dataProto$AggregateDataPoint);
                this.aggregateDataPoint_ = (DataProto$AggregateDataPoint) builder.e();
            }
            this.bitField0_ |= 2;
        }

        private void mergeDataType(DataProto$DataType dataProto$DataType) {
            dataProto$DataType.getClass();
            DataProto$DataType dataProto$DataType2 = this.dataType_;
            if (dataProto$DataType2 == null || dataProto$DataType2 == DataProto$DataType.getDefaultInstance()) {
                this.dataType_ = dataProto$DataType;
            } else {
                GeneratedMessageLite.Builder builder = DataProto$DataType.newBuilder(this.dataType_);
                builder.i(dataProto$DataType);
                this.dataType_ = (DataProto$DataType) builder.e();
            }
            this.bitField0_ |= 1;
        }

        public static LapMetricsEntryBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Parser<LapMetricsEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAggregateDataPoint(DataProto$AggregateDataPoint dataProto$AggregateDataPoint) {
            dataProto$AggregateDataPoint.getClass();
            this.aggregateDataPoint_ = dataProto$AggregateDataPoint;
            this.bitField0_ |= 2;
        }

        private void setDataType(DataProto$DataType dataProto$DataType) {
            dataProto$DataType.getClass();
            this.dataType_ = dataProto$DataType;
            this.bitField0_ |= 1;
        }

        // Answers the protobuf-lite runtime's requests, selected by the MethodToInvoke ordinal.
        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0000\u0002\t\u0001", new Object[]{"bitField0_", "dataType_", "aggregateDataPoint_"});
                case 3:
                    return new LapMetricsEntry();
                case 4:
                    return new LapMetricsEntryBuilder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<LapMetricsEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (LapMetricsEntry.class) {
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

        public DataProto$AggregateDataPoint getAggregateDataPoint() {
            DataProto$AggregateDataPoint dataProto$AggregateDataPoint = this.aggregateDataPoint_;
            return dataProto$AggregateDataPoint == null ? DataProto$AggregateDataPoint.getDefaultInstance() : dataProto$AggregateDataPoint;
        }

        public DataProto$DataType getDataType() {
            DataProto$DataType dataProto$DataType = this.dataType_;
            return dataProto$DataType == null ? DataProto$DataType.getDefaultInstance() : dataProto$DataType;
        }

        public boolean hasAggregateDataPoint() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasDataType() {
            return (this.bitField0_ & 1) != 0;
        }

        public static LapMetricsEntryBuilder newBuilder(LapMetricsEntry lapMetricsEntry) {
            return DEFAULT_INSTANCE.createBuilder(lapMetricsEntry);
        }

        public static LapMetricsEntry parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return (LapMetricsEntry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LapMetricsEntry parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static LapMetricsEntry parseFrom(byte[] data) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LapMetricsEntry parseFrom(InputStream inputStream) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        private void setAggregateDataPoint(DataProto$AggregateDataPoint.Builder builder) {
            this.aggregateDataPoint_ = builder.c();
            this.bitField0_ |= 2;
        }

        private void setDataType(DataProto$DataType.DataTypeBuilder dataTypeBuilder) {
            this.dataType_ = dataTypeBuilder.c();
            this.bitField0_ |= 1;
        }

        public static LapMetricsEntry parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (LapMetricsEntry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static LapMetricsEntry parseFrom(ByteBuffer byteBuffer) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static LapMetricsEntry parseFrom(CodedInputStream input) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LapMetricsEntry parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static LapMetricsEntry parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static LapMetricsEntry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LapMetricsEntry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LapMetricsEntry parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
            return (LapMetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }
    }

    public interface ExerciseLapSummaryOrBuilder extends MessageLiteOrBuilder {
    }
}
