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

public final class ResponsesProto$AutoExerciseCapabilitiesResponse extends GeneratedMessageLite<ResponsesProto$AutoExerciseCapabilitiesResponse, ResponsesProto$AutoExerciseCapabilitiesResponse.Builder> implements MessageLiteOrBuilder {
    public static final int CAPABILITIES_FIELD_NUMBER = 1;
    private static final ResponsesProto$AutoExerciseCapabilitiesResponse DEFAULT_INSTANCE;
    private static volatile Parser<ResponsesProto$AutoExerciseCapabilitiesResponse> PARSER = null;

    private int bitField0_;
    private DataProto$AutoExerciseCapabilities capabilities_;

    private ResponsesProto$AutoExerciseCapabilitiesResponse() {
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasCapabilities() {
        return (this.bitField0_ & 1) != 0;
    }

    public DataProto$AutoExerciseCapabilities getCapabilities() {
        return this.capabilities_ == null ? DataProto$AutoExerciseCapabilities.getDefaultInstance() : this.capabilities_;
    }

    private void setCapabilities(DataProto$AutoExerciseCapabilities capabilities) {
        capabilities.getClass();
        this.capabilities_ = capabilities;
        this.bitField0_ |= 1;
    }

    private void setCapabilities(DataProto$AutoExerciseCapabilities.Builder builderForValue) {
        this.capabilities_ = builderForValue.c();
        this.bitField0_ |= 1;
    }

    private void mergeCapabilities(DataProto$AutoExerciseCapabilities capabilities) {
        capabilities.getClass();
        DataProto$AutoExerciseCapabilities current = this.capabilities_;
        if (current == null || current == DataProto$AutoExerciseCapabilities.getDefaultInstance()) {
            this.capabilities_ = capabilities;
        } else {
            GeneratedMessageLite.Builder builder = DataProto$AutoExerciseCapabilities.newBuilder(this.capabilities_);
            builder.i(capabilities);
            this.capabilities_ = (DataProto$AutoExerciseCapabilities) builder.e();
        }
        this.bitField0_ |= 1;
    }

    private void clearCapabilities() {
        this.capabilities_ = null;
        this.bitField0_ &= -2;
    }

    // Static accessors for the private mutators.
    public static void access$100(ResponsesProto$AutoExerciseCapabilitiesResponse response, DataProto$AutoExerciseCapabilities capabilities) {
        response.setCapabilities(capabilities);
    }

    public static void access$200(ResponsesProto$AutoExerciseCapabilitiesResponse response, DataProto$AutoExerciseCapabilities.Builder builder) {
        response.setCapabilities(builder);
    }

    public static void access$300(ResponsesProto$AutoExerciseCapabilitiesResponse response, DataProto$AutoExerciseCapabilities capabilities) {
        response.mergeCapabilities(capabilities);
    }

    public static void access$400(ResponsesProto$AutoExerciseCapabilitiesResponse response) {
        response.clearCapabilities();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ResponsesProto$AutoExerciseCapabilitiesResponse, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ResponsesProto$AutoExerciseCapabilitiesResponse.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Cases follow the ordinals of MethodToInvoke.
        switch (methodToInvoke.ordinal()) {
            case 3:
                return new ResponsesProto$AutoExerciseCapabilitiesResponse();
            case 4:
                return new Builder();
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t\u0000", new Object[]{"bitField0_", "capabilities_"});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ResponsesProto$AutoExerciseCapabilitiesResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ResponsesProto$AutoExerciseCapabilitiesResponse.class) {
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

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ResponsesProto$AutoExerciseCapabilitiesResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        ResponsesProto$AutoExerciseCapabilitiesResponse instance = new ResponsesProto$AutoExerciseCapabilitiesResponse();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ResponsesProto$AutoExerciseCapabilitiesResponse.class, instance);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ResponsesProto$AutoExerciseCapabilitiesResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Parser<ResponsesProto$AutoExerciseCapabilitiesResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
