/*
 * Manages port nodes in the configuration tree; each port is a child of a module and the parent of
 * audio superdevices. Creating a port allocates the node through the super model, fills in its
 * interface type and real number, builds its tree label, trims fields not valid for the node, and
 * may start a superdevice that matches the type. Redundancy pairs two ports by writing each port's
 * enable flag and partner ID. It delegates to the Dallis or raw handler of the audio superdevice,
 * fires PROPERTY_NAME_REDUNDANCY_CHANGED and refreshes the tree labels. Type checks, channel
 * limits, labels and status texts all derive from the stored if_type field.
 */
package de.calsatix.adminhd.model.port;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.DallisSuperdeviceHandler;
import de.calsatix.adminhd.model.superdevice.RavennaSuperdeviceHandler;

public final class CommonPortHandler extends ModelBase
{
    public static final String        TYPE_DSP_CORE_MATRICES                         = "DSP_CORE_MATRICES";
    public static final String        TYPE_DSP_256                                   = "DSP_256";
    public static final String        TYPE_AES3                                      = "AES3";
    public static final String        TYPE_DANTE                                     = "DANTE";
    public static final String        TYPE_MADI                                      = "MADI";
    public static final String        LABEL                                          = "Port";
    public static final int           LEVEL                                          = 3;
    public static final String        NAME                                           = "Port";
    /**
     * Ports per module; used to derive the 1-based real port number and to wrap port numbers above
     * it when building tree labels.
     */
    public static final int           MAX_COUNT                                      = 8;

    public static final String        TEXT_TREE_RAV_LNK                              = "RVL";
    public static final String        TEXT_TREE_RAV                                  = "RV";
    public static final String        TEXT_TREE_RAV_MIXED                            = "MX";
    public static final String        TEXT_TREE_SPS                                  = "SPS";
    public static final String        TEXT_TREE_DSP_LINK                             = "DSP";

    private static final String       TEXT_TREE_DSP_256                              = "DSP";
    public static final String        TEXT_TREE_DSP_48                               = "DSP";
    private static final String       TEXT_TREE_DSP_CORE_MATRICES                    = "Matrices";

    public static final int           PORT_NR_DSP_CORE                               = 1;

    public static final String        TYPE_RA_MIXED                                  = "RAV_MIXED";
    public static final String        TYPE_NONE                                      = "";
    public static final String        TYPE_RA_MASTER                                 = "RAV_MASTER";

    /**
     * Limits at normal rate; getChannelsMax4Type uses the MADI and AES3 ones here and the
     * 128-channel Ravenna limit for mixed ports.
     */
    public static final int           CHANNELS_MAX_AES3                              = 64;
    public static final int           CHANNELS_MAX_MADI                              = 64;

    public static final int           CHANNELS_MAX_DANTE                             = 64;

    public static final int           CHANNELS_MAX_RAV_16                            = 16;
    public static final int           CHANNELS_MAX_RAV_32                            = 32;
    public static final int           CHANNELS_MAX_RAV_64                            = 64;
    public static final int           CHANNELS_MAX_RAV_128                           = 128;
    /**
     * Replaces the 64-channel AES3 limit when the core handler reports 96 kHz enabled.
     */
    private static final int          CHANNELS_MAX_AES3_96                           = 32;
    public static final int           CHANNELS_MAX_MADI_96                           = 32;

    public static final String        CONFIRM_DELETE_RED_PORT                        = "Do You want to delete the port redundancy?";

    private static final String       FN_REAL_NR                                     = "real_nr";
    public static final String        FN_INTERFACE_TYPE                              = "if_type";
    public static final String        FN_RED_ENABLE                                  = "red_enable";

    public static final String        FN_RED_PORT                                    = "red_port";
    public static final String        TEXT_STATUSBAR_ATTENTION_RED_PORT_DELETED      = "Redundant port has been disabled!";

    private static final String       TEXT_ADD_TREENODE_REDUNDANCY_PRIMARY           = "[PRIMARY]";
    private static final String       TEXT_ADD_TREENODE_REDUNDANCY_SECONDARY         = "[SECONDARY]";

    public static final int           LOG_NR_PORT_MC36_FIXED_COMPACT_IO              = 1;
    public static final String        TEXT_TREENODE_MC36_FIXED_COMPACT_IO            = "Local I/O";

