/*
 * Deletes every ID that DataPart parses from the request body, in a single call to the data source
 * adapter, for the /delete path.
 */
package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.DataPart;
import org.cynerix.pdr.padre.request.PadreID;

public class DeleteMulti extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public DeleteMulti()
	{
		super();
		_identifier = "POST_DELETE";
		_uriRegex = "^/delete$";
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/delete";
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="implementation">
	@Override
	public final PadreResponse execute() throws CommandException
	{
		final DataPart dataPart = super.getDataPart();
		List<PadreID> ids = null;
		try
		{
			ids = dataPart.getPadreIDs();
			DATA_SOURCE_ADAPTER.delete(ids);
			// Null tells FrontController to write no response body.
			return null;
		}
		catch(final Throwable e)
		{
			throw new CommandException("error while deleting objects: " + (null == ids? "null" : ids), e);
		}
	}
	//</editor-fold>
}
