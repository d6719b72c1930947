package androidx.health.services.client.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ResponsesProto$AutoExerciseDetectionStateResponse extends GeneratedMessageLite<ResponsesProto$AutoExerciseDetectionStateResponse, ResponsesProto$AutoExerciseDetectionStateResponse.Builder> implements MessageLiteOrBuilder {
    private static final ResponsesProto$AutoExerciseDetectionStateResponse DEFAULT_INSTANCE;
    private static volatile Parser<ResponsesProto$AutoExerciseDetectionStateResponse> PARSER = null;
    public static final int STATE_FIELD_NUMBER = 1;

    private int bitField0_;
    private DataProto$AutoExerciseDetectionState state_;

    private ResponsesProto$AutoExerciseDetectionStateResponse() {
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasState() {
        return (this.bitField0_ & 1) != 0;
    }

    public DataProto$AutoExerciseDetectionState getState() {
        return this.state_ == null ? DataProto$AutoExerciseDetectionState.getDefaultInstance() : this.state_;
    }

    private void setState(DataProto$AutoExerciseDetectionState autoExerciseDetectionState) {
        autoExerciseDetectionState.getClass();
        this.state_ = autoExerciseDetectionState;
        this.bitField0_ |= 1;
    }

    private void setState(DataProto$AutoExerciseDetectionState.Builder builderForValue) {
        this.state_ = builderForValue.c();
        this.bitField0_ |= 1;
    }

    private void mergeState(DataProto$AutoExerciseDetectionState autoExerciseDetectionState) {
        autoExerciseDetectionState.getClass();
        DataProto$AutoExerciseDetectionState current = this.state_;
        if (current == null || current == DataProto$AutoExerciseDetectionState.getDefaultInstance()) {
            this.state_ = autoExerciseDetectionState;
        } else {
            GeneratedMessageLite.Builder builder = DataProto$AutoExerciseDetectionState.newBuilder(this.state_);
            builder.i(autoExerciseDetectionState);
            this.state_ = (DataProto$AutoExerciseDetectionState) builder.e();
        }
        this.bitField0_ |= 1;
    }

    private void clearState() {
        this.state_ = null;
        this.bitField0_ &= -2;
    }

    // Static accessors for the private mutators.
    public static void access$1000(ResponsesProto$AutoExerciseDetectionStateResponse response) {
        response.clearState();
    }

    public static void access$700(ResponsesProto$AutoExerciseDetectionStateResponse response, DataProto$AutoExerciseDetectionState state) {
        response.setState(state);
    }

    public static void access$800(ResponsesProto$AutoExerciseDetectionStateResponse response, DataProto$AutoExerciseDetectionState.Builder builder) {
        response.setState(builder);
    }

    public static void access$900(ResponsesProto$AutoExerciseDetectionStateResponse response, DataProto$AutoExerciseDetectionState state) {
        response.mergeState(state);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ResponsesProto$AutoExerciseDetectionStateResponse, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ResponsesProto$AutoExerciseDetectionStateResponse.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Cases follow the ordinals of MethodToInvoke.
        switch (methodToInvoke.ordinal()) {
            case 3:
                return new ResponsesProto$AutoExerciseDetectionStateResponse();
            case 4:
                return new Builder();
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t\u0000", new Object[]{"bitField0_", "state_"});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ResponsesProto$AutoExerciseDetectionStateResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ResponsesProto$AutoExerciseDetectionStateResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ResponsesProto$AutoExerciseDetectionStateResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        ResponsesProto$AutoExerciseDetectionStateResponse instance = new ResponsesProto$AutoExerciseDetectionStateResponse();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ResponsesProto$AutoExerciseDetectionStateResponse.class, instance);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ResponsesProto$AutoExerciseDetectionStateResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Parser<ResponsesProto$AutoExerciseDetectionStateResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
