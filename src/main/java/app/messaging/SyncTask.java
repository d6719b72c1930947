/*
 * Runs i() on its a_2 owner while holding the monitor of the owner's b field. This keeps the call
 * from overlapping any block synchronized on that same object.
 */
package app.messaging;

import com.evdenor.manager.a_2;

public final class SyncTask implements Runnable {
    public final a_2 owner;

    public SyncTask(a_2 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.owner.b) {
            this.owner.i();
        }
    }
}
