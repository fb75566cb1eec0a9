/*
 * Lists each registered command as "identifier=URI format", one per line. For example, Ping
 * contributes "GET_PING=/ping", and the lines are built from CommandFactory.getMapForDiscover.
 */
package org.cynerix.pdr.padre.command;

import java.util.Map;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

public class Discover extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public Discover()
	{
		super();
		_identifier = "GET_DISCOVER";
		_uriRegex = "^/discover$";
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/discover";
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="implementation">
	@Override
	public final PadreResponse execute() throws CommandException
	{
		final Map<String, String> commandMap = getMap();
		final StringBuilder builder = new StringBuilder();
		// Line order follows HashMap iteration, so clients should not rely on it.
		for(final Map.Entry<String, String> e : commandMap.entrySet())
		{
			builder.append(e.getKey());
			builder.append('=');
			builder.append(e.getValue());
			builder.append('\n');
		}
		return new PadreResponse(builder.toString(), "text/plain", "UTF-8");
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="helper methods">
	private static Map<String, String>  getMap() throws CommandException
	{
		try
		{
			return CommandFactory.getInstance().getMapForDiscover();
		}
		catch(final Throwable e)
		{
			// Any failure while the factory creates its throwaway command instances is reported as
			// this CommandException.
			throw new CommandException("error getting THE map", e);
		}
	}
	//</editor-fold>
}
