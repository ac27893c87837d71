/*
 * Runnable that syncs the manager's main owner first, then each owner in extraOwners. Every call
 * uses the same syncContext.
 */
package unnamed;

import com.flurry.agent.Agent;

import java.util.Enumeration;

final class RefreshTask
  implements Runnable
{
  private final SyncManager manager;

  RefreshTask(SyncManager manager)
  {
    this.manager = manager;
  }

  public final void run()
  {
    try {
      SyncManager.syncOwner(this.manager, this.manager.syncContext, this.manager.owner);
      if (this.manager.extraOwners != null) {
        Enumeration owners = this.manager.extraOwners.elements();
        while (owners.hasMoreElements()) {
          Owner owner = (Owner)owners.nextElement();
          SyncManager.syncOwner(this.manager, this.manager.syncContext, owner);
        }
      }
    }
    catch (Throwable e)
    {
      Agent.doLogException(e, 2641L);
    }
  }
}
