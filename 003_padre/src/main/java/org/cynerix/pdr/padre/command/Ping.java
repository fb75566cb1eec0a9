/*
 * Liveness check: /ping answers with an empty plain-text body and does not call the data source
 * adapter.
 */
package org.cynerix.pdr.padre.command;

import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

public class Ping extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public Ping()
	{
		//=> ""
		super();
		_identifier = "GET_PING";
		_uriRegex = "^/ping$";
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/ping";
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="implementation">
	@Override
	public final PadreResponse execute() throws CommandException
	{
		// A non-null empty response, unlike the delete commands' null, still makes FrontController
		// set the headers, with a Content-Length of 0.
		return new PadreResponse("", "text/plain", "UTF-8");
	}
	//</editor-fold>
}
