/*
 * Undecorated dialog owned by the main frame that shows one of four logo bitmaps inside a 1-pixel
 * outline. The bitmap is chosen from two mode flags on the root. The dialog is centred and made
 * visible inside its own constructor. close returns at once and hides and disposes the dialog five
 * seconds later, using a separate thread so the caller is not blocked. Subclasses add text through
 * _logoPanel.
 */
package de.calsatix.adminhd.gui.frame.logo;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.main.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class LogoScreen
    extends JDialog
{
    /**
     * Logo names carry no folder or extension; the constructor pairs one of them with the folder
     * "img/logos" when building the panel.
     */
    public static final String FILENAME_IMG_LOGO_ADMINHD_MC        = "adminhd_mc";

    protected static final String FILENAME_IMG_LOGO_CONTROLHD_MC      = "controlhd_mc";

    public static final String FILENAME_IMG_LOGO_ADMINHD_NOVA73    = "adminhd_nova73";

    protected static final String FILENAME_IMG_LOGO_CONTROLHD_NOVA73  = "controlhd_nova73";

    /**
     * Wraps the logo panel so the line border frames the image.
     */
    protected final JPanel    _outlinePanel = new JPanel();
    protected final LogoPanel _logoPanel;

    public LogoScreen(MainFrame frame)
    {
        super(frame);

        setUndecorated(true);

        _outlinePanel.setLayout(new BorderLayout());
        _outlinePanel.setBorder(new LineBorder(Colors.LOGO_OUTLINE, 1));

        String imageFilename;

        // Selection table: ControlHD with Nova73 gives controlhd_nova73, ControlHD alone gives
        // controlhd_mc, Nova73 alone gives adminhd_nova73, and neither gives adminhd_mc.
        if (frame.getRoot().isInControlHDMode())
        {
            if (frame.getRoot().isInNova73DSHSSubVersionMode())
            {
                imageFilename = FILENAME_IMG_LOGO_CONTROLHD_NOVA73;
            }
            else
            {
                imageFilename = FILENAME_IMG_LOGO_CONTROLHD_MC;
            }
        }
        else
        {
            if (frame.getRoot().isInNova73DSHSSubVersionMode())
            {
                imageFilename = FILENAME_IMG_LOGO_ADMINHD_NOVA73;
            }
            else
            {
                imageFilename = FILENAME_IMG_LOGO_ADMINHD_MC;
            }
        }
        // Passing this dialog lets the panel's text setters repaint the whole window.
        _logoPanel = new LogoPanel(this, "img/logos", imageFilename);

        _outlinePanel.add(_logoPanel, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_outlinePanel, BorderLayout.CENTER);

        // This must come after the panel is added, because centring reads the panel's preferred
        // size.
        centerWindow();

        setVisible(true);
    }

    public final void close()
    {
        // Delay in milliseconds before the dialog is hidden.
        int pause = 5000;

        final Runnable closerRunner = new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the event dispatch thread through invokeAndWait, so Swing state is only
                // touched there.
                setVisible(false);
                dispose();
            }
        };

        final Runnable waitRunner = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The sleep happens on the splash thread, not the event thread, so the
                    // interface stays responsive during the five seconds.
                    Thread.sleep(pause);
                    SwingUtilities.invokeAndWait(closerRunner);
                }
                catch(Exception e)
                {
                    // If the sleep is interrupted or the invocation fails, only the stack trace is
                    // printed and the dialog stays open.
                    e.printStackTrace();
                }
            }
        };

        Thread splashThread = new Thread(waitRunner, "SplashThread");

        splashThread.start();
    }

    protected final void centerWindow()
    {
        // Worked example: a 1920x1080 screen and a 600x400 panel give the location ((1920-600)/2,
        // (1080-400)/2) = (660, 340).
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        Dimension screenSize = toolkit.getScreenSize();
        Dimension windowSize = _logoPanel.getPreferredSize();

        int width  = windowSize.width;
        int height = windowSize.height;
        setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
        // pack sizes the window after it is placed, and the 1-pixel outline adds 2 pixels to each
        // dimension beyond the panel size used for centring.
        pack();
    }
}
