package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.DataPart;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;

/**
 * Command that provides a /read URI to get a list of PadreObjects upon request.
 */
public class ReadMulti extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public ReadMulti() {
		_identifier = "POST_READ"; //$NON-NLS-1$
		_uriRegex = "^/read$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/read"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		// This runs outside the try below, so a failure while getting the data part is not wrapped
		// by its catch.
		DataPart dp = super.getDataPart();
		List<PadreID> ids = null;
		try {
			ids = dp.getPadreIDs();
			List<PadreObject> objects = DATA_SOURCE_ADAPTER.read(ids);
			return new PadreResponse(objects.toString(), "text/plain", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable t) {
			// ids stays null when reading the IDs from the data part fails, and the message then
			// reports "null" in place of the list.
			throw new CommandException("error while reading objects: " + (ids == null ? "null" : ids), t); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
