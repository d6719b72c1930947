package androidx.health.services.client.proto;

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
import java.util.Iterator;
import java.util.List;

public final class DataProto$ExerciseTypeCapabilities
        extends GeneratedMessageLite<DataProto$ExerciseTypeCapabilities, DataProto$ExerciseTypeCapabilities.ExerciseTypeCapabilitiesBuilder>
        implements MessageLiteOrBuilder {
    public static final int IS_AUTO_PAUSE_AND_RESUME_SUPPORTED_FIELD_NUMBER = 4;
    public static final int IS_LAPS_SUPPORTED_FIELD_NUMBER = 5;
    private static volatile Parser<DataProto$ExerciseTypeCapabilities> PARSER;
    public static final int SUPPORTED_DATA_TYPES_FIELD_NUMBER = 1;
    public static final int SUPPORTED_GOALS_FIELD_NUMBER = 2;
    public static final int SUPPORTED_MILESTONES_FIELD_NUMBER = 3;
    private static final DataProto$ExerciseTypeCapabilities DEFAULT_INSTANCE = new DataProto$ExerciseTypeCapabilities();
    private int bitField0_;
    private boolean isAutoPauseAndResumeSupported_;
    private boolean isLapsSupported_;
    private Internal.ProtobufList<DataProto$DataType> supportedDataTypes_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<SupportedGoalEntry> supportedGoals_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<SupportedMilestoneEntry> supportedMilestones_ = GeneratedMessageLite.emptyProtobufList();

    public static final class ExerciseTypeCapabilitiesBuilder
            extends GeneratedMessageLite.Builder<DataProto$ExerciseTypeCapabilities, ExerciseTypeCapabilitiesBuilder>
            implements MessageLiteOrBuilder {
        public ExerciseTypeCapabilitiesBuilder() {
            super(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE);
        }
    }

    public static final class SupportedGoalEntry
            extends GeneratedMessageLite<SupportedGoalEntry, SupportedGoalEntry.SupportedGoalEntryBuilder>
            implements SupportedGoalEntryOrBuilder {
        public static final int COMPARISON_TYPES_FIELD_NUMBER = 2;
        public static final int DATA_TYPE_FIELD_NUMBER = 1;
        private static volatile Parser<SupportedGoalEntry> PARSER;
        // Maps stored enum numbers back to values; unknown numbers become COMPARISON_TYPE_UNKNOWN.
        private static final Internal.ListAdapter.Converter<Integer, DataProto$ComparisonType> comparisonTypes_converter_ = new Internal.ListAdapter.Converter() {
            @Override
            public final Object convert(Object obj) {
                DataProto$ComparisonType i = DataProto$ComparisonType.forNumber((Integer)obj);
                DataProto$ComparisonType result;
                if (i != null) {
                    result = i;
                } else {
                    result = DataProto$ComparisonType.COMPARISON_TYPE_UNKNOWN;
                }
                return result;
            }
        };
        private static final SupportedGoalEntry DEFAULT_INSTANCE = new SupportedGoalEntry();
        private int bitField0_;
        private DataProto$DataType dataType_;
        private Internal.IntList comparisonTypes_ = GeneratedMessageLite.emptyIntList();
        
        public static final class SupportedGoalEntryBuilder
                extends GeneratedMessageLite.Builder<SupportedGoalEntry, SupportedGoalEntryBuilder>
                implements SupportedGoalEntryOrBuilder {
            public SupportedGoalEntryBuilder() {
                super(SupportedGoalEntry.DEFAULT_INSTANCE);
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SupportedGoalEntry.class, DEFAULT_INSTANCE);
        }
        
        public static SupportedGoalEntry getDefaultInstance() {
            return SupportedGoalEntry.DEFAULT_INSTANCE;
        }
        
        public static Parser<SupportedGoalEntry> parser() {
            return SupportedGoalEntry.DEFAULT_INSTANCE.getParserForType();
        }
        
        private SupportedGoalEntry() {
            super();
        }
        
        public final void addAllComparisonTypes(final Iterable<? extends DataProto$ComparisonType> iterable) {
            ensureComparisonTypesIsMutable();
            final Iterator<? extends DataProto$ComparisonType> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                ((IntArrayList) comparisonTypes_).addInt(((DataProto$ComparisonType)iterator.next()).getNumber());
            }
        }
        
        private void addComparisonTypes(final DataProto$ComparisonType dataProto$ComparisonType) {
            dataProto$ComparisonType.getClass();
            this.ensureComparisonTypesIsMutable();
            ((IntArrayList) this.comparisonTypes_).addInt(dataProto$ComparisonType.getNumber());
        }
        
        private void clearComparisonTypes() {
            this.comparisonTypes_ = GeneratedMessageLite.emptyIntList();
        }
        
        private void clearDataType() {
            this.dataType_ = null;
            this.bitField0_ &= 0xFFFFFFFE;
        }
        
        private void ensureComparisonTypesIsMutable() {
            final Internal.IntList comparisonTypes_ = this.comparisonTypes_;
            if (!comparisonTypes_.isModifiable()) {
                this.comparisonTypes_ = GeneratedMessageLite.mutableCopy(comparisonTypes_);
            }
        }

        private void mergeDataType(final DataProto$DataType dataType_) {
            dataType_.getClass();
            final DataProto$DataType current = this.dataType_;
            // A set, non-default value is merged field by field; otherwise the new value replaces it.
            if (current != null && current != DataProto$DataType.getDefaultInstance()) {
                final GeneratedMessageLite.Builder builder = DataProto$DataType.newBuilder(this.dataType_);
                builder.mergeFrom(dataType_);
                this.dataType_ = (DataProto$DataType) builder.buildPartial();
            } else {
                this.dataType_ = dataType_;
            }
            this.bitField0_ |= 0x1;
        }
        
        public static SupportedGoalEntryBuilder newBuilder() {
            return (SupportedGoalEntryBuilder)SupportedGoalEntry.DEFAULT_INSTANCE.createBuilder();
        }
        
        public static SupportedGoalEntryBuilder newBuilder(final SupportedGoalEntry supportedGoalEntry) {
            return (SupportedGoalEntryBuilder)SupportedGoalEntry.DEFAULT_INSTANCE.createBuilder(supportedGoalEntry);
        }
        
        public static SupportedGoalEntry parseDelimitedFrom(final InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(SupportedGoalEntry.DEFAULT_INSTANCE, inputStream);
        }
        
        public static SupportedGoalEntry parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(SupportedGoalEntry.DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }
        
        public static SupportedGoalEntry parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, byteString);
        }
        
        public static SupportedGoalEntry parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, byteString, extensionRegistry);
        }
        
        public static SupportedGoalEntry parseFrom(final ByteBuffer byteBuffer) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, byteBuffer);
        }
        
        public static SupportedGoalEntry parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }
        
        public static SupportedGoalEntry parseFrom(final byte[] array) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, array);
        }
        
        public static SupportedGoalEntry parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, array, extensionRegistry);
        }
        
        public static SupportedGoalEntry parseFrom(final InputStream inputStream) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, inputStream);
        }
        
        public static SupportedGoalEntry parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }
        
        public static SupportedGoalEntry parseFrom(final CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, input);
        }
        
        public static SupportedGoalEntry parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedGoalEntry.DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        private void setComparisonTypes(final int n, final DataProto$ComparisonType dataProto$ComparisonType) {
            dataProto$ComparisonType.getClass();
            this.ensureComparisonTypesIsMutable();
            ((IntArrayList) this.comparisonTypes_).setInt(n, dataProto$ComparisonType.getNumber());
        }
        
        private void setDataType(final DataProto$DataType dataType_) {
            dataType_.getClass();
            this.dataType_ = dataType_;
            this.bitField0_ |= 0x1;
        }

        private void setDataType(final DataProto$DataType.DataTypeBuilder builder) {
            this.dataType_ = builder.build();
            this.bitField0_ |= 0x1;
        }
        
        @Override
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, final Object o, final Object o2) {
            switch (methodToInvoke.ordinal()) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case 6: {
                    Parser instance = SupportedGoalEntry.PARSER;
                    if (instance == null) {
                        synchronized (SupportedGoalEntry.class) {
                            instance = SupportedGoalEntry.PARSER;
                            if (instance == null) {
                                instance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(SupportedGoalEntry.DEFAULT_INSTANCE);
                                SupportedGoalEntry.PARSER = instance;
                            }
                        }
                    }
                    return instance;
                }
                case 5: {
                    return SupportedGoalEntry.DEFAULT_INSTANCE;
                }
                case 4: {
                    return new SupportedGoalEntryBuilder();
                }
                case 3: {
                    return new SupportedGoalEntry();
                }
                case 2: {
                    final Object[] array = new Object[4];
                    array[0] = "bitField0_";
                    array[1] = "dataType_";
                    array[2] = "comparisonTypes_";
                    array[3] = DataProto$ComparisonType.ComparisonTypeVerifier.VERIFIER;
                    return GeneratedMessageLite.newMessageInfo(SupportedGoalEntry.DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0000\u0002\u001e", array);
                }
                case 1: {
                    return null;
                }
                case 0: {
                    return (byte) 1;
                }
            }
        }
        
        public DataProto$ComparisonType getComparisonTypes(final int n) {
            return SupportedGoalEntry.comparisonTypes_converter_.convert(((IntArrayList) this.comparisonTypes_).getInt(n));
        }
        
        public int getComparisonTypesCount() {
            return this.comparisonTypes_.size();
        }
        
        public List<DataProto$ComparisonType> getComparisonTypesList() {
            return new Internal.ListAdapter<>(this.comparisonTypes_, SupportedGoalEntry.comparisonTypes_converter_);
        }
        
        public DataProto$DataType getDataType() {
            DataProto$DataType instance;
            if ((instance = this.dataType_) == null) {
                instance = DataProto$DataType.getDefaultInstance();
            }
            return instance;
        }
        
        public boolean hasDataType() {
            final int bitField0_ = this.bitField0_;
            boolean b = true;
            if ((bitField0_ & 0x1) == 0x0) {
                b = false;
            }
            return b;
        }
        
    }
    
    public static final class SupportedMilestoneEntry
            extends GeneratedMessageLite<SupportedMilestoneEntry, SupportedMilestoneEntry.SupportedMilestoneEntryBuilder>
            implements SupportedMilestoneEntryOrBuilder {
        public static final int COMPARISON_TYPES_FIELD_NUMBER = 2;
        public static final int DATA_TYPE_FIELD_NUMBER = 1;
        private static volatile Parser<SupportedMilestoneEntry> PARSER;
        // Maps stored enum numbers back to values; unknown numbers become COMPARISON_TYPE_UNKNOWN.
        private static final Internal.ListAdapter.Converter<Integer, DataProto$ComparisonType> comparisonTypes_converter_ = new Internal.ListAdapter.Converter() {
            @Override
            public final Object convert(Object obj) {
                DataProto$ComparisonType i = DataProto$ComparisonType.forNumber((Integer)obj);
                DataProto$ComparisonType result;
                if (i != null) {
                    result = i;
                } else {
                    result = DataProto$ComparisonType.COMPARISON_TYPE_UNKNOWN;
                }
                return result;
            }
        };
        private static final SupportedMilestoneEntry DEFAULT_INSTANCE = new SupportedMilestoneEntry();
        private int bitField0_;
        private DataProto$DataType dataType_;
        private Internal.IntList comparisonTypes_ = GeneratedMessageLite.emptyIntList();
        
        public static final class SupportedMilestoneEntryBuilder
                extends GeneratedMessageLite.Builder<SupportedMilestoneEntry, SupportedMilestoneEntryBuilder>
                implements SupportedMilestoneEntryOrBuilder {
            public SupportedMilestoneEntryBuilder() {
                super(SupportedMilestoneEntry.DEFAULT_INSTANCE);
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SupportedMilestoneEntry.class, DEFAULT_INSTANCE);
        }
        
        public static SupportedMilestoneEntry getDefaultInstance() {
            return SupportedMilestoneEntry.DEFAULT_INSTANCE;
        }
        
        public static Parser<SupportedMilestoneEntry> parser() {
            return SupportedMilestoneEntry.DEFAULT_INSTANCE.getParserForType();
        }
        
        private SupportedMilestoneEntry() {
            super();
        }
        
        public final void addAllComparisonTypes(final Iterable<? extends DataProto$ComparisonType> iterable) {
            ensureComparisonTypesIsMutable();
            final Iterator<? extends DataProto$ComparisonType> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                ((IntArrayList) comparisonTypes_).addInt(((DataProto$ComparisonType)iterator.next()).getNumber());
            }
        }
        
        private void addComparisonTypes(final DataProto$ComparisonType dataProto$ComparisonType) {
            dataProto$ComparisonType.getClass();
            this.ensureComparisonTypesIsMutable();
            ((IntArrayList) this.comparisonTypes_).addInt(dataProto$ComparisonType.getNumber());
        }
        
        private void clearComparisonTypes() {
            this.comparisonTypes_ = GeneratedMessageLite.emptyIntList();
        }
        
        private void clearDataType() {
            this.dataType_ = null;
            this.bitField0_ &= 0xFFFFFFFE;
        }
        
        private void ensureComparisonTypesIsMutable() {
            final Internal.IntList comparisonTypes_ = this.comparisonTypes_;
            if (!comparisonTypes_.isModifiable()) {
                this.comparisonTypes_ = GeneratedMessageLite.mutableCopy(comparisonTypes_);
            }
        }

        private void mergeDataType(final DataProto$DataType dataType_) {
            dataType_.getClass();
            final DataProto$DataType current = this.dataType_;
            // A set, non-default value is merged field by field; otherwise the new value replaces it.
            if (current != null && current != DataProto$DataType.getDefaultInstance()) {
                final GeneratedMessageLite.Builder builder = DataProto$DataType.newBuilder(this.dataType_);
                builder.mergeFrom(dataType_);
                this.dataType_ = (DataProto$DataType) builder.buildPartial();
            } else {
                this.dataType_ = dataType_;
            }
            this.bitField0_ |= 0x1;
        }
        
        public static SupportedMilestoneEntryBuilder newBuilder() {
            return (SupportedMilestoneEntryBuilder)SupportedMilestoneEntry.DEFAULT_INSTANCE.createBuilder();
        }
        
        public static SupportedMilestoneEntryBuilder newBuilder(final SupportedMilestoneEntry supportedMilestoneEntry) {
            return (SupportedMilestoneEntryBuilder)SupportedMilestoneEntry.DEFAULT_INSTANCE.createBuilder(supportedMilestoneEntry);
        }
        
        public static SupportedMilestoneEntry parseDelimitedFrom(final InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, inputStream);
        }
        
        public static SupportedMilestoneEntry parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }
        
        public static SupportedMilestoneEntry parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, byteString);
        }
        
        public static SupportedMilestoneEntry parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, byteString, extensionRegistry);
        }
        
        public static SupportedMilestoneEntry parseFrom(final ByteBuffer byteBuffer) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, byteBuffer);
        }
        
        public static SupportedMilestoneEntry parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }
        
        public static SupportedMilestoneEntry parseFrom(final byte[] array) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, array);
        }
        
        public static SupportedMilestoneEntry parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, array, extensionRegistry);
        }
        
        public static SupportedMilestoneEntry parseFrom(final InputStream inputStream) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, inputStream);
        }
        
        public static SupportedMilestoneEntry parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }
        
        public static SupportedMilestoneEntry parseFrom(final CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, input);
        }
        
        public static SupportedMilestoneEntry parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(SupportedMilestoneEntry.DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        private void setComparisonTypes(final int n, final DataProto$ComparisonType dataProto$ComparisonType) {
            dataProto$ComparisonType.getClass();
            this.ensureComparisonTypesIsMutable();
            ((IntArrayList) this.comparisonTypes_).setInt(n, dataProto$ComparisonType.getNumber());
        }
        
        private void setDataType(final DataProto$DataType dataType_) {
            dataType_.getClass();
            this.dataType_ = dataType_;
            this.bitField0_ |= 0x1;
        }

        private void setDataType(final DataProto$DataType.DataTypeBuilder builder) {
            this.dataType_ = builder.build();
            this.bitField0_ |= 0x1;
        }
        
        @Override
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, final Object o, final Object o2) {
            switch (methodToInvoke.ordinal()) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case 6: {
                    Parser instance = SupportedMilestoneEntry.PARSER;
                    if (instance == null) {
                        synchronized (SupportedMilestoneEntry.class) {
                            instance = SupportedMilestoneEntry.PARSER;
                            if (instance == null) {
                                instance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(SupportedMilestoneEntry.DEFAULT_INSTANCE);
                                SupportedMilestoneEntry.PARSER = instance;
                            }
                        }
                    }
                    return instance;
                }
                case 5: {
                    return SupportedMilestoneEntry.DEFAULT_INSTANCE;
                }
                case 4: {
                    return new SupportedMilestoneEntryBuilder();
                }
                case 3: {
                    return new SupportedMilestoneEntry();
                }
                case 2: {
                    final Object[] array = new Object[4];
                    array[0] = "bitField0_";
                    array[1] = "dataType_";
                    array[2] = "comparisonTypes_";
                    array[3] = DataProto$ComparisonType.ComparisonTypeVerifier.VERIFIER;
                    return GeneratedMessageLite.newMessageInfo(SupportedMilestoneEntry.DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0000\u0002\u001e", array);
                }
                case 1: {
                    return null;
                }
                case 0: {
                    return (byte) 1;
                }
            }
        }
        
        public DataProto$ComparisonType getComparisonTypes(final int n) {
            return SupportedMilestoneEntry.comparisonTypes_converter_.convert(((IntArrayList) this.comparisonTypes_).getInt(n));
        }
        
        public int getComparisonTypesCount() {
            return this.comparisonTypes_.size();
        }
        
        public List<DataProto$ComparisonType> getComparisonTypesList() {
            return new Internal.ListAdapter<>(this.comparisonTypes_, SupportedMilestoneEntry.comparisonTypes_converter_);
        }
        
        public DataProto$DataType getDataType() {
            DataProto$DataType instance;
            if ((instance = this.dataType_) == null) {
                instance = DataProto$DataType.getDefaultInstance();
            }
            return instance;
        }
        
        public boolean hasDataType() {
            final int bitField0_ = this.bitField0_;
            boolean b = true;
            if ((bitField0_ & 0x1) == 0x0) {
                b = false;
            }
            return b;
        }
        
    }
    
    public interface SupportedGoalEntryOrBuilder extends MessageLiteOrBuilder {
    }
    
    public interface SupportedMilestoneEntryOrBuilder extends MessageLiteOrBuilder {
    }
    
    static {
        GeneratedMessageLite.registerDefaultInstance(DataProto$ExerciseTypeCapabilities.class, DEFAULT_INSTANCE);
    }
    
    public final void addAllSupportedDataTypes(final Iterable<? extends DataProto$DataType> iterable) {
        this.ensureSupportedDataTypesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.supportedDataTypes_);
    }
    
    public final void addAllSupportedGoals(final Iterable<? extends SupportedGoalEntry> iterable) {
        this.ensureSupportedGoalsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.supportedGoals_);
    }
    
    public final void addAllSupportedMilestones(final Iterable<? extends SupportedMilestoneEntry> iterable) {
        this.ensureSupportedMilestonesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.supportedMilestones_);
    }
    
    private void addSupportedDataTypes(final int n, final DataProto$DataType dataProto$DataType) {
        dataProto$DataType.getClass();
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.add(n, dataProto$DataType);
    }
    
    private void addSupportedDataTypes(final DataProto$DataType dataProto$DataType) {
        dataProto$DataType.getClass();
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.add(dataProto$DataType);
    }

    private void addSupportedDataTypes(final int n, final DataProto$DataType.DataTypeBuilder builder) {
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.add(n, builder.build());
    }

    private void addSupportedDataTypes(final DataProto$DataType.DataTypeBuilder builder) {
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.add(builder.build());
    }
    
    private void addSupportedGoals(final int n, final SupportedGoalEntry supportedGoalEntry) {
        supportedGoalEntry.getClass();
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.add(n, supportedGoalEntry);
    }
    
    private void addSupportedGoals(final SupportedGoalEntry supportedGoalEntry) {
        supportedGoalEntry.getClass();
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.add(supportedGoalEntry);
    }

    private void addSupportedGoals(final int n, final SupportedGoalEntry.SupportedGoalEntryBuilder builder) {
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.add(n, builder.build());
    }

    private void addSupportedGoals(final SupportedGoalEntry.SupportedGoalEntryBuilder builder) {
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.add(builder.build());
    }
    
    private void addSupportedMilestones(final int n, final SupportedMilestoneEntry supportedMilestoneEntry) {
        supportedMilestoneEntry.getClass();
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.add(n, supportedMilestoneEntry);
    }
    
    private void addSupportedMilestones(final SupportedMilestoneEntry supportedMilestoneEntry) {
        supportedMilestoneEntry.getClass();
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.add(supportedMilestoneEntry);
    }

    private void addSupportedMilestones(final int n, final SupportedMilestoneEntry.SupportedMilestoneEntryBuilder builder) {
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.add(n, builder.build());
    }

    private void addSupportedMilestones(final SupportedMilestoneEntry.SupportedMilestoneEntryBuilder builder) {
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.add(builder.build());
    }
    
    private void clearIsAutoPauseAndResumeSupported() {
        this.bitField0_ &= 0xFFFFFFFE;
        this.isAutoPauseAndResumeSupported_ = false;
    }
    
    private void clearIsLapsSupported() {
        this.bitField0_ &= 0xFFFFFFFD;
        this.isLapsSupported_ = false;
    }
    
    private void clearSupportedDataTypes() {
        this.supportedDataTypes_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    private void clearSupportedGoals() {
        this.supportedGoals_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    private void clearSupportedMilestones() {
        this.supportedMilestones_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    private void ensureSupportedDataTypesIsMutable() {
        final Internal.ProtobufList<DataProto$DataType> supportedDataTypes_ = this.supportedDataTypes_;
        if (!supportedDataTypes_.isModifiable()) {
            this.supportedDataTypes_ = GeneratedMessageLite.mutableCopy(supportedDataTypes_);
        }
    }
    
    private void ensureSupportedGoalsIsMutable() {
        final Internal.ProtobufList<SupportedGoalEntry> supportedGoals_ = this.supportedGoals_;
        if (!supportedGoals_.isModifiable()) {
            this.supportedGoals_ = GeneratedMessageLite.mutableCopy(supportedGoals_);
        }
    }
    
    private void ensureSupportedMilestonesIsMutable() {
        final Internal.ProtobufList<SupportedMilestoneEntry> supportedMilestones_ = this.supportedMilestones_;
        if (!supportedMilestones_.isModifiable()) {
            this.supportedMilestones_ = GeneratedMessageLite.mutableCopy(supportedMilestones_);
        }
    }
    
    public static DataProto$ExerciseTypeCapabilities getDefaultInstance() {
        return DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE;
    }
    
    public static ExerciseTypeCapabilitiesBuilder newBuilder() {
        return (ExerciseTypeCapabilitiesBuilder)DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static ExerciseTypeCapabilitiesBuilder newBuilder(final DataProto$ExerciseTypeCapabilities dataProto$ExerciseTypeCapabilities) {
        return (ExerciseTypeCapabilitiesBuilder)DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE.createBuilder(dataProto$ExerciseTypeCapabilities);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseDelimitedFrom(final InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, inputStream);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, byteString);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, byteString, extensionRegistry);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, byteBuffer);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final byte[] array) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, array);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, array, extensionRegistry);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, inputStream);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, input);
    }
    
    public static DataProto$ExerciseTypeCapabilities parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Parser<DataProto$ExerciseTypeCapabilities> parser() {
        return DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE.getParserForType();
    }
    
    private void removeSupportedDataTypes(final int n) {
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.remove(n);
    }
    
    private void removeSupportedGoals(final int n) {
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.remove(n);
    }
    
    private void removeSupportedMilestones(final int n) {
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.remove(n);
    }
    
    public final void setIsAutoPauseAndResumeSupported(final boolean isAutoPauseAndResumeSupported_) {
        this.bitField0_ |= 0x1;
        this.isAutoPauseAndResumeSupported_ = isAutoPauseAndResumeSupported_;
    }
    
    public final void setIsLapsSupported(final boolean isLapsSupported_) {
        this.bitField0_ |= 0x2;
        this.isLapsSupported_ = isLapsSupported_;
    }
    
    private void setSupportedDataTypes(final int n, final DataProto$DataType dataProto$DataType) {
        dataProto$DataType.getClass();
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.set(n, dataProto$DataType);
    }

    private void setSupportedDataTypes(final int n, final DataProto$DataType.DataTypeBuilder builder) {
        this.ensureSupportedDataTypesIsMutable();
        this.supportedDataTypes_.set(n, builder.build());
    }
    
    private void setSupportedGoals(final int n, final SupportedGoalEntry supportedGoalEntry) {
        supportedGoalEntry.getClass();
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.set(n, supportedGoalEntry);
    }

    private void setSupportedGoals(final int n, final SupportedGoalEntry.SupportedGoalEntryBuilder builder) {
        this.ensureSupportedGoalsIsMutable();
        this.supportedGoals_.set(n, builder.build());
    }
    
    private void setSupportedMilestones(final int n, final SupportedMilestoneEntry supportedMilestoneEntry) {
        supportedMilestoneEntry.getClass();
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.set(n, supportedMilestoneEntry);
    }

    private void setSupportedMilestones(final int n, final SupportedMilestoneEntry.SupportedMilestoneEntryBuilder builder) {
        this.ensureSupportedMilestonesIsMutable();
        this.supportedMilestones_.set(n, builder.build());
    }
    
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                Parser instance = DataProto$ExerciseTypeCapabilities.PARSER;
                if (instance == null) {
                    synchronized (DataProto$ExerciseTypeCapabilities.class) {
                        instance = DataProto$ExerciseTypeCapabilities.PARSER;
                        if (instance == null) {
                            instance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE);
                            DataProto$ExerciseTypeCapabilities.PARSER = instance;
                        }
                    }
                }
                return instance;
            }
            case 5: {
                return DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ExerciseTypeCapabilitiesBuilder();
            }
            case 3: {
                return new DataProto$ExerciseTypeCapabilities();
            }
            case 2: {
                final Object[] array = new Object[9];
                array[0] = "bitField0_";
                array[1] = "supportedDataTypes_";
                array[2] = DataProto$DataType.class;
                array[3] = "supportedGoals_";
                array[4] = SupportedGoalEntry.class;
                array[5] = "supportedMilestones_";
                array[6] = SupportedMilestoneEntry.class;
                array[7] = "isAutoPauseAndResumeSupported_";
                array[8] = "isLapsSupported_";
                return GeneratedMessageLite.newMessageInfo(DataProto$ExerciseTypeCapabilities.DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0003\u0000\u0001\u001b\u0002\u001b\u0003\u001b\u0004\u0007\u0000\u0005\u0007\u0001", array);
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
    
    public boolean getIsAutoPauseAndResumeSupported() {
        return this.isAutoPauseAndResumeSupported_;
    }
    
    public boolean getIsLapsSupported() {
        return this.isLapsSupported_;
    }
    
    public DataProto$DataType getSupportedDataTypes(final int n) {
        return this.supportedDataTypes_.get(n);
    }
    
    public int getSupportedDataTypesCount() {
        return this.supportedDataTypes_.size();
    }
    
    public List<DataProto$DataType> getSupportedDataTypesList() {
        return this.supportedDataTypes_;
    }
    
    public DataTypeOrBuilder getSupportedDataTypesOrBuilder(final int n) {
        return this.supportedDataTypes_.get(n);
    }
    
    public List<? extends DataTypeOrBuilder> getSupportedDataTypesOrBuilderList() {
        return this.supportedDataTypes_;
    }
    
    public SupportedGoalEntry getSupportedGoals(final int n) {
        return this.supportedGoals_.get(n);
    }
    
    public int getSupportedGoalsCount() {
        return this.supportedGoals_.size();
    }
    
    public List<SupportedGoalEntry> getSupportedGoalsList() {
        return this.supportedGoals_;
    }
    
    public SupportedGoalEntryOrBuilder getSupportedGoalsOrBuilder(final int n) {
        return this.supportedGoals_.get(n);
    }
    
    public List<? extends SupportedGoalEntryOrBuilder> getSupportedGoalsOrBuilderList() {
        return this.supportedGoals_;
    }
    
    public SupportedMilestoneEntry getSupportedMilestones(final int n) {
        return this.supportedMilestones_.get(n);
    }
    
    public int getSupportedMilestonesCount() {
        return this.supportedMilestones_.size();
    }
    
    public List<SupportedMilestoneEntry> getSupportedMilestonesList() {
        return this.supportedMilestones_;
    }
    
    public SupportedMilestoneEntryOrBuilder getSupportedMilestonesOrBuilder(final int n) {
        return this.supportedMilestones_.get(n);
    }
    
    public List<? extends SupportedMilestoneEntryOrBuilder> getSupportedMilestonesOrBuilderList() {
        return this.supportedMilestones_;
    }
    
    public boolean hasIsAutoPauseAndResumeSupported() {
        final int bitField0_ = this.bitField0_;
        boolean b = true;
        if ((bitField0_ & 0x1) == 0x0) {
            b = false;
        }
        return b;
    }
    
    public boolean hasIsLapsSupported() {
        final int bitField0_ = this.bitField0_;
        boolean b = true;
        if ((bitField0_ & 0x2) == 0x0) {
            b = false;
        }
        return b;
    }
    
}
