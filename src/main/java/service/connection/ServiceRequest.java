/*
 * Contract for a request bound to one ServiceKey: it can be failed, given a binder, or rewrapped
 * with a future tracker.
 */
package service.connection;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface ServiceRequest {
  void fail(final Exception e);

  void attachBinder(final IBinder binder) throws RemoteException;

  @NonNull
  ServiceRequest withListener(FutureTrackingCallback futureTracker);

  @NonNull
  ServiceKey getServiceKey();
}