    /**
     * Event name fired after a redundancy change on an audio superdevice; every firing in this
     * class passes null as the old value and the superdevice ID as the new value.
     */
    public static final String        PROPERTY_NAME_REDUNDANCY_CHANGED               = "PROPERTY_NAME_REDUNDANCY_CHANGED";

    public CommonPortHandler( SuperModel sm, ConfigData cd )
    {
	super( sm, cd );
    }

    /**
     * Creates a port under the module parentID with number nr. The fields array returned by the
     * super model is edited in place: the type and real number are written into it, and only
     * afterwards is it cleaned and stored on the node. autocreate is passed only to the raw
     * superdevice handler.
     */
    public void create( final ID parentID, int nr, String portType, boolean autocreate )
    {
	String[][] fields = _superModel.create( parentID, nr );
	// Must be read right after create, because it reports the ID that call assigned.
	final ID childID = _superModel.getLastIDCreated();

	// The node is added with empty text; its real label is set once the type field has been
	// written.
	_superModel.getConfigData().addNewNode( parentID, childID, "", fields, true );
	_superModel.getConfigData().writeSingleFieldValue( fields, FN_INTERFACE_TYPE, portType );
	// createFieldData derives the real number from the module and port numbers contained in
	// childID.
	_superModel.getConfigData().writeSingleFieldValue( fields, FN_REAL_NR, createFieldData( childID, FN_REAL_NR ) );

	String text = createTreeNodeText( childID );

	_superModel.getConfigData().setNodeText( childID, text );

	// Remove the obsolet fields in the collected fields
	String[][] dataINVR = _superModel.getRightFields( childID );
	String[][] fieldsClean = ConfigData.deleteWrongFields( fields, dataINVR );
	_superModel.getConfigData().setNodeFields( childID, fieldsClean );

	// Only one superdevice is started, chosen by port type. AES3 and DSP_256 get a raw superdevice
	// with the matching key, while DSP core matrices and Ravenna DSP link types get their start
	// devices. Any other type gets no superdevice here.
	if( isAES3Type( portType ) == true )
	{
	    _superModel.getRawSuperdeviceHandler().create( childID, "RAW_AES3", false, autocreate );
	}
	else if( isDSP256Type( portType ) == true )
	{
	    _superModel.getRawSuperdeviceHandler().create( childID, "RAW_DSP_256", false, autocreate );
	}
	else if( isDSPCoreMatricesType( portType ) == true )
	{
	    _superModel.getDspSuperdeviceHandler().createStartDSP( childID );
	}
	else if( RavennaSuperdeviceHandler.isPortRavennaDSPLinkType( portType ) == true )
	{
	    _superModel.getRavennaSuperDeviceHandler().createStartRavennaDSPLink( childID );
	}
    }

    /**
     * Removes redundancy from this one port only; the partner port needs its own call, as
     * deleteRedundancy makes.
     */
    public void clearRedundancy( ID portID )
    {
	ID superdeviceID = CommonSuperdeviceHandler.createAudioID( portID );

	// Without an audio superdevice only the port flags and the tree text are cleared.
	// Otherwise only one of the Dallis or raw handlers acts; each fires a redundancy event so
	// listeners can refresh.
	if( !_superModel.isExisting( superdeviceID ) )
	{
	}
	else if( _superModel.getDallisSuperdeviceHandler().isGroup( superdeviceID ) )
	{
	    _superModel.getDallisSuperdeviceHandler().clearRedundancy( superdeviceID );
	    _propertyChangeSupport.firePropertyChange( PROPERTY_NAME_REDUNDANCY_CHANGED, null, superdeviceID );
	}
	else if( _superModel.getRawSuperdeviceHandler().isGroup( superdeviceID ) )
	{

	    _superModel.getRawSuperdeviceHandler().clearRedundancy( superdeviceID );
	    _propertyChangeSupport.firePropertyChange( PROPERTY_NAME_REDUNDANCY_CHANGED, null, superdeviceID );
	}

	// These writes and the label refresh run in every branch, so the enable flag drops to false,
	// the partner field is cleared and the tree label is rebuilt without its redundancy suffix.
	writeRedundancyEnable( portID, false );
	writeRedundancyPort( portID, null );

	_superModel.getConfigData().setNodeText( portID, _superModel.createTreeNodeText( portID ) );
    }

