package org.cynerix.pdr.padre.command;

import java.util.List;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.DataPart;
import org.cynerix.pdr.padre.request.PadreObject;

/**
 * Command that provides a /write URI to write a list of PadreObjects.
 */
public class Write extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public Write() {
		_identifier = "PUT_WRITE"; //$NON-NLS-1$
		_uriRegex = "^/write$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/write"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		try {
			DataPart dataPart = super.getDataPart();
			// A failure here is wrapped twice: once by getObjects and again by the catch below, so
			// the original cause sits two levels down.
			List<PadreObject> objects = getObjects(dataPart);
			DATA_SOURCE_ADAPTER.write(objects);
		} catch (Throwable t) {
			throw new CommandException("could not write objects", t); //$NON-NLS-1$
		}
		// Success returns null, so no response body is produced and callers must accept a null
		// response.
		return null;
	}

	/**
	 * Gets PadreObjects from a DataPart object.
	 * 
	 * @param part
	 *            the data
	 * @return a list containing objects
	 */
	private static List<PadreObject> getObjects(DataPart part) throws CommandException {
		try {
			// Any Throwable from parsing is rethrown as a CommandException, which keeps the cause.
			return part.getPadreObjects();
		} catch (Throwable t) {
			throw new CommandException("could not get objects from data part", t); //$NON-NLS-1$
		}
	}
}
