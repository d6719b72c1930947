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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DataProto$PassiveMonitoringUpdate extends
    GeneratedMessageLite<DataProto$PassiveMonitoringUpdate, DataProto$PassiveMonitoringUpdate.PassiveMonitoringUpdateBuilder> implements
    MessageLiteOrBuilder {
  private DataProto$PassiveMonitoringUpdate() {
    dataPoints_ = emptyProtobufList();
    userActivityInfoUpdates_ = emptyProtobufList();
  }

  public static final int DATA_POINTS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<DataProto$DataPoint> dataPoints_;

  public static final int USER_ACTIVITY_INFO_UPDATES_FIELD_NUMBER = 2;
  private Internal.ProtobufList<DataProto$UserActivityInfo>
      userActivityInfoUpdates_;

  public List<DataProto$DataPoint> getDataPointsList() {
    return this.dataPoints_;
  }

  public List<? extends DataProto$DataPointOrBuilder>
      getDataPointsOrBuilderList() {
    return this.dataPoints_;
  }

  public int getDataPointsCount() {
    return this.dataPoints_.size();
  }

  public DataProto$DataPoint getDataPoints(int index) {
    return this.dataPoints_.get(index);
  }

  public DataProto$DataPointOrBuilder getDataPointsOrBuilder(
      int index) {
    return this.dataPoints_.get(index);
  }

  private void ensureDataPointsIsMutable() {
    if (!this.dataPoints_.w()) {
      this.dataPoints_ = GeneratedMessageLite.mutableCopy(this.dataPoints_);
    }
  }

  private void setDataPoints(
      int index, DataProto$DataPoint value) {
    value.getClass();
    ensureDataPointsIsMutable();
    this.dataPoints_.set(index, value);
  }

  private void setDataPoints(
      int index, DataProto$DataPoint.DataPointBuilder builderForValue) {
    ensureDataPointsIsMutable();
    this.dataPoints_.set(index, builderForValue.c());
  }

  private void addDataPoints(DataProto$DataPoint value) {
    value.getClass();
    ensureDataPointsIsMutable();
    this.dataPoints_.add(value);
  }

  private void addDataPoints(
      int index, DataProto$DataPoint value) {
    value.getClass();
    ensureDataPointsIsMutable();
    this.dataPoints_.add(index, value);
  }

  private void addDataPoints(
      DataProto$DataPoint.DataPointBuilder builderForValue) {
    ensureDataPointsIsMutable();
    this.dataPoints_.add(builderForValue.c());
  }

  private void addDataPoints(
      int index, DataProto$DataPoint.DataPointBuilder builderForValue) {
    ensureDataPointsIsMutable();
    this.dataPoints_.add(index, builderForValue.c());
  }

  private void addAllDataPoints(
      Iterable<? extends DataProto$DataPoint> values) {
    ensureDataPointsIsMutable();
    AbstractMessageLite.addAll(
        values, this.dataPoints_);
  }

  private void clearDataPoints() {
    this.dataPoints_ = emptyProtobufList();
  }

  private void removeDataPoints(int index) {
    ensureDataPointsIsMutable();
    this.dataPoints_.remove(index);
  }

  public List<DataProto$UserActivityInfo> getUserActivityInfoUpdatesList() {
    return this.userActivityInfoUpdates_;
  }

  public List<? extends DataProto$UserActivityInfoOrBuilder>
      getUserActivityInfoUpdatesOrBuilderList() {
    return this.userActivityInfoUpdates_;
  }

  public int getUserActivityInfoUpdatesCount() {
    return this.userActivityInfoUpdates_.size();
  }

  public DataProto$UserActivityInfo getUserActivityInfoUpdates(int index) {
    return this.userActivityInfoUpdates_.get(index);
  }

  public DataProto$UserActivityInfoOrBuilder getUserActivityInfoUpdatesOrBuilder(
      int index) {
    return this.userActivityInfoUpdates_.get(index);
  }

  private void ensureUserActivityInfoUpdatesIsMutable() {
    if (!this.userActivityInfoUpdates_.w()) {
      this.userActivityInfoUpdates_ = GeneratedMessageLite.mutableCopy(this.userActivityInfoUpdates_);
    }
  }

  private void setUserActivityInfoUpdates(
      int index, DataProto$UserActivityInfo value) {
    value.getClass();
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.set(index, value);
  }

  private void setUserActivityInfoUpdates(
      int index, DataProto$UserActivityInfo.UserActivityInfoBuilder builderForValue) {
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.set(index, builderForValue.c());
  }

  private void addUserActivityInfoUpdates(DataProto$UserActivityInfo value) {
    value.getClass();
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.add(value);
  }

  private void addUserActivityInfoUpdates(
      int index, DataProto$UserActivityInfo value) {
    value.getClass();
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.add(index, value);
  }

  private void addUserActivityInfoUpdates(
      DataProto$UserActivityInfo.UserActivityInfoBuilder builderForValue) {
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.add(builderForValue.c());
  }

  private void addUserActivityInfoUpdates(
      int index, DataProto$UserActivityInfo.UserActivityInfoBuilder builderForValue) {
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.add(index, builderForValue.c());
  }

  private void addAllUserActivityInfoUpdates(
      Iterable<? extends DataProto$UserActivityInfo> values) {
    ensureUserActivityInfoUpdatesIsMutable();
    AbstractMessageLite.addAll(
        values, this.userActivityInfoUpdates_);
  }

  private void clearUserActivityInfoUpdates() {
    this.userActivityInfoUpdates_ = emptyProtobufList();
  }

  private void removeUserActivityInfoUpdates(int index) {
    ensureUserActivityInfoUpdatesIsMutable();
    this.userActivityInfoUpdates_.remove(index);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      CodedInputStream data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      CodedInputStream data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static DataProto$PassiveMonitoringUpdate parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$PassiveMonitoringUpdate parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static DataProto$PassiveMonitoringUpdate parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static PassiveMonitoringUpdateBuilder newBuilder() {
    return (PassiveMonitoringUpdateBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static PassiveMonitoringUpdateBuilder newBuilder(DataProto$PassiveMonitoringUpdate prototype) {
    return (PassiveMonitoringUpdateBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class PassiveMonitoringUpdateBuilder extends
      GeneratedMessageLite.Builder<
        DataProto$PassiveMonitoringUpdate, PassiveMonitoringUpdateBuilder> implements
      MessageLiteOrBuilder {
    public PassiveMonitoringUpdateBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;

      case 1:
        return null;

      case 2: return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u001b\u0002\u001b", new Object[] { "dataPoints_", DataProto$DataPoint.class,
              "userActivityInfoUpdates_",
              DataProto$UserActivityInfo.class });
      case 3:
        return new androidx.health.services.client.proto.DataProto$PassiveMonitoringUpdate();

      case 4:
        return new PassiveMonitoringUpdateBuilder();

      case 5:
        return DEFAULT_INSTANCE;

      case 6:
        Parser<androidx.health.services.client.proto.DataProto$PassiveMonitoringUpdate> parser =
            PARSER;
        if (parser == null) {
          synchronized (androidx.health.services.client.proto.DataProto$PassiveMonitoringUpdate.class) {
            parser = PARSER;
            if (parser == null) {
               parser =
                   new GeneratedMessageLite.DefaultInstanceBasedParser
                       <DataProto$PassiveMonitoringUpdate>(DEFAULT_INSTANCE);
               PARSER = parser;
            }
          }
        }
        return parser;
    }
    throw new UnsupportedOperationException();
  }


  private static final DataProto$PassiveMonitoringUpdate DEFAULT_INSTANCE;
  static {
    DataProto$PassiveMonitoringUpdate defaultInstance = new DataProto$PassiveMonitoringUpdate();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        DataProto$PassiveMonitoringUpdate.class, defaultInstance);
  }

  public static DataProto$PassiveMonitoringUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DataProto$PassiveMonitoringUpdate> PARSER;

  public static Parser<DataProto$PassiveMonitoringUpdate> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
