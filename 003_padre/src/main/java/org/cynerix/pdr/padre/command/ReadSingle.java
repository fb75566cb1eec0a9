package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;

/**
 * Command that provides a /read/{id} URI to read a single PadreObject upon
 * request.
 */
public class ReadSingle extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public ReadSingle() {
		_identifier = "GET_READ"; //$NON-NLS-1$
		// The group takes everything after "/read/", slashes included, so the whole remainder
		// becomes the single PadreID.
		_uriRegex = "^/read/(.+?)$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/read/%s"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		List<PadreID> ids = new Vector<PadreID>();
		try {
			ids.add(new PadreID(super.getGroupFromURIPath(1)));
			List<PadreObject> objects = DATA_SOURCE_ADAPTER.read(ids);
			return new PadreResponse(objects.toString(), "text/plain", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable t) {
			// The list is created before the try. If building the PadreID fails, the message shows
			// an empty list.
			throw new CommandException("error while reading object: " + ids, t); //$NON-NLS-1$
		}
	}
}
