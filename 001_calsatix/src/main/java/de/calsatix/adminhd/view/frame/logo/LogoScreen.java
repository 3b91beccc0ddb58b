/*
 * Shows an undecorated dialog, owned by the main frame, that holds a LogoPanel inside a panel with
 * a one-pixel outline. The constructor builds, centres and shows the dialog at once, so subclasses
 * add their texts after it is already visible and rely on LogoPanel's repaint request. close
 * returns immediately and hides the dialog later from a background thread.
 */
package de.calsatix.adminhd.view.frame.logo;

import de.calsatix.adminhd.view.Colors;
import de.calsatix.adminhd.view.frame.main.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class LogoScreen extends JDialog {

    //##############
    // Attributes

    // Attribute - Constants

    private static final String FILENAME_IMG_LOGO_ADMINHD_MC = "adminhd_mc";

    // Attribute - MembersUnmodifiable

    private final JPanel _outlinePanel;
    /**
     * Package-visible so SplashScreenFrame can place its texts on the panel.
     */
    final LogoPanel _logoPanel;


    LogoScreen(final MainFrame mainFrame) {
        super(mainFrame);
        _outlinePanel = new JPanel();
        setUndecorated(true);
        _outlinePanel.setLayout(new BorderLayout());
        _outlinePanel.setBorder(new LineBorder(Colors.LOGO_OUTLINE, 1));
        String imageFilename = FILENAME_IMG_LOGO_ADMINHD_MC;
        _logoPanel = new LogoPanel(this, "img/logos", FILENAME_IMG_LOGO_ADMINHD_MC);
        _outlinePanel.add(_logoPanel, BorderLayout.CENTER);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_outlinePanel, BorderLayout.CENTER);
        centerWindow();
        setVisible(true);

    }

    //##########
    // Methods

    // Methods - Toolkit

    public final void close() {
        // The 5000 ms wait runs on a separate thread, so the calling thread is not held up. Hiding
        // and disposing are handed back to the event thread through invokeAndWait. If the sleep is
        // interrupted, the catch block only prints the stack trace and the dialog stays open.
        int pause = 5000;
        Runnable closerRunner = () -> {
            setVisible(false);
            dispose();
        };

        Runnable waitRunner = () -> {
            try {

                Thread.sleep(pause);
                SwingUtilities.invokeAndWait(closerRunner);

            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        Thread splashThread = new Thread(waitRunner, "SplashThread");
        splashThread.start();

    }

    private void centerWindow() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        Dimension windowSize = _logoPanel.getPreferredSize();

        int width = windowSize.width;
        int height = windowSize.height;

        // The position comes from the logo panel's preferred size alone: for example, a 1920x1080
        // screen and a 600x400 panel give (660, 340). pack then sizes the dialog to its content,
        // which also includes the outline border.
        setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
        pack();

    }

}
