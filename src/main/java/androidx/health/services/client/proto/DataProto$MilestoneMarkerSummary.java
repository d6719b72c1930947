package androidx.health.services.client.proto;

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
 * Protobuf-lite message holding the summary of a milestone marker.
 */
public final class DataProto$MilestoneMarkerSummary extends
        GeneratedMessageLite<DataProto$MilestoneMarkerSummary, DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder> implements
        MilestoneMarkerSummaryOrBuilder {
    private DataProto$MilestoneMarkerSummary() {
        summaryMetrics_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int SUMMARY_METRICS_FIELD_NUMBER = 5;

    /**
     * One summary metric: a data type together with its aggregate data point.
     */
    public static final class SummaryMetricsEntry extends GeneratedMessageLite<SummaryMetricsEntry, SummaryMetricsEntry.SummaryMetricsEntryBuilder> implements
            SummaryMetricsEntryOrBuilder {
        private SummaryMetricsEntry() {
        }

        public static final int DATA_TYPE_FIELD_NUMBER = 1;

        public static final int AGGREGATE_DATA_POINT_FIELD_NUMBER = 2;

        /**
         * Builder for {@link SummaryMetricsEntry}.
         */
        public static final class SummaryMetricsEntryBuilder extends
                GeneratedMessageLite.Builder<SummaryMetricsEntry, SummaryMetricsEntry.SummaryMetricsEntryBuilder> implements
                SummaryMetricsEntryOrBuilder {
            // Construct using SummaryMetricsEntry.newBuilder()
            public SummaryMetricsEntryBuilder() {
                super(SummaryMetricsEntry.DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SummaryMetricsEntry();
                }
                case NEW_BUILDER: {
                    return new SummaryMetricsEntry.SummaryMetricsEntryBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "dataType_",
                            "aggregateDataPoint_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t"
                                    + "\u0000\u0002\t\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<SummaryMetricsEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (SummaryMetricsEntry.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<SummaryMetricsEntry>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private int bitField0_;

        private DataProto$DataType dataType_;

        public boolean hasDataType() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public DataProto$DataType getDataType() {
            return dataType_ == null ? DataProto$DataType.getDefaultInstance() : dataType_;
        }

        private void setDataType(DataProto$DataType value) {
            value.getClass();
            dataType_ = value;
            bitField0_ |= 0x00000001;
        }

        private void setDataType(DataProto$DataType.Builder builderForValue) {
            dataType_ = builderForValue.build();
            bitField0_ |= 0x00000001;
        }

        private void mergeDataType(DataProto$DataType value) {
            value.getClass();
            DataProto$DataType tmp = dataType_;
            if (tmp != null &&
                    tmp != DataProto$DataType.getDefaultInstance()) {
                dataType_ = DataProto$DataType.newBuilder(tmp).mergeFrom(value).buildPartial();
            } else {
                dataType_ = value;
            }
            bitField0_ |= 0x00000001;
        }

        private void clearDataType() {
            dataType_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        private DataProto$AggregateDataPoint aggregateDataPoint_;

        public boolean hasAggregateDataPoint() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        public DataProto$AggregateDataPoint getAggregateDataPoint() {
            return aggregateDataPoint_ == null ? DataProto$AggregateDataPoint.getDefaultInstance() : aggregateDataPoint_;
        }

        private void setAggregateDataPoint(DataProto$AggregateDataPoint value) {
            value.getClass();
            aggregateDataPoint_ = value;
            bitField0_ |= 0x00000002;
        }

        private void setAggregateDataPoint(DataProto$AggregateDataPoint.Builder builderForValue) {
            aggregateDataPoint_ = builderForValue.build();
            bitField0_ |= 0x00000002;
        }

        private void mergeAggregateDataPoint(DataProto$AggregateDataPoint value) {
            value.getClass();
            DataProto$AggregateDataPoint tmp = aggregateDataPoint_;
            if (tmp != null &&
                    tmp != DataProto$AggregateDataPoint.getDefaultInstance()) {
                aggregateDataPoint_ = DataProto$AggregateDataPoint.newBuilder(tmp).mergeFrom(value).buildPartial();
            } else {
                aggregateDataPoint_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        private void clearAggregateDataPoint() {
            aggregateDataPoint_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static SummaryMetricsEntry parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SummaryMetricsEntry parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SummaryMetricsEntry parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SummaryMetricsEntry parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SummaryMetricsEntry parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SummaryMetricsEntry parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SummaryMetricsEntry parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SummaryMetricsEntry parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SummaryMetricsEntry parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SummaryMetricsEntry parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SummaryMetricsEntry parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SummaryMetricsEntry parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SummaryMetricsEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SummaryMetricsEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final SummaryMetricsEntry DEFAULT_INSTANCE;

        static {
            SummaryMetricsEntry defaultInstance = new SummaryMetricsEntry();
            GeneratedMessageLite.registerDefaultInstance(
                    SummaryMetricsEntry.class, defaultInstance);
            DEFAULT_INSTANCE = defaultInstance;
        }

        private static volatile Parser<SummaryMetricsEntry> PARSER;

        public static SummaryMetricsEntry.SummaryMetricsEntryBuilder newBuilder() {
            return (SummaryMetricsEntry.SummaryMetricsEntryBuilder)
                    DEFAULT_INSTANCE.createBuilder();
        }

        public static SummaryMetricsEntry.SummaryMetricsEntryBuilder newBuilder(SummaryMetricsEntry prototype) {
            return (SummaryMetricsEntry.SummaryMetricsEntryBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }
    private Internal.ProtobufList<SummaryMetricsEntry> summaryMetrics_;
    public List<SummaryMetricsEntry> getSummaryMetricsList() {
        return summaryMetrics_;
    }
    public List<? extends DataProto$MilestoneMarkerSummary.SummaryMetricsEntryOrBuilder> getSummaryMetricsOrBuilderList() {
        return summaryMetrics_;
    }
    public int getSummaryMetricsCount() {
        return summaryMetrics_.size();
    }
    public DataProto$MilestoneMarkerSummary.SummaryMetricsEntry getSummaryMetrics(int index) {
        return summaryMetrics_.get(index);
    }
    public DataProto$MilestoneMarkerSummary.SummaryMetricsEntryOrBuilder getSummaryMetricsOrBuilder(
            int index) {
        return summaryMetrics_.get(index);
    }
    private void ensureSummaryMetricsIsMutable() {
        Internal.ProtobufList<SummaryMetricsEntry> tmp =
                summaryMetrics_;
        if (!tmp.isModifiable()) {
            summaryMetrics_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void setSummaryMetrics(
            int index, DataProto$MilestoneMarkerSummary.SummaryMetricsEntry value) {
        value.getClass();
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.set(index, value);
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void addSummaryMetrics(DataProto$MilestoneMarkerSummary.SummaryMetricsEntry value) {
        value.getClass();
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.add(value);
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void addSummaryMetrics(
            int index, DataProto$MilestoneMarkerSummary.SummaryMetricsEntry value) {
        value.getClass();
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.add(index, value);
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void addSummaryMetrics(
            DataProto$MilestoneMarkerSummary.SummaryMetricsEntry.SummaryMetricsEntryBuilder builderForValue) {
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.add(builderForValue.build());
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void addSummaryMetrics(
            int index, DataProto$MilestoneMarkerSummary.SummaryMetricsEntry.SummaryMetricsEntryBuilder builderForValue) {
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void setSummaryMetrics(
            int index, DataProto$MilestoneMarkerSummary.SummaryMetricsEntry.SummaryMetricsEntryBuilder builderForValue) {
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    public final void addAllSummaryMetrics(
            Iterable<? extends DataProto$MilestoneMarkerSummary.SummaryMetricsEntry> values) {
        ensureSummaryMetricsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, summaryMetrics_);
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void clearSummaryMetrics() {
        summaryMetrics_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * <pre>
     * The summary metrics for the MilestoneMarker
     * </pre>
     */
    private void removeSummaryMetrics(int index) {
        ensureSummaryMetricsIsMutable();
        summaryMetrics_.remove(index);
    }

    private int bitField0_;

    public static final int START_TIME_EPOCH_MS_FIELD_NUMBER = 1;

    private long startTimeEpochMs_;

    /**
     * <pre>
     * Start time in epoch milliseconds.
     * </pre>
     */
    public long getStartTimeEpochMs() {
        return startTimeEpochMs_;
    }

    /**
     * <pre>
     * Start time in epoch milliseconds.
     * </pre>
     */
    public boolean hasStartTimeEpochMs() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     * Start time in epoch milliseconds.
     * </pre>
     *
     * @param value The startTimeEpochMs to set.
     */
    public final void setStartTimeEpochMs(long value) {
        bitField0_ |= 0x00000001;
        startTimeEpochMs_ = value;
    }

    /**
     * <pre>
     * Start time in epoch milliseconds.
     * </pre>
     */
    private void clearStartTimeEpochMs() {
        bitField0_ = (bitField0_ & ~0x00000001);
        startTimeEpochMs_ = 0L;
    }

    public static final int END_TIME_EPOCH_MS_FIELD_NUMBER = 2;

    private long endTimeEpochMs_;

    /**
     * <pre>
     * End time in epoch milliseconds.
     * </pre>
     */
    public long getEndTimeEpochMs() {
        return endTimeEpochMs_;
    }

    /**
     * <pre>
     * End time in epoch milliseconds.
     * </pre>
     */
    public boolean hasEndTimeEpochMs() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <pre>
     * End time in epoch milliseconds.
     * </pre>
     *
     * @param value The endTimeEpochMs to set.
     */
    public final void setEndTimeEpochMs(long value) {
        bitField0_ |= 0x00000002;
        endTimeEpochMs_ = value;
    }

    /**
     * <pre>
     * End time in epoch milliseconds.
     * </pre>
     */
    private void clearEndTimeEpochMs() {
        bitField0_ = (bitField0_ & ~0x00000002);
        endTimeEpochMs_ = 0L;
    }

    public static final int ACTIVE_DURATION_MS_FIELD_NUMBER = 3;

    private long activeDurationMs_;

    /**
     * <pre>
     * Total time the milestone marker instance was active in milliseconds.
     * </pre>
     */
    public long getActiveDurationMs() {
        return activeDurationMs_;
    }

    /**
     * <pre>
     * Total time the milestone marker instance was active in milliseconds.
     * </pre>
     */
    public boolean hasActiveDurationMs() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * <pre>
     * Total time the milestone marker instance was active in milliseconds.
     * </pre>
     *
     * @param value The activeDurationMs to set.
     */
    public final void setActiveDurationMs(long value) {
        bitField0_ |= 0x00000004;
        activeDurationMs_ = value;
    }

    /**
     * <pre>
     * Total time the milestone marker instance was active in milliseconds.
     * </pre>
     */
    private void clearActiveDurationMs() {
        bitField0_ = (bitField0_ & ~0x00000004);
        activeDurationMs_ = 0L;
    }

    public static final int ACHIEVED_GOAL_FIELD_NUMBER = 4;

    private DataProto$AchievedExerciseGoal achievedGoal_;

    public boolean hasAchievedGoal() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    public DataProto$AchievedExerciseGoal getAchievedGoal() {
        return achievedGoal_ == null ? DataProto$AchievedExerciseGoal.getDefaultInstance() : achievedGoal_;
    }

    private void setAchievedGoal(DataProto$AchievedExerciseGoal value) {
        value.getClass();
        achievedGoal_ = value;
        bitField0_ |= 0x00000008;
    }

    private void setAchievedGoal(DataProto$AchievedExerciseGoal.Builder builderForValue) {
        achievedGoal_ = builderForValue.build();
        bitField0_ |= 0x00000008;
    }

    private void mergeAchievedGoal(DataProto$AchievedExerciseGoal value) {
        value.getClass();
        DataProto$AchievedExerciseGoal tmp = achievedGoal_;
        if (tmp != null &&
                tmp != DataProto$AchievedExerciseGoal.getDefaultInstance()) {
            achievedGoal_ = DataProto$AchievedExerciseGoal.newBuilder(tmp).mergeFrom(value).buildPartial();
        } else {
            achievedGoal_ = value;
        }
        bitField0_ |= 0x00000008;
    }

    private void clearAchievedGoal() {
        achievedGoal_ = null;
        bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder newBuilder() {
        return (DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder newBuilder(DataProto$MilestoneMarkerSummary prototype) {
        return (DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link DataProto$MilestoneMarkerSummary}.
     */
    public static final class MilestoneMarkerSummaryBuilder extends
            GeneratedMessageLite.Builder<DataProto$MilestoneMarkerSummary, DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder> implements
            MilestoneMarkerSummaryOrBuilder {
        // Construct using DataProto.MilestoneMarkerSummary.newBuilder()
        public MilestoneMarkerSummaryBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DataProto$MilestoneMarkerSummary();
            }
            case NEW_BUILDER: {
                return new DataProto$MilestoneMarkerSummary.MilestoneMarkerSummaryBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "startTimeEpochMs_",
                        "endTimeEpochMs_",
                        "activeDurationMs_",
                        "achievedGoal_",
                        "summaryMetrics_",
                        DataProto$MilestoneMarkerSummary.SummaryMetricsEntry.class,
                };
                String info =
                        "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0001"
                                + "\u0000\u0001\u0002\u0000\u0002\u0002\u0001\u0003\u0002\u0002\u0004\t"
                                + "\u0003\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DataProto$MilestoneMarkerSummary> parser = PARSER;
                if (parser == null) {
                    synchronized (DataProto$MilestoneMarkerSummary.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<DataProto$MilestoneMarkerSummary>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Read accessors shared by {@link SummaryMetricsEntry} and its builder.
     */
    public interface SummaryMetricsEntryOrBuilder extends
            MessageLiteOrBuilder {

    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$MilestoneMarkerSummary parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$MilestoneMarkerSummary parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataProto$MilestoneMarkerSummary parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataProto$MilestoneMarkerSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DataProto$MilestoneMarkerSummary> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private static final DataProto$MilestoneMarkerSummary DEFAULT_INSTANCE;

    static {
        DataProto$MilestoneMarkerSummary defaultInstance = new DataProto$MilestoneMarkerSummary();
        GeneratedMessageLite.registerDefaultInstance(
                DataProto$MilestoneMarkerSummary.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    private static volatile Parser<DataProto$MilestoneMarkerSummary> PARSER;
}
