/*
 * Builds a Swing crosspoint grid that links the signals of one chosen source directory (rows) to
 * the signals of one chosen target directory (columns), with a combo box above the grid for each
 * directory. createMatrixView rebuilds the whole grid from the tree handlers of the ConnectPanel's
 * matrix list whenever a combo box fires. Crosspoints and row and column labels call back into
 * this class for highlighting, connect and disconnect, and snapshot toggles, which are forwarded
 * to the matrix list. Combo contents must be refilled between startSelectionInit and
 * finishSelectionInit. Two flags, _init and _manualDirectorySelection, keep combo events in that
 * window and programmatic selections from rebuilding the grid or moving the tree selection.
 */
package de.calsatix.adminhd.gui.frame.internal.connect;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.gui.InsetPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Holds at most one highlight at a time: a crosspoint, a source row or a target column; setting
 * one nulls the fields of the others.
 */
public class Matrix {
	private final ConnectPanel 					_connectPanel;
	private InsetPanel 							_insetPanel;
	private MatrixPanel							_matrixPanel;
	private static final String					TEXT_LABEL_TARGET_SELECTION		= "Destination directory";
	private static final String					TEXT_LABEL_SOURCE_SELECTION		= "Source directory";
	private JComboBox							_sourceSelection;
	private JComboBox							_targetSelection;
	static final String							FILENAME_IMG_CONNECTED			= "matrix_connected";
	private MatrixElementSource[]				_sourceElements;
	private MatrixElementTarget[]				_targetElements;
	/**
	 * Indexed as [source row y][target column x], the same indices that _sourceElements and
	 * _targetElements use, so a crosspoint's coordinates also index the label arrays.
	 */
	private MatrixCrossPoint[][]				_matrix;
	/**
	 * While true, createMatrixView only clears the grid and returns, so combo events fired during
	 * construction or refilling build nothing.
	 */
	private boolean 							_init;
	private MatrixCrossPoint 					_selectedCrossPoint;
	private MatrixElementSource 				_selectedSourceElement;
	private MatrixElementTarget 				_selectedTargetElement;
	public static final int						SIZE_DEFAULT_CROSSPOINT			= 16;
	public static final int 					SIZE_DEFAULT_LABEL				= 190;
	public static final int 					SPACE_ELEMENT_MATRIX			= 10;
	/**
	 * While true, a combo change still rebuilds the grid but is not pushed back to the tree
	 * handlers, which prevents a selection echo between combo and tree.
	 */
	private boolean								_manualDirectorySelection;
	private static final int 					HEIGHT_DIR_SELECTION			= 20;
	private static final int 					WIDTH_DIR_SELECTION				= 180;
	private final Image 						_connectedImage;


	/**
	 * _init is raised before initComponents and dropped only after the image is loaded, and the
	 * image load needs _matrixPanel, which initComponents creates first.
	 */
	public Matrix(final ConnectPanel connectPanel) {
		_connectPanel = connectPanel;
		_init = true;
		initComponents();
		_connectedImage = LittleHelpers.getImageFromJar(_matrixPanel, "img/connect", FILENAME_IMG_CONNECTED, ".png");
		_init = false;
	}

	/**
	 * Lays out one top row of label and combo pairs in grid columns 0 to 3, with a 40 pixel left
	 * inset separating the source pair from the target pair, and puts the matrix panel in a scroll
	 * pane below.
	 */
	private void initComponents() {
		_insetPanel = new InsetPanel(5);

		final JPanel containerPanel = new JPanel();
		containerPanel.setLayout(new BorderLayout(0, 5));

		final JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());

		JLabel sourceLabel = new JLabel(TEXT_LABEL_SOURCE_SELECTION);
		LittleHelpers.makeFontBold(sourceLabel);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weighty = 100;
		gbc.insets = new Insets(0, 0, 0, 5);
		topPanel.add(sourceLabel, gbc);

		_sourceSelection = new JComboBox<ComboBoxIntItem>();
		// The boolean tells the shared listener class which combo it serves; it reaches
		// event_combobox_change as the source flag.
		ComboBoxActionListener sourceActionListener = new ComboBoxActionListener(this, true);
		_sourceSelection.setPreferredSize(new Dimension(WIDTH_DIR_SELECTION, HEIGHT_DIR_SELECTION));
		_sourceSelection.addActionListener(sourceActionListener);
		_sourceSelection.setRenderer( new ComboBoxListCellRenderer() );
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weighty = 100;
		gbc.insets = new Insets(0, 0, 0, 0);
		topPanel.add(_sourceSelection, gbc);

