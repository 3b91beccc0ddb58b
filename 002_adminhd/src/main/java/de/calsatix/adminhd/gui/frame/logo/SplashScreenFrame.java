/*
 * Splash variant of the logo dialog that stamps a four-character version string onto the logo as
 * fixed text at (291, 360), in bold 25-point Arial.
 */
package de.calsatix.adminhd.gui.frame.logo;

import de.calsatix.adminhd.gui.frame.main.MainFrame;

import java.awt.Font;

/**
 * Provide special splash screen settings.
 */
public final class SplashScreenFrame
    extends LogoScreen
{
    public SplashScreenFrame(MainFrame mainFrame)
    {
        super(mainFrame);

        String shortVersion = "4.16".substring(0, 4);
        setTextVersion(shortVersion);
    }

    public void setTextVersion(String text)
    {
        _logoPanel.setTextFix(text, 291, 360, new Font("Arial", Font.BOLD, 25));
    }
}
