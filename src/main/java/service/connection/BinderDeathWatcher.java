/*
 * Logs the dead binder's service component and fails the owning connection with a
 * CancellationException once the binder's death is reported through binderDied.
 */
package service.connection;

import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.CancellationException;

public final class BinderDeathWatcher implements IBinder.DeathRecipient {

  @NonNull
  public final ManagedConnection connection;

  public BinderDeathWatcher(@NonNull final ManagedConnection connection) {
    this.connection = connection;
  }

  @Override
  public void binderDied() {
    Log.w("ServiceConnection", "Binder died for client:" + connection.serviceKey.component);
    connection.fail(new CancellationException());
  }
}
