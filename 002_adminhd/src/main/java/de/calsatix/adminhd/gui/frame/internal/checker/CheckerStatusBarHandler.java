package de.calsatix.adminhd.gui.frame.internal.checker;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.Colors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * class that handles the status bar
 */
public final class CheckerStatusBarHandler {
    // Stage 1:
    private static final String DIR_IMG_STATUSBAR_MAIN = "img/statusbar";
    // Stage 2:
    // Felder
    private JLabel _field1;
    /**
     * GridBagLayout panel that holds one bordered cell per control.
     */
    private JPanel _statusBar;

    /**
     * Constructor
     */
    public CheckerStatusBarHandler() {
        //Stage 1:
        initStatusbar();
        //Stage 2:
        addComponents();
    }
    /**
     * @return the statusbar control
     */
    public JPanel getControl() {
        return _statusBar;
    }
    /**
     * displays info message
     * @param text - message text
     */
    public void showStatusMessageInfo(String text) {
        showStatusMessage(text, "info");
    }
    /**
     * clears status message
     */
    public void clearStatusMessage() {
        showStatusMessage("");
        // Clearing also removes the icon, which showStatusMessage(String) alone leaves in place.
        setField1Icon(null);
    }
    /**
     * displays attenion message
     * @param text - message text
     */
    public void showStatusMessageAttention(String text) {
        showStatusMessage(text, "attention");
    }
    /**
     * displays error message
     * @param text - message text
     */
    public void showStatusMessageError(String text) {
        showStatusMessage(text, "error");
    }
    /**
     * sets icon
     * @param icon - icon
     */
    private void setField1Icon(Icon icon) {
        // A null icon removes the icon from the label.
        _field1.setIcon(icon);
    }
    /**
     * sets status text
     * @param text - text
     */
    private void setField1Text(String text) {
        _field1.setText(text);
    }
    /**
     * adds a control to the bar
     * @param cntrl - control
     * @param weightX - x weight
     */
    private void addControl(Component cntrl, double weightX) {
        // nimm den Focus nicht auf
        cntrl.setFocusable(false);
        // neues Panel erzeugen
        JPanel fieldPanel = new JPanel();
        // mit GridBagLayout
        fieldPanel.setFocusable(false);
        // The field is wrapped in its own bordered panel, so the border and 4-pixel left inset sit
        // around the label rather than on it.
        fieldPanel.setLayout(new GridBagLayout());
        // Kontur einfügen
        fieldPanel.setBorder(new LineBorder(Colors.DIALOG_LINEBORDER));
        // GridBag definieren
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 4, 0, 1);
        gbc.anchor = GridBagConstraints.WEST;
        // Combined with fill BOTH, the control fills its whole bordered cell.
        gbc.weighty = 100;
        gbc.weightx = 100;
        gbc.fill = GridBagConstraints.BOTH;
        // In GridBay einsetzen
        fieldPanel.add(cntrl, gbc);
        // Control im Statusleiste anbringen
        gbc = new GridBagConstraints();
        gbc.weighty = 100;
        // weightX decides how the bar's spare width is shared between fields. With a single field
        // at 100, that field takes all of it.
        gbc.weightx = weightX;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 1, 2, 1);
        _statusBar.add(fieldPanel, gbc);
    }
    /**
     * adds the components
     */
    private void addComponents() {
        // Linke Feld
        _field1 = new JLabel();
        // The preferred height of 18 pixels fixes the bar's height. The width of 300 is only a
        // starting size, because weight and fill stretch the field.
        _field1.setPreferredSize(new Dimension(300, 18));
        _field1.setHorizontalAlignment(JLabel.LEFT);
        addControl(_field1, 100);
    }
    /**
     * Init Statusbar
     */
    private void initStatusbar() {
        _statusBar = new JPanel();
        _statusBar.setLayout(new GridBagLayout());
    }
    /**
     * displays status message
     * @param text - message text
     * @param filename - icon file name
     */
    private void showStatusMessage(String text, String filename) {
        // The severity name ("info", "attention", "error") is used as the icon file name under
        // img/messages.
        Icon icon = LittleHelpers.getIconFromJar(_field1, "img/messages", filename);
        setField1Icon(icon);
        showStatusMessage(text);
    }
    /**
     * displays status message
     * @param text - message text
     */
    private void showStatusMessage(String text) {
        setField1Text(text);
    }
}
