package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the entry of the Wear data layer (Wearable of play-services-wearable, whose other
 * classes are used as served). On a device its clients reach Google Play services, which links the
 * watch and its paired phone; the host has no Play services, so these clients keep the link in
 * memory: one paired node is connected (unless {@link #connected} is set false), and what one side
 * sends (messages, data items, channel contents) is kept here, where the other side reads it
 * ({@link ChannelClient#getInputStream}) or a test looks at it. A data item put is delivered, as
 * the data layer does, to the data listeners on the main thread ({@link #dataChanged} makes the
 * events, which the system also hands to the WearableListenerService whose filter takes the path).
 */
public class Wearable {

    /** Read by the library's client constructors; the clients it builds never connect to a service. */
    public static final Api API = new Api("Wearable.API", new Api.AbstractClientBuilder() {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                                      GoogleApiClient.ConnectionCallbacks callbacks,
                                      GoogleApiClient.OnConnectionFailedListener listener) {
            // Play services registers each client on its own thread; this one never connects.
            return (Api.Client) java.lang.reflect.Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                    new Class<?>[] {Api.Client.class}, (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == String.class) return "Wearable stand-in";
                        return null;
                    });
        }
    }, new Api.ClientKey());

    /** Whether the paired device is connected. */
    public static boolean connected = true;
    /** The paths of the messages sent to the paired device, in order. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());
    /** The data items put in the data layer, in order. */
    public static final List<PutDataRequest> dataItems = Collections.synchronizedList(new ArrayList<>());
    /** The listeners added with DataClient.addListener. */
    static final List<DataClient.OnDataChangedListener> dataListeners = new CopyOnWriteArrayList<>();
    /** The channels opened to the paired device, with what was written to them. */
    public static final List<StandInChannel> channels = Collections.synchronizedList(new ArrayList<>());

    public static NodeClient getNodeClient(Context context) {
        return new Nodes(context);
    }

    public static MessageClient getMessageClient(Context context) {
        return new Messages(context);
    }

    public static DataClient getDataClient(Context context) {
        return new Data(context);
    }

    public static ChannelClient getChannelClient(Context context) {
        return new Channels(context);
    }

    /**
     * The events the data layer delivers when the item of this request changes: one TYPE_CHANGED
     * event whose item has the request's path (from the paired node), its data and no assets.
     */
    public static DataEventBuffer dataChanged(PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).authority(PairedNode.INSTANCE.getId())
                .path(request.getUri().getPath()).build();
        DataItem item = new DataItem() {
            private byte[] data = request.getData();
            @Override public Uri getUri() { return uri; }
            @Override public byte[] getData() { return data; }
            @Override public DataItem setData(byte[] data) { this.data = data; return this; }
            @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            @Override public DataItem freeze() { return this; }
            @Override public boolean isDataValid() { return true; }
        };
        DataEvent event = new DataEvent() {
            @Override public int getType() { return TYPE_CHANGED; }
            @Override public DataItem getDataItem() { return item; }
            @Override public DataEvent freeze() { return this; }
            @Override public boolean isDataValid() { return true; }
        };
        return StandInDataEvents.of(Collections.singletonList(event));
    }

    /**
     * A DataEventBuffer holding its events itself. Play services builds the buffer over a
     * DataHolder, whose bytecode the JVM's verifier refuses (ART runs it), so this one is made
     * without its constructor and hands out its events through its iterator.
     */
    static final class StandInDataEvents extends DataEventBuffer {
        private List<DataEvent> events;

        private StandInDataEvents() { super(null); }

        static StandInDataEvents of(List<DataEvent> events) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                java.lang.reflect.Field field = unsafeClass.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                StandInDataEvents buffer = (StandInDataEvents) unsafeClass.getMethod("allocateInstance", Class.class)
                        .invoke(field.get(null), StandInDataEvents.class);
                buffer.events = events;
                return buffer;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public int getCount() { return events.size(); }
        @Override public Iterator<DataEvent> iterator() { return events.iterator(); }
        @Override public void release() { }
    }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not used by the app");
    }

    /** The paired device. */
    static final class PairedNode implements Node {
        static final PairedNode INSTANCE = new PairedNode();

        @Override public String getDisplayName() { return "Paired device"; }
        @Override public String getId() { return "paired-node"; }
        @Override public boolean isNearby() { return true; }
    }

    /** A channel to the paired device; what is written to it is what the other side reads. */
    public static final class StandInChannel implements ChannelClient.Channel {
        private final String nodeId;
        private final String path;
        private volatile byte[] content = new byte[0];

        public StandInChannel(String nodeId, String path) {
            this.nodeId = nodeId;
            this.path = path;
        }

        @Override public String getNodeId() { return nodeId; }
        @Override public String getPath() { return path; }
        public byte[] getContent() { return content; }
        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(nodeId); dest.writeString(path); }
    }

    static final class Nodes extends NodeClient {
        Nodes(Context context) { super(context, GoogleApi.Settings.DEFAULT_SETTINGS); }

        @Override public Task<List<Node>> getConnectedNodes() {
            return Tasks.forResult(connected ? Collections.singletonList(PairedNode.INSTANCE) : Collections.emptyList());
        }
        @Override public Task<Node> getLocalNode() { throw unused(); }
        @Override public Task<String> getCompanionPackageForNode(String nodeId) { throw unused(); }
        @Override public Task<String> getNodeId(String name) { throw unused(); }
    }

    static final class Messages extends MessageClient {
        Messages(Context context) { super(context, GoogleApi.Settings.DEFAULT_SETTINGS); }

        @Override public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            sentMessages.add(path);
            return Tasks.forResult(sentMessages.size());
        }
        @Override public Task<Void> addListener(OnMessageReceivedListener listener) { return Tasks.forResult(null); }
        @Override public Task<Boolean> removeListener(OnMessageReceivedListener listener) { return Tasks.forResult(true); }
        @Override public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filter) { throw unused(); }
        @Override public Task<Void> addRpcService(RpcService service, String path) { throw unused(); }
        @Override public Task<Void> addRpcService(RpcService service, String path, String nodeId) { throw unused(); }
        @Override public Task<Boolean> removeRpcService(RpcService service) { throw unused(); }
        @Override public Task<byte[]> sendRequest(String nodeId, String path, byte[] data) { throw unused(); }
    }

    static final class Data extends DataClient {
        Data(Context context) { super(context, GoogleApi.Settings.DEFAULT_SETTINGS); }

        @Override public Task<DataItem> putDataItem(PutDataRequest request) {
            dataItems.add(request);
            for (OnDataChangedListener listener : dataListeners) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onDataChanged(dataChanged(request)));
            }
            return Tasks.forResult(null);
        }
        @Override public Task<Void> addListener(OnDataChangedListener listener) {
            dataListeners.add(listener);
            return Tasks.forResult(null);
        }
        @Override public Task<Boolean> removeListener(OnDataChangedListener listener) {
            return Tasks.forResult(dataListeners.remove(listener));
        }
        @Override public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filter) { throw unused(); }
        @Override public Task<Integer> deleteDataItems(Uri uri) { throw unused(); }
        @Override public Task<Integer> deleteDataItems(Uri uri, int filter) { throw unused(); }
        @Override public Task<DataItem> getDataItem(Uri uri) { throw unused(); }
        @Override public Task<DataItemBuffer> getDataItems() { throw unused(); }
        @Override public Task<DataItemBuffer> getDataItems(Uri uri) { throw unused(); }
        @Override public Task<DataItemBuffer> getDataItems(Uri uri, int filter) { throw unused(); }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) { throw unused(); }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset asset) { throw unused(); }
    }

    static final class Channels extends ChannelClient {
        Channels(Context context) { super(context, GoogleApi.Settings.DEFAULT_SETTINGS); }

        @Override public Task<Channel> openChannel(String nodeId, String path) {
            StandInChannel channel = new StandInChannel(nodeId, path);
            channels.add(channel);
            return Tasks.forResult(channel);
        }
        /** The written bytes reach the channel when the stream is closed. */
        @Override public Task<OutputStream> getOutputStream(Channel channel) {
            StandInChannel target = (StandInChannel) channel;
            return Tasks.forResult(new ByteArrayOutputStream() {
                @Override public void close() { target.content = toByteArray(); }
            });
        }
        @Override public Task<InputStream> getInputStream(Channel channel) {
            return Tasks.forResult(new ByteArrayInputStream(((StandInChannel) channel).content));
        }
        @Override public Task<Void> close(Channel channel) { return Tasks.forResult(null); }
        @Override public Task<Void> close(Channel channel, int errorCode) { return Tasks.forResult(null); }
        @Override public Task<Void> receiveFile(Channel channel, Uri uri, boolean append) { throw unused(); }
        @Override public Task<Void> sendFile(Channel channel, Uri uri) { throw unused(); }
        @Override public Task<Void> sendFile(Channel channel, Uri uri, long offset, long length) { throw unused(); }
        @Override public Task<Void> registerChannelCallback(ChannelCallback callback) { throw unused(); }
        @Override public Task<Void> registerChannelCallback(Channel channel, ChannelCallback callback) { throw unused(); }
        @Override public Task<Boolean> unregisterChannelCallback(ChannelCallback callback) { throw unused(); }
        @Override public Task<Boolean> unregisterChannelCallback(Channel channel, ChannelCallback callback) { throw unused(); }
    }
}
