package de.calsatix.adminhd.common.scheduler;

/**
 *
 * interface for schedulable entities
 *
 */
public interface Schedulable {
  /**
   * Must call note.done() when finished so the next queued item starts.
   */
  public void execute(Notification note);
  public void stop();
}