		final JLabel targetLabel = new JLabel(TEXT_LABEL_TARGET_SELECTION);
		LittleHelpers.makeFontBold(targetLabel);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weighty = 100;
		gbc.insets = new Insets(0, 40, 0, 5);
		topPanel.add(targetLabel, gbc);

		_targetSelection = new JComboBox<ComboBoxIntItem>();
		_targetSelection.setPreferredSize(new Dimension(WIDTH_DIR_SELECTION, HEIGHT_DIR_SELECTION));
		final ComboBoxActionListener targetActionListener = new ComboBoxActionListener(this, false);
		_targetSelection.addActionListener(targetActionListener);
		_targetSelection.setRenderer( new ComboBoxListCellRenderer() );
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.weighty = 100;
		gbc.insets = new Insets(0, 0, 0, 0);
		topPanel.add(_targetSelection, gbc);

		containerPanel.add(topPanel, BorderLayout.NORTH);

		// The panel gets GridBagLayout here because createMatrixView places every label and
		// crosspoint by grid cell.
		_matrixPanel = new MatrixPanel(this);
		_matrixPanel.setLayout(new GridBagLayout());

		final JScrollPane scrollPane = new JScrollPane(_matrixPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().setAutoscrolls(true);
		scrollPane.setViewportView(_matrixPanel);
		scrollPane.setViewportBorder(null);
		containerPanel.add(scrollPane, BorderLayout.CENTER);

		_insetPanel.add(containerPanel);
	}

	public InsetPanel getControl() {
		return _insetPanel;
	}

