/*
 * What an upload provides: a change flag, a summary of changed items, and the telegrams to send.
 */
package de.calsatix.adminhd.controller.remote.schedulables;

import java.util.ArrayList;

public interface UploadBase
{
	boolean hasChanges();
	ArrayList<String> getSummaryTextChanged();
	ArrayList<byte[]> getTeles();
}
