package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Information on state changes and exercise info.
 *
 */
public final class DataProto$UserActivityInfo extends
    GeneratedMessageLite<DataProto$UserActivityInfo, DataProto$UserActivityInfo.UserActivityInfoBuilder> implements
    DataProto$UserActivityInfoOrBuilder {
  private DataProto$UserActivityInfo() {
  }
  private int bitField0_;
  public static final int STATE_FIELD_NUMBER = 1;
  private int state_;
  /**
   * <code>optional .androidx.health.services.client.proto.UserActivityState state = 1;</code>
   */
  public boolean hasState() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional .androidx.health.services.client.proto.UserActivityState state = 1;</code>
   */
  public DataProto$UserActivityState getState() {
    DataProto$UserActivityState result = DataProto$UserActivityState.forNumber(state_);
    return result == null ? DataProto$UserActivityState.USER_ACTIVITY_STATE_UNKNOWN : result;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.UserActivityState state = 1;</code>
   */
  private void setState(DataProto$UserActivityState value) {
    value.getClass();
    state_ = value.getNumber();
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.UserActivityState state = 1;</code>
   */
  private void clearState() {
    bitField0_ = (bitField0_ & ~0x00000001);
    state_ = 0;
  }

  public static final int EXERCISE_INFO_FIELD_NUMBER = 2;
  private DataProto$ExerciseInfo exerciseInfo_;
  /**
   * <code>optional .androidx.health.services.client.proto.ExerciseInfo exercise_info = 2;</code>
   */
  public boolean hasExerciseInfo() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional .androidx.health.services.client.proto.ExerciseInfo exercise_info = 2;</code>
   */
  public DataProto$ExerciseInfo getExerciseInfo() {
    return exerciseInfo_ == null ? DataProto$ExerciseInfo.getDefaultInstance() : exerciseInfo_;
  }
  /**
   * <code>optional .androidx.health.services.client.proto.ExerciseInfo exercise_info = 2;</code>
   */
  private void setExerciseInfo(DataProto$ExerciseInfo value) {
    value.getClass();
    exerciseInfo_ = value;
    bitField0_ |= 0x00000002;
  }

  /**
   * <code>optional .androidx.health.services.client.proto.ExerciseInfo exercise_info = 2;</code>
   */
  private void setExerciseInfo(
      DataProto$ExerciseInfo.Builder builderForValue) {
    exerciseInfo_ = builderForValue.c();
    bitField0_ |= 0x00000002;
  }

  /**
   * <code>optional .androidx.health.services.client.proto.ExerciseInfo exercise_info = 2;</code>
   */
  private void mergeExerciseInfo(DataProto$ExerciseInfo value) {
    value.getClass();
    if (exerciseInfo_ != null &&
        exerciseInfo_ != DataProto$ExerciseInfo.getDefaultInstance()) {
      exerciseInfo_ =
        DataProto$ExerciseInfo.newBuilder(exerciseInfo_).i(value).e();
    } else {
      exerciseInfo_ = value;
    }
    bitField0_ |= 0x00000002;
  }

  /**
   * <code>optional .androidx.health.services.client.proto.ExerciseInfo exercise_info = 2;</code>
   */
  private void clearExerciseInfo() {
    exerciseInfo_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int STATE_CHANGE_TIME_EPOCH_MS_FIELD_NUMBER = 3;
  private long stateChangeTimeEpochMs_;
  /**
   * <code>optional int64 state_change_time_epoch_ms = 3;</code>
   */
  public boolean hasStateChangeTimeEpochMs() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional int64 state_change_time_epoch_ms = 3;</code>
   */
  public long getStateChangeTimeEpochMs() {
    return stateChangeTimeEpochMs_;
  }
  /**
   * <code>optional int64 state_change_time_epoch_ms = 3;</code>
   */
  private void setStateChangeTimeEpochMs(long value) {
    bitField0_ |= 0x00000004;
    stateChangeTimeEpochMs_ = value;
  }
  /**
   * <code>optional int64 state_change_time_epoch_ms = 3;</code>
   */
  private void clearStateChangeTimeEpochMs() {
    bitField0_ = (bitField0_ & ~0x00000004);
    stateChangeTimeEpochMs_ = 0L;
  }

  public static DataProto$UserActivityInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$UserActivityInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$UserActivityInfo parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$UserActivityInfo parseFrom(
      CodedInputStream data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$UserActivityInfo parseFrom(
      CodedInputStream data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$UserActivityInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$UserActivityInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static DataProto$UserActivityInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static DataProto$UserActivityInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static DataProto$UserActivityInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DataProto$UserActivityInfo parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static DataProto$UserActivityInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UserActivityInfoBuilder newBuilder() {
    return (UserActivityInfoBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static UserActivityInfoBuilder newBuilder(DataProto$UserActivityInfo prototype) {
    return (UserActivityInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class UserActivityInfoBuilder extends
      GeneratedMessageLite.Builder<
        DataProto$UserActivityInfo, UserActivityInfoBuilder> implements
      DataProto$UserActivityInfoOrBuilder {
    public UserActivityInfoBuilder() {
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

      case 2: return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0000\u0002\t\u0001\u0003\u0002\u0002", new Object[] { "bitField0_", "state_",
              DataProto$UserActivityState.UserActivityStateVerifier.INSTANCE, "exerciseInfo_", "stateChangeTimeEpochMs_", });
      case 3:
        return new androidx.health.services.client.proto.DataProto$UserActivityInfo();

      case 4:
        return new UserActivityInfoBuilder();

      case 5:
        return DEFAULT_INSTANCE;

      case 6:
        Parser<androidx.health.services.client.proto.DataProto$UserActivityInfo> parser =
            PARSER;
        if (parser == null) {
          synchronized (androidx.health.services.client.proto.DataProto$UserActivityInfo.class) {
            parser = PARSER;
            if (parser == null) {
               parser =
                   new GeneratedMessageLite.DefaultInstanceBasedParser
                       <androidx.health.services.client.proto.DataProto$UserActivityInfo>(DEFAULT_INSTANCE);
               PARSER = parser;
            }
          }
        }
        return parser;
    }
    throw new UnsupportedOperationException();
  }


  private static final DataProto$UserActivityInfo DEFAULT_INSTANCE;
  static {
    DataProto$UserActivityInfo defaultInstance = new DataProto$UserActivityInfo();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        DataProto$UserActivityInfo.class, defaultInstance);
  }

  public static DataProto$UserActivityInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DataProto$UserActivityInfo> PARSER;

  public static Parser<DataProto$UserActivityInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
