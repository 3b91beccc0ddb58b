/*
 * Holds one queried hardware field: its ID, field name and two integers fixed at construction,
 * plus remote bytes set later.
 */
package de.calsatix.adminhd.controller.remote.schedulables.config.parameters;

import de.calsatix.adminhd.model.ID;

public class ParamQueryLogItem {
	private final ID id;
	private final String fieldname;
	private final int m;
	private final int n;
	private byte[] existingData;
	
	public ParamQueryLogItem(ID id, String xmlName, int m, int n) {
		this.id = id;
		this.m = m;
		this.n = n;
		this.fieldname = xmlName;
		this.existingData = null;
	}

	public ID getId() {
		return this.id;
	}

	public int getN() {
		return this.n;
	}

	public int getM() {
		return this.m;
	}
	
	public String getFieldname() {
		return this.fieldname;
	}

	public byte[] getExistingData() {
		// Until data is set, the shared empty array is returned, so callers check length;
		// GlobalParamUpload handles length 0 as "not found".
		if (this.existingData == null) {
			return nulldata;
		}
		return this.existingData;
	}

	public void setExistingData(byte[] data) {
		// Stores a copy, so later changes to the caller's array do not affect it; data must not be
		// null.
		this.existingData = data.clone();
	}
	
	private static final byte[] nulldata = new byte[0]; 
}
