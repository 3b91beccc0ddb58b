/*
 * Shows a read-only summary before an upload: a bold warning label with an icon above a scrollable
 * HTML pane. The pane is filled from a list of HTML fragments, one per entry, in list order. The
 * status bar's progress monitor tracks the fill and is cleared afterwards. initComponents must run
 * first, because it creates the editor kit and document that the fill loop writes into.
 */
package de.calsatix.adminhd.gui.frame.dialog.upload;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;
import de.calsatix.adminhd.gui.frame.main.MainPanel;
import de.calsatix.adminhd.gui.frame.main.bar.progress.ProgressMonitor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public final class UploadSummaryPanel extends JPanel {

    public static final String TITLE = "Upload summary";

    public static final int DIALOG_WIDTH = 600;
    public static final int DIALOG_HEIGHT = 400;

    // progress bar
    private static final String TEXT_PROGRESS_BUILD_SUMMARY_SCREEN = "Building upload summary screen...";

    public static final String FILENAME_IMG_UPLOAD = "upload";

	/**
	 * Kit and document are kept as a pair because insertHTML needs both; the document is the one
	 * displayed by the pane.
	 */
	private HTMLEditorKit _htmlKit;
    private HTMLDocument _htmlDoc;

    //***************************************************************************************************
    // *** CONSTRUCTOR                                                                             ***
    //***************************************************************************************************

    public UploadSummaryPanel(final MainPanel mainPanel, final ArrayList<String> text ) {
        initComponents();

        // create progress bar
        final ProgressMonitor pm = mainPanel.getStatusBarHandler().getProgressMonitor();
        // The progress maximum is the number of entries, so with 4 entries the value steps through
        // 0, 1, 2 and 3 before the monitor is cleared.
        pm.init( TEXT_PROGRESS_BUILD_SUMMARY_SCREEN, text.size(), false );

        for(int i=0; i < text.size(); i++) {
            pm.setValue(i);
            try {
                // Each fragment is appended at the current end of the document, at offset
                // getLength, so entries appear in list order. An entry that throws IOException or
                // BadLocationException is left out, and the loop carries on with the next one.
                _htmlKit.insertHTML(_htmlDoc, _htmlDoc.getLength(), text.get(i), 0, 0, null);
            } catch (final IOException e) {
            } catch (BadLocationException e) {
            }
        }

        // delete progress bar
        pm.clear();
    }

    //***************************************************************************************************
    // *** LOCAL                                                                                   ***
    //***************************************************************************************************

    private void initComponents() {
        // create HTML text pane
        JEditorPane textPane = new JEditorPane();
        textPane.setEditable(false);
        _htmlKit = new HTMLEditorKit();
        textPane.setEditorKit(_htmlKit);
        // The document is created by the same kit, which is why the cast to HTMLDocument holds and
        // insertHTML accepts it.
        _htmlDoc = (HTMLDocument) _htmlKit.createDefaultDocument();
        textPane.setDocument(_htmlDoc);

        final JPanel innerPanel = new JPanel();
        innerPanel.setLayout( new GridBagLayout() );

        // upload warning
        final JLabel label = new JLabel("<html>CHANGED PARAMETERS: <br>The following parameters have changed and will be uploaded <br>to the system's warm start configuration when you select UPLOAD. Please note <br>that changes to the warm start configuration are temporary and will <br>be reset when the system cold starts.<br> <br>To update the cold start configuration, first select Export -> Core Cold Start <br>Config (config.tcl) and then Remote -> Upload File -> Core Cold Start Config <br>(config.tcl) to upload the new cold start configuration.</html>");

        // bold label font
        LittleHelpers.makeFontBold( label );

        final ImageIcon iconUpload = LittleHelpers.getIconFromJar( label, "img/messages", "attention" );
        label.setIcon( iconUpload );
        label.setIconTextGap( 10 );
        label.setHorizontalAlignment( SwingConstants.LEFT );

        // One constraints object is reused for both rows. Row 0 has weighty 0 and fills only
        // horizontally, so the label keeps its natural height. Row 1 has weighty 100, so the
        // scroll pane takes all the extra space.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 100;
        innerPanel.add(label, gbc);

        // setup panels
        final JScrollPane scrollPane = new JScrollPane(textPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setAutoscrolls(true);

        final InsetPanel insetPanel = new InsetPanel (5);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        // Leaves a 10-pixel gap between the warning label and the scroll pane; the label row keeps
        // the default zero insets.
        gbc.insets = new Insets( 10, 0, 0, 0 );
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 100;
        gbc.weighty = 100;
        innerPanel.add(scrollPane, gbc);

        insetPanel.add( innerPanel );

        // put everything together
        this.setLayout( new BorderLayout() );
        this.add(insetPanel, BorderLayout.CENTER );
    }

}