	/**
	 * Clears all grid state before any check, so each early return leaves a hidden, empty panel
	 * and null arrays, which updateView and the snapshot updates test for. Layout for 2 sources
	 * and 3 targets: source labels at column 0, rows 0 and 1. Crosspoints at columns 1 to 3, rows
	 * 0 and 1. Target labels in the extra row 2, columns 1 to 3.
	 */
	public void createMatrixView() {
		_matrixPanel.removeAll();
		_selectedCrossPoint = null;
		_selectedSourceElement = null;
		_selectedTargetElement = null;
		_sourceElements = null;
		_targetElements = null;
		_matrix = null;
		_matrixPanel.setVisible(false);

		if (_init) {
			return;
		}

		if (_sourceSelection.getSelectedItem() == null) {
			return;
		}
		int sourceDeviceSelectionIndex = ((ComboBoxIntItem) _sourceSelection.getSelectedItem()).getData();
		// A data value of -1 is treated as no directory chosen, the same as an empty selection.
		if (sourceDeviceSelectionIndex == -1) {
			return;
		}
		if (_targetSelection.getSelectedItem() == null) {
			return;
		}
		int targetDeviceSelectionIndex = ((ComboBoxIntItem) _targetSelection.getSelectedItem()).getData();
		if (targetDeviceSelectionIndex == -1) {
			return;
		}
		ArrayList<SourceSignalElement> sourceSignalElements = _connectPanel.getMatrixList().getTreeHandlerSource().getSignalElementsFromDevice(sourceDeviceSelectionIndex);
		// With no sources or no targets the panel stays hidden, and the arrays from the previous
		// build stay cleared.
		if (sourceSignalElements.size() == 0) {
			return;
		}
		ArrayList<TargetSignalElement> targetSignalElements = _connectPanel.getMatrixList().getTreeHandlerTarget().getSignalElementsFromDevice(targetDeviceSelectionIndex);
		if (targetSignalElements.size() == 0) {
			return;
		}
		_sourceElements = new MatrixElementSource[sourceSignalElements.size()];
		for (int y = 0; y < sourceSignalElements.size(); y++) {
			SourceSignalElement sourceSignalElement = sourceSignalElements.get(y);
			String name = sourceSignalElement.getName();
			String label = sourceSignalElement.getLabel();
			name = createName(label, name);
			MatrixElementSource matrixElementSource = new MatrixElementSource(this, y, name);
			matrixElementSource.setInSnapshot(sourceSignalElement.isInSnapshot());
			_sourceElements[y] = matrixElementSource;
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.gridy = y;
			gbc.insets = new Insets(0, 0, 0, 0);
			_matrixPanel.add(matrixElementSource, gbc);
		}
		_targetElements = new MatrixElementTarget[targetSignalElements.size()];
		// Allocated before the column loop because each crosspoint is stored as it is created, and
		// the neighbour links are only set after every cell exists.
		_matrix = new MatrixCrossPoint[sourceSignalElements.size()][targetSignalElements.size()];
		for (int x = 0; x < targetSignalElements.size(); x++) {
			TargetSignalElement targetSignalElement = targetSignalElements.get(x);
			for (int y = 0; y < sourceSignalElements.size(); y++) {
				SourceSignalElement sourceSignalElement = sourceSignalElements.get(y);
				final MatrixCrossPoint crossPoint = new MatrixCrossPoint(this, sourceSignalElement, targetSignalElement, y, x);
				_matrix[y][x] = crossPoint;
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = x + 1;
				gbc.gridy = y;
				gbc.anchor = GridBagConstraints.CENTER;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.insets = new Insets(0, 0, 0, 0);
				_matrixPanel.add(crossPoint, gbc);
			}
			String name = targetSignalElement.getName();
			String label = targetSignalElement.getLabel();
			name = createName(label, name);
			MatrixElementTarget matrixElementTarget = new MatrixElementTarget(this, x, name);
			matrixElementTarget.setInSnapshot(targetSignalElement.isInSnapshot());
			_targetElements[x] = matrixElementTarget;
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = x + 1;
			// Row index equal to the source count puts the target labels in the row just below the
			// last crosspoint row.
			gbc.gridy = sourceSignalElements.size();
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0, 0, 0, 0);
			_matrixPanel.add(matrixElementTarget, gbc);
		}
		// Must run after both loops, since linking reads cells on every side of each crosspoint.
		createCrossPointRelations(targetSignalElements, sourceSignalElements);
		_matrixPanel.setVisible(true);
	}

	/**
	 * Appends a non-empty label in parentheses: name "In", label "L1" gives "In (L1)"; label ""
	 * keeps "In"; a null label gives an empty string whatever the name is.
	 */
	private String createName(String label, String name) {
		if (label != null) {
			if (!label.equals("")) {
				name = name + " (" + label + ")";
			}
		} else {
			name = "";
		}
		return name;
	}

	/**
	 * Tell each crosspoint its neighbours in the matrix (previous/next in
	 * both directions, null at the edges).
	 */
	private void createCrossPointRelations(final ArrayList<TargetSignalElement> targetSignalElements, final ArrayList<SourceSignalElement> sourceSignalElements) {
		// Example with 2 sources and 3 targets: cell [0][0] gets next X [0][1] and next Y [1][0]
		// with both previous links null, and cell [1][2] gets previous X [1][1], previous Y [0][2]
		// and no next links.
		for (int x = 0; x < targetSignalElements.size(); x++) {
			for (int y = 0; y < sourceSignalElements.size(); y++) {
				MatrixCrossPoint previousCrossPointX = null;
				if (x > 0) {
					previousCrossPointX = _matrix[y][x - 1];
				}
				MatrixCrossPoint nextCrossPointX = null;
				if (x < targetSignalElements.size() - 1) {
					nextCrossPointX = _matrix[y][x + 1];
				}
				MatrixCrossPoint previousCrossPointY = null;
				if (y > 0) {
					previousCrossPointY = _matrix[y - 1][x];
				}
				MatrixCrossPoint nextCrossPointY = null;
				if (y < sourceSignalElements.size() - 1) {
					nextCrossPointY = _matrix[y + 1][x];
				}
				MatrixCrossPoint crosspoint = _matrix[y][x];
				crosspoint.setPreviousCrossPointX(previousCrossPointX);
				crosspoint.setNextCrossPointX(nextCrossPointX);
				crosspoint.setPreviousCrossPointY(previousCrossPointY);
				crosspoint.setNextCrossPointY(nextCrossPointY);
			}
		}
	}

	/**
	 * Always rebuilds the grid first. A change made by the user also moves the matching tree
	 * handler to the selected directory, while programmatic changes stop after the rebuild.
	 */
	public void event_combobox_change(final boolean source) {
		createMatrixView();
		if (_manualDirectorySelection) {
			return;
		}
		if (source) {
			int structureIndex = ((ComboBoxIntItem) _sourceSelection.getSelectedItem()).getData();
			_connectPanel.getMatrixList().getTreeHandlerSource().setNodeSelected(structureIndex);
		} else {
			int structureIndex = ((ComboBoxIntItem) _targetSelection.getSelectedItem()).getData();
			_connectPanel.getMatrixList().getTreeHandlerTarget().setNodeSelected(structureIndex);
		}
	}

	/**
	 * Must be paired with finishSelectionInit. The flags set here make the remove and add events
	 * from refilling the combos neither build a grid nor move the tree selection.
	 */
	public void startSelectionInit() {
		_init = true;
		_matrixPanel.setVisible(false);
		_manualDirectorySelection = true;
		_sourceSelection.removeAllItems();
		_targetSelection.removeAllItems();
	}

	public void add2SourceSelection(final String text, final int structureIndex) {
		_sourceSelection.addItem(new ComboBoxIntItem(text, structureIndex));
	}

	public void add2TargetSelection(final String text, final int structureIndex) {
		_targetSelection.addItem(new ComboBoxIntItem(text, structureIndex));
	}

	/**
	 * Only restores visibility and the flags; it does not rebuild the grid for the new combo
	 * contents.
	 */
	public void finishSelectionInit() {
		_matrixPanel.setVisible(true);
		_manualDirectorySelection = false;
		_init = false;
	}


	/**
	 * Clears the old highlight only when the selection moves, then marks the crosspoint plus the
	 * source label of its row and the target label of its column. Needs a built grid, since the
	 * coordinates index the label arrays.
	 */
	public void setSelectedCrossPoint(final MatrixCrossPoint matrixCrossPoint) {
		if (_selectedCrossPoint != matrixCrossPoint) {
			/* the selection is changing, so clear up first */
			clearCrossPointBorders();
		}
		_selectedCrossPoint = matrixCrossPoint;
		_selectedCrossPoint.setSelected(true);
		_sourceElements[_selectedCrossPoint.getSourceMatrixCoordinate()].paintBorder(true);
		_targetElements[_selectedCrossPoint.getTargetMatrixCoordinate()].paintBorder(true);
		_selectedSourceElement = null;
		_selectedTargetElement = null;
	}

	/**
	 * A row highlight is switched through the first crosspoint of its row ([y][0]) and a column
	 * highlight through the top crosspoint of its column ([0][x]), mirroring highlightSourceRow
	 * and highlightTargetRow. The selection fields are left for callers to reset.
	 */
	public void clearCrossPointBorders() {
		if (_selectedCrossPoint != null) {
			_selectedCrossPoint.setSelected(false);
			_sourceElements  [_selectedCrossPoint.getSourceMatrixCoordinate()].paintBorder(false);
			_targetElements[_selectedCrossPoint.getTargetMatrixCoordinate()].paintBorder(false);
		}
		if (_selectedSourceElement != null) {
			_sourceElements[_selectedSourceElement.getMatrixCoordinate()].paintBorder(false);
			_matrix [_selectedSourceElement.getMatrixCoordinate()][0].setPaintBorderHorizontalNext(false);
		}
		if (_selectedTargetElement != null) {
			_targetElements[ _selectedTargetElement.getMatrixCoordinate() ].paintBorder(false);
			_matrix [0][_selectedTargetElement.getMatrixCoordinate()] .setPaintBorderVerticalNext(false);
		}
	}


	/**
	 * Each inner array is one source row. Without a grid only the panel repaint runs.
	 */
	public void updateView() {
		if (_matrix != null) {
			for (MatrixCrossPoint[] matrixColumn : _matrix) {
				for (MatrixCrossPoint crosspoint : matrixColumn) {
					crosspoint.paintImmediately();
				}
			}
		}
		_matrixPanel.repaint();
	}

	/**
	 * The flag is held around setSelectedItem, so the combo event this causes rebuilds the grid
	 * without sending the selection back to the source tree.
	 */
	public void setDirectorySelectedSource(final int dirStructureIndex) {
		_manualDirectorySelection = true;
		ComboBoxIntItem item = findSelectionItem(_sourceSelection, dirStructureIndex);
		_sourceSelection.setSelectedItem(item);
		_manualDirectorySelection = false;
	}

	/**
	 * Linear search returning the first item whose data equals the index, or null when none
	 * matches.
	 */
	private ComboBoxIntItem findSelectionItem(final JComboBox comboBox, final int dirStructureIndex) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			ComboBoxIntItem item = (ComboBoxIntItem) comboBox.getItemAt(i);
			if (item.getData() == dirStructureIndex) {
				return item;
			}
		}
		return null;
	}

	public void setDirectorySelectedTarget(final int dirStructureIndex) {
		_manualDirectorySelection = true;
		ComboBoxIntItem item = findSelectionItem(_targetSelection, dirStructureIndex);
		_targetSelection.setSelectedItem(item);
		_manualDirectorySelection = false;
	}

	/**
	 * Drops any crosspoint or column highlight before marking the row; the index must lie within
	 * the currently built grid.
	 */
	public void highlightSourceRow(final int sourceMatrixCoordinate) {
		clearCrossPointBorders();
		_selectedCrossPoint = null;
		_selectedTargetElement = null;
		_selectedSourceElement = _sourceElements[sourceMatrixCoordinate];
		_sourceElements [ _selectedSourceElement.getMatrixCoordinate() ].paintBorder(true);
		_matrix [sourceMatrixCoordinate][0] .setPaintBorderHorizontalNext(true);
	}

	/**
	 * Column counterpart of highlightSourceRow; starts the vertical border from the top crosspoint
	 * of the column.
	 */
	public void highlightTargetRow(final int targetMatrixCoordinate) {
		clearCrossPointBorders();
		_selectedCrossPoint = null;
		_selectedSourceElement = null;
		_selectedTargetElement = _targetElements[targetMatrixCoordinate];
		_targetElements[_selectedTargetElement.getMatrixCoordinate()].paintBorder(true);
		_matrix[0] [targetMatrixCoordinate] .setPaintBorderVerticalNext(true);
	}


	public ConnectPanel getConnectFrame() {
		return _connectPanel;
	}

	public void triggerConnect(final SourceSignalElement sourceSignalElement, final TargetSignalElement targetSignalElement) {
		_connectPanel.getMatrixList().triggerConnect(false, sourceSignalElement, targetSignalElement, false);
	}

	public void triggerDisconnect(final TargetSignalElement targetSignalElement) {
		_connectPanel.getMatrixList().triggerDisconnect(false, targetSignalElement, false);
	}

	/**
	 * Any crosspoint of the row carries the same source element, so the first column is used to
	 * find its structure index.
	 */
	public void toggleSourceSnapshotFlag(final int sourceMatrixCoordinate) {
		int si = _matrix[sourceMatrixCoordinate][0].getSourceSignalElement().getStructureIndex();
		_connectPanel.getMatrixList().toggleSnapshotFlag4SignalSource(si);
	}

	/**
	 * Re-reads the target list for the current combo selection and relies on it keeping the order
	 * used when the grid was built, so list position y matches _targetElements[y]. Every column
	 * whose element shares the HLSD value of the given element is refreshed.
	 */
	public void updateSnapshotFlagsTarget(final TargetSignalElement signalElement) {
		/* update all elements in the matrix that have the same hlsd */
		if (_targetElements == null) { return; }

		int targetDeviceSelectionIndex = ((ComboBoxIntItem) _targetSelection.getSelectedItem()).getData();
		ArrayList<TargetSignalElement> targetSignalElements = _connectPanel.getMatrixList().getTreeHandlerTarget().getSignalElementsFromDevice(targetDeviceSelectionIndex);
		for (int y = 0; y < targetSignalElements.size(); y++) {
			TargetSignalElement targetSignalElement = targetSignalElements.get(y);
			if (targetSignalElement.getHLSD() == signalElement.getHLSD()) {
				MatrixElementTarget matrixElementTarget = _targetElements[y];
				matrixElementTarget.setInSnapshot(targetSignalElement.isInSnapshot());
				matrixElementTarget.repaint();
			}
		}
		_matrixPanel.repaint();
	}

	/**
	 * Source counterpart of updateSnapshotFlagsTarget, with the same reliance on the list order
	 * matching the row order.
	 */
	public void updateSnapshotFlagsSource(final SourceSignalElement signalElement) {
		/* update all elements in the matrix that have the same hlsd */
		if (_sourceElements == null) { return; }

		int sourceDeviceSelectionIndex = ((ComboBoxIntItem) _sourceSelection.getSelectedItem()).getData();
		ArrayList<SourceSignalElement> sourceSignalElements = _connectPanel.getMatrixList().getTreeHandlerSource().getSignalElementsFromDevice(sourceDeviceSelectionIndex);
		for (int y = 0; y < sourceSignalElements.size(); y++) {
			SourceSignalElement sourceSignalElement = sourceSignalElements.get(y);
			if (sourceSignalElement.getHLSD() == signalElement.getHLSD()) {
				MatrixElementSource matrixElementSource = _sourceElements[y];
				matrixElementSource.setInSnapshot(sourceSignalElement.isInSnapshot());
				matrixElementSource.repaint();
			}
		}
		_matrixPanel.repaint();
	}

	/**
	 * Any crosspoint of the column carries the same target element, so the top row is used to find
	 * its structure index.
	 */
	public void toggleTargetSnapshotFlag(final int targetMatrixCoordinate) {
		int si = _matrix[0][targetMatrixCoordinate] .getTargetSignalElement().getStructureIndex();
		_connectPanel.getMatrixList().toggleSnapshotFlag4SignalTarget(si);
	}

	/**
	 * Loaded once in the constructor; every caller receives the same Image instance.
	 */
	public Image getConnectedImage() { return _connectedImage; }
}
