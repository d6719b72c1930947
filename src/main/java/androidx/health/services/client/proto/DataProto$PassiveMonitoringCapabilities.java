package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * &lt;pre&gt;
 * Passive monitoring capabilities.
 * &lt;/pre&gt;
 */
public final class DataProto$PassiveMonitoringCapabilities extends
    GeneratedMessageLite<
        DataProto$PassiveMonitoringCapabilities, DataProto$PassiveMonitoringCapabilities.Builder> implements
    MessageLiteOrBuilder {
  private DataProto$PassiveMonitoringCapabilities() {
    supportedDataTypesPassiveMonitoring_ = emptyProtobufList();
    supportedDataTypesEvents_ = emptyProtobufList();
  }
  public static final int SUPPORTED_DATA_TYPES_PASSIVE_MONITORING_FIELD_NUMBER = 1;
  private Internal.ProtobufList<DataProto$DataType> supportedDataTypesPassiveMonitoring_;
  /**
   * &lt;pre&gt;
   * Data types that support passive monitoring.
   * &lt;/pre&gt;
   */
  public List<DataProto$DataType> getSupportedDataTypesPassiveMonitoringList() {
    return supportedDataTypesPassiveMonitoring_;
  }
  /**
   * &lt;pre&gt;
   * Data types that support passive monitoring.
   * &lt;/pre&gt;
   */
  public List<? extends DataProto$DataTypeOrBuilder>
      getSupportedDataTypesPassiveMonitoringOrBuilderList() {
    return supportedDataTypesPassiveMonitoring_;
  }
  /**
   * &lt;pre&gt;
   * Data types that support passive monitoring.
   * &lt;/pre&gt;
   */
  public int getSupportedDataTypesPassiveMonitoringCount() {
    return supportedDataTypesPassiveMonitoring_.size();
  }
  /**
   * &lt;pre&gt;
   * Data types that support passive monitoring.
   * &lt;/pre&gt;
   */
  public DataProto$DataType getSupportedDataTypesPassiveMonitoring(int index) {
    return supportedDataTypesPassiveMonitoring_.get(index);
  }
  /**
   * &lt;pre&gt;
   * Data types that support passive monitoring.
   * &lt;/pre&gt;
   */
  public DataProto$DataTypeOrBuilder getSupportedDataTypesPassiveMonitoringOrBuilder(
      int index) {
    return supportedDataTypesPassiveMonitoring_.get(index);
  }
  private void ensureSupportedDataTypesPassiveMonitoringIsMutable() {
    if (!supportedDataTypesPassiveMonitoring_.isModifiable()) {
      supportedDataTypesPassiveMonitoring_ =
          mutableCopy(supportedDataTypesPassiveMonitoring_);
    }
  }
  private void setSupportedDataTypesPassiveMonitoring(
      int index, DataProto$DataType value) {
    value.getClass();
  ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.set(index, value);
  }
  private void setSupportedDataTypesPassiveMonitoring(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.set(index, builderForValue.c());
  }
  private void addSupportedDataTypesPassiveMonitoring(DataProto$DataType value) {
    value.getClass();
  ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.add(value);
  }
  private void addSupportedDataTypesPassiveMonitoring(
      int index, DataProto$DataType value) {
    value.getClass();
  ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.add(index, value);
  }
  private void addSupportedDataTypesPassiveMonitoring(
      DataProto$DataType.Builder builderForValue) {
    ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.add(builderForValue.c());
  }
  private void addSupportedDataTypesPassiveMonitoring(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.add(index, builderForValue.c());
  }
  private void addAllSupportedDataTypesPassiveMonitoring(
      Iterable<? extends DataProto$DataType> values) {
    ensureSupportedDataTypesPassiveMonitoringIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, supportedDataTypesPassiveMonitoring_);
  }
  private void clearSupportedDataTypesPassiveMonitoring() {
    supportedDataTypesPassiveMonitoring_ = emptyProtobufList();
  }
  private void removeSupportedDataTypesPassiveMonitoring(int index) {
    ensureSupportedDataTypesPassiveMonitoringIsMutable();
    supportedDataTypesPassiveMonitoring_.remove(index);
  }

  public static final int SUPPORTED_DATA_TYPES_EVENTS_FIELD_NUMBER = 2;
  private Internal.ProtobufList<DataProto$DataType> supportedDataTypesEvents_;
  /**
   * &lt;pre&gt;
   * Supported event data types.
   * &lt;/pre&gt;
   */
  public List<DataProto$DataType> getSupportedDataTypesEventsList() {
    return supportedDataTypesEvents_;
  }
  /**
   * &lt;pre&gt;
   * Supported event data types.
   * &lt;/pre&gt;
   */
  public List<? extends DataProto$DataTypeOrBuilder>
      getSupportedDataTypesEventsOrBuilderList() {
    return supportedDataTypesEvents_;
  }
  /**
   * &lt;pre&gt;
   * Supported event data types.
   * &lt;/pre&gt;
   */
  public int getSupportedDataTypesEventsCount() {
    return supportedDataTypesEvents_.size();
  }
  /**
   * &lt;pre&gt;
   * Supported event data types.
   * &lt;/pre&gt;
   */
  public DataProto$DataType getSupportedDataTypesEvents(int index) {
    return supportedDataTypesEvents_.get(index);
  }
  /**
   * &lt;pre&gt;
   * Supported event data types.
   * &lt;/pre&gt;
   */
  public DataProto$DataTypeOrBuilder getSupportedDataTypesEventsOrBuilder(
      int index) {
    return supportedDataTypesEvents_.get(index);
  }
  private void ensureSupportedDataTypesEventsIsMutable() {
    if (!supportedDataTypesEvents_.isModifiable()) {
      supportedDataTypesEvents_ =
          mutableCopy(supportedDataTypesEvents_);
    }
  }
  private void setSupportedDataTypesEvents(
      int index, DataProto$DataType value) {
    value.getClass();
  ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.set(index, value);
  }
  private void setSupportedDataTypesEvents(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.set(index, builderForValue.c());
  }
  private void addSupportedDataTypesEvents(DataProto$DataType value) {
    value.getClass();
  ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.add(value);
  }
  private void addSupportedDataTypesEvents(
      int index, DataProto$DataType value) {
    value.getClass();
  ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.add(index, value);
  }
  private void addSupportedDataTypesEvents(
      DataProto$DataType.Builder builderForValue) {
    ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.add(builderForValue.c());
  }
  private void addSupportedDataTypesEvents(
      int index, DataProto$DataType.Builder builderForValue) {
    ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.add(index, builderForValue.c());
  }
  private void addAllSupportedDataTypesEvents(
      Iterable<? extends DataProto$DataType> values) {
    ensureSupportedDataTypesEventsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, supportedDataTypesEvents_);
  }
  private void clearSupportedDataTypesEvents() {
    supportedDataTypesEvents_ = emptyProtobufList();
  }
  private void removeSupportedDataTypesEvents(int index) {
    ensureSupportedDataTypesEventsIsMutable();
    supportedDataTypesEvents_.remove(index);
  }

  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$PassiveMonitoringCapabilities parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$PassiveMonitoringCapabilities parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DataProto$PassiveMonitoringCapabilities parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DataProto$PassiveMonitoringCapabilities prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * &lt;pre&gt;
   * Passive monitoring capabilities.
   * &lt;/pre&gt;
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          DataProto$PassiveMonitoringCapabilities, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DataProto$PassiveMonitoringCapabilities();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "supportedDataTypesPassiveMonitoring_",
            DataProto$DataType.class,
            "supportedDataTypesEvents_",
            DataProto$DataType.class,
          };
          String info =
              "\u0001\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u001b\u0002" +
              "\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<DataProto$PassiveMonitoringCapabilities> parser = PARSER;
        if (parser == null) {
          synchronized (DataProto$PassiveMonitoringCapabilities.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DataProto$PassiveMonitoringCapabilities>(DEFAULT_INSTANCE);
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


  private static final DataProto$PassiveMonitoringCapabilities DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DataProto$PassiveMonitoringCapabilities();
    GeneratedMessageLite.registerDefaultInstance(
      DataProto$PassiveMonitoringCapabilities.class, DEFAULT_INSTANCE);
  }

  public static DataProto$PassiveMonitoringCapabilities getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<DataProto$PassiveMonitoringCapabilities> PARSER;

  public static com.google.protobuf.Parser<DataProto$PassiveMonitoringCapabilities> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
