/*
 * Answers whether one ID, taken from the path after /contains/, exists in the data source,
 * replying with the plain text "true" or "false".
 */
package org.cynerix.pdr.padre.command;

import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.PadreID;

public class Contains extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public Contains()
	{
		super();
		_identifier = "GET_CONTAINS";
		// The lazy group is still forced to the end by $, so "/contains/a/b" yields "a/b".
		_uriRegex = "^/contains/(.+?)$";
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/contains/%s";
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="implementation">
	@Override
	public final PadreResponse execute() throws CommandException
	{
		PadreID id = null;
		try
		{
			id = new PadreID(super.getGroupFromURIPath(1));
			// A span ID is rejected before the adapter is called; that exception is caught below
			// and wrapped again, so it surfaces as the cause of the outer CommandException.
			checkSpan(id);
			final boolean contains = DATA_SOURCE_ADAPTER.contains(id);
			return new PadreResponse(Boolean.toString(contains), "text/plain", "UTF-8");
		}
		catch(final Throwable e)
		{
			throw new CommandException("error while checking existence of ID: " + (null == id? "null" : id), e);
		}
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="helper methods">
	private static void checkSpan(final PadreID id) throws CommandException
	{
		if(id.isSpan())
		{
			throw new CommandException("error while checking existence of ID " + id + " (no span allowed)");
		}
	}
	//</editor-fold>
}
