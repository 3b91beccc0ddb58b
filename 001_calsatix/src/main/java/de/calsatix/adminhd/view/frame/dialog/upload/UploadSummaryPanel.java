/*
 * Builds the content of the upload dialog: a bold notice with an attention icon above a read-only,
 * scrollable HTML view of the changes. The constructor first builds the components, which creates
 * the shared editor kit and document. It then appends each given HTML fragment to the end of the
 * document, advancing the messenger's progress bar once per fragment.
 */
package de.calsatix.adminhd.view.frame.dialog.upload;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.main.Messenger;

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
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * UploadDialog GUI. Shows the summary of the changes to be uploaded.
 */
public final class UploadSummaryPanel extends JPanel
{
	public final static String TITLE = "Upload summary";
	public final static int DIALOG_WIDTH = 600;
	public final static int DIALOG_HEIGHT = 400;

	private final static String TEXT_PROGRESS_BUILD_SUMMARY_SCREEN = "Building upload summary screen...";

	public final static String FILENAME_IMG_UPLOAD = "upload";

    /**
     * Both the kit and the document are created in initComponents and then used by the
     * constructor's insert loop. They must exist before any insertion, which is why initComponents
     * runs first.
     */
    private HTMLEditorKit _htmlKit;
    private HTMLDocument _htmlDoc;

	/**
	 * @param messenger progress bar access
	 * @param html HTML fragments appended to the summary, one per change
	 */
	public UploadSummaryPanel (final Messenger messenger, final ArrayList<String> html)
	{
		initComponents();

		// The progress maximum equals the fragment count: 3 changes give three increments and then
		// the bar is cleared. An empty list inserts nothing and only initializes and clears the
		// bar.
		messenger.initProgressBar(TEXT_PROGRESS_BUILD_SUMMARY_SCREEN, html.size());
		for (String change : html)
		{
			messenger.increaseProgressBarValue();
			try
			{
                // Inserting at getLength() appends each fragment after the previous one, which
                // keeps the list order. The zero pop and push depths insert without closing or
                // opening enclosing tags. On an IOException or BadLocationException that fragment
                // is left out and the loop continues.
                _htmlKit.insertHTML(_htmlDoc, _htmlDoc.getLength(), change, 0, 0, null);
			}
			catch (IOException | BadLocationException e)
			{
			}
		}
		messenger.clearProgressBar();
	}

	private void initComponents ()
	{
		final JEditorPane textPane = new JEditorPane();
		textPane.setEditable(false);

        // HTMLDocument set up.
		_htmlKit = new HTMLEditorKit();
        // The rules are added to the kit's style sheet before the document is created from the
        // kit, so the document picks them up. All text is black and monospaced; h1 is 12pt, the
        // rest 10pt.
        final StyleSheet styleSheet = _htmlKit.getStyleSheet();
        styleSheet.addRule("body {color:#000; font-family:monospaced; font-size: 10pt;}");
        styleSheet.addRule("h1 {color:#000; font-family:monospaced; font-size: 12pt; margin-top: 10; margin-bottom: 1;}");
        styleSheet.addRule("strong {color:#000; font-family:monospaced; font-size: 10pt; font-weight: bold;}");
        styleSheet.addRule("em {color:#000; font-family:monospaced; font-size: 10pt; font-weight: bold; font-style: italic;}");
		textPane.setEditorKit(_htmlKit);

		// The pane is given the kit's document explicitly, so _htmlDoc is the same document the
		// pane displays.
		_htmlDoc = (HTMLDocument) _htmlKit.createDefaultDocument();
		textPane.setDocument(_htmlDoc);

		// lay out GUI
		final JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout());

		final JLabel label = new JLabel
			("<html>CHANGED PARAMETERS: <br>The following parameters have changed and will be uploaded <br>to the system's warm start configuration when you select UPLOAD. Please note <br>that changes to the warm start configuration are temporary and will <br>be reset when the system cold starts.<br> <br>To update the cold start configuration, first select Export -> Core Cold Start <br>Config (config.tcl) and then Remote -> Upload File -> Core Cold Start Config <br>(config.tcl) to upload the new cold start configuration.</html>");
		LittleHelpers.makeFontBold(label);
		final ImageIcon icon = LittleHelpers.getIconFromJar(label, "img/messages", "attention");
		label.setIcon(icon);
		label.setIconTextGap(10);
		label.setHorizontalAlignment(SwingConstants.LEFT);

		// Row 0 holds the notice, stretched horizontally with no vertical weight. The same
		// constraints object is reused for row 1, so each field needed there is set again.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 100;
		innerPanel.add(label, gbc);

		final JScrollPane scrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setAutoscrolls(true);

		final InsetPanel insetPanel = new InsetPanel(5);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// The scroll pane fills both directions, sits 10 pixels below the notice and takes all
		// extra height through its weighty.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 100;
		gbc.weighty = 100;
		innerPanel.add(scrollPane, gbc);

		insetPanel.add(innerPanel);

		setLayout(new BorderLayout());
		add(insetPanel, BorderLayout.CENTER);
	}
}
