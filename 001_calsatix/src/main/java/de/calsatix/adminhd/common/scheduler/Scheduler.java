/*
 * Runs a list of Schedulable items strictly one after another: run starts the head item and hands
 * it the internal notification, and each done call on that notification removes the finished head
 * and executes the next. When the list is empty, the end notification's done fires. abort sets a
 * shared flag, stops the head item and forwards abort to the end notification. The list and flag
 * are guarded by this object's monitor, though run and the chain of execute calls run on whatever
 * thread calls them.
 */
package de.calsatix.adminhd.common.scheduler;

import java.util.ArrayList;
import java.util.Iterator;

public final class Scheduler {
  private final Notification notifyEnd;
  private boolean aborted;
  private final InternalNotification notifyInternal;
  private final ArrayList<Schedulable> items = new ArrayList<>();

  /**
   * Null entries are skipped, so an empty or all-null list makes run report done at once.
   */
  public Scheduler(Notification notifEnd, ArrayList<? extends Schedulable> itms) {
    Iterator<? extends Schedulable> it = itms.iterator();

    while (it.hasNext()) {
      Schedulable item = it.next();

      if (item != null) {
        this.items.add(item);
      } 
    } 
    this.notifyInternal = new InternalNotification();
    this.notifyEnd = notifEnd;
    this.aborted = false;
  }

  public Scheduler(Notification notifEnd, Schedulable itm) {
    if (itm != null) {
      this.items.add(itm);
    } 
    this.notifyInternal = new InternalNotification();
    this.notifyEnd = notifEnd;
    this.aborted = false;
  }

  public synchronized void abort() {
    this.aborted = true;
    Schedulable item = this.getCurrent();

    if (item != null) {
      item.stop();
    } 

    if (this.notifyEnd != null) {
      this.notifyEnd.abort();
    }
  }

  public void run() {
    Schedulable item = this.getCurrent();

    if (item != null && !this.getAborted()) {
      item.execute(this.notifyInternal);
    } else {
      this.clear();

      if (this.notifyEnd != null) {
        this.notifyEnd.done();
      } 
    } 
  }

  private synchronized Schedulable getCurrent() {
    Schedulable item = null;

    if (!this.items.isEmpty()) {
      item = this.items.get(0);
    } 
    return item;
  }
	
  private synchronized void clear() {
    this.items.clear();
    this.aborted = false;
  }

  private synchronized void remove(Schedulable item) {
    this.items.remove(item);
  }

  private synchronized boolean getAborted() {
    return this.aborted;
  }

  private final class InternalNotification implements Notification {
    @Override
    public void done() {
      // After an abort, the next done empties the list and resets the flag. The chain then ends
      // with notifyEnd.done instead of starting another item.
      if (getAborted()) {
        clear();
      } 

      Schedulable item = getCurrent();

      if (item != null) {
        remove(item);
        item = getCurrent();
      } 

      if (item != null) {
        item.execute(this);
      } else if (notifyEnd != null) {
        notifyEnd.done();
      } 
    }

    @Override
    public void abort()	{
      Scheduler.this.abort();
    }
  }
}
