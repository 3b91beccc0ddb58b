package de.calsatix.adminhd.file.mc.signallist.parser;

/**
 * Interface for getting notified about the file name, the changed state and the completion of a
 * building activity of the signal trees.
 */
public interface ControllingContext {

	/**
	 * Kinds of building activities: a parsed file, an attached (appended) file and a completed
	 * download from the control system.
	 */
	public enum ACTION {
		/**
		 * SLXParserThread sends PARSE when the trees were cleared first and PARSE_APPEND when they
		 * were kept.
		 */
		PARSE,
		PARSE_APPEND,
		DOWNLOAD_COMPLETE
	}

	/**
	 * Remembers the config file name; null means no file.
	 */
	public void setConfigFilename(String filename);

	/**
	 * Sets or clears the config file changed flag.
	 */
	public void setConfigFileChanged(boolean changed);

	/**
	 * Called once per finished building activity.
	 */
	public void newBuildComplete(ACTION action);
}
