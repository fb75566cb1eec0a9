/*
 * Deletes the one ID given in the path after /delete/, passing it to the adapter as a one-element
 * list so the same delete call serves single and bulk removal.
 */
package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.PadreID;

public class DeleteSingle extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public DeleteSingle()
	{
		super();
		_identifier = "DELETE_DELETE";
		// Plain "/delete" does not match here, because the group needs at least one character;
		// that path matches DeleteMulti's pattern instead.
		_uriRegex = "^/delete/(.+?)$";
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/delete/%s";
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="implementation">
	@Override
	public final PadreResponse execute() throws CommandException
	{
		List<PadreID> padreIDs = new Vector();
		try
		{
			padreIDs.add(new PadreID(super.getGroupFromURIPath(1)));
			DATA_SOURCE_ADAPTER.delete(padreIDs);
			// Null means FrontController writes no body.
			return null;
		}
		catch(final Throwable e)
		{
			throw new CommandException("error while deleting object: " + padreIDs, e);
		}
	}
	//</editor-fold>
}
