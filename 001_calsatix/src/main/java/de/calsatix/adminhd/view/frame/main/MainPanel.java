/*
 * Builds the main window's content and hands its handlers to the rest of the UI. The constructor
 * wires everything once: a toolbar on top, a status bar at the bottom, and in the centre a
 * horizontal split. The left side of that split holds the browser bar above the tree, and the
 * right side is a vertical split of the internal frames above the remote log. The show and hide
 * methods toggle the remote log and the left side, saving each divider position on hide and
 * putting it back on show.
 */
package de.calsatix.adminhd.view.frame.main;

import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.internal.InternalFrameHandler;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.BrowserBarPanel;
import de.calsatix.adminhd.view.frame.main.bar.StatusBarHandler;
import de.calsatix.adminhd.view.frame.main.bar.ToolBarHandler;
import de.calsatix.adminhd.view.frame.main.remotelog.RemoteLogPanel;
import de.calsatix.adminhd.view.frame.main.tree.MainTreeHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MainPanel extends JPanel {

	private JPanel _leftSidePanel;
	private RemoteLogPanel _remoteLogPanel;

	private JSplitPane _splitPaneDesktop;
	private JSplitPane _splitPaneBrowserBar;

	private BrowserBarHandler _browserBarHandler;
	private StatusBarHandler _statusBarHandler;
	private ToolBarHandler _toolBarHandler;
	private MainTreeHandler _treeHandler;
	private InternalFrameHandler _internalFrameHandler;

	/**
	 * remember the positions of the slider
	 */
	private int _splitPanelSliderPositionDesktop;
	/**
	 * Both saved positions start at 0, so a show call made before any hide or setter moves the
	 * divider to 0, the top or left edge.
	 */
	private int _splitPanelSliderPositionBrowserBar;

	/**
	 * Created after the status bar handler and the remote log panel because it is built from both.
	 */
	private MainMessenger _mainMessenger;

	public MainPanel(final SuperModel superModel, final MainFrame mainFrame) {
		super();
		this.initComponents(superModel, mainFrame);
	}

	public BrowserBarHandler getBrowserBarHandler() {
		return this._browserBarHandler;
	}

	public ToolBarHandler getToolBarHandler() {
		return this._toolBarHandler;
	}

	public MainTreeHandler getTreeHandler() {
		return this._treeHandler;
	}

	/**
	 * Creation order matters: the messenger needs the status bar handler and remote log panel, and
	 * each split pane needs its children created first.
	 */
	private void initComponents(final SuperModel superModel, final MainFrame mainFrame) {
		// HANDLERS
		this._treeHandler = new MainTreeHandler(superModel.getConfigData().getDefaultModel(), superModel);
		this._toolBarHandler = new ToolBarHandler();
		// The browser bar handler is created inside BrowserBarPanel; MainPanel only keeps a
		// reference to it.
		final BrowserBarPanel browserBarPanel = new BrowserBarPanel(this);
		this._browserBarHandler = browserBarPanel.getBrowserBarHandler();

		// LEFT SIDE: browser bar above the tree
		this._leftSidePanel = new JPanel();
		this._leftSidePanel.setLayout(new BorderLayout());
		this._leftSidePanel.add(browserBarPanel.getControl(), BorderLayout.NORTH);
		this._leftSidePanel.add(this._treeHandler.getControl(), BorderLayout.CENTER);

		this._statusBarHandler = new StatusBarHandler(this);

		// MESSENGER
		this._remoteLogPanel = new RemoteLogPanel();
		this._mainMessenger = new MainMessenger(mainFrame, this._statusBarHandler, this._remoteLogPanel);
		this._internalFrameHandler = new InternalFrameHandler(superModel, mainFrame, this);

		// SPLITPANE
		// split panel between the internal frames and the remote log
		this._splitPaneDesktop = new JSplitPane();

		// A 4-pixel divider, live relayout while dragging and no border keep the split thin; the
		// horizontal split below uses the same settings.
		this._splitPaneDesktop.setDividerSize(4);
		this._splitPaneDesktop.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this._splitPaneDesktop.setContinuousLayout(true);
		this._splitPaneDesktop.setBorder(null);

		// set top component = internal frames
		this._splitPaneDesktop.setTopComponent(this._internalFrameHandler.getControl());
		// set bottom component = remote panel
		this._splitPaneDesktop.setBottomComponent(this._remoteLogPanel.getControl());

		// split panel connecting the left side panel with the desktop
		this._splitPaneBrowserBar = new JSplitPane();

		this._splitPaneBrowserBar.setDividerSize(4);
		this._splitPaneBrowserBar.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		this._splitPaneBrowserBar.setContinuousLayout(true);
		this._splitPaneBrowserBar.setBorder(null);

		// Nesting the desktop split on the right gives the tree beside the internal frames, with
		// the remote log under the frames.
		this._splitPaneBrowserBar.setRightComponent(this._splitPaneDesktop);
		this._splitPaneBrowserBar.setLeftComponent(this._leftSidePanel);

		// build the panel
		this.setLayout(new BorderLayout());
		// The toolbar and status bar stay outside both split panes, so hiding the log or the
		// browser never moves them.
		this.add(this._toolBarHandler.getControl(), BorderLayout.NORTH);
		this.add(this._splitPaneBrowserBar, BorderLayout.CENTER);
		this.add(this._statusBarHandler.getControl(), BorderLayout.SOUTH);
	}

	// //////////////////////////////////////////////////
	// // CALLABLE METHODS
	// /////////////////////////////////////////////////

	public InternalFrameHandler getInternalFrameHandler() {
		return this._internalFrameHandler;
	}

	/**
	 * Rebuilds and redraws the graphic frame if it is visible.
	 */
	public void changeGraphicResolution() {
		// Nothing happens while the graphic frame is hidden; the panel is rebuilt before it is
		// redrawn so the redraw uses the rebuilt panel.
		if (this._internalFrameHandler.isFrameVisibleGraphic()) {
			this._internalFrameHandler.getGraphicFrame().rebuildPanel();
			this._internalFrameHandler.getGraphicFrame().reDraw();
		}
	}

	/**
	 * public interface for show/hide UI-Parts
	 */
	public void showRemoteLog(final boolean flag) {
		if (flag)
			this.showRemoteLog();
		else
			this.hideRemoteLog();
	}

	public void showRemoteLog() {
		this._remoteLogPanel.getControl().setVisible(true);
		// Restores the position saved by the last hide; for example, hiding with the divider at
		// 300 stores 300, and this call puts it back at 300.
		this._splitPaneDesktop.setDividerLocation(this._splitPanelSliderPositionDesktop);
	}

	public void hideRemoteLog() {
		this._remoteLogPanel.getControl().setVisible(false);
		this._splitPanelSliderPositionDesktop = this._splitPaneDesktop.getDividerLocation();
	}

	public void showCoreBrowser(final boolean flag) {
		if (flag)
			this.showCoreBrowser();
		else
			this.hideCoreBrowser();
	}

	public void showCoreBrowser() {
		this._leftSidePanel.setVisible(true);
		// Works like the remote log restore, using the value from the last hideCoreBrowser or
		// setSplitPanelSliderPositionBrowserBar call.
		this._splitPaneBrowserBar.setDividerLocation(this._splitPanelSliderPositionBrowserBar);
	}

	public void hideCoreBrowser() {
		this._leftSidePanel.setVisible(false);
		this._splitPanelSliderPositionBrowserBar = this._splitPaneBrowserBar.getDividerLocation();
	}

	public JSplitPane getSplitPaneDesktop() {
		return this._splitPaneDesktop;
	}

	public JSplitPane getSplitPaneBrowserBar() {
		return this._splitPaneBrowserBar;
	}

	/**
	 * Only stores the value; the divider moves at the next showCoreBrowser.
	 */
	public void setSplitPanelSliderPositionBrowserBar(final int splitPanelSliderPositionBrowserBar) {
		this._splitPanelSliderPositionBrowserBar = splitPanelSliderPositionBrowserBar;
	}

	/**
	 * Only stores the value; it is applied at the next showRemoteLog.
	 */
	public void setSplitPanelSliderPositionDesktop(final int splitPanelSliderPositionDesktop) {
		this._splitPanelSliderPositionDesktop = splitPanelSliderPositionDesktop;
	}

	public Messenger getMessenger() {
		return this._mainMessenger;
	}

	public RemoteLogPanel getRemoteLogPanel() {
		return this._remoteLogPanel;
	}

	public StatusBarHandler getStatusBarHandler() {
		return this._statusBarHandler;
	}

}
