/*
 * Holds three tables of IDs, HLSDs and ADRs, each with 16 outer rows whose inner arrays start
 * null. The getters return the live arrays, so callers assign and read the rows directly, and
 * clear resets every row.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings;

import de.calsatix.adminhd.model.ID;

/**
 * Stores DB items for mapping table queries.
 *
 */
public class MappingTableQueryDb {
	// two-dimensional arrays that contain mapping table IDs, HLSDs and ADRs
	private final ID[][] remoteSignalMappingTableID;
	private final Integer[][] remoteSignalMappingTableHLSD;
	private final Integer[][] remoteSignalMappingTableADR;


	public MappingTableQueryDb() {
		this.remoteSignalMappingTableID = new ID[16][];
		this.remoteSignalMappingTableHLSD = new Integer[16][];
		this.remoteSignalMappingTableADR = new Integer[16][];
	}

	public ID[][] getIds() {
		return this.remoteSignalMappingTableID;
	}

	public Integer[][] getHlsds() {
		return this.remoteSignalMappingTableHLSD;
	}

	public Integer[][] getAdrs() {
		return this.remoteSignalMappingTableADR;
	}

	public void clear() {
		// The bound 16 must match the outer size allocated in the constructor.
		for (int id = 0; id < 16; id++) {
			remoteSignalMappingTableHLSD[id] = null;
			remoteSignalMappingTableID[id] = null;
			remoteSignalMappingTableADR[id] = null;
		}
	}
}
