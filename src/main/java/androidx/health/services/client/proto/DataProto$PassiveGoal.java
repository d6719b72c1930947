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

/**
 * Protobuf type {@code PassiveGoal}
 */
public final class DataProto$PassiveGoal extends
    GeneratedMessageLite<DataProto$PassiveGoal, DataProto$PassiveGoal.Builder> implements
    MessageLiteOrBuilder {
  private DataProto$PassiveGoal() {
  }
  /**
   * Protobuf enum {@code TriggerType}
   */
  public enum TriggerType
      implements Internal.EnumLite {
    /**
     * <code>TRIGGER_TYPE_UNKNOWN = 0;</code>
     */
    TRIGGER_TYPE_UNKNOWN(0),
    /**
     * <code>TRIGGER_TYPE_ONCE = 1;</code>
     */
    TRIGGER_TYPE_ONCE(1),
    /**
     * <code>TRIGGER_TYPE_REPEATED = 2;</code>
     */
    TRIGGER_TYPE_REPEATED(2),
    ;

    @Override
    public final int getNumber() {
      return this.value;
    }

    public static TriggerType forNumber(int value) {
      switch (value) {
        case 0: return TRIGGER_TYPE_UNKNOWN;
        case 1: return TRIGGER_TYPE_ONCE;
        case 2: return TRIGGER_TYPE_REPEATED;
        default: return null;
      }
    }

    public static final class TriggerTypeVerifier implements Internal.EnumVerifier {
      public static final TriggerTypeVerifier INSTANCE = new TriggerTypeVerifier();

      @Override
      public final boolean isInRange(int value) {
        return TriggerType.forNumber(value) != null;
      }
    }

    private final int value;

    private TriggerType(int value) {
      this.value = value;
    }
  }

  private int bitField0_;
  public static final int CONDITION_FIELD_NUMBER = 1;
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  private DataProto$DataTypeCondition condition_;
  public static final int TRIGGER_TYPE_FIELD_NUMBER = 2;
  /**
   * <code>optional .PassiveGoal.TriggerType trigger_type = 2;</code>
   */
  private int triggerType_;
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  public boolean hasCondition() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  public DataProto$DataTypeCondition getCondition() {
    return condition_ == null ? DataProto$DataTypeCondition.getDefaultInstance() : condition_;
  }
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  private void setCondition(DataProto$DataTypeCondition value) {
    value.getClass();
  condition_ = value;
    bitField0_ |= 0x00000001;
    }
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  private void setCondition(
      DataProto$DataTypeCondition.DataTypeConditionBuilder builderForValue) {
    condition_ = builderForValue.c();
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  private void mergeCondition(DataProto$DataTypeCondition value) {
    value.getClass();
  if (condition_ != null &&
        condition_ != DataProto$DataTypeCondition.getDefaultInstance()) {
      GeneratedMessageLite.Builder builder =
        DataProto$DataTypeCondition.newBuilder(condition_);
      builder.i(value);
      condition_ = (DataProto$DataTypeCondition) builder.e();
    } else {
      condition_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>optional .DataTypeCondition condition = 1;</code>
   */
  private void clearCondition() {  condition_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  /**
   * <code>optional .PassiveGoal.TriggerType trigger_type = 2;</code>
   */
  public boolean hasTriggerType() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional .PassiveGoal.TriggerType trigger_type = 2;</code>
   */
  public TriggerType getTriggerType() {
    TriggerType result = TriggerType.forNumber(triggerType_);
    return result == null ? TriggerType.TRIGGER_TYPE_UNKNOWN : result;
  }
  /**
   * <code>optional .PassiveGoal.TriggerType trigger_type = 2;</code>
   */
  private void setTriggerType(TriggerType value) {
    value.getClass();
  bitField0_ |= 0x00000002;
    triggerType_ = value.getNumber();
  }
  /**
   * <code>optional .PassiveGoal.TriggerType trigger_type = 2;</code>
   */
  private void clearTriggerType() {
    bitField0_ = (bitField0_ & ~0x00000002);
    triggerType_ = 0;
  }

  // Static entry points through which the given message is mutated in place.
  public static void setCondition(DataProto$PassiveGoal goal, DataProto$DataTypeCondition value) {
    goal.setCondition(value);
  }
  public static void setCondition(DataProto$PassiveGoal goal,
      DataProto$DataTypeCondition.DataTypeConditionBuilder builderForValue) {
    goal.setCondition(builderForValue);
  }
  public static void mergeCondition(DataProto$PassiveGoal goal, DataProto$DataTypeCondition value) {
    goal.mergeCondition(value);
  }
  public static void clearCondition(DataProto$PassiveGoal goal) {
    goal.clearCondition();
  }
  public static void setTriggerType(DataProto$PassiveGoal goal, TriggerType value) {
    goal.setTriggerType(value);
  }
  public static void clearTriggerType(DataProto$PassiveGoal goal) {
    goal.clearTriggerType();
  }

  public static DataProto$PassiveGoal parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$PassiveGoal parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$PassiveGoal parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$PassiveGoal parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$PassiveGoal parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$PassiveGoal parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$PassiveGoal parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$PassiveGoal parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$PassiveGoal parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$PassiveGoal parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$PassiveGoal parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$PassiveGoal parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DataProto$PassiveGoal prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code PassiveGoal}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DataProto$PassiveGoal, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DataProto$PassiveGoal();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "condition_",
            "triggerType_",
            TriggerType.TriggerTypeVerifier.INSTANCE,
          };
          String info =
              "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\t\0\u0002\f\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DataProto$PassiveGoal> parser = PARSER;
        if (parser == null) {
          synchronized (DataProto$PassiveGoal.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.b_2<>();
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


  private static final DataProto$PassiveGoal DEFAULT_INSTANCE;
  static {
    DataProto$PassiveGoal defaultInstance = new DataProto$PassiveGoal();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DataProto$PassiveGoal.class, defaultInstance);
  }

  public static DataProto$PassiveGoal getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DataProto$PassiveGoal> PARSER;

  public static Parser<DataProto$PassiveGoal> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