    /**
     * Dissolves the pair that contains primaryOrPortID; either port of the pair may be passed. For
     * Ravenna virtual interface keys, the linked master or virtual port's pair is dissolved too.
     * That call passes parameterfromExternal as true, so it stops after clearing its own pair and
     * does not recurse back.
     */
    public void deleteRedundancy( ID primaryOrPortID, boolean parameterfromExternal )
    {
	ID superdevice1ID = CommonSuperdeviceHandler.createAudioID( primaryOrPortID );

	// The interface key, the primary flag and the partner are read before the ports are cleared.
	// clearRedundancy overwrites the partner field, so reading it afterwards would lose the
	// partner.
	String interfaceType = _superModel.getSuperdeviceHandler().readKey( superdevice1ID );

	boolean isRedundancyPrimary = _superModel.getDallisSuperdeviceHandler().isRedundancyPrimary( superdevice1ID );

	ID redundantPortID = readRedundantPort( primaryOrPortID );

	clearRedundancy( primaryOrPortID );
	clearRedundancy( redundantPortID );

	if( parameterfromExternal )
	{
	    // set when called recursively for the partner port, nothing more to do
	    return;
	}
	else if( !DallisSuperdeviceHandler.isRavennaVirtualKey( interfaceType ) )
	{
	    return;
	}

	ID primaryPortID;
	// If the passed port was the secondary, the primary is found as the parent ID of the partner's
	// audio superdevice ID.
	if( !isRedundancyPrimary )
	{
	    ID superdevice2ID = CommonSuperdeviceHandler.createAudioID( redundantPortID );
	    primaryPortID = IDHandler.createNewSimpleParentID( superdevice2ID );
	}
	else
	{
	    primaryPortID = primaryOrPortID;
	}

	// A master port's counterpart is its calculated virtual port, and the reverse; the counterpart
	// is handled only if it exists in the model.
	if( RavennaSuperdeviceHandler.isMasterPort( primaryPortID ) )
	{
	    ID virtualPortID = _superModel.getRavennaSuperDeviceHandler().calculateVirtualPort( primaryPortID );
	    if( _superModel.isExisting( virtualPortID ) )
	    {
		_superModel.getPortHandler().deleteRedundancy( virtualPortID, true );
	    }
	}
	else
	{
	    ID masterPortID = _superModel.getRavennaSuperDeviceHandler().calculateMasterPort( primaryPortID );
	    if( _superModel.isExisting( masterPortID ) )
	    {
		_superModel.getPortHandler().deleteRedundancy( masterPortID, true );
	    }
	}
    }

    /**
     * The static type checks call equals on the argument, so a null type throws
     * NullPointerException; the instance variants read the if_type field first.
     */
    public static boolean isAES3Type( String type )
    {
	return type.equals( TYPE_AES3 );
    }

    public boolean isAES3( ID portID )
    {
	String portType = readInterfaceType( portID );
	return isAES3Type( portType );
    }

    public static boolean isDSP256Type( String type )
    {
	return type.equals( TYPE_DSP_256 );
    }

    public static boolean isDSPCoreMatricesType( String type )
    {
	return type.equals( TYPE_DSP_CORE_MATRICES );
    }

    public boolean isDSP256( ID portID )
    {
	String portType = readInterfaceType( portID );
	return isDSP256Type( portType );
    }

    public boolean isDSPCoreMatrices( ID portID )
    {
	String portType = readInterfaceType( portID );
	return isDSPCoreMatricesType( portType );
    }

    public boolean isMADI( ID portID )
    {
	String portType = readInterfaceType( portID );
	return isMADIType( portType );
    }

    public boolean isRavennaMixed( ID portID )
    {
	String portType = readInterfaceType( portID );
	return isRavennaMixedType( portType );
    }

    /**
     * Both overloads return null for every field name.
     */
    public String calcParameterSpecial( ID superdeviceID, String fieldname, byte[] oldValueCore )
    {
	return null;
    }

    public String calcParameterSpecial( ID config_data_ID, String fieldname, String oldData )
    {
	return null;
    }

