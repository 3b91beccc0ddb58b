package de.calsatix.adminhd.file.mc.signallist.parser;

/**
 * Interface for getting notified about a completion of a building activity.
 * <p>
 * Provides an integer to differentiate between the types of buildings.
 */
public interface ControllingContext {

	public static final int ACTION_PARSE = 0;
	public static final int ACTION_DOWNLOAD = 1;
	public static final int ACTION_DOWNLOAD_COMPLETE = 2;
	public static final int ACTION_INIT = 3;

	/**
	 * Called once per finished activity with one of the ACTION_ constants; the parser always
	 * passes ACTION_PARSE, even after a failed open.
	 */
	public void newBuildComplete(int action);
}
