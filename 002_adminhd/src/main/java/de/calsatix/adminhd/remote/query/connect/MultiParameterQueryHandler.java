/*
 * Queries a set of hardware parameters for one ID in a single write, with the tele generator
 * building the telegrams per field name. start resets the response handler and the counter and
 * blocks incoming data. It then collects telegrams and their count, marks the remote handler as
 * querying, writes, and starts a response watcher labelled with the ID text. Incoming data is
 * allowed again only after the write succeeds.
 */
package de.calsatix.adminhd.remote.query.connect;

import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.IDHandler;
import de.calsatix.adminhd.remote.RemoteHandler;
import de.calsatix.adminhd.remote.query.QueryHandlerBase;

import java.io.IOException;
import java.util.ArrayList;

public class MultiParameterQueryHandler
    extends QueryHandlerBase
{
  private final static String TEXT_QUERY_PARAMETER_ERROR = "Error querying connect parameters from remote host."; //$NON-NLS-1$

  private int _queryCount;
  
  public MultiParameterQueryHandler(RemoteHandler remoteHandler)
  {
    super(remoteHandler);
  }
  
  public int getQueryCount()
  {
    return _queryCount;
  }
  
  public void clearQueryCount()
  {
    _queryCount= 0;
  }
  
  public void start(ID hwID, String[] hwFieldnames)
  {
    _remoteHandler.getMultiParameterQueryResponseHandler().init();
    _remoteHandler.setIncomingDataAllowed(false);
    ArrayList<byte[]> parameterTeles = new ArrayList<byte[]>();
    
    // Cleared here, so each start counts from zero.
    clearQueryCount();
    for(String hwField : hwFieldnames)
    {
      // Each call appends its telegrams to parameterTeles and returns how many it added; the
      // returns are summed, so fields yielding 2, 0 and 3 telegrams give a count of 5.
      _queryCount += _remoteHandler.getTeleGenerator().makeTeleParameterQuery(parameterTeles, hwID, hwField, false);
    }
    
    try
    {
      // The query flag is set before the write and the watcher start.
      _remoteHandler.setQuery(true);
      _remoteHandler.writeData2RemoteControlSystem(parameterTeles, false);
      _remoteHandler.getResponseHandler().initWatcher("Downloading signal parameters. " + IDHandler.convertID2Text(hwID)); //$NON-NLS-1$
    }
    catch(IOException e)
    {
      // On failure the error is logged, processIOException is called and the count is cleared, and
      // the method returns before incoming data is allowed again.
      _remoteHandler.getRoot().getMainPanel().getRemoteLog().showMessageError(TEXT_QUERY_PARAMETER_ERROR);
      _remoteHandler.processIOException();
      clearQueryCount();
      return;
    }
    _remoteHandler.setIncomingDataAllowed(true);
  }
  
  public boolean isQuery()
  {
    return (_queryCount != 0);
  }
}