    /**
     * Passes each signal ID that the raw handler lists for the port's audio superdevice to
     * changeHLSD2NetworkLink.
     */
    private void changeHLSD2NetworkLinks( ID portID )
    {
	ID superdeviceID = CommonSuperdeviceHandler.createAudioID( portID );

	ID[] links = _superModel.getRawSuperdeviceHandler().getSignalIDs( superdeviceID );

	for( ID link : links )
	{
	    _superModel.getRawSignalHandler().changeHLSD2NetworkLink( link );
	}
    }

    /**
     * Only real_nr is derived here; any other field name gives null. The real number is 1-based
     * and counts ports across modules, eight per module: module 2, port 3 gives (2-1)*8 + (3-1) +
     * 1 = 11.
     */
    public String createFieldData( ID config_data_ID, String fieldname )
    {
	if( fieldname.equals( FN_REAL_NR ) == true )
	{
	    ID parentID = IDHandler.toModuleID( config_data_ID );
	    int parentPortNr = IDHandler.getIDModuleNr( parentID );
	    int portNr = IDHandler.getIDPortNr( config_data_ID );

	    int realNR = ((parentPortNr) - 1) * CommonPortHandler.MAX_COUNT + (portNr - 1);
	    realNR++;
	    return String.valueOf( realNR );
	}

	return null;
    }

    /**
     * Returns the channel limit for portType, using the second table when the core handler reports
     * 96 kHz enabled. In that table MADI and AES3 drop from 64 to 32, while RAV_MIXED stays at
     * 128. Any type not listed yields 0.
     */
    public int getChannelsMax4Type( ID portID, String portType )
    {
	int maxChannels = 0;
    	IDHandler.toCoreID( portID );
    	if( _superModel.getCoreHandler().is96KHzEnabled() )
    	{
    		if( portType.equals( TYPE_MADI ) )
    		{
    			maxChannels = CHANNELS_MAX_MADI_96;
    		}
    		else if( portType.equals( TYPE_AES3 ) )
    		{
    			maxChannels = CHANNELS_MAX_AES3_96;
    		}
    		else if( portType.equals( TYPE_RA_MIXED ) )
    		{
    			maxChannels = CHANNELS_MAX_RAV_128;
    		}
    	}
    	else
    	{
    		if( portType.equals( TYPE_MADI ) )
    		{
    			maxChannels = CHANNELS_MAX_MADI;
    		}
    		else if( portType.equals( TYPE_AES3 ) )
    		{
    			maxChannels = CHANNELS_MAX_AES3;
    		}
    		else if( portType.equals( TYPE_RA_MIXED ) )
    		{
    			maxChannels = CHANNELS_MAX_RAV_128;
    		}
    	}

	return maxChannels;
    }

