package de.calsatix.adminhd.controller.remote.schedulables.config.hlsdmappings;

import de.calsatix.adminhd.model.ID;

import java.util.ArrayList;

/**
 * Stores DB items for HLSD->GDA mapping queries.
 *
 */
public class HLSD2GDAMappingQueryDb {
	// lists of HLSDs that do not have a matching signal ID
	private final ArrayList<Integer> remoteHLSDMappingNotFoundGDA;
	private final ArrayList<String> remoteHLSDMappingNotFoundHLSD;
	// lists with HLSD - signal ID mappings
	private final ArrayList<ID> remoteHLSDMappingID;
	private final ArrayList<String> remoteHLSDMappingHLSD;


    /**
     * Constructor.
     */
    public HLSD2GDAMappingQueryDb() {
        super();
        this.remoteHLSDMappingNotFoundGDA = new ArrayList<>();
        this.remoteHLSDMappingNotFoundHLSD = new ArrayList<>();
        this.remoteHLSDMappingID = new ArrayList<>();
        this.remoteHLSDMappingHLSD = new ArrayList<>();
    }


    public ArrayList<Integer> getRemoteHLSDMappingNotFoundGDA() {
        return remoteHLSDMappingNotFoundGDA;
    }

    public ArrayList<String> getRemoteHLSDMappingNotFoundHLSD() {
        return remoteHLSDMappingNotFoundHLSD;
    }

    public ArrayList<ID> getRemoteHLSDMappingID() {
        return remoteHLSDMappingID;
    }

    public ArrayList<String> getRemoteHLSDMappingHLSD() {
        return remoteHLSDMappingHLSD;
    }
}
