/*
 * Gives access to a query's Schedulable items through getItems.
 */
package de.calsatix.adminhd.controller.remote.schedulables;

import de.calsatix.adminhd.common.scheduler.Schedulable;

import java.util.ArrayList;

public interface QueryBase
{
	ArrayList<? extends Schedulable> getItems();
}