    /**
     * Builds the tree label from the port number and if_type. The checks run in a fixed order, so
     * DSP_256 takes precedence over an SPS-enabled port, and SPS over the Ravenna kinds. A type
     * with no special case is shown as its raw text; for example, port 2 of type MADI gives "Port
     * 2 MADI".
     */
    public String createTreeNodeText( ID portID )
    {
	String port_text = "";
	int logNr = IDHandler.getIDPortNr( portID );
	// Port numbers above MAX_COUNT are wrapped; for example, 9 becomes 1.
	if( logNr > MAX_COUNT )
	{
	    logNr = logNr % MAX_COUNT;
	}
	String type = _superModel.readFieldData( portID, FN_INTERFACE_TYPE );

	if( isDSP256Type( type ) == true )
	{
	    port_text = "Port " + logNr + " " + TEXT_TREE_DSP_256;
	}
	else if( _superModel.getSPSSuperDeviceHandler().isPortSPSEnabled( portID ) == true )
	{
	    port_text = "Port " + logNr + " " + TEXT_TREE_SPS;
	}
	else if( RavennaSuperdeviceHandler.isPortRavennaDSPLinkType( type ) == true )
	{
	    port_text = "Port " + logNr + " " + TEXT_TREE_DSP_LINK;
	}
	else if( isRavennaMixedType( type ) == true )
	{
	    // A mixed port's label depends on its audio superdevice. It is RV if the superdevice's
	    // group reports Ravenna or is a Ravenna virtual or Powercore group, RVL for any other
	    // group, and MX if no audio superdevice exists.
	    if( hasSuperdeviceAudio( portID ) == true )
	    {
		boolean isRavenna = false;
		ID superDeviceID = CommonSuperdeviceHandler.createAudioID( portID );
		if( _superModel.getRawSuperdeviceHandler().isGroup( superDeviceID ) == true )
		{
		    if( (_superModel.getRawSuperdeviceHandler().isRavenna( superDeviceID ) == true) || (_superModel.getRawSuperdeviceHandler().isRavennaUniversalPort( superDeviceID ) == true) )
		    {
			isRavenna = true;
		    }
		}
		else if( _superModel.getDallisSuperdeviceHandler().isGroup( superDeviceID ) == true )
		{
		    if( _superModel.getDallisSuperdeviceHandler().isRavenna( superDeviceID ) == true )
		    {
			isRavenna = true;
		    }
		}
		else if( _superModel.getCompactIOSuperdeviceHandler().isGroup( superDeviceID ) == true )
		{
		    if( _superModel.getCompactIOSuperdeviceHandler().isRavenna( superDeviceID ) == true )
		    {
			isRavenna = true;
		    }
		}
		else if( _superModel.getLocalIOSuperdeviceHandler().isGroup( superDeviceID ) == true )
		{
		    if( _superModel.getLocalIOSuperdeviceHandler().isRavenna( superDeviceID ) == true )
		    {
			isRavenna = true;
		    }
		}
		else if( _superModel.getRavennaVirtualSuperdeviceHandler().isGroup( superDeviceID ) == true )
		{
		    isRavenna = true;
		}
		else if( _superModel.getPowercoreSuperdeviceHandler().isGroup( superDeviceID ) == true )
		{
		    isRavenna = true;
		}

		if( isRavenna == true )
		{
		    port_text = "Port " + logNr + " " + TEXT_TREE_RAV;
		}
		else
		{
		    port_text = "Port " + logNr + " " + TEXT_TREE_RAV_LNK;
		}
	    }
	    else
	    {
		port_text = "Port " + logNr + " " + TEXT_TREE_RAV_MIXED;
	    }
	}
	else if( RavennaSuperdeviceHandler.isPortRavVirtualType( type ) || RavennaSuperdeviceHandler.isPortRavVirtualPowercoreType( type ) )
	{
	    // Virtual ports show the unwrapped port number.
	    port_text = "Port " + IDHandler.getIDPortNr( portID ) + " RV Virtual";
	}
	else if( isDSPCoreMatricesType( type ) == true )
	{
	    port_text = TEXT_TREE_DSP_CORE_MATRICES;
	}
	else
	{
	    port_text = "Port " + logNr + " " + type;
	}

	// A redundant port gets a suffix. It is SECONDARY when the port has no audio superdevice;
	// otherwise it is PRIMARY or SECONDARY according to the Dallis handler's primary flag. No
	// suffix is added if that superdevice is missing or belongs to neither the Dallis nor the raw
	// group.
	if( isRedundant( portID ) == true )
	{
	    if( hasSuperdeviceAudio( portID ) == false )
	    {
		port_text += " " + TEXT_ADD_TREENODE_REDUNDANCY_SECONDARY;
	    }
	    else
	    {
		ID superdevice1ID = CommonSuperdeviceHandler.createAudioID( portID );
		if( _superModel.isExisting( superdevice1ID ) == true )
		{
		    if( (_superModel.getRawSuperdeviceHandler().isGroup( superdevice1ID ) == true) || (_superModel.getDallisSuperdeviceHandler().isGroup( superdevice1ID ) == true) )
		    {
			Boolean isPrimary = _superModel.getDallisSuperdeviceHandler().isRedundancyPrimary( superdevice1ID );
			if( isPrimary == true )
			{
			    port_text += " " + TEXT_ADD_TREENODE_REDUNDANCY_PRIMARY;
			}
			else
			{
			    port_text += " " + TEXT_ADD_TREENODE_REDUNDANCY_SECONDARY;
			}
		    }
		}
	    }
	}

	return port_text;
    }

