/*
 * Splash dialog that writes the application version, cut to its first two parts, onto the logo
 * image.
 */
package de.calsatix.adminhd.view.frame.logo;

import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.view.frame.main.MainFrame;

import java.awt.Font;
import java.util.regex.Pattern;

/**
 * Klasse hinter dem Splashscreen
 */
public final class SplashScreenFrame extends LogoScreen {

    //##########################
    // METHODS
    //##########################

    // Methods - construction

    public SplashScreenFrame(MainFrame mainFrame) {
        super(mainFrame);
        String version = Root.getVersion();
        // Pattern.quote makes split treat the dot literally. "3.2.17" gives three parts and the
        // text "3.2", while "4" gives one part and stays "4".
        String[] versions = version.split(Pattern.quote("."));
        String text = "";
        switch(versions.length) {
        case 1:
            text = versions[0];
            break;
        default:
            text = versions[0] + "." + versions[1];
            break;
        }
        setTextVersion(text);


    }


    private void setTextVersion(String text) {
        // Fixed position and font for the version text on the logo image.
        _logoPanel.setTextFix(text, 291, 360, new Font("Arial", Font.BOLD, 25));
    }

}
