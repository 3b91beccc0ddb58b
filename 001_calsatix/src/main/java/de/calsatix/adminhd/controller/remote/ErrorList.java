package de.calsatix.adminhd.controller.remote;

import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.config.IDComparator;

import java.util.TreeSet;

/**
 * List of all Errors in current active config, counts to display them on RemoteData dialog<br>
 * ErrorList holds the membership, not the numbers
 */

class ErrorList {

	/**
	 * Ordered by IDComparator, so an ID equal to one already held is stored once, and removing an
	 * absent ID changes nothing.
	 */
	private final TreeSet <ID> errorIDs;

	public ErrorList () {
		IDComparator idComparator = new IDComparator ();
		this.errorIDs = new TreeSet <ID> (idComparator);
	}

	public void clear () {
		errorIDs.clear ();
	}

	public void addErrorState (ID errorState) {
		this.errorIDs.add (errorState);
	}


	public void removeErrorState (ID errorState) {
		this.errorIDs.remove (errorState);
	}

	/**
	 * Number of distinct error IDs, not the number of times errors were added.
	 */
	public int getCount () {
		return errorIDs.size ();
	}
}
