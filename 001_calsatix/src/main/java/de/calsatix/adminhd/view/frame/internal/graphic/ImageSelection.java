/*
 * Wraps one BufferedImage as clipboard content that offers only the image flavor. getTransferData
 * returns the same image object it was built with and rejects any other flavor with
 * UnsupportedFlavorException. Because it also implements ClipboardOwner, one instance can be
 * passed as both the contents and the owner to Clipboard.setContents.
 */
package de.calsatix.adminhd.view.frame.internal.graphic;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * Bild für die Zwischenablage (Screenshot der Hardware-Grafik).
 */
public final class ImageSelection implements Transferable, ClipboardOwner
{
	private final BufferedImage _image;

	public ImageSelection(final BufferedImage image)
	{
		_image = image;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(final DataFlavor flavor)
	{
		return DataFlavor.imageFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
		{
			throw new UnsupportedFlavorException(flavor);
		}
		return _image;
	}

	@Override
	public void lostOwnership(final Clipboard clipboard, final Transferable contents)
	{
		// Nichts zu tun, das Bild wird nicht mehr gebraucht
	}
}
