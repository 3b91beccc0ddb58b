package de.calsatix.adminhd.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel to establish an inset towards all four sides. An arbitrary Component may be shown as the only Component
 * within it. The Component put into it is attached with a BorderLayout.
 *
 */
public class InsetPanel extends JPanel {
    private int _insetTop;
    private int _insetLeft;
    private int _insetBottom;
    private int _insetRight;
    private JPanel _innerPanel;

    /**
     * Constructor per default is not visible, because an InsetPanel is never useful when constructed that way.
     */
    private InsetPanel() {
    }

    /**
     * Constructor with an individual inset per side.
     *
     * @param insetTop    the inset on the top side.
     * @param insetLeft   the inset on the left side.
     * @param insetBottom the inset on the bottom side.
     * @param insetRight  the inset on the right side.
     */
    public InsetPanel(int insetTop, int insetLeft, int insetBottom, int insetRight) {
        // The insets are stored before initComponents runs, because the grid constraints read them
        // when the inner panel is added.
        _insetTop = insetTop;
        _insetLeft = insetLeft;
        _insetBottom = insetBottom;
        _insetRight = insetRight;

        initComponents();
    }

    /**
     * Constructor with equal four sided inset.
     *
     * @param inset4All the width of the inset on all four sides.
     */
    public InsetPanel(int inset4All) {
        this(inset4All, inset4All, inset4All, inset4All);
    }

    /**
     * Puts Component in the middle of this panel as the only Component.
     *
     * @param comp Component to put in the panel.
     */
    public void add(JComponent comp) {
        add(comp, BorderLayout.CENTER);
    }

    /**
     * Puts Component in the panel with BorderLayout using the passed anchor as the only Component. The default
     * function of this panel being equal to a normal Panel with BorderLayout is emulated with this Component.
     *
     * @param comp   Component to put in the panel.
     * @param anchor the anchor with which to identify this component. e.g. BorderLayout.CENTER
     */
    public void add(JComponent comp, String anchor) {
        // The inner panel is switched to a null layout before the removal and gets a new
        // BorderLayout afterwards. As a result, the old component's constraint is not kept by the
        // previous layout manager.
        _innerPanel.setLayout(null);

        // remove the previously added component
        if (_innerPanel.getComponentCount() > 0) {
            _innerPanel.remove(_innerPanel.getComponent(0));
        }

        _innerPanel.setLayout(new BorderLayout());
        _innerPanel.add(comp, anchor);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        // A single cell with nonzero weights and BOTH fill lets the inner panel take all free
        // space. The insets become the margin on each side.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 100;
        gbc.weighty = 100;

        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(_insetTop, _insetLeft, _insetBottom, _insetRight);

        _innerPanel = new JPanel();

        // This calls the inherited Container.add with constraints, not the one-argument overload
        // above, so the inner panel goes directly onto this panel.
        add(_innerPanel, gbc);
    }
}
