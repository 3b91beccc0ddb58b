/*
 * Shows an internal frame for configuring console control panels: a row of six decentral slot
 * panels around one central panel, a combo box that chooses the frame size, and an export button.
 * Construction builds the slots first and the layout second, because the layout reads the slot
 * array and the central panel. A frame-size choice runs from the combo box listener through
 * event_updateConsoleFrameSize and setConsoleFrameSize to setFrameSize, which shows or hides each
 * slot and marks it assigned to match. Slot and part mouse callbacks check whether either popup
 * menu is visible before moving the highlight border. The screenshot triggers remove every border
 * before capturing the hardware panel as an image.
 */
package de.calsatix.adminhd.gui.frame.internal.graphic.console;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.file.ini.IniFileHandler;
import de.calsatix.adminhd.file.mc.controlpanelconfig.ConsoleConfigTCLXporter;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.internal.InternalFrameBase;
import de.calsatix.adminhd.gui.frame.internal.graphic.BorderPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPopupMenu;
import de.calsatix.adminhd.gui.frame.internal.graphic.PartPopupToParentAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.ScreenshotTriggerAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.TriggerImageWriteScreenshot2ClipboardThread;
import de.calsatix.adminhd.gui.frame.internal.graphic.TriggerImageWriteScreenshot2FileThread;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotMouseAccess;
import de.calsatix.adminhd.gui.frame.internal.graphic.slot.SlotPopupToParentAccess;
import de.calsatix.adminhd.gui.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ConsoleFrame extends InternalFrameBase implements SlotMouseAccess, PartPopupToParentAccess, 
		SlotPopupToParentAccess, PartMouseAccess, ScreenshotTriggerAccess {
	
	/**
	 * Image folder shared by the slot images, the central panel image and the export icon.
	 */
	public static final String PATH_IMG_BDF = "img/bdf";

	public static final String FILENAME_IMG_DECENTRAL_EMPTY = "decentral_empty";
	public static final String FILENAME_IMG_DECENTRAL_ASSIGNED = "decentral_assigned";
	
	public static final String FILENAME_IMG_CENTRAL_ASSIGNED = "central_assigned";
	
	/**
	 * Position handed to setPosition when the frame opens.
	 */
	private static final int NORMAL_X = 0;
	private static final int NORMAL_Y = 0;
	
	private static final String DIALOG_TITLE = "mc² console control panel configurator";
	
	/*
	 * valid frame size text
	 */
	public static final String[] _frameSizesText = new String[] {"8+8+8", "16+8+8", "16+8+16", "24+8+16", "24+8+24"};
	private static final String TEXT_SELECT_FRAMESIZE = "Select console frame size: ";
	
	private static final String TEXT_BUTTON_EXPORT_CONFIG = "Export control panel config"; 
	
	public static final String FILENAME_IMG_EXPORT = "file_export";

	/*
	 * ini file section
	 */
	public static final String INI_FILE_SECTION_FRAME = "controlpanelconfig";
	
	public static final String FILENAME_IMG_FRAME = "frame_console";
	
	private ComboBoxFrameSize _comboBoxFrameSize;

	private static final String TEXT_SELECT_SCREEN8 = "Additional display";
			
	/**
	 * Length of _consoleSlots; setFrameSize indexes slots 0 to 5 directly, so it needs at least
	 * six entries.
	 */
	public static final int MAX_SLOT_COUNT_DECENTRAL_PANELS = 6;

	private final ConsoleSlotPopupMenu _consoleSlotPopupMenu; 
	private final PartPopupMenu _partPopupMenu;
	
	/**
	 * Slot i is built with number i, so its array index and getNr agree.
	 */
	private ConsoleSlot[] _consoleSlots;
	
	/**
	 * Central panel, placed between slots 2 and 3 in the hardware panel.
	 */
	private ConsoleMainPanel _consoleMainPanel;
	
	private BorderPanel _hardwarePanel;
	
	
	/**
	 * Indices into _frameSizesText, in the same order; setConsoleFrameSize and
	 * setSelectedFrameSize take these values.
	 */
	public static final int CONSOLE_FRAME_SIZE_8_8_8 = 0;
	public static final int CONSOLE_FRAME_SIZE_16_8_8 = 1;
	public static final int CONSOLE_FRAME_SIZE_16_8_16 = 2;
	public static final int CONSOLE_FRAME_SIZE_24_8_16 = 3;
	public static final int CONSOLE_FRAME_SIZE_24_8_24 = 4;
	
	/**
	 * Position of the central panel among the hardware panel's children, since slots 0 to 2 are
	 * added before it.
	 */
	public static final int INDEX_MAIN_PANEL = 3;
	
	/**
	 * java constructor
	 * 
	 */
	public ConsoleFrame(MainPanel mainPanel) {
		super(mainPanel);
		super.setIniSection(INI_FILE_SECTION_FRAME);
		super.setFrameIcon(LittleHelpers.getIconFromJar(this, "img/frames", FILENAME_IMG_FRAME));
		// Enables the main panel's console buttons while this frame exists;
		// event_InternalFrameClosed switches them off again.
		_mainPanel.activateConsolePanelButtons(true);
		String title = DIALOG_TITLE;
		_consoleSlotPopupMenu = new ConsoleSlotPopupMenu(_mainPanel, this);
		_partPopupMenu = new PartPopupMenu(_mainPanel, this);
		setTitle(title);
		setClosable(true);
		setResizable(false);
		setIconifiable(true);
		// Slots and the central panel must exist before initComponents, because createConsolePanel
		// adds them to the hardware panel.
		initConsoleSlots();
		initComponents();
		reDraw();
	}

	public ConsoleSlot[] getConsoleSlots() {
		return _consoleSlots;
	}

	protected void event_InternalFrameClosing() {

	}

	/**
	 * Takes one of the CONSOLE_FRAME_SIZE_* indices; selecting it fires the combo box's
	 * ActionListener, which applies the matching slot visibility.
	 */
	public void setSelectedFrameSize(int frameSize) {
		_comboBoxFrameSize.setSelectedIndex(frameSize);
	}
	
	/**
	 * build my layout
	 * 
	 */
	private void initComponents() {

		JPanel mainPanel = new JPanel(new BorderLayout(0, 5));
		JPanel cfcp = createNewConfigPanel();
		mainPanel.add(cfcp, BorderLayout.NORTH);
		
		// createConsolePanel assigns _hardwarePanel, so it must run before that panel is added on
		// the next line.
		createConsolePanel();
		mainPanel.add(_hardwarePanel, BorderLayout.CENTER);

		InsetPanel insetPanel = new InsetPanel(10, 5, 5, 5);
		insetPanel.add(mainPanel, BorderLayout.NORTH);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(insetPanel, BorderLayout.NORTH);
	}

	private void showPartPopupMenu(MouseEvent evt) {
		_partPopupMenu.create();
		_partPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}
	
	private void createConsolePanel() {
		_hardwarePanel = new BorderPanel();

		// set layout
		_hardwarePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		// Flow order from left to right is slots 0 to 2, then the central panel, then slots 3 to
		// 5, which puts the central panel at INDEX_MAIN_PANEL.
		for(int i=0;i<3;i++) {
			ConsoleSlot consoleSlot = _consoleSlots[i];
			_hardwarePanel.add(consoleSlot);
		}
		_hardwarePanel.add(_consoleMainPanel);
		for(int i=3;i<_consoleSlots.length;i++) {
			ConsoleSlot consoleSlot = _consoleSlots[i];
			_hardwarePanel.add(consoleSlot);
		}
	}
	
	/**
	 * Every slot starts visible and assigned, even though the combo box starts on "8+8+8", until a
	 * frame size is applied.
	 */
	private void initConsoleSlots() {
		_consoleSlots = new ConsoleSlot[MAX_SLOT_COUNT_DECENTRAL_PANELS];
		_consoleSlots[0] = new ConsoleSlot(this, 0, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED), true);
		_consoleSlots[0].setAssigned(true);
		_consoleSlots[1] = new ConsoleSlot(this, 1, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED), true);
		_consoleSlots[1].setAssigned(true);
		_consoleSlots[2] = new ConsoleSlot(this, 2, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED), true);
		_consoleSlots[2].setAssigned(true);
		_consoleSlots[3] = new ConsoleSlot(this, 3, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED), true);
		_consoleSlots[3].setAssigned(true);
		_consoleSlots[4] = new ConsoleSlot(this, 4, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED), true);
		_consoleSlots[4].setAssigned(true);
		_consoleSlots[5] = new ConsoleSlot(this, 5, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED), true);
		_consoleSlots[5].setAssigned(true);
		
		// Number 7 lies outside the slot numbers 0 to 5.
		_consoleMainPanel = new ConsoleMainPanel(this, 7, PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_CENTRAL_ASSIGNED));
	}

	/**
	 * Reads the large_graphics preference on every call, so a change applies the next time images
	 * are chosen; when it is false, "_small" is appended, so "central_assigned" becomes
	 * "central_assigned_small".
	 */
	protected String qualifyImageFilename(String filename) {
		boolean largeGraphics = IniFileHandler.readSettingAsBoolean("Preferences", "large_graphics");
		String imageName;
		if(largeGraphics == false) {
			imageName = filename + "_small";
		} else {
			imageName = filename;
		}
		return imageName;
	}

	private JPanel createNewConfigPanel() {
		/*
		 * select frame size
		 */
		JPanel selectPanel = new JPanel();
		selectPanel.setLayout(new BorderLayout(4, 0));
		JLabel frameSizeSelect = new JLabel(TEXT_SELECT_FRAMESIZE);
		_comboBoxFrameSize = new ComboBoxFrameSize(_frameSizesText);
		selectPanel.add(frameSizeSelect, BorderLayout.WEST);
		selectPanel.add(_comboBoxFrameSize, BorderLayout.EAST);
		/*
		 * export button
		 */
		ExportButton exportButton = new ExportButton(TEXT_BUTTON_EXPORT_CONFIG, PATH_IMG_BDF, FILENAME_IMG_EXPORT);
		// The fixed small size fits only the icon; the text serves as tooltip and action command,
		// not as a label.
		exportButton.setPreferredSize(new Dimension(24, 17));
		/*
		 * build panel
		 */
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));
		panel.add(selectPanel, BorderLayout.WEST);
		panel.add(exportButton, BorderLayout.EAST);
		return panel;
	}

	protected void event_InternalFrameActivated() {
	}

	protected final void event_InternalFrameOpened() {
		super.setPosition(NORMAL_X, NORMAL_Y);
	}

	protected void event_InternalFrameClosed() {
		super.writePosition();
		// Undoes the constructor's button activation and tells the frame handler that this frame
		// no longer exists.
		_mainPanel.activateConsolePanelButtons(false);
		_mainPanel.getInternalFrameHandler().clearConsoleConfigFrameExistance();
	}

	protected void event_InternalFrameDeiconified() {
	}

	protected void event_InternalFrameIconified() {
	}
	
	public void event_slot_MouseEntered(MouseEvent evt) {
		// While either popup is open, the highlight is not moved to the slot under the mouse.
		if(_partPopupMenu.isVisible() == false && _consoleSlotPopupMenu.isVisible() == false) {
			setSelectedSlot(((ConsoleSlot)evt.getComponent()).getNr());
			_hardwarePanel.paintPanel();
		}
	}

	/**
	 * Repaints the other slots without a border, then draws the border on the slot with a matching
	 * number; a number that no slot has leaves every slot plain.
	 */
	public final void setSelectedSlot(int slotNr) {
		disableAllSlotBorders(slotNr);
		ConsoleSlot selectedSlot = getSlot(slotNr);
		if(selectedSlot != null) {
			selectedSlot.paintBorder();
		}
	}
	
	/**
	 * Linear search by getNr; returns null when no slot carries that number.
	 */
	private ConsoleSlot getSlot(int slotNr) {
		ConsoleSlot foundSlot = null;
		for(ConsoleSlot selectedSlot : _consoleSlots) {
			if(selectedSlot.getNr() == slotNr) {
				foundSlot = selectedSlot;
				break;
			}
		}
		return foundSlot;
	}
	
	/**
	 * A positive number spares that slot, while zero or a negative number repaints every slot
	 * plain; -1 clears all slots, and 0 also repaints slot 0, which setSelectedSlot then borders
	 * again.
	 */
	private void disableAllSlotBorders(int withoutsetSlot) {
		for(ConsoleSlot slot : _consoleSlots) {
			if(withoutsetSlot > 0) {
				if(slot.getNr() != withoutsetSlot) {
					slot.paintImage();
				}
			} else {
				slot.paintImage();
			}
		}
	}
	
	public void event_slot_MousePressed(MouseEvent evt) {
		// Calls mouseEntered on the component's first listener so the pressed slot is highlighted
		// before any popup opens; the component needs at least one mouse listener, or index 0
		// throws.
		MouseListener[] mouseListener = evt.getComponent().getMouseListeners();
		MouseListener firstMouseListener = mouseListener[0];
		firstMouseListener.mouseEntered(evt);
		if(_partPopupMenu.isVisible() == false && _consoleSlotPopupMenu.isVisible() == false) {
			if(evt.isPopupTrigger() == true) {
				showSlotPopupMenu(evt);
			}
		}
	}
	
	private void showSlotPopupMenu(MouseEvent evt) {
		ConsoleSlot selectedSlot = (ConsoleSlot)evt.getComponent();
		_consoleSlotPopupMenu.create(selectedSlot);
		_consoleSlotPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}
	
	/**
	 * Popup triggers come on press on some platforms and on release on others, so release runs the
	 * same check.
	 */
	public void event_slot_MouseReleased(MouseEvent evt) {
		event_slot_MousePressed(evt);
	}

	/**
	 * Refreshes every slot image and the central image, using the current large_graphics
	 * preference.
	 */
	public void updateAllSlotGraphics() {
		for(ConsoleSlot slot : _consoleSlots) {
			updateSlotGraphic(slot);
		}
		_consoleMainPanel.showImage(PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_CENTRAL_ASSIGNED));
	}
	
	/**
	 * Picks the assigned or empty image from the slot flag, then resizes the slot to its new
	 * preferred size so a changed image size takes effect.
	 */
	protected void updateSlotGraphic(ConsoleSlot slot) {
		if(slot.isAssigned()) {
			slot.showImage(PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_ASSIGNED));
		} else {
			slot.showImage(PATH_IMG_BDF, qualifyImageFilename(FILENAME_IMG_DECENTRAL_EMPTY));
		}
		slot.setSize(slot.getPreferredSize());
		slot.repaint();
	}
	
	public void externalEvent_slotPopupMenuSelection(String actionCommand) {
		ConsoleSlot selectedSlot = _consoleSlotPopupMenu.getSelectedSlot();
		// "assign" toggles the slot, and unassigning also clears its GUI page inside
		// ConsoleSlot.setAssigned; the four page entries map by position onto
		// TEXT_ASSIGN_GUI_PAGES_CONSTANTS, and any other command is ignored.
		if(actionCommand.equals("assign")) {
			if(selectedSlot.isAssigned()) {
				selectedSlot.setAssigned(false);
			} else {
				selectedSlot.setAssigned(true);
			}
			updateSlotGraphic(selectedSlot);
		} else if(actionCommand.equals(ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES[0])) {
			assignGuiPage2Slot(selectedSlot, ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES_CONSTANTS[0]);
		} else if(actionCommand.equals(ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES[1])) {
			assignGuiPage2Slot(selectedSlot, ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES_CONSTANTS[1]);
		} else if(actionCommand.equals(ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES[2])) {
			assignGuiPage2Slot(selectedSlot, ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES_CONSTANTS[2]);
		} else if(actionCommand.equals(ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES[3])) {
			assignGuiPage2Slot(selectedSlot, ConsoleSlotPopupMenu.TEXT_ASSIGN_GUI_PAGES_CONSTANTS[3]);
		}
	}

	/**
	 * Choosing the page the slot already has clears it; any other choice replaces it.
	 */
	private void assignGuiPage2Slot(ConsoleSlot selectedSlot, String guiPage) {
		if(selectedSlot.getGuiPage() != null && selectedSlot.getGuiPage().equals(guiPage)) {
			selectedSlot.clearGuiPage();
		} else {
			selectedSlot.setGuiPage(guiPage);
		}
	}
	
	public void externalEvent_slotPopupMenuCardSelection(String actionCommand) {
	}
	
	/**
	 * Maps the combo box text to its index; text that matches none of the five entries changes
	 * nothing.
	 */
	public void event_updateConsoleFrameSize(String frameSize) {
		if(frameSize.equals(_frameSizesText[0])) {
			setConsoleFrameSize(CONSOLE_FRAME_SIZE_8_8_8);
		} else if(frameSize.equals(_frameSizesText[1])) {
			setConsoleFrameSize(CONSOLE_FRAME_SIZE_16_8_8);
		} else if(frameSize.equals(_frameSizesText[2])) {
			setConsoleFrameSize(CONSOLE_FRAME_SIZE_16_8_16);
		} else if(frameSize.equals(_frameSizesText[3])) {
			setConsoleFrameSize(CONSOLE_FRAME_SIZE_24_8_16);
		} else if(frameSize.equals(_frameSizesText[4])) {
			setConsoleFrameSize(CONSOLE_FRAME_SIZE_24_8_24);
		}
	}
	
	private void setConsoleFrameSize(int consoleFrameSize) {
		switch (consoleFrameSize) {
			case CONSOLE_FRAME_SIZE_8_8_8:
				setConsoleFrameSize8_8_8();
				break;
			case CONSOLE_FRAME_SIZE_16_8_8:
				setConsoleFrameSize16_8_8();
				break;
			case CONSOLE_FRAME_SIZE_16_8_16:
				setConsoleFrameSize16_8_16();
				break;
			case CONSOLE_FRAME_SIZE_24_8_16:
				setConsoleFrameSize24_8_16();
				break;
			case CONSOLE_FRAME_SIZE_24_8_24:
				setConsoleFrameSize24_8_24();
				break;
			default:
				break;
		}
	}
	
	/**
	 * For the smallest size, only slot 2 left of the central panel and slot 3 right of it stay
	 * visible.
	 */
	private void setConsoleFrameSize8_8_8() {
		setFrameSize(
				false, false, true,	// left panel
				true,							// right panel, next to central panel
				false, false);					// right panel
	}
	
	private void setConsoleFrameSize16_8_8() {
		setFrameSize(
				false, true, true,	// left panel
				true,							// right panel, next to central panel
				false, false);					// right panel
	}
	
	private void setConsoleFrameSize16_8_16() {
		setFrameSize(
				false, true, true,	// left panel
				true,							// right panel, next to central panel
				true, false);					// right panel
	}
	
	/**
	 * For "24+8+16", slots 0 to 4 are shown and only slot 5 is hidden.
	 */
	private void setConsoleFrameSize24_8_16() {
		setFrameSize(
				true, true, true,	// left panel
				true,							// right panel, next to central panel
				true, false);					// right panel
	}
	
	private void setConsoleFrameSize24_8_24() {
		setFrameSize(
				true, true, true,	// left panel
				true,							// right panel, next to central panel
				true, true);					// right panel
	}
	
	/**
	 * Each slot is visible exactly when it is assigned, so hiding a slot also drops its GUI page.
	 */
	public void setFrameSize(
			boolean slot0Visible, boolean slot1Visible, boolean slot2Visible, 
			boolean slot3Visible, 
			boolean slot4Visible, boolean slot5Visible) {
		_consoleSlots[0].setVisible(slot0Visible);
		_consoleSlots[0].setAssigned(slot0Visible);
		_consoleSlots[1].setVisible(slot1Visible);
		_consoleSlots[1].setAssigned(slot1Visible);
		_consoleSlots[2].setVisible(slot2Visible);
		_consoleSlots[2].setAssigned(slot2Visible);
		_consoleSlots[3].setVisible(slot3Visible);
		_consoleSlots[3].setAssigned(slot3Visible);
		_consoleSlots[4].setVisible(slot4Visible);
		_consoleSlots[4].setAssigned(slot4Visible);
		_consoleSlots[5].setVisible(slot5Visible);
		_consoleSlots[5].setAssigned(slot5Visible);
		// Must follow the flags set above, since updateSlotGraphic reads isAssigned to choose each
		// image.
		updateAllSlotGraphics();
		
		reDraw();
	}
	
	public void event_export2ConsoleConfigTCL() {
		// The exporter receives only the main panel; this frame's slots are not passed in.
		new ConsoleConfigTCLXporter(_mainPanel).start();
	}
	
	private class ComboBoxFrameSize extends JComboBox {
		
		public ComboBoxFrameSize(String[] frameSizesText) {
			super(frameSizesText);
			// The listener is added after the items are loaded, so building the combo box fires no
			// frame-size change.
			addActionListener(new ActionListener());
		}
		
		private class ActionListener implements java.awt.event.ActionListener {
			public void actionPerformed(ActionEvent e) {
				String frameSize = (String)getSelectedItem();
				event_updateConsoleFrameSize(frameSize);
			}
		}
	}
	
	public class ExportButton extends JButton {

		public ExportButton(String text, String path, String filename) {
			super();
			Icon icon = LittleHelpers.getIconFromJar(this, path, filename);
			setFocusable(false);
			setIcon(icon);
			// The text is used only as action command and tooltip; no label text is set, so the
			// button shows just the icon.
			setActionCommand(text);
			setToolTipText(text);
			setFocusPainted(false);
			addActionListener(new ActionListener());
		}
	
		private class ActionListener implements java.awt.event.ActionListener {
			public void actionPerformed(ActionEvent e) {
				event_export2ConsoleConfigTCL();
			}
		}
	}

	/**
	 * Release is handled like a press for the same popup-trigger reason as the slot events.
	 */
	public void event_part_MouseReleased(MouseEvent evt) {
		event_part_MousePressed(evt);
	}

	public void externalEvent_slotPopupMenuCutCopyPasteSelection(int actionCommandInt) {
		
	}
	
	/**
	 * "clip" and "file" each build a screenshot trigger with this frame as
	 * ScreenshotTriggerAccess; other commands do nothing.
	 */
	public void externalEvent_partPopupMenuSelection(String actionCommand) {
		if(actionCommand.equals("clip")) {
			new TriggerImageWriteScreenshot2ClipboardThread(this);
		} else if(actionCommand.equals("file")) {
			new TriggerImageWriteScreenshot2FileThread(this);
		}
	}
	
	/**
	 * Skipped while the part popup is open, so the panel is not repainted beneath it.
	 */
	public void event_part_MouseExited(MouseEvent evt) {
		if(_partPopupMenu.isVisible() == false) {
			_hardwarePanel.paintPanel();
		}
	}
	
	public void event_part_MouseEntered(MouseEvent evt) {
		if(_partPopupMenu.isVisible() == false && _consoleSlotPopupMenu.isVisible() == false) {
			// Entering the panel outside the slots removes every slot border and outlines the
			// whole hardware panel.
			disableAllSlotBorders(-1);
			_hardwarePanel.paintBorder();
		}
	}

	/**
	 * Works like the slot handler: the first listener's mouseEntered highlights the panel, then a
	 * popup trigger opens the part menu if neither popup is already showing.
	 */
	public void event_part_MousePressed(MouseEvent evt) {
		MouseListener[] myMouseListener = evt.getComponent().getMouseListeners();
		MouseListener firstMouseListener = myMouseListener[0];
		firstMouseListener.mouseEntered(evt);
		if(_partPopupMenu.isVisible() == false && _consoleSlotPopupMenu.isVisible() == false) {
			if(evt.isPopupTrigger() == true) {
				showPartPopupMenu(evt);
			}
		}
	}

	/**
	 * The wait cursor is started here and stopped inside the deferred task after the copy.
	 */
	public void triggerScreenshot2Clipboard() {
		_mainPanel.getRoot().startWaitCursor(null);
		if(_partPopupMenu.isVisible() == true) {
			_partPopupMenu.setVisible(false);
		}
		disableAllSlotBorders(-1);
		_hardwarePanel.paintPanel();
		// Capture is deferred to a later event-queue turn so the hidden popup and the border-free
		// repaint can reach the screen first.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				copyScreenshot2Clipboard();
				_mainPanel.getRoot().stopWaitCursor();
			}
		});		
	}

	public void triggerScreenshot2File() {
		if(_partPopupMenu.isVisible() == true) {
			_partPopupMenu.setVisible(false);
		}
		disableAllSlotBorders(-1);
		_hardwarePanel.paintPanel();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				saveScreenshot2File();
			}
		});		
	}

	/**
	 * Borders are cleared again right before capture so no highlight ends up in the image.
	 */
	private void copyScreenshot2Clipboard() {
		disableAllSlotBorders(-1);
		BufferedImage image  = _hardwarePanel.getComponentImage();
		LittleHelpers.copyImage2Clipboard(image);
	}
	
	private void saveScreenshot2File() {
		// start wait cursor
		_mainPanel.getRoot().startWaitCursor(null);
		// disable all slot borders
		disableAllSlotBorders(-1);
		BufferedImage image  = _hardwarePanel.getComponentImage();
		// The wait cursor covers only the capture; it is stopped before the image is saved.
		_mainPanel.getRoot().stopWaitCursor();
		LittleHelpers.saveScreenshot2File(_mainPanel, image);
	}

}
