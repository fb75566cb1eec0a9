/*
 * Returns the data source adapter's instance ID as plain text.
 */
package org.cynerix.pdr.padre.command;

import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

public class Instance extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public Instance()
	{
		super();
		_identifier = "GET_INSTANCE";
		_uriRegex = "^/instance$";
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/instance";
	}
	//</editor-fold>
	@Override
	public final PadreResponse execute() throws CommandException
	{
		try
		{
			// Modified uses this same value as the second dot-separated part of the IDs it builds.
			final String instanceID = DATA_SOURCE_ADAPTER.instance();
			return new PadreResponse(instanceID, "text/plain", "UTF-8");
		}
		catch(final Throwable e)
		{
			throw new CommandException("could not get instance ID");
		}
	}
}
