/*
 * Builds the signal list editor's toolbar: one toggle button for the unreferenced-signals view,
 * followed by eleven labels that all share one spacer icon loaded from the same image directory.
 * The button's text, TEXT_TOGGLE_UNREFERENCED_VIEW, is the string SignalListTreeHandler compares
 * incoming action commands against and passes to setButtonSelected.
 */
package de.calsatix.adminhd.gui.frame.internal.signallisteditor.signallist;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.frame.main.bar.ToolBarBase;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;

public class SignalListToolBarHandler extends ToolBarBase {
    /**
     * Public because the tree handler uses this exact string both to match toolbar action commands
     * and to select the button, so changing it here changes both.
     */
    public static final String TEXT_TOGGLE_UNREFERENCED_VIEW = "Show only unreferenced signals";

    private static final String FILENAME_IMG_VIEW_UNREFERENCED = "view_unreferenced";
    public static final String FILENAME_IMG_CLEAR = "clear_spacer";
    public static final String DIR_IMG_SIGNALLIST = "img/signallisteditor";

    public SignalListToolBarHandler(ActionListener actionListener) {
        super(actionListener, DIR_IMG_SIGNALLIST);
        // The control stays hidden while the button and the eleven spacers are added, and is shown
        // again only once all twelve controls are in place.
        super.getControl().setVisible(false);
        addButtons();
        super.getControl().setVisible(true);
    }

    private void addButtons() {
        addButton(FILENAME_IMG_VIEW_UNREFERENCED, TEXT_TOGGLE_UNREFERENCED_VIEW);

        // pad the toolbar with empty spacer labels
        Icon spacer = LittleHelpers.getIconFromJar(_toolBar, DIR_IMG_SIGNALLIST, FILENAME_IMG_CLEAR);
        // All eleven labels share the one Icon instance; only the label objects differ.
        JLabel spacerLabel1 = new JLabel(spacer);
        JLabel spacerLabel2 = new JLabel(spacer);
        JLabel spacerLabel3 = new JLabel(spacer);
        JLabel spacerLabel4 = new JLabel(spacer);
        JLabel spacerLabel5 = new JLabel(spacer);
        JLabel spacerLabel6 = new JLabel(spacer);
        JLabel spacerLabel7 = new JLabel(spacer);
        JLabel spacerLabel8 = new JLabel(spacer);
        JLabel spacerLabel9 = new JLabel(spacer);
        JLabel spacerLabel10 = new JLabel(spacer);
        JLabel spacerLabel11 = new JLabel(spacer);

        addControl(spacerLabel1);
        addControl(spacerLabel2);
        addControl(spacerLabel3);
        addControl(spacerLabel4);
        addControl(spacerLabel5);
        addControl(spacerLabel6);
        addControl(spacerLabel7);
        addControl(spacerLabel8);
        addControl(spacerLabel9);
        addControl(spacerLabel10);
        addControl(spacerLabel11);
    }
}
