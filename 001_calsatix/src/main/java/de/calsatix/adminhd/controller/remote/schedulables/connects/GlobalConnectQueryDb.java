/*
 * Holds two parallel lists filled by GlobalConnectQuery, where sources entry i is the source for
 * targets entry i.
 */
package de.calsatix.adminhd.controller.remote.schedulables.connects;

import java.util.ArrayList;

public class GlobalConnectQueryDb {
	
	/**
	 * The getters return the live lists, which callers clear and append to directly.
	 */
	private final ArrayList<Integer> sources = new ArrayList<Integer>();
	private final ArrayList<Integer> targets = new ArrayList<Integer>();
	
	public ArrayList<Integer> getSources() {
		return this.sources;
	}
	
	public ArrayList<Integer> getTargets() {
		return this.targets;
	}
}
