/*
 * Wraps one component in an inner panel that sits in a single GridBagLayout cell. The cell's
 * insets form the margins around it, and the inner panel stretches to fill the rest of the outer
 * panel. Each add call replaces the component held before.
 */
package de.calsatix.adminhd.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class InsetPanel extends JPanel {

    private int _insetTop;
    private int _insetLeft;
    private int _insetBottom;
    private int _insetRight;
    private JPanel _innerPanel;

    private InsetPanel() {

    }

    public InsetPanel(int insetTop, int insetLeft, int insetBottom, int insetRight) {
        _insetTop = insetTop;
        _insetLeft = insetLeft;
        _insetBottom = insetBottom;
        _insetRight = insetRight;
        // This must run after the fields are set, because it copies them into the cell's Insets.
        initComponents();
    }

    public InsetPanel(int inset4All) {
        this(inset4All, inset4All, inset4All, inset4All);
    }

    /**
     * JComponent arguments pick this overload over JPanel's add(Component) and are placed in the
     * centre.
     */
    public void add(JComponent comp) {
        add(comp, BorderLayout.CENTER);
    }

    public void add(JComponent comp, String anchor) {
        _innerPanel.setLayout(null);
        // Only the component at index 0 is removed, so a panel filled only through these methods
        // holds at most one child.
        if (_innerPanel.getComponentCount() > 0) {
            _innerPanel.remove(_innerPanel.getComponent(0));
        }
        // A fresh BorderLayout is set on each call, so any constraints from the previous component
        // are dropped.
        _innerPanel.setLayout(new BorderLayout());
        _innerPanel.add(comp, anchor);
    }

    private void initComponents() {
        // create new gridbaglayout
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        // create and initialise gridbagconstraint
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Equal weights in the only cell give it all spare space, and fill BOTH stretches the
        // inner panel into it.
        gbc.weightx = 100;
        gbc.weighty = 100;
        gbc.fill = GridBagConstraints.BOTH;
        // For example, InsetPanel(5) gives a 5-pixel margin on every side.
        gbc.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);

        // create and fill panel
        _innerPanel = new JPanel();
        // Because gbc is not a String, this call goes to Container.add(Component, Object), not to
        // this class's add(JComponent, String).
        add(_innerPanel, gbc);
    }
}
