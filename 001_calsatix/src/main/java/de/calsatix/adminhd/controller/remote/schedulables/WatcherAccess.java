/*
 * Callback ResponseWatcher uses to report that no reply arrived within its wait.
 */
package de.calsatix.adminhd.controller.remote.schedulables;

interface WatcherAccess
{
	void processWatcherNoReply();
}
