package de.calsatix.adminhd.gui.frame.internal.graphic.superdevice.dallis;

import de.calsatix.adminhd.common.RulesTable;
import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.graphic.GraphicPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.PSUPanel;
import de.calsatix.adminhd.gui.frame.internal.graphic.core.SlotPanelBase;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.hw.CommonHWHandler;
import de.calsatix.adminhd.hw.ID;
import de.calsatix.adminhd.hw.device.DallisDeviceData;
import de.calsatix.adminhd.hw.superdevice.DallisSuperdeviceHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Gemeinsame Basis der Dallis-Rahmen (3HE, 6HE): setzt das Dallis Popup Menu fuer die Slots ein
 * und zeigt unter den Slots die Reihe der Netzteile (Hauptnetzteil, optional redundantes).
 */
public abstract class DallisPanelBase extends GraphicPanel
{
	protected final DallisPopupMenu _dallisPopupMenu;
	protected final HashMap<String, DallisDeviceData> _dallisKeyBasedDeviceData;

	/**
	 * @param mainPanel                 top bean
	 * @param hwID                      ID des Dallis-Superdevices
	 * @param dallisDeviceData          alle Dallis-Kartentypen
	 * @param dallisKeyBasedDeviceData  Kartentypen nach Schluessel
	 * @param dallisDeviceMenus         Untermenues des Slot-Menues
	 * @param rulesTable                Slotregeln
	 * @param redundantPsuAvailable     redundantes Netzteil vorhanden
	 */
	protected DallisPanelBase(MainPanel mainPanel, ID hwID,
			DallisDeviceData[] dallisDeviceData,
			HashMap<String, DallisDeviceData> dallisKeyBasedDeviceData,
			String[] dallisDeviceMenus,
			RulesTable rulesTable,
			boolean redundantPsuAvailable)
	{
		super(mainPanel, hwID, dallisDeviceData, "img/dallis", DallisSuperdeviceHandler.SLOT_NR_PSU, DallisSuperdeviceHandler.SLOT_NR_PSU_REDUNDANT, redundantPsuAvailable);

		_dallisKeyBasedDeviceData = dallisKeyBasedDeviceData;
		_dallisPopupMenu = new DallisPopupMenu(mainPanel, this, hwID, dallisDeviceData, dallisDeviceMenus, rulesTable);
		// Muss vor initComponents gesetzt sein, da die Maus-Events der Slots darauf zugreifen.
		_slotPopupMenu = _dallisPopupMenu;
		super.initComponents();
		// Reads _panelPSULeft and _panelPSURight, which postInitComponents creates; it may only
		// run once both exist.
		updatePSUsAvailable();
	}

	/**
	 * Die Netzteilreihe kommt unter die Slots.
	 */
	protected void postInitComponents()
	{
		JPanel psuPanel = new JPanel();
		// No gaps, so the pictures sit edge to edge. The order from left to right is filler, main
		// PSU, redundant PSU.
		psuPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		psuPanel.setBackground(Colors.GRAPHIC_PANEL_BACKGROUND);

		// Fuellbild links der Netzteile
		psuPanel.add(new SlotPanelBase("img/dallis", qualifyImageFilename("940_16fill")));
		_panelPSULeft = new SlotPanelBase("img/dallis", qualifyImageFilename(getPSUFilenameLeft()));
		psuPanel.add(_panelPSULeft);
		// Only the right PSU is a PSUPanel holding a reference to this frame; the left one is a
		// plain picture.
		_panelPSURight = new PSUPanel(this, "img/dallis", qualifyImageFilename(getPSUFilenameRight()));
		psuPanel.add(_panelPSURight);

		add(psuPanel, BorderLayout.SOUTH);
	}

	protected void updateTitle()
	{
		// Only the application has a graphic frame whose title is set; otherwise nothing changes.
		if (_mainPanel.getRoot().isApplication())
		{
			String title = _mainPanel.getRoot().getHWHandler().createDataSheetTitleText(_hwID);
			String alias = _mainPanel.getRoot().getHWHandler().getSuperdeviceHandler().readAlias(_hwID);

			// readAlias must not return null here. An empty alias leaves the bare title; otherwise
			// it becomes "title - alias".
			if (!alias.equals(""))
			{
				title = title + " - " + alias;
			}

			_mainPanel.getInternalFrameHandler().getGraphicFrame().setTitle(title);
		}
	}

