/*
 * A Runnable that, when run, calls the held store's e() only while its e flag is set, and logs a
 * debug message first.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.firestore.util.Logger;

/** Restarts the remote store's streams when the network becomes reachable. */
public final class bl3 implements Runnable {
  public final cl3 c;

  public bl3(cl3 remoteStore) {
    this.c = remoteStore;
  }

  @Override
  public void run() {
    cl3 remoteStore = this.c;
    if (remoteStore.e) {
      Logger.a(
          Logger.Level.DEBUG,
          "RemoteStore",
          "Restarting streams for network reachability change.",
          new Object[0]);
      remoteStore.e();
    }
  }
}