    public boolean isRedundant( ID portID )
    {
	// The flag is stored as text, and LittleHelpers converts it to a boolean.
	String value = _superModel.readFieldData( portID, FN_RED_ENABLE );
	boolean boolvalue = LittleHelpers.convertStringToBoolean( value );
	return boolvalue;
    }

    public String readInterfaceType( ID portID )
    {
	return _superModel.readFieldData( portID, FN_INTERFACE_TYPE );
    }

    /**
     * Turns the 1-based real_nr into a 0-based number, so 11 becomes 10; a non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    public int getLogicalNumber( ID portID )
    {
	String sRealNr = _superModel.readFieldData( portID, FN_REAL_NR );
	int realNr = Integer.parseInt( sRealNr );
	return realNr - 1;
    }

    public static boolean isMADIType( String type )
    {
	return type.equals( TYPE_MADI );
    }

    public static boolean isRavennaMixedType( String type )
    {
	return type.equals( TYPE_RA_MIXED );
    }

    public ID readRedundantPort( ID portID )
    {
	// The partner is stored as ID text and converted back to an ID here.
	String textID = _superModel.readFieldData( portID, CommonPortHandler.FN_RED_PORT );
	ID retval = IDHandler.convertText2ID( textID );
	return retval;
    }

    // -----------------------------------------------------------------------
    // --- SETTER METHODS ----------------------------------------------------

    public void writeRedundancyEnable( ID portID, boolean enable )
    {
	_superModel.writeFieldData( portID, CommonPortHandler.FN_RED_ENABLE, enable );
    }

    public void writeInterfaceType( ID portID, String label )
    {
	_superModel.writeFieldData( portID, CommonPortHandler.FN_INTERFACE_TYPE, label );
    }

    public void writeRedundancyPort( ID portID, ID redPortID )
    {
	String redundentPortText = IDHandler.convertID2Text( redPortID );
	_superModel.writeFieldData( portID, CommonPortHandler.FN_RED_PORT, redundentPortText );
    }

    public String createDataSheetTitleText( ID wantedPortID )
    {
	String text = "Port " + IDHandler.getIDPortNr( wantedPortID ) + " " + _superModel.readFieldData( wantedPortID, FN_INTERFACE_TYPE );
	return text;
    }

    public boolean hasSuperdeviceAudio( ID portID )
    {
	ID wantedID = CommonSuperdeviceHandler.createAudioID( portID );
	return _superModel.isExisting( wantedID );
    }

    /**
     * Sums the input channel counts of all child superdevices; a port with no children gives 0.
     */
    public int calcChannelsUsedIN( ID portID )
    {
	ID[] superdeviceIDs = _superModel.getConfigData().getChildIDs( portID );

	int channelsUsed = 0;
	for( ID superdeviceID : superdeviceIDs )
	{
	    channelsUsed += _superModel.getSuperdeviceHandler().readMaxChannelsIN( superdeviceID );
	}

	return channelsUsed;
    }

    /**
     * Same sum as calcChannelsUsedIN, but for output channels.
     */
    public int calcChannelsUsedOUT( ID portID )
    {
	ID[] superdeviceIDs = _superModel.getConfigData().getChildIDs( portID );

	int channelsUsed = 0;
	for( ID superdeviceID : superdeviceIDs )
	{
	    channelsUsed += _superModel.getSuperdeviceHandler().readMaxChannelsOUT( superdeviceID );
	}
	return channelsUsed;
    }

    public ID[] getSuperdevices( ID portID )
    {
	return _superModel.getConfigData().getChildIDs( portID );
    }

