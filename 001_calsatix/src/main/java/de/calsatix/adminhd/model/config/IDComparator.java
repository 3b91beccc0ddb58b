package de.calsatix.adminhd.model.config;

import de.calsatix.adminhd.model.ID;

import java.util.Comparator;

/**
 * own comparator for ID
 *
 */
public class IDComparator implements Comparator<ID> {
	@Override
	public int compare(ID o1, ID o2) {
		// a missing first ID counts as equal
		if (o1 == null) {
			return 0;
		}
		return o1.compareTo(o2);
	}
}
