package de.calsatix.adminhd.view.frame.internal.data.controls.textfield;

import de.calsatix.adminhd.view.PopupMenuBase;
import de.calsatix.adminhd.view.frame.internal.graphic.PopupToParentAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Popup menu for the headline label of the configuration panel.
 * <ul>
 * <li>It may contain several menu items with special features for the
 * configuration panel.</li>
 * <li>It will fire an event to the panel if you click on one of these menu
 * items.</li>
 * </ul>
 */
class LabelPopupMenu extends PopupMenuBase {

  //// DATA ////
  /** Text menu title. */
  private static final String   TEXT_MENU_TITLE              = "HLSD Comfort features";

  /** Text menu item. */
  private static final String   TEXT_HLSD_FILL_ASCENDING_ALL_OUT  = "Fill all following HLSDs with ascending numbers...";
  
  /** Action command. */
  private static final String   ACTION_FILL_ASCENDING_ALL         = "fill_all";

  /** Access to the parent panel. */
  private final PopupToParentAccess          parentPanel;

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  /** Constructor. */
  public LabelPopupMenu(final PopupToParentAccess parentPanel) {
    super();
    
    this.parentPanel = parentPanel;

    // Items are built once here, after the parent reference is set, because their listener
    // forwards to that reference.
    createItems();
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  private void createItems() {
    // Clears any existing entries first so that calling this again cannot duplicate the title or
    // the item.
    this.removeAll();
    
    createTitle();
    // The title label is only available after createTitle() has run, so this line has to follow
    // it.
    this.getTitle().setText(TEXT_MENU_TITLE);
    
    JMenuItem itemFillAll = new JMenuItem(TEXT_HLSD_FILL_ASCENDING_ALL_OUT);
    // The parent panel receives only this action command string, so it must match what the panel
    // compares against.
    itemFillAll.setActionCommand(ACTION_FILL_ASCENDING_ALL);
    itemFillAll.addActionListener(new menuItemActionListener());
    this.add(itemFillAll);
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////////
  private final class menuItemActionListener implements ActionListener {

    @Override
    public void actionPerformed(final ActionEvent evt) {
      String ac = evt.getActionCommand();
      // Forwards the raw action command; the menu itself does not interpret which item was chosen.
      LabelPopupMenu.this.parentPanel.externalEvent_partPopupMenuSelection(ac);
    }
  }
}
