/*
 * Keeps one ManagedConnection per service and runs connection events on the Handler's looper:
 * callbacks and request operations arrive as messages, and handleMessage dispatches them on what.
 * On ready, listener requests are re-sent, then the key's pending request, then queued requests; a
 * scheduled retry reconnects only while listeners remain. The connections map is unsynchronized,
 * so the message paths touch it only on the handler thread.
 */
package service.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import service.request.ListenerRequest;

public final class ConnectionManager implements ManagedConnection.ConnectionListener, Handler.Callback {

  private static final int MSG_CONNECTED = 1;
  private static final int MSG_RETRY_CONNECT = 2;
  private static final int MSG_EXECUTE = 3;
  private static final int MSG_ADD_REQUEST = 4;
  private static final int MSG_REMOVE_LISTENER = 5;

  public final Context context;
  public final HashMap<String, ManagedConnection> connections = new HashMap<>();
  public final Handler handler;

  public ConnectionManager(final Context context, Looper looper) {
    this.context = context;
    handler = new Handler(looper, this);
  }

  @Override
  public void onReady(@NonNull final ManagedConnection connection) {
    // Posts rather than acting here, so re-registration and queue draining happen on the handler's
    // looper instead of the caller's thread.
    handler.sendMessage(handler.obtainMessage(MSG_CONNECTED, connection));
  }

  @Override
  public void onIdle() {}

  @Override
  public void onRetryScheduled(@NonNull final ManagedConnection connection, final long delay) {
    // Whether this retry reconnects is decided only when the message is handled after delay ms, by
    // the listener check there.
    handler.sendMessageDelayed(handler.obtainMessage(MSG_RETRY_CONNECT, connection), delay);
  }

  @NonNull
  public ManagedConnection getOrCreateConnection(@NonNull final ServiceKey serviceKey) {
    // Example: component C, action "A" and a null tag give "C#A#null", because %s prints null as
    // "null"; any keys equal in these three values share one connection.
    final String connectionKey =
        String.format("%s#%s#%s", serviceKey.component, serviceKey.action, serviceKey.tag);

    ManagedConnection connection = connections.get(connectionKey);
    if (connection == null) {
      final FutureTracker futureTracker = new FutureTracker();
      connection = new ManagedConnection(context, serviceKey, futureTracker, this);
      connections.put(connectionKey, connection);
    }

    return connection;
  }

  // -- Handler callback --
  @Override
  public boolean handleMessage(final Message msg) {
    switch (msg.what) {
      case MSG_CONNECTED: {
        final ManagedConnection connection = (ManagedConnection) msg.obj;
        // Listener requests are sent before the pending and queued ones, so registrations are
        // restored first.
        for (final Map.Entry<IdentityKey, ServiceRequest> entry : connection.listeners.entrySet()) {
          Log.d("ServiceConnection", "Re-registering listener: " + entry.getKey());
          connection.addRequest(entry.getValue());
        }
        final ConcurrentLinkedQueue<ServiceRequest> queue = connection.queue;
        // The key's own request, when it has one, is sent again on every (re)connect.
        if (connection.serviceKey.pendingRequest != null) {
          queue.add(connection.serviceKey.pendingRequest);
        }
        // Iterates a snapshot and sends a request only when its remove succeeds, so no request is
        // sent twice by this loop and any added meanwhile waits for the next connect.
        for (ServiceRequest request : new ArrayList<>(queue)) {
          if (queue.remove(request)) {
            connection.addRequest(request);
          }
        }
        return true;
      }
      case MSG_RETRY_CONNECT: {
        final ManagedConnection connection = (ManagedConnection) msg.obj;
        // Reconnects only while listeners are registered.
        if (connection.listeners.isEmpty()) {
          Log.d(
              "ServiceConnection",
              "No listeners registered, service "
                  + connection.serviceKey.component
                  + " is not automatically reconnected.");
        } else {
          // Counts this attempt before connect is called.
          connection.retryCount++;
          Log.d(
              "ServiceConnection",
              "Listeners for service "
                  + connection.serviceKey.component
                  + " are registered, reconnecting.");
          connection.connect();
        }
        return true;
      }
      case MSG_EXECUTE: {
        final ServiceRequest request = (ServiceRequest) msg.obj;
        final ManagedConnection connection = getOrCreateConnection(request.getServiceKey());
        connection.execute(request);
        return true;
      }
      case MSG_ADD_REQUEST: {
        final PendingRequest pending = (PendingRequest) msg.obj;
        final ManagedConnection connection = getOrCreateConnection(pending.request.getServiceKey());
        // Stored before connecting so any later reconnect re-registers it; putting the same
        // IdentityKey again replaces its earlier request.
        connection.listeners.put(pending.listenerKey, pending.request);
        // With no live binder only a connect is started; the MSG_CONNECTED handler sends this
        // request from listeners once onReady fires.
        if (connection.binder == null || !connection.binder.isBinderAlive()) {
          connection.connect();
        } else {
          connection.execute(pending.request);
        }
        return true;
      }
      case MSG_REMOVE_LISTENER: {
        PendingRequest pending = (PendingRequest) msg.obj;
        final ManagedConnection connection = getOrCreateConnection(pending.request.getServiceKey());
        // Removed before executing, so reconnects stop re-sending this listener; the request is
        // still sent, creating the connection if none existed.
        connection.listeners.remove(pending.listenerKey);
        connection.execute(pending.request);
        return true;
      }
    }

    // Returning false lets Handler fall through to its own handleMessage.
    Log.e("ConnectionManager", "Received unknown message: " + msg.what);
    return false;
  }

  /**
   * Pairs a listener's identity with its request; the constructor accepts only a ListenerRequest
   * although the field is typed ServiceRequest.
   */
  public static final class PendingRequest {
    public final IdentityKey listenerKey;
    public final ServiceRequest request;

    public PendingRequest(final IdentityKey listenerKey, final ListenerRequest request) {
      this.listenerKey = listenerKey;
      this.request = request;
    }
  }

}