    /**
     * Builds a "Core, Module, Port" location text. Undetected hardware gets only the location.
     * Detected hardware also gets its type, or "redundant type" when it is a redundant port with
     * no audio superdevice, or one whose superdevice is not the primary. A redundant port whose
     * superdevice is in neither the Dallis nor the raw group yields the empty string.
     */
    public String getQualifiedHWText( ID hardwareID, boolean detected )
    {
	String retval = "";

	if( detected == true )
	{
	    if( isRedundant( hardwareID ) == false )
	    {
		String portType = readInterfaceType( hardwareID );

		retval = "Core " + IDHandler.getIDCoreNr( hardwareID ) + ", Module " + IDHandler.getIDModuleNr( hardwareID ) + ", Port " + IDHandler.getIDPortNr( hardwareID ) + ": type "
				+ portType;
	    }
	    else if( hasSuperdeviceAudio( hardwareID ) == false )
	    {
		if( isRedundant( hardwareID ) == true )
		{
		    retval = "Core " + IDHandler.getIDCoreNr( hardwareID ) + ", Module " + IDHandler.getIDModuleNr( hardwareID ) + ", Port " + IDHandler.getIDPortNr( hardwareID )
				    + ": redundant type";
		}
	    }
	    else
	    {
		ID superdeviceID = CommonSuperdeviceHandler.createAudioID( hardwareID );
		if( (_superModel.getDallisSuperdeviceHandler().isGroup( superdeviceID ) == true) || (_superModel.getRawSuperdeviceHandler().isGroup( superdeviceID ) == true) )
		{
		    Boolean isPrimary = _superModel.getDallisSuperdeviceHandler().isRedundancyPrimary( superdeviceID );
		    if( isPrimary == true )
		    {
			String portType = readInterfaceType( hardwareID );

			retval = "Core " + IDHandler.getIDCoreNr( hardwareID ) + ", Module " + IDHandler.getIDModuleNr( hardwareID ) + ", Port " + IDHandler.getIDPortNr( hardwareID )
					+ ": type " + portType;
		    }
		    else
		    {
			retval = "Core " + IDHandler.getIDCoreNr( hardwareID ) + ", Module " + IDHandler.getIDModuleNr( hardwareID ) + ", Port " + IDHandler.getIDPortNr( hardwareID )
					+ ": redundant type";
		    }
		}
		else if( _superModel.getRawSuperdeviceHandler().isGroup( superdeviceID ) == true )
		{
		    String portType = readInterfaceType( hardwareID );

		    retval = "Core " + IDHandler.getIDCoreNr( hardwareID ) + ", Module " + IDHandler.getIDModuleNr( hardwareID ) + ", Port " + IDHandler.getIDPortNr( hardwareID ) + ": type "
				    + portType;
		}
	    }
	}
	else
	{
	    retval = "Core " + IDHandler.getIDCoreNr( hardwareID ) + ", Module " + IDHandler.getIDModuleNr( hardwareID ) + ", Port " + IDHandler.getIDPortNr( hardwareID );
	}

	return retval;
    }

    /**
     * Pairs two ports by writing each port's flag and partner field symmetrically. Only port1's
     * audio superdevice, if it exists, is told about port2, and the event fires only in that case.
     * Both labels are rebuilt last, after the flags they read have been set.
     */
    public void addRedundancy( ID port1ID, ID port2ID )
    {
	_superModel.getPortHandler().writeRedundancyEnable( port1ID, true );
	_superModel.getPortHandler().writeRedundancyPort( port1ID, port2ID );

	_superModel.getPortHandler().writeRedundancyEnable( port2ID, true );
	_superModel.getPortHandler().writeRedundancyPort( port2ID, port1ID );

	ID superdevice1ID = CommonSuperdeviceHandler.createAudioID( port1ID );
	if( _superModel.isExisting( superdevice1ID ) == true )
	{
	    if( _superModel.getDallisSuperdeviceHandler().isGroup( superdevice1ID ) == true )
	    {
		_superModel.getDallisSuperdeviceHandler().addRedundancy( superdevice1ID, port2ID );
		_propertyChangeSupport.firePropertyChange( PROPERTY_NAME_REDUNDANCY_CHANGED, null, superdevice1ID );
	    }
	    else if( _superModel.getRawSuperdeviceHandler().isGroup( superdevice1ID ) == true )
	    {
		_superModel.getRawSuperdeviceHandler().addRedundancy( superdevice1ID, port2ID );
		_propertyChangeSupport.firePropertyChange( PROPERTY_NAME_REDUNDANCY_CHANGED, null, superdevice1ID );
	    }
	}

	_configData.setNodeText( port1ID, createTreeNodeText( port1ID ) );
	_configData.setNodeText( port2ID, createTreeNodeText( port2ID ) );
    }

    public static boolean isDanteType( String type )
    {
	return type.equals( TYPE_DANTE );
    }

    public boolean isDante( ID portID )
    {
	String portType = readInterfaceType( portID );
	return isDanteType( portType );
    }

}
