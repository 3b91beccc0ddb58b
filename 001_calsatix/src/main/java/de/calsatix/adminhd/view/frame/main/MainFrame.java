package de.calsatix.adminhd.view.frame.main;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.common.Root;
import de.calsatix.adminhd.view.frame.blocker.CustomGlassPane;
import de.calsatix.adminhd.view.frame.main.bar.MenuBarHandler;

import java.awt.Cursor;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Application main window with title, icon and menu bar; it also blocks input behind a glass pane
 * while work is running.
 */
public final class MainFrame extends JFrame {

   //#############
   // Attributes

   // Attribute - Constants

   private static final String IMG_ICON_FRAME_MAIN = "frame_main";
   public static final String INI_FILE_SECTION = "main";
   public static final String INI_FILE_ENTRY_STARTUP_SHOW_REMOTE_LOG = "show_remote_log";
   public static final String INI_FILE_ENTRY_DISABLE_AUTO_RECONNECT = "disable_reconnect";

   public static final String INI_FILE_ENTRY_STATE = "state";
   public static final String INI_FILE_ENTRY_SPLIT_BROWSER = "split_browser";
   public static final int SPLIT_POS_BROWSER_NORMAL_MIN = 250;
   public static final int SPLIT_POS_BROWSER_NORMAL_MAX = 400;
   public static final String INI_FILE_ENTRY_SPLIT_DESKTOP = "split_desktop";

   // Attribute - MembersNormal

   private MenuBarHandler _menuBarHandler;

   //#########################
   // Constructors/Finalizer

   public MainFrame() {
      setTitle(Root.getApplicationName());

      Image img = LittleHelpers.getImageFromJar(this, "img/frames", IMG_ICON_FRAME_MAIN, ".png");

      setIconImage(img);


      /*
       * default behaviour upon window closing:
       * the frame itself does nothing
       */
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      initComponents();
      repaint();
   }


   //############
   // Methods

   // Methods - init

   private void initComponents() {
      _menuBarHandler = new MenuBarHandler();
      setJMenuBar(_menuBarHandler.getControl());
   }

   // Methods - Getter Setter

   /* accessible components of this class*/

   public MenuBarHandler getMenuBarHandler() {
      return _menuBarHandler;
   }

   // Methods - Toolkit

   /**
    * switches to the wait cursor, disables the menu bar
    * and blocks the content behind a glass pane
    *
    * @param selectableComponent view
    *
    */
   public void startWaitCursor(final JComponent selectableComponent) {

      setGlassPane(new CustomGlassPane(selectableComponent, getContentPane()));

      getMenuBarHandler().getControl().setEnabled(false);
      // The wait cursor is set on the glass pane, because that pane covers the content while it is
      // visible.
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      getGlassPane().setVisible(true);

   }


   /**
    * restores the default cursor, enables the menu bar
    * and hides the glass pane
    */
   public void stopWaitCursor() {

      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      getMenuBarHandler().getControl().setEnabled(true);
      getGlassPane().setVisible(false);
   }
}
