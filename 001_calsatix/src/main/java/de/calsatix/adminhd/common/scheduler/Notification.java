package de.calsatix.adminhd.common.scheduler;

/**
 *
 * interface for receiving scheduler messages
 *
 */
public interface Notification {
  /**
   * Called when the whole run finishes, or when an aborted scheduler is run again.
   */
  public void done();
  public void abort();
}
