package androidx.health.services.client.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code androidx.health.services.client.proto.DataTypeCondition}
 */
public final  class DataProto$DataTypeCondition extends
    GeneratedMessageLite<DataProto$DataTypeCondition,
        DataProto$DataTypeCondition.a_2> implements
    MessageLiteOrBuilder {
  private DataProto$DataTypeCondition() {
    dataType_ = null;
    threshold_ = null;
  }
  private int bitField0_;
  public static final int DATA_TYPE_FIELD_NUMBER = 1;
  private DataProto$DataType dataType_;
  /**
   * <code>.androidx.health.services.client.proto.DataType data_type = 1;</code>
   */
  public boolean hasDataType() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.androidx.health.services.client.proto.DataType data_type = 1;</code>
   */
  public DataProto$DataType getDataType() {
    return dataType_ == null ? DataProto$DataType.getDefaultInstance() : dataType_;
  }
  /**
   * <code>.androidx.health.services.client.proto.DataType data_type = 1;</code>
   */
  private void setDataType(androidx.health.services.client.proto.DataProto$DataType value) {
    value.getClass();
  dataType_ = value;
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.androidx.health.services.client.proto.DataType data_type = 1;</code>
   */
  private void setDataType(
      androidx.health.services.client.proto.DataProto$DataType.a_2 builderForValue) {
    dataType_ = builderForValue.c();
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.androidx.health.services.client.proto.DataType data_type = 1;</code>
   */
  private void mergeDataType(androidx.health.services.client.proto.DataProto$DataType value) {
    value.getClass();
    if (dataType_ != null &&
        dataType_ != androidx.health.services.client.proto.DataProto$DataType.getDefaultInstance()) {
      dataType_ = (androidx.health.services.client.proto.DataProto$DataType)
        androidx.health.services.client.proto.DataProto$DataType.newBuilder(dataType_).mergeFrom(value).e();
    } else {
      dataType_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.androidx.health.services.client.proto.DataType data_type = 1;</code>
   */
  private void clearDataType() {  dataType_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int THRESHOLD_FIELD_NUMBER = 2;
  private androidx.health.services.client.proto.DataProto$Value threshold_;
  /**
   * <code>.androidx.health.services.client.proto.Value threshold = 2;</code>
   */
  public boolean hasThreshold() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>.androidx.health.services.client.proto.Value threshold = 2;</code>
   */
  public androidx.health.services.client.proto.DataProto$Value getThreshold() {
    return threshold_ == null ? androidx.health.services.client.proto.DataProto$Value.getDefaultInstance() : threshold_;
  }
  /**
   * <code>.androidx.health.services.client.proto.Value threshold = 2;</code>
   */
  private void setThreshold(androidx.health.services.client.proto.DataProto$Value value) {
    value.getClass();
  threshold_ = value;
    bitField0_ |= 0x00000002;
  }
  /**
   * <code>.androidx.health.services.client.proto.Value threshold = 2;</code>
   */
  private void setThreshold(
      androidx.health.services.client.proto.DataProto$Value.a_2 builderForValue) {
    threshold_ = builderForValue.c();
    bitField0_ |= 0x00000002;
  }
  /**
   * <code>.androidx.health.services.client.proto.Value threshold = 2;</code>
   */
  private void mergeThreshold(androidx.health.services.client.proto.DataProto$Value value) {
    value.getClass();
    if (threshold_ != null &&
        threshold_ != androidx.health.services.client.proto.DataProto$Value.getDefaultInstance()) {
      threshold_ = (androidx.health.services.client.proto.DataProto$Value)
        androidx.health.services.client.proto.DataProto$Value.newBuilder(threshold_).mergeFrom(value).e();
    } else {
      threshold_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  /**
   * <code>.androidx.health.services.client.proto.Value threshold = 2;</code>
   */
  private void clearThreshold() {  threshold_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int COMPARISON_TYPE_FIELD_NUMBER = 3;
  private int comparisonType_;
  /**
   * <code>optional .androidx.health.services.client.proto.ComparisonType comparison_type = 3;</code>
   * @return Whether the comparisonType field is set.
   */
  public boolean hasComparisonType() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional .androidx.health.services.client.proto.ComparisonType comparison_type = 3;</code>
   * @return The comparisonType.
   */
  public androidx.health.services.client.proto.DataProto$ComparisonType getComparisonType() {
    androidx.health.services.client.proto.DataProto$ComparisonType result = androidx.health.services.client.proto.DataProto$ComparisonType.h(comparisonType_);
    return result == null ? androidx.health.services.client.proto.DataProto$ComparisonType.COMPARISON_TYPE_UNKNOWN : result;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.ComparisonType comparison_type = 3;</code>
   * @param value The comparisonType to set.
   */
  private void setComparisonType(androidx.health.services.client.proto.DataProto$ComparisonType value) {
    value.getClass();
    comparisonType_ = value.getNumber();
  bitField0_ |= 0x00000004;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.ComparisonType comparison_type = 3;</code>
   */
   private void clearComparisonType() {
    bitField0_ = (bitField0_ & ~0x00000004);
    comparisonType_ = 0;
  }

  public static DataProto$DataTypeCondition parseFrom(java.nio.ByteBuffer data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$DataTypeCondition parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$DataTypeCondition parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$DataTypeCondition parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$DataTypeCondition parseFrom(byte[] data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$DataTypeCondition parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$DataTypeCondition parseFrom(java.io.InputStream input) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$DataTypeCondition parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$DataTypeCondition parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$DataTypeCondition parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$DataTypeCondition parseFrom(
      com.google.protobuf.CodedInputStream input) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$DataTypeCondition parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static a_2 newBuilder() {
    return (a_2) DEFAULT_INSTANCE.createBuilder();
  }
  public static a_2 newBuilder(androidx.health.services.client.proto.DataProto$DataTypeCondition prototype) {
    return (a_2) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // Static entry points to the private mutators.
  public static void access$16600(DataProto$DataTypeCondition message, DataProto$DataType value) {
    message.setDataType(value);
  }

  public static void access$16700(DataProto$DataTypeCondition message, DataProto$DataType.a_2 builderForValue) {
    message.setDataType(builderForValue);
  }

  public static void access$16800(DataProto$DataTypeCondition message, DataProto$DataType value) {
    message.mergeDataType(value);
  }

  public static void access$16900(DataProto$DataTypeCondition message) {
    message.clearDataType();
  }

  public static void access$17000(DataProto$DataTypeCondition message, DataProto$Value value) {
    message.setThreshold(value);
  }

  public static void access$17100(DataProto$DataTypeCondition message, DataProto$Value.a_2 builderForValue) {
    message.setThreshold(builderForValue);
  }

  public static void access$17200(DataProto$DataTypeCondition message, DataProto$Value value) {
    message.mergeThreshold(value);
  }

  public static void access$17300(DataProto$DataTypeCondition message) {
    message.clearThreshold();
  }

  public static void access$17400(DataProto$DataTypeCondition message, DataProto$ComparisonType value) {
    message.setComparisonType(value);
  }

  public static void access$17500(DataProto$DataTypeCondition message) {
    message.clearComparisonType();
  }

  /**
   * Builder for {@code androidx.health.services.client.proto.DataTypeCondition}.
   */
  public static final class a_2 extends
      GeneratedMessageLite.Builder<
        androidx.health.services.client.proto.DataProto$DataTypeCondition, a_2> implements
      MessageLiteOrBuilder {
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
        return new DataProto$DataTypeCondition();
      }
      case NEW_BUILDER: {
        return new DataProto$DataTypeCondition.a_2();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "dataType_",
            "threshold_",
            "comparisonType_",
            DataProto$ComparisonType.a_2.a,
          };
          java.lang.String info =
              "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\t\0\u0002\t\u0001\u0003\f\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (DataProto$DataTypeCondition.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.b_2<DataProto$DataTypeCondition>();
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


  private static final DataProto$DataTypeCondition DEFAULT_INSTANCE;
  static {
    DataProto$DataTypeCondition defaultInstance = new DataProto$DataTypeCondition();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DataProto$DataTypeCondition.class, defaultInstance);
  }

  public static DataProto$DataTypeCondition getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DataProto$DataTypeCondition> PARSER;

  public static Parser<DataProto$DataTypeCondition> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
