/*
 * Internal frame that shows one numbered mapping table through a MappingList placed in the centre
 * of its content pane. The constructor registers the ini section, makes the frame closable and
 * resizable, builds the list and packs the frame. Callers then give it a number with
 * setMappingTableNr, which also sets the title. They fill it row by row with addEntry or empty it
 * with clearAllEntries. getList hands out the same MappingList for selection and editing.
 */
package de.calsatix.adminhd.view.frame.internal.mappingtable;

import de.calsatix.adminhd.view.frame.internal.InternalFrameBase;

import java.awt.BorderLayout;

public class MappingTableFrame extends InternalFrameBase
{
  /* ********************************************************************************************* */
  /* Constants */
  /* ********************************************************************************************* */
  /**
   * Bottom inset's size
   */
  protected static final int INSET_BOTTOM = 5;

  /**
   * Left inset's size
   */
  protected static final int INSET_LEFT = 5;

  /**
   * Right inset's size
   */
  protected static final int INSET_RIGHT = 5;

  /**
   * Top inset's size
   */
  protected static final int INSET_TOP = 5;

  public static final int NORMAL_X = 0;

  public static final int NORMAL_Y = 0;

  /**
   * Default height value
   */
  public static final int NORMAL_HEIGHT = 450;

  /**
   * Default width value
   */
  public static final int NORMAL_WIDTH = 350;



  /**
   * Minimal panel height
   */
  public static final int MIN_HEIGHT = 175;

  /**
   * Minimal panel width
   */
  public static final int MIN_WIDTH = 250;

    /**
     * Passed to setIniSection in the constructor as this frame's ini file section.
     */
    private static final String INI_FILE_SECTION_FRAME = "mappingtable";





  /* ********************************************************************************************* */
  /* Attributes */
  /* ********************************************************************************************* */
  private MappingList _mappingList;


  private static final String TEXT_FRAME_TITLE = "Mapping table";
  private int _mappingTableNr;


  /* ********************************************************************************************* */
  /* Constructor */
  /* ********************************************************************************************* */
  public MappingTableFrame()
  {
    // The ini section and window flags are set before the components are built and packed.
    setIniSection(INI_FILE_SECTION_FRAME);
    setFrameIcon(null);
    setClosable(true);
    setResizable(true);

    initComponents();



  }

  public void setMappingTableNr(int mappingTableNr)
  {
    _mappingTableNr = mappingTableNr;
    // The title overwrites any earlier one; for example, table number 3 gives "Mapping table 3".
    setTitle("Mapping table " + mappingTableNr);
  }

  /* ********************************************************************************************* */
  /* Methods */
  /* ********************************************************************************************* */
  private void initComponents()
  {
    _mappingList = new MappingList();
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(_mappingList.getControl(), BorderLayout.CENTER);

    // Packing sizes the frame to the preferred size of the list panel, which comes from the
    // table's preferred column widths.
    this.pack();
  }

  public void addEntry(String name, String hlsd, String entry)
  {
    // Each value is placed in its column by header name, so the table's column order can change
    // without breaking this call.
    _mappingList.addRow(name, hlsd, entry);
  }

  public void clearAllEntries()
  {
    // Only the rows are removed; the table number and the title stay unchanged.
    _mappingList.clear();
  }

  public int getMappingTableNr()
  {
    return _mappingTableNr;

  }

  public MappingList getList()
  {
    // The same MappingList, created once in initComponents, is returned for the life of the frame.
    return _mappingList;

  }
}
