/*
 * Builds the toolbar shown above the hardware tree. The constructor hands the action listener and
 * the image directory to ToolBarBase, then adds two buttons and eleven spacer labels while the
 * control is hidden. Each button pairs an image file name with a text constant;
 * HardwareTreeHandler compares incoming action commands against TEXT_TOGGLE_UNREFERENCED_VIEW and
 * also selects that button through the same constant.
 */
package de.calsatix.adminhd.view.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Handler der Toolbar (ToolBarBase) für die HardwareTreeView
 */

public class HardwareTreeToolbarHandler extends ToolBarBase {

	/** The constant text description for "Unreferenced view on/off". */
	public final static String TEXT_TOGGLE_UNREFERENCED_VIEW = "Show only unreferenced signals";

	/** The const text for hardware update button. */
	public final static String TEXT_HARDWARE_UPDATE = "Update hardware signal config";

	/** The constant filename for the toggle button */
	private final static String FILENAME_IMG_VIEW_UNREFERENCED	= "view_unreferenced";

	/** The constant filename for the clear control */
	private final static String FILENAME_IMG_CLEAR = "clear_spacer";

	/** The constant filename for the reload button */
	private final static String FILENAME_IMG_DEVICE_RELOAD = "device_reload";

	/**
	 * Image directory passed to ToolBarBase and also used to load the spacer icon, so all file
	 * names above must exist there.
	 */
	private final static String DIR_IMG_SIGNALLIST = "img/signallisteditor";
	
	/**
	 *  konstruktor
	 */
	public HardwareTreeToolbarHandler(final ActionListener actionListener )
	{
		super(actionListener,HardwareTreeToolbarHandler.DIR_IMG_SIGNALLIST);

		// The control stays hidden while buttons and spacers are added and is made visible again
		// only after addButtons returns.
		super.getControl().setVisible(false);
		
		addButtons();
				
		super.getControl().setVisible(true);
	}

	private void addButtons()
	{
		addButton(FILENAME_IMG_VIEW_UNREFERENCED, HardwareTreeToolbarHandler.TEXT_TOGGLE_UNREFERENCED_VIEW);
	
		addButton(FILENAME_IMG_DEVICE_RELOAD, HardwareTreeToolbarHandler.TEXT_HARDWARE_UPDATE);
	
		// create spacer
		final Icon spacer = LittleHelpers.getIconFromJar(this._toolBar, HardwareTreeToolbarHandler.DIR_IMG_SIGNALLIST,HardwareTreeToolbarHandler.FILENAME_IMG_CLEAR);
	
		// All eleven labels share one Icon instance; only the label objects differ.
		final JLabel spacer1 = new JLabel(spacer);
		final JLabel spacer2 = new JLabel(spacer);
		final JLabel spacer3 = new JLabel(spacer);
		final JLabel spacer4 = new JLabel(spacer);
		final JLabel spacer5 = new JLabel(spacer);
	
		final JLabel spacer6 = new JLabel(spacer);
		final JLabel spacer7 = new JLabel(spacer);
		final JLabel spacer8 = new JLabel(spacer);
		final JLabel spacer9 = new JLabel(spacer);
		final JLabel spacer10 = new JLabel(spacer);
		final JLabel spacer11 = new JLabel(spacer);
	
	
		// Spacers are added after both buttons, so they always follow them in the toolbar.
		addControl(spacer1);
		addControl(spacer2);
		addControl(spacer3);
		addControl(spacer4);
		addControl(spacer5);
	
		addControl(spacer6);
		addControl(spacer7);
		addControl(spacer8);
		addControl(spacer9);
		addControl(spacer10);
		addControl(spacer11);
	}
}
