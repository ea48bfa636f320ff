/*
 * Drops onto a component with this handler always report success, yet importData returns true
 * without reading the transferable, so dropped data is not processed here. Clipboard export does
 * nothing, and the drag image comes from the default TransferHandler.
 */
package com.solvato.widgets.filearchive;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Transfer handler that accepts every import and
 * does not export to the clipboard.
 *
 */
@SuppressWarnings("serial")
public final class ArchiveTransferHandler extends TransferHandler
{

@Override
public final boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
{
	// The offered flavors are not inspected, so data of any type may be dropped.
	return true;
}

@Override
public final void exportToClipboard(JComponent comp, Clipboard clip,
		int action)
{
}

@Override
public final Icon getVisualRepresentation(Transferable t)
{
	return super.getVisualRepresentation(t);
}

@Override
public final boolean importData(JComponent comp, Transferable t)
{
	return true;
}
}
