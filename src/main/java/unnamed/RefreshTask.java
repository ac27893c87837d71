package unnamed;

import com.flurry.agent.Agent;

import java.util.Enumeration;

final class RefreshTask
  implements Runnable
{
  private final SyncManager manager;

  RefreshTask(SyncManager paramSyncManager)
  {
    this.manager = paramSyncManager;
  }

  /**
   * Syncs the main owner first, then each extra owner in order. Any Throwable is logged with a
   * fixed code rather than thrown, so one failure ends the pass for the remaining owners.
   */
  public final void run()
  {
    try {
      SyncManager.syncOwner(this.manager, this.manager.syncContext, this.manager.owner);
      if (this.manager.extraOwners != null) {
        Enumeration localEnumeration = this.manager.extraOwners.elements();
        while (localEnumeration.hasMoreElements()) {
          Owner localOwner = (Owner)localEnumeration.nextElement();
          SyncManager.syncOwner(this.manager, this.manager.syncContext, localOwner);
        }
      }
    }
    catch (Throwable localThrowable)
    {
      Agent.doLogException(localThrowable, 2641L);
    }
  }
}
