package androidx.health.services.client.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

/**
 * Describes the properties of a given data type.
 *
 * Protobuf type {@code androidx.health.services.client.proto.DataType}
 */
public final  class DataProto$DataType extends
    GeneratedMessageLite<DataProto$DataType, DataProto$DataType.a_2> implements
    b_2 {
  private DataProto$DataType() {
    name_ = "";
  }
  private int bitField0_;
  /**
   * Protobuf enum {@code androidx.health.services.client.proto.DataType.TimeType}
   */
  public enum TimeType
      implements Internal.EnumLite {
    /**
     * <code>TIME_TYPE_UNKNOWN = 0;</code>
     */
    TIME_TYPE_UNKNOWN(0),
    /**
     * <code>TIME_TYPE_INTERVAL = 1;</code>
     */
    TIME_TYPE_INTERVAL(1),
    /**
     * <code>TIME_TYPE_SAMPLE = 2;</code>
     */
    TIME_TYPE_SAMPLE(2),
    ;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * Returns the constant for the given wire number, or null if there is none.
     */
    public static TimeType h(int value) {
      switch (value) {
        case 0: return TIME_TYPE_UNKNOWN;
        case 1: return TIME_TYPE_INTERVAL;
        case 2: return TIME_TYPE_SAMPLE;
        default: return null;
      }
    }

    /**
     * Accepts only wire numbers that map to a constant.
     */
    public static final class a_2 implements
         Internal.EnumVerifier {
      public static final a_2
          a = new a_2();
      @Override
      public final boolean isInRange(int number) {
        return TimeType.h(number) != null;
      }
    }

    private final int value;

    private TimeType(int value) {
      this.value = value;
    }
  }

  public static final int NAME_FIELD_NUMBER = 1;
  private java.lang.String name_;
  /**
   * <code>string name = 1;</code>
   */
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <code>string name = 1;</code>
   */
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 1;</code>
   * @return Whether the name field is set.
   */
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  public final void setName(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    name_ = value;
  }
  /**
   * <code>string name = 1;</code>
   */
  private void clearName() {
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    name_ = value.toStringUtf8();
  }

  public static final int TIME_TYPE_FIELD_NUMBER = 2;
  private int timeType_;
  /**
   * <code>optional .androidx.health.services.client.proto.DataType.TimeType time_type = 2;</code>
   * @return Whether the timeType field is set.
   */
  public boolean hasTimeType() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional .androidx.health.services.client.proto.DataType.TimeType time_type = 2;</code>
   * @return The timeType.
   */
  public DataProto$DataType.TimeType getTimeType() {
    DataProto$DataType.TimeType result = DataProto$DataType.TimeType.h(timeType_);
    return result == null ? DataProto$DataType.TimeType.TIME_TYPE_UNKNOWN : result;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.DataType.TimeType time_type = 2;</code>
   * @param value The timeType to set.
   */
  public final void setTimeType(
      DataProto$DataType.TimeType value) {
    value.getClass();
    timeType_ = value.getNumber();
  bitField0_ |= 0x00000002;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.DataType.TimeType time_type = 2;</code>
   */
  private void clearTimeType() {
    bitField0_ = (bitField0_ & ~0x00000002);
    timeType_ = 0;
  }

  public static final int FORMAT_FIELD_NUMBER = 3;
  private int format_;
  /**
   * <code>optional int32 format = 3;</code>
   * @return Whether the format field is set.
   */
  public boolean hasFormat() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional int32 format = 3;</code>
   * @return The format.
   */
  public int getFormat() {
    return format_;
  }
  /**
   * <code>optional int32 format = 3;</code>
   * @param value The format to set.
   */
  public final void setFormat(int value) {
    bitField0_ |= 0x00000004;
    format_ = value;
  }
  /**
   * <code>optional int32 format = 3;</code>
   */
   private void clearFormat() {
    bitField0_ = (bitField0_ & ~0x00000004);
    format_ = 0;
  }

  public static DataProto$DataType parseFrom(java.nio.ByteBuffer data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$DataType parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$DataType parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$DataType parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$DataType parseFrom(byte[] data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$DataType parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$DataType parseFrom(java.io.InputStream input) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$DataType parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$DataType parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$DataType parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$DataType parseFrom(
      com.google.protobuf.CodedInputStream input) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$DataType parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static a_2 newBuilder() {
    return (a_2) DEFAULT_INSTANCE.createBuilder();
  }
  public static a_2 newBuilder(DataProto$DataType prototype) {
    return (a_2) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // Static entry points to the private mutators.
  public static void access$15800(DataProto$DataType message) {
    message.clearName();
  }

  public static void access$15900(DataProto$DataType message, com.google.protobuf.ByteString value) {
    message.setNameBytes(value);
  }

  public static void access$16100(DataProto$DataType message) {
    message.clearTimeType();
  }

  public static void access$16300(DataProto$DataType message) {
    message.clearFormat();
  }

  /**
   * Builder for {@code androidx.health.services.client.proto.DataType}.
   */
  public static final class a_2 extends
      GeneratedMessageLite.Builder<
        DataProto$DataType, DataProto$DataType.a_2> implements
      b_2 {
    public a_2() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DataProto$DataType();
      }
      case NEW_BUILDER: {
        return new DataProto$DataType.a_2();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "name_",
            "timeType_",
            DataProto$DataType.TimeType.a_2.a,
            "format_",
          };
          String info =
              "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\b\0\u0002\f\u0001\u0003\u0004\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (DataProto$DataType.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.b_2<DataProto$DataType>();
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


  private static final DataProto$DataType DEFAULT_INSTANCE;
  static {
    DataProto$DataType defaultInstance = new DataProto$DataType();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DataProto$DataType.class, defaultInstance);
  }

  public static DataProto$DataType getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DataProto$DataType> PARSER;

  public static Parser<DataProto$DataType> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
