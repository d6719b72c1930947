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

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DataProto$HealthEvent extends GeneratedMessageLite<DataProto$HealthEvent, DataProto$HealthEvent.HealthEventBuilder> implements MessageLiteOrBuilder {
    public static final int EVENT_TIME_EPOCH_MS_FIELD_NUMBER = 2;
    public static final int METRICS_FIELD_NUMBER = 3;
    private static volatile Parser<DataProto$HealthEvent> PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final DataProto$HealthEvent DEFAULT_INSTANCE = new DataProto$HealthEvent();
    private int bitField0_;
    private long eventTimeEpochMs_;
    private Internal.ProtobufList<MetricsEntry> metrics_ = GeneratedMessageLite.emptyProtobufList();
    private int type_;

public interface MetricsEntryOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class HealthEventBuilder extends GeneratedMessageLite.Builder<DataProto$HealthEvent, HealthEventBuilder> implements MessageLiteOrBuilder {
        public HealthEventBuilder() {
            super(DataProto$HealthEvent.DEFAULT_INSTANCE);
        }
    }

    private DataProto$HealthEvent() {
    }

    public enum HealthEventType implements Internal.EnumLite {
        HEALTH_EVENT_TYPE_UNKNOWN(0),
        HEALTH_EVENT_TYPE_LOW_HR_DETECTED(1),
        HEALTH_EVENT_TYPE_ELEVATED_HR_DETECTED(2),
        HEALTH_EVENT_TYPE_FALL_DETECTED(3);

        private final int value;

        public static final class HealthEventTypeVerifier implements Internal.EnumVerifier {
            public static final HealthEventTypeVerifier INSTANCE = new HealthEventTypeVerifier();

            @Override
            public final boolean isInRange(int number) {
                return HealthEventType.fromNumber(number) != null;
            }
        }

        public static HealthEventType fromNumber(int value) {
            if (value == 0) {
                return HEALTH_EVENT_TYPE_UNKNOWN;
            }
            if (value == 1) {
                return HEALTH_EVENT_TYPE_LOW_HR_DETECTED;
            }
            if (value == 2) {
                return HEALTH_EVENT_TYPE_ELEVATED_HR_DETECTED;
            }
            if (value != 3) {
                return null;
            }
            return HEALTH_EVENT_TYPE_FALL_DETECTED;
        }

        private HealthEventType(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    public static final class MetricsEntry extends GeneratedMessageLite<MetricsEntry, MetricsEntry.MetricsEntryBuilder> implements MetricsEntryOrBuilder {
        public static final int DATA_POINTS_FIELD_NUMBER = 2;
        public static final int DATA_TYPE_FIELD_NUMBER = 1;
        private static final MetricsEntry DEFAULT_INSTANCE = new MetricsEntry();
        private static volatile Parser<MetricsEntry> PARSER;
        private int bitField0_;
        private Internal.ProtobufList<DataProto$DataPoint> dataPoints_ = GeneratedMessageLite.emptyProtobufList();
        private DataProto$DataType dataType_;

        public static final class MetricsEntryBuilder extends GeneratedMessageLite.Builder<MetricsEntry, MetricsEntryBuilder> implements MetricsEntryOrBuilder {
            public MetricsEntryBuilder() {
                super(MetricsEntry.DEFAULT_INSTANCE);
            }
        }

        public static void access$39900(MetricsEntry entry, DataProto$DataType type) {
            entry.setDataType(type);
        }

        public static void access$40000(MetricsEntry entry, DataProto$DataType.DataTypeBuilder builder) {
            entry.setDataType(builder);
        }

        public static void access$40100(MetricsEntry entry, DataProto$DataType type) {
            entry.mergeDataType(type);
        }

        public static void access$40200(MetricsEntry entry) {
            entry.clearDataType();
        }

        public static void access$40300(MetricsEntry entry, int index, DataProto$DataPoint point) {
            entry.setDataPoints(index, point);
        }

        public static void access$40400(MetricsEntry entry, int index, DataProto$DataPoint.DataPointBuilder builder) {
            entry.setDataPoints(index, builder);
        }

        public static void access$40500(MetricsEntry entry, DataProto$DataPoint point) {
            entry.addDataPoints(point);
        }

        public static void access$40600(MetricsEntry entry, int index, DataProto$DataPoint point) {
            entry.addDataPoints(index, point);
        }

        public static void access$40700(MetricsEntry entry, DataProto$DataPoint.DataPointBuilder builder) {
            entry.addDataPoints(builder);
        }

        public static void access$40800(MetricsEntry entry, int index, DataProto$DataPoint.DataPointBuilder builder) {
            entry.addDataPoints(index, builder);
        }

        public static void access$40900(MetricsEntry entry, Iterable values) {
            entry.addAllDataPoints(values);
        }

        public static void access$41000(MetricsEntry entry) {
            entry.clearDataPoints();
        }

        public static void access$41100(MetricsEntry entry, int index) {
            entry.removeDataPoints(index);
        }

        private MetricsEntry() {
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Each case handles one MethodToInvoke, selected by its ordinal.
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0000\u0002\u001b", new Object[]{"bitField0_", "dataType_", "dataPoints_", DataProto$DataPoint.class});
                case 3:
                    return new MetricsEntry();
                case 4:
                    return new MetricsEntryBuilder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<MetricsEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (MetricsEntry.class) {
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

        static {
            GeneratedMessageLite.registerDefaultInstance(MetricsEntry.class, DEFAULT_INSTANCE);
        }

        public boolean hasDataType() {
            return (this.bitField0_ & 1) != 0;
        }

        public DataProto$DataType getDataType() {
            DataProto$DataType dataProto$DataType = this.dataType_;
            return dataProto$DataType == null ? DataProto$DataType.getDefaultInstance() : dataProto$DataType;
        }

        private void setDataType(DataProto$DataType value) {
            value.getClass();
            this.dataType_ = value;
            this.bitField0_ |= 1;
        }

        private void setDataType(DataProto$DataType.DataTypeBuilder builderForValue) {
            this.dataType_ = builderForValue.build();
            this.bitField0_ |= 1;
        }

        private void mergeDataType(DataProto$DataType value) {
            value.getClass();
            DataProto$DataType dataProto$DataType = this.dataType_;
            if (dataProto$DataType == null || dataProto$DataType == DataProto$DataType.getDefaultInstance()) {
                this.dataType_ = value;
            } else {
                this.dataType_ = (DataProto$DataType) DataProto$DataType.newBuilder(this.dataType_).mergeFrom(value).buildPartial();
            }
            this.bitField0_ |= 1;
        }

        private void clearDataType() {
            this.dataType_ = null;
            this.bitField0_ &= -2;
        }

        public List<DataProto$DataPoint> getDataPointsList() {
            return this.dataPoints_;
        }

        public List<? extends DataPointProto.DataPointOrBuilder> getDataPointsOrBuilderList() {
            return this.dataPoints_;
        }

        public int getDataPointsCount() {
            return this.dataPoints_.size();
        }

        public DataProto$DataPoint getDataPoints(int index) {
            return (DataProto$DataPoint) this.dataPoints_.get(index);
        }

        public DataPointProto.DataPointOrBuilder getDataPointsOrBuilder(int index) {
            return (DataPointProto.DataPointOrBuilder) this.dataPoints_.get(index);
        }

        private void ensureDataPointsIsMutable() {
            if (!this.dataPoints_.isModifiable()) {
                this.dataPoints_ = GeneratedMessageLite.mutableCopy(this.dataPoints_);
            }
        }

        private void setDataPoints(int index, DataProto$DataPoint value) {
            value.getClass();
            ensureDataPointsIsMutable();
            this.dataPoints_.set(index, value);
        }

        private void setDataPoints(int index, DataProto$DataPoint.DataPointBuilder builderForValue) {
            ensureDataPointsIsMutable();
            this.dataPoints_.set(index, builderForValue.build());
        }

        private void addDataPoints(DataProto$DataPoint value) {
            value.getClass();
            ensureDataPointsIsMutable();
            this.dataPoints_.add(value);
        }

        private void addDataPoints(int index, DataProto$DataPoint value) {
            value.getClass();
            ensureDataPointsIsMutable();
            this.dataPoints_.add(index, value);
        }

        private void addDataPoints(DataProto$DataPoint.DataPointBuilder builderForValue) {
            ensureDataPointsIsMutable();
            this.dataPoints_.add(builderForValue.build());
        }

        private void addDataPoints(int index, DataProto$DataPoint.DataPointBuilder builderForValue) {
            ensureDataPointsIsMutable();
            this.dataPoints_.add(index, builderForValue.build());
        }

        private void addAllDataPoints(Iterable<? extends DataProto$DataPoint> values) {
            ensureDataPointsIsMutable();
            AbstractMessageLite.addAll((Iterable) values, (List) this.dataPoints_);
        }

        private void clearDataPoints() {
            this.dataPoints_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeDataPoints(int index) {
            ensureDataPointsIsMutable();
            this.dataPoints_.remove(index);
        }

        public static MetricsEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MetricsEntryBuilder newBuilder() {
            return (MetricsEntryBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static MetricsEntryBuilder newBuilder(MetricsEntry prototype) {
            return (MetricsEntryBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static MetricsEntry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MetricsEntry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MetricsEntry parseFrom(byte[] data) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MetricsEntry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MetricsEntry parseFrom(InputStream input) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MetricsEntry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MetricsEntry parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (MetricsEntry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MetricsEntry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MetricsEntry) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MetricsEntry parseFrom(CodedInputStream input) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MetricsEntry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MetricsEntry parseFrom(ByteBuffer data) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MetricsEntry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
            return (MetricsEntry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<MetricsEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static void access$41400(DataProto$HealthEvent event, HealthEventType type) {
        event.setType(type);
    }

    public static void access$41500(DataProto$HealthEvent event) {
        event.clearType();
    }

    public static void access$41600(DataProto$HealthEvent event, long value) {
        event.setEventTimeEpochMs(value);
    }

    public static void access$41700(DataProto$HealthEvent event) {
        event.clearEventTimeEpochMs();
    }

    public static void access$41800(DataProto$HealthEvent event, int index, MetricsEntry entry) {
        event.setMetrics(index, entry);
    }

    public static void access$41900(DataProto$HealthEvent event, int index, MetricsEntry.MetricsEntryBuilder builder) {
        event.setMetrics(index, builder);
    }

    public static void access$42000(DataProto$HealthEvent event, MetricsEntry entry) {
        event.addMetrics(entry);
    }

    public static void access$42100(DataProto$HealthEvent event, int index, MetricsEntry entry) {
        event.addMetrics(index, entry);
    }

    public static void access$42200(DataProto$HealthEvent event, MetricsEntry.MetricsEntryBuilder builder) {
        event.addMetrics(builder);
    }

    public static void access$42300(DataProto$HealthEvent event, int index, MetricsEntry.MetricsEntryBuilder builder) {
        event.addMetrics(index, builder);
    }

    public static void access$42400(DataProto$HealthEvent event, Iterable values) {
        event.addAllMetrics(values);
    }

    public static void access$42500(DataProto$HealthEvent event) {
        event.clearMetrics();
    }

    public static void access$42600(DataProto$HealthEvent event, int index) {
        event.removeMetrics(index);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(DataProto$HealthEvent.class, DEFAULT_INSTANCE);
    }

    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    public HealthEventType getType() {
        HealthEventType result = HealthEventType.fromNumber(this.type_);
        return result == null ? HealthEventType.HEALTH_EVENT_TYPE_UNKNOWN : result;
    }

    private void setType(HealthEventType value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.type_ = value.getNumber();
    }

    private void clearType() {
        this.bitField0_ &= -2;
        this.type_ = 0;
    }

    public boolean hasEventTimeEpochMs() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getEventTimeEpochMs() {
        return this.eventTimeEpochMs_;
    }

    private void setEventTimeEpochMs(long value) {
        this.bitField0_ |= 2;
        this.eventTimeEpochMs_ = value;
    }

    private void clearEventTimeEpochMs() {
        this.bitField0_ &= -3;
        this.eventTimeEpochMs_ = 0;
    }

    public List<MetricsEntry> getMetricsList() {
        return this.metrics_;
    }

    public List<? extends MetricsEntryOrBuilder> getMetricsOrBuilderList() {
        return this.metrics_;
    }

    public int getMetricsCount() {
        return this.metrics_.size();
    }

    public MetricsEntry getMetrics(int index) {
        return (MetricsEntry) this.metrics_.get(index);
    }

    public MetricsEntryOrBuilder getMetricsOrBuilder(int index) {
        return (MetricsEntryOrBuilder) this.metrics_.get(index);
    }

    private void ensureMetricsIsMutable() {
        if (!this.metrics_.isModifiable()) {
            this.metrics_ = GeneratedMessageLite.mutableCopy(this.metrics_);
        }
    }

    private void setMetrics(int index, MetricsEntry value) {
        value.getClass();
        ensureMetricsIsMutable();
        this.metrics_.set(index, value);
    }

    private void setMetrics(int index, MetricsEntry.MetricsEntryBuilder builderForValue) {
        ensureMetricsIsMutable();
        this.metrics_.set(index, builderForValue.build());
    }

    private void addMetrics(MetricsEntry value) {
        value.getClass();
        ensureMetricsIsMutable();
        this.metrics_.add(value);
    }

    private void addMetrics(int index, MetricsEntry value) {
        value.getClass();
        ensureMetricsIsMutable();
        this.metrics_.add(index, value);
    }

    private void addMetrics(MetricsEntry.MetricsEntryBuilder builderForValue) {
        ensureMetricsIsMutable();
        this.metrics_.add(builderForValue.build());
    }

    private void addMetrics(int index, MetricsEntry.MetricsEntryBuilder builderForValue) {
        ensureMetricsIsMutable();
        this.metrics_.add(index, builderForValue.build());
    }

    private void addAllMetrics(Iterable<? extends MetricsEntry> values) {
        ensureMetricsIsMutable();
        AbstractMessageLite.addAll((Iterable) values, (List) this.metrics_);
    }

    private void clearMetrics() {
        this.metrics_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeMetrics(int index) {
        ensureMetricsIsMutable();
        this.metrics_.remove(index);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Each case handles one MethodToInvoke, selected by its ordinal.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\f\u0000\u0002\u0002\u0001\u0003\u001b", new Object[]{"bitField0_", "type_", HealthEventType.HealthEventTypeVerifier.INSTANCE, "eventTimeEpochMs_", "metrics_", MetricsEntry.class});
            case 3:
                return new DataProto$HealthEvent();
            case 4:
                return new HealthEventBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DataProto$HealthEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$HealthEvent.class) {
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

    public static DataProto$HealthEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HealthEventBuilder newBuilder() {
        return (HealthEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static HealthEventBuilder newBuilder(DataProto$HealthEvent prototype) {
        return (HealthEventBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DataProto$HealthEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$HealthEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$HealthEvent parseFrom(byte[] data) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$HealthEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$HealthEvent parseFrom(InputStream input) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$HealthEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$HealthEvent parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$HealthEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$HealthEvent parseFrom(CodedInputStream input) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$HealthEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$HealthEvent parseFrom(ByteBuffer data) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$HealthEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
        return (DataProto$HealthEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<DataProto$HealthEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
