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

public final class RequestsProto$UnregisterFromAutoExerciseRequest extends GeneratedMessageLite<RequestsProto$UnregisterFromAutoExerciseRequest, RequestsProto$UnregisterFromAutoExerciseRequest.Builder> implements MessageLiteOrBuilder {
    private static final RequestsProto$UnregisterFromAutoExerciseRequest DEFAULT_INSTANCE;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    private static volatile Parser<RequestsProto$UnregisterFromAutoExerciseRequest> PARSER;
    private int bitField0_;
    private String packageName_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<RequestsProto$UnregisterFromAutoExerciseRequest, RequestsProto$UnregisterFromAutoExerciseRequest.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(RequestsProto$UnregisterFromAutoExerciseRequest.DEFAULT_INSTANCE);
        }
    }

    static {
        RequestsProto$UnregisterFromAutoExerciseRequest requestsProto$UnregisterFromAutoExerciseRequest = new RequestsProto$UnregisterFromAutoExerciseRequest();
        DEFAULT_INSTANCE = requestsProto$UnregisterFromAutoExerciseRequest;
        GeneratedMessageLite.registerDefaultInstance(RequestsProto$UnregisterFromAutoExerciseRequest.class, requestsProto$UnregisterFromAutoExerciseRequest);
    }

    private RequestsProto$UnregisterFromAutoExerciseRequest() {}

    private void clearPackageName() {
        this.bitField0_ &= -2;
        this.packageName_ = getDefaultInstance().getPackageName();
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest.Builder newBuilder() {
        return (RequestsProto$UnregisterFromAutoExerciseRequest.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest.Builder newBuilder(RequestsProto$UnregisterFromAutoExerciseRequest prototype) {
        return (RequestsProto$UnregisterFromAutoExerciseRequest.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RequestsProto$UnregisterFromAutoExerciseRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<RequestsProto$UnregisterFromAutoExerciseRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setPackageName(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.packageName_ = value;
    }

    private void setPackageNameBytes(ByteString value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.packageName_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestsProto$UnregisterFromAutoExerciseRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "packageName_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\b\0", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RequestsProto$UnregisterFromAutoExerciseRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RequestsProto$UnregisterFromAutoExerciseRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getPackageName() {
        return this.packageName_;
    }

    public ByteString getPackageNameBytes() {
        return ByteString.copyFromUtf8(this.packageName_);
    }

    public boolean hasPackageName() {
        return (this.bitField0_ & 1) != 0;
    }
}
