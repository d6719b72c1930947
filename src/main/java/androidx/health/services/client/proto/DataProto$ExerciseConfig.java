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

public final class DataProto$ExerciseConfig extends
        GeneratedMessageLite<DataProto$ExerciseConfig, DataProto$ExerciseConfig.Builder> implements
        MessageLiteOrBuilder {
    private DataProto$ExerciseConfig() {
        dataTypes_ = GeneratedMessageLite.emptyProtobufList();
        aggregateDataTypes_ = GeneratedMessageLite.emptyProtobufList();
        exerciseGoals_ = GeneratedMessageLite.emptyProtobufList();
    }

    private int bitField0_;
    public static final int EXERCISE_TYPE_FIELD_NUMBER = 1;
    private int exerciseType_;
    /**
     * @return Whether the exerciseType field is set.
     */
    public boolean hasExerciseType() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The exerciseType, or EXERCISE_TYPE_UNKNOWN if the stored number is not recognized.
     */
    public DataProto$ExerciseType getExerciseType() {
        DataProto$ExerciseType result = DataProto$ExerciseType.h(exerciseType_);
        return result == null ? DataProto$ExerciseType.EXERCISE_TYPE_UNKNOWN : result;
    }
    /**
     * @param value The exerciseType to set.
     */
    public final void setExerciseType(DataProto$ExerciseType value) {
        value.getClass();
        exerciseType_ = value.getNumber();
        bitField0_ |= 0x00000001;
    }
    private void clearExerciseType() {
        bitField0_ &= ~0x00000001;
        exerciseType_ = 0;
    }

    public static final int DATA_TYPES_FIELD_NUMBER = 2;
    private Internal.ProtobufList<DataProto$DataType> dataTypes_;
    public List<DataProto$DataType> getDataTypesList() {
        return dataTypes_;
    }
    public List<? extends DataProto$DataTypeOrBuilder>
            getDataTypesOrBuilderList() {
        return dataTypes_;
    }
    public int getDataTypesCount() {
        return dataTypes_.size();
    }
    public DataProto$DataType getDataTypes(int index) {
        return dataTypes_.get(index);
    }
    public DataProto$DataTypeOrBuilder getDataTypesOrBuilder(
            int index) {
        return dataTypes_.get(index);
    }
    private void ensureDataTypesIsMutable() {
        Internal.ProtobufList<DataProto$DataType> tmp = dataTypes_;
        if (!tmp.isModifiable()) {
            dataTypes_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    private void setDataTypes(
        int index, DataProto$DataType value) {
        value.getClass();
    ensureDataTypesIsMutable();
    dataTypes_.set(index, value);
  }
  private void setDataTypes(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureDataTypesIsMutable();
    dataTypes_.set(index, builderForValue.c());
  }
  private void addDataTypes(DataProto$DataType value) {
    value.getClass();
    ensureDataTypesIsMutable();
    dataTypes_.add(value);
  }
  private void addDataTypes(
      int index, DataProto$DataType value) {
    value.getClass();
    ensureDataTypesIsMutable();
    dataTypes_.add(index, value);
  }
  private void addDataTypes(
      DataProto$DataType.Builder builderForValue) {
    ensureDataTypesIsMutable();
    dataTypes_.add(builderForValue.c());
  }
  private void addDataTypes(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureDataTypesIsMutable();
    dataTypes_.add(index, builderForValue.c());
  }
  public final void addAllDataTypes(
      Iterable<? extends DataProto$DataType> values) {
    ensureDataTypesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, dataTypes_);
  }
  private void clearDataTypes() {
    dataTypes_ = GeneratedMessageLite.emptyProtobufList();
  }
  private void removeDataTypes(int index) {
    ensureDataTypesIsMutable();
    dataTypes_.remove(index);
  }

  public static final int AGGREGATE_DATA_TYPES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<DataProto$DataType> aggregateDataTypes_;
  public List<DataProto$DataType> getAggregateDataTypesList() {
    return aggregateDataTypes_;
  }
  public List<? extends DataProto$DataTypeOrBuilder>
      getAggregateDataTypesOrBuilderList() {
    return aggregateDataTypes_;
  }
  public int getAggregateDataTypesCount() {
    return aggregateDataTypes_.size();
  }
  public DataProto$DataType getAggregateDataTypes(int index) {
    return aggregateDataTypes_.get(index);
  }
  public DataProto$DataTypeOrBuilder getAggregateDataTypesOrBuilder(
      int index) {
    return aggregateDataTypes_.get(index);
  }
  private void ensureAggregateDataTypesIsMutable() {
    Internal.ProtobufList<DataProto$DataType> tmp = aggregateDataTypes_;
    if (!tmp.isModifiable()) {
      aggregateDataTypes_ = GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setAggregateDataTypes(
      int index, DataProto$DataType value) {
    value.getClass();
  ensureAggregateDataTypesIsMutable();
  aggregateDataTypes_.set(index, value);
}
  private void setAggregateDataTypes(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureAggregateDataTypesIsMutable();
    aggregateDataTypes_.set(index, builderForValue.c());
  }
  private void addAggregateDataTypes(DataProto$DataType value) {
    value.getClass();
    ensureAggregateDataTypesIsMutable();
    aggregateDataTypes_.add(value);
  }
  private void addAggregateDataTypes(
      int index, DataProto$DataType value) {
    value.getClass();
    ensureAggregateDataTypesIsMutable();
    aggregateDataTypes_.add(index, value);
  }
  private void addAggregateDataTypes(
      DataProto$DataType.Builder builderForValue) {
    ensureAggregateDataTypesIsMutable();
    aggregateDataTypes_.add(builderForValue.c());
  }
  private void addAggregateDataTypes(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureAggregateDataTypesIsMutable();
    aggregateDataTypes_.add(index, builderForValue.c());
  }
  public final void addAllAggregateDataTypes(
      Iterable<? extends DataProto$DataType> values) {
    ensureAggregateDataTypesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, aggregateDataTypes_);
  }
  private void clearAggregateDataTypes() {
    aggregateDataTypes_ = GeneratedMessageLite.emptyProtobufList();
  }
  private void removeAggregateDataTypes(int index) {
    ensureAggregateDataTypesIsMutable();
    aggregateDataTypes_.remove(index);
  }

  public static final int IS_AUTO_PAUSE_AND_RESUME_ENABLED_FIELD_NUMBER = 4;
  private boolean isAutoPauseAndResumeEnabled_;
  /**
   * @return Whether the isAutoPauseAndResumeEnabled field is set.
   */
  public boolean hasIsAutoPauseAndResumeEnabled() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The isAutoPauseAndResumeEnabled.
   */
  public boolean getIsAutoPauseAndResumeEnabled() {
    return isAutoPauseAndResumeEnabled_;
  }
  /**
   * @param value The isAutoPauseAndResumeEnabled to set.
   */
  public final void setIsAutoPauseAndResumeEnabled(boolean value) {
    bitField0_ |= 0x00000002;
    isAutoPauseAndResumeEnabled_ = value;
  }
  private void clearIsAutoPauseAndResumeEnabled() {
    bitField0_ &= ~0x00000002;
    isAutoPauseAndResumeEnabled_ = false;
  }

  public static final int IS_GPS_USAGE_ENABLED_FIELD_NUMBER = 5;
  private boolean isGpsUsageEnabled_;
  /**
   * @return Whether the isGpsUsageEnabled field is set.
   */
  public boolean hasIsGpsUsageEnabled() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The isGpsUsageEnabled.
   */
  public boolean getIsGpsUsageEnabled() {
    return isGpsUsageEnabled_;
  }
  /**
   * @param value The isGpsUsageEnabled to set.
   */
  public final void setIsGpsUsageEnabled(boolean value) {
    bitField0_ |= 0x00000004;
    isGpsUsageEnabled_ = value;
  }
  private void clearIsGpsUsageEnabled() {
    bitField0_ &= ~0x00000004;
    isGpsUsageEnabled_ = false;
  }

  public static final int EXERCISE_GOALS_FIELD_NUMBER = 6;
  private Internal.ProtobufList<DataProto$ExerciseGoal>
      exerciseGoals_;
  public List<DataProto$ExerciseGoal> getExerciseGoalsList() {
    return exerciseGoals_;
  }
  public List<? extends r2.c_2>
      getExerciseGoalsOrBuilderList() {
    return exerciseGoals_;
  }
  public int getExerciseGoalsCount() {
    return exerciseGoals_.size();
  }
  public DataProto$ExerciseGoal getExerciseGoals(int index) {
    return exerciseGoals_.get(index);
  }
  public r2.c_2 getExerciseGoalsOrBuilder(
      int index) {
    return exerciseGoals_.get(index);
  }
  private void ensureExerciseGoalsIsMutable() {
    Internal.ProtobufList<DataProto$ExerciseGoal> tmp = exerciseGoals_;
    if (!tmp.isModifiable()) {
      exerciseGoals_ = GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setExerciseGoals(
      int index, DataProto$ExerciseGoal value) {
    value.getClass();
  ensureExerciseGoalsIsMutable();
  exerciseGoals_.set(index, value);
}
  private void setExerciseGoals(
      int index, DataProto$ExerciseGoal.Builder builderForValue) {
    ensureExerciseGoalsIsMutable();
    exerciseGoals_.set(index, builderForValue.c());
  }
  private void addExerciseGoals(DataProto$ExerciseGoal value) {
    value.getClass();
    ensureExerciseGoalsIsMutable();
    exerciseGoals_.add(value);
  }
  private void addExerciseGoals(
      int index, DataProto$ExerciseGoal value) {
    value.getClass();
    ensureExerciseGoalsIsMutable();
    exerciseGoals_.add(index, value);
  }
  private void addExerciseGoals(
      DataProto$ExerciseGoal.Builder builderForValue) {
    ensureExerciseGoalsIsMutable();
    exerciseGoals_.add(builderForValue.c());
  }
  private void addExerciseGoals(
      int index, DataProto$ExerciseGoal.Builder builderForValue) {
    ensureExerciseGoalsIsMutable();
    exerciseGoals_.add(index, builderForValue.c());
  }
  public final void addAllExerciseGoals(
      Iterable<? extends DataProto$ExerciseGoal> values) {
    ensureExerciseGoalsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, exerciseGoals_);
  }
  private void clearExerciseGoals() {
    exerciseGoals_ = GeneratedMessageLite.emptyProtobufList();
  }
  private void removeExerciseGoals(int index) {
    ensureExerciseGoalsIsMutable();
    exerciseGoals_.remove(index);
  }

  public static final int EXERCISE_PARAMS_FIELD_NUMBER = 7;
  private DataProto$Bundle exerciseParams_;
  /**
   * @return Whether the exerciseParams field is set.
   */
  public boolean hasExerciseParams() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * @return The exerciseParams, or the default Bundle if none is set.
   */
  public DataProto$Bundle getExerciseParams() {
    return exerciseParams_ == null ? DataProto$Bundle.getDefaultInstance() : exerciseParams_;
  }
  /**
   * @param value The exerciseParams to set.
   */
  private void setExerciseParams(DataProto$Bundle value) {
    value.getClass();
    exerciseParams_ = value;
    bitField0_ |= 0x00000008;
  }
  private void setExerciseParams(
      DataProto$Bundle.Builder builderForValue) {
    exerciseParams_ = builderForValue.c();
    bitField0_ |= 0x00000008;
  }
  /**
   * Merges into the current params when they are set, otherwise takes the given value as is.
   */
  private void mergeExerciseParams(DataProto$Bundle value) {
    value.getClass();
    if (exerciseParams_ != null &&
        exerciseParams_ != DataProto$Bundle.getDefaultInstance()) {
      GeneratedMessageLite.Builder builder = DataProto$Bundle.newBuilder(exerciseParams_);
      builder.i(value);
      exerciseParams_ = (DataProto$Bundle) builder.e();
    } else {
      exerciseParams_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  private void clearExerciseParams() {  exerciseParams_ = null;
    bitField0_ &= ~0x00000008;
  }

  public static void access$19800(DataProto$ExerciseConfig config) {
    config.clearExerciseType();
  }
  public static void access$19900(DataProto$ExerciseConfig config, int index, DataProto$DataType value) {
    config.setDataTypes(index, value);
  }
  public static void access$20000(DataProto$ExerciseConfig config, int index, DataProto$DataType.Builder builderForValue) {
    config.setDataTypes(index, builderForValue);
  }
  public static void access$20100(DataProto$ExerciseConfig config, DataProto$DataType value) {
    config.addDataTypes(value);
  }
  public static void access$20200(DataProto$ExerciseConfig config, int index, DataProto$DataType value) {
    config.addDataTypes(index, value);
  }
  public static void access$20300(DataProto$ExerciseConfig config, DataProto$DataType.Builder builderForValue) {
    config.addDataTypes(builderForValue);
  }
  public static void access$20400(DataProto$ExerciseConfig config, int index, DataProto$DataType.Builder builderForValue) {
    config.addDataTypes(index, builderForValue);
  }
  public static void access$20600(DataProto$ExerciseConfig config) {
    config.clearDataTypes();
  }
  public static void access$20700(DataProto$ExerciseConfig config, int index) {
    config.removeDataTypes(index);
  }
  public static void access$20800(DataProto$ExerciseConfig config, int index, DataProto$DataType value) {
    config.setAggregateDataTypes(index, value);
  }
  public static void access$20900(DataProto$ExerciseConfig config, int index, DataProto$DataType.Builder builderForValue) {
    config.setAggregateDataTypes(index, builderForValue);
  }
  public static void access$21000(DataProto$ExerciseConfig config, DataProto$DataType value) {
    config.addAggregateDataTypes(value);
  }
  public static void access$21100(DataProto$ExerciseConfig config, int index, DataProto$DataType value) {
    config.addAggregateDataTypes(index, value);
  }
  public static void access$21200(DataProto$ExerciseConfig config, DataProto$DataType.Builder builderForValue) {
    config.addAggregateDataTypes(builderForValue);
  }
  public static void access$21300(DataProto$ExerciseConfig config, int index, DataProto$DataType.Builder builderForValue) {
    config.addAggregateDataTypes(index, builderForValue);
  }
  public static void access$21500(DataProto$ExerciseConfig config) {
    config.clearAggregateDataTypes();
  }
  public static void access$21600(DataProto$ExerciseConfig config, int index) {
    config.removeAggregateDataTypes(index);
  }
  public static void access$21800(DataProto$ExerciseConfig config) {
    config.clearIsAutoPauseAndResumeEnabled();
  }
  public static void access$22000(DataProto$ExerciseConfig config) {
    config.clearIsGpsUsageEnabled();
  }
  public static void access$22100(DataProto$ExerciseConfig config, int index, DataProto$ExerciseGoal value) {
    config.setExerciseGoals(index, value);
  }
  public static void access$22200(DataProto$ExerciseConfig config, int index, DataProto$ExerciseGoal.Builder builderForValue) {
    config.setExerciseGoals(index, builderForValue);
  }
  public static void access$22300(DataProto$ExerciseConfig config, DataProto$ExerciseGoal value) {
    config.addExerciseGoals(value);
  }
  public static void access$22400(DataProto$ExerciseConfig config, int index, DataProto$ExerciseGoal value) {
    config.addExerciseGoals(index, value);
  }
  public static void access$22500(DataProto$ExerciseConfig config, DataProto$ExerciseGoal.Builder builderForValue) {
    config.addExerciseGoals(builderForValue);
  }
  public static void access$22600(DataProto$ExerciseConfig config, int index, DataProto$ExerciseGoal.Builder builderForValue) {
    config.addExerciseGoals(index, builderForValue);
  }
  public static void access$22800(DataProto$ExerciseConfig config) {
    config.clearExerciseGoals();
  }
  public static void access$22900(DataProto$ExerciseConfig config, int index) {
    config.removeExerciseGoals(index);
  }
  public static void access$23000(DataProto$ExerciseConfig config, DataProto$Bundle value) {
    config.setExerciseParams(value);
  }
  public static void access$23100(DataProto$ExerciseConfig config, DataProto$Bundle.Builder builderForValue) {
    config.setExerciseParams(builderForValue);
  }
  public static void access$23200(DataProto$ExerciseConfig config, DataProto$Bundle value) {
    config.mergeExerciseParams(value);
  }
  public static void access$23300(DataProto$ExerciseConfig config) {
    config.clearExerciseParams();
  }

  public static DataProto$ExerciseConfig parseFrom(
          ByteBuffer data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$ExerciseConfig parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$ExerciseConfig parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$ExerciseConfig parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$ExerciseConfig parseFrom(byte[] data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$ExerciseConfig parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$ExerciseConfig parseFrom(InputStream input) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$ExerciseConfig parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$ExerciseConfig parseDelimitedFrom(InputStream input)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$ExerciseConfig parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$ExerciseConfig parseFrom(
          CodedInputStream input) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$ExerciseConfig parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DataProto$ExerciseConfig prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DataProto$ExerciseConfig, DataProto$ExerciseConfig.Builder> implements
      MessageLiteOrBuilder {
    // Construct using androidx.health.services.client.proto.DataProto.ExerciseConfig.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DataProto$ExerciseConfig();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "exerciseType_",
            DataProto$ExerciseType.a_2.a,
            "dataTypes_",
            DataProto$DataType.class,
            "aggregateDataTypes_",
            DataProto$DataType.class,
            "isAutoPauseAndResumeEnabled_",
            "isGpsUsageEnabled_",
            "exerciseGoals_",
            DataProto$ExerciseGoal.class,
            "exerciseParams_",
          };
          String info =
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0003\u0000\u0001\f\u0000\u0002" +
              "\u001b\u0003\u001b\u0004\u0007\u0001\u0005\u0007\u0002\u0006\u001b\u0007\t\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DataProto$ExerciseConfig> parser = PARSER;
        if (parser == null) {
          synchronized (DataProto$ExerciseConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<DataProto$ExerciseConfig>();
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


  private static final DataProto$ExerciseConfig DEFAULT_INSTANCE;
  static {
    DataProto$ExerciseConfig defaultInstance = new DataProto$ExerciseConfig();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DataProto$ExerciseConfig.class, defaultInstance);
  }

  public static DataProto$ExerciseConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DataProto$ExerciseConfig> PARSER;

  public static Parser<DataProto$ExerciseConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