	protected void paintPanel()
	{
		_hardwarePanel.paintPanel();
	}

	protected void paintBorder()
	{
		_hardwarePanel.paintBorder();
	}

	/**
	 * Auswahl aus dem Slot Popup Menu: Kartentyp, "empty" oder "active".
	 */
	public void externalEvent_slotPopupMenuCardSelection(String command)
	{
		int slotNr = getSelectedSlotNr();
		changeCard(slotNr, command, true);
	}

	/**
	 * Kopieren und Ausschneiden gelten der Karte im gewaehlten Slot, Einfuegen dem Rahmen mit
	 * der Slotnummer; beides laeuft ueber die Popup-Behandlung der Hardware.
	 */
	public void externalEvent_slotPopupMenuCutCopyPasteSelection(int actionTyp)
	{
		int slotNr = getSelectedSlotNr();
		CommonHWHandler hwHandler = _mainPanel.getRoot().getHWHandler();

		// Copy and cut name the card in the slot. Paste names the frame and passes the slot number
		// as text. Any other action type is ignored.
		if (actionTyp == CommonHWHandler.ACTION_COPY || actionTyp == CommonHWHandler.ACTION_CUT)
		{
			hwHandler.catchActionEventPopupMenu(getSlot(slotNr).getID(), actionTyp, "");
		}
		else if (actionTyp == CommonHWHandler.ACTION_PASTE_DEVICE_2_SLOT)
		{
			hwHandler.catchActionEventPopupMenu(_hwID, actionTyp, Integer.toString(slotNr));
		}
	}

	protected String getPSUFilenameLeft()
	{
		return DallisSuperdeviceHandler.GRAPHIC_PSU_LEFT;
	}

	protected String getPSUFilenameRight()
	{
		if (_redundantPSUAvailable)
		{
			return DallisSuperdeviceHandler.GRAPHIC_PSU_RIGHT;
		}
		else
		{
			return DallisSuperdeviceHandler.GRAPHIC_PSU_RIGHT_NO;
		}
	}

	protected void updatePSUsAvailable()
	{
		updatePSUGraphic();
		updatePSURedundantAvailable();
	}

	public void triggerRedundantPSU(boolean available)
	{
		// Der Handler ruft danach addRedundantPSU bzw. removeRedundantPSU auf.
		_mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().triggerRedundantPSUAvailable(_hwID, available);
	}

	public void addRedundantPSU()
	{
		// The flag is set first, since getPSUFilenameRight reads it to pick the picture.
		_redundantPSUAvailable = true;
		_panelPSURight.showImage("img/dallis", qualifyImageFilename(getPSUFilenameRight()));
	}

	public void removeRedundantPSU()
	{
		_redundantPSUAvailable = false;
		// Shows the picture without an availability part; updatePSURedundantAvailable leaves it
		// unchanged while the flag is false.
		_panelPSURight.showImage("img/dallis", qualifyImageFilename(getPSUFilenameRight()));
	}

	protected void updatePSUGraphic()
	{
		ID psu = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().createPSUID(_hwID);
		String filename = qualifyImageFilename(getPSUFilenameLeft());
		// The availability part of the file name comes from the PSU colour, so when online the
		// picture follows the tree state.
		filename = addAvailabiltyString2Filename(getPSUColor(psu), filename);
		_panelPSULeft.showImage("img/dallis", filename);
	}

	protected void updatePSURedundantAvailable()
	{
		// Ohne redundantes Netzteil bleibt das Bild von removeRedundantPSU.
		if (_redundantPSUAvailable)
		{
			ID psu = _mainPanel.getRoot().getHWHandler().getDallisSuperdeviceHandler().createPSURedundantID(_hwID);
			String filename = qualifyImageFilename(getPSUFilenameRight());
			filename = addAvailabiltyString2Filename(getPSUColor(psu), filename);
			_panelPSURight.showImage("img/dallis", filename);
		}
	}

	// Offline gilt das Netzteil als verfuegbar, online zaehlt die Farbe seines Baumknotens.
	private Color getPSUColor(ID psu)
	{
		// When online, the tree must hold a node for the PSU ID, because findNode's result is used
		// directly.
		if (_mainPanel.getRoot().getRemoteHandler().isOnline())
		{
			return _mainPanel.getTreeHandler().findNode(psu).getColor();
		}
		return Colors.HARDWARE_STATUS_AVAILABLE;
	}
}
