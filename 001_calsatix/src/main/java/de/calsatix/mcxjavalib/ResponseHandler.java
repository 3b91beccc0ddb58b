package de.calsatix.mcxjavalib;

import java.util.HashSet;

/**
 * <p>
 * Responsible for handling a response to a transmission
 * </p>
 * <p>
 * The responseHandler watches over the responses to transmissions. When a
 * telegram with one of the registered M arrives, the watcher is stopped, and
 * the telegram is dispatched by its ID to processReply, processChange,
 * processEvent or processError.
 * </p>
 * 
 */
public abstract class ResponseHandler {

	/**
	 * The M values this handler watches for
	 */
	private final HashSet<Integer> m;
	/**
	 * Starts false, so no telegram is processed until setActive(true) is called.
	 */
	private boolean active;
	
	protected ResponseHandler() {
		this.m            = new HashSet<>();
		this.active       = false;
	}
    
	/**
	 * enables or disables the ResponseHandler. 
	 * @param flag: true = ResponseHandler is active, false = ResponseHandler is deactivated
	 */
	public void setActive(boolean flag) {
		active = flag;
	}
    /**
     * This function allows the Handler to automatically process a received telegram
     * @param tele The received Telegram
     * @return true indicating the success of the function, false when it was unable to process the telegram.
     */
	public boolean teleComplete(final byte[] tele) {
		// An inactive handler neither stops its watcher nor dispatches the telegram.
		if(!active) {
			return false;
		}

		final int      m;      // the calledBack M
		final int      n;      // the calledBack N
		final byte     id;     // the calledBack ID
		final byte     meta;   // the calledBack Meta group
		final short    sender; // the calledBack sending remote ID
		final byte[] data;   // the returned Data
		
		// Every field is read at offset 0, so tele must hold exactly one telegram that starts at
		// index 0.
		m      = TeleHandler.getTeleM(tele, 0);
		n      = TeleHandler.getTeleN(tele, 0);
		id     = TeleHandler.getTeleID(tele, 0);
		meta   = TeleHandler.getTeleMetaGroup(tele, 0);
		sender = TeleHandler.getTeleSenderID(tele, 0);
		data   = TeleHandler.getTeleData(tele,0);
		
		// The watcher is stopped only for a watched M. The ID dispatch below runs only for
		// watched telegrams.
		if(this.hasM(m)){ // ensures the m is one we care about
			this.stopWatcher(); // stops the watcher now that the telegram was received
		} else {
			return false;
		}
		// the return bool gets set by the methods handling the given telegrams
		switch(id){
			case TeleHandler.ID_REPLY : return this.processReply( m, n, id, meta, sender, data);
			case TeleHandler.ID_CHANGE: return this.processChange(m, n, id, meta, sender, data);
			case TeleHandler.ID_EVENT : return this.processEvent( m, n, id, meta, sender, data);
			case TeleHandler.ID_ERROR : return this.processError( m, n, id, meta, sender, data);
		}
		return false;
	}
	/*
	 * methods to be implemented by succeeding classes
	 */
	
	protected abstract void startWatcher();
	protected abstract void stopWatcher();
	protected abstract boolean processError(int calledBackM, int calledBackN, byte calledBackID,
            byte calledBackGroup, short calledBackRemoteID, byte[] data);
    protected abstract boolean processReply(int calledBackM, int calledBackN, byte calledBackID,
            byte calledBackGroup, short calledBackRemoteID, byte[] data);
    protected abstract boolean processEvent(int calledBackM, int calledBackN, byte calledBackID,
            byte calledBackGroup, short calledBackRemoteID, byte[] data);
    protected abstract boolean processChange(int calledBackM, int calledBackN, byte calledBackID,
            byte calledBackGroup, short calledBackRemoteID, byte[] data);
	
  /**
   * Adds a m2AddCallback to the M awaited return list.
   * 
   * @param m2AddCallback
   *            m the return Tele should have.
   */
	public final void addM(final int m2AddCallback) {
		// The set ignores duplicates, so adding the same M twice has no extra effect.
		this.m.add(m2AddCallback);
	}

  /**
   * Adds all M the processHandler is currently watching for response
   * 
   * @param list
   *            the list you wish to add the M to.
   */
	public final void addMsToStreamOpenTele(final HashSet<Integer> list) {
		// Only adds to the given set. Entries already in it stay, and this handler's own set is
		// unchanged.
		for (final Integer m : this.m) {
			list.add(m);
		}
	}

  /**
   * Checks if the processHandler has the m2Check as one of the M it watches
   * for.
   * 
   * @param m2Check
   *            M of the telegram received
   * @return true, if successful
   */
	public final boolean hasM(final int m2Check) {
		for (final Integer m : this.m) {
			if (m.intValue() == m2Check) {
				return true;
			}
		}
		return false;
	}
    
	/*
	 * method to alert the succeeding class of a telegram not receiving a reply
	 */
    public abstract void processWatcherNoReply();

}
