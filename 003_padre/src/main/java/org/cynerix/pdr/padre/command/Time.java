package org.cynerix.pdr.padre.command;

import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;

/**
 * Command that provides a /time URI to the datasource.
 */
public class Time extends PadreCommand {
	/**
	 * Creates a new instance of this command.
	 */
	public Time() {
		_identifier = "GET_TIME"; //$NON-NLS-1$
		_uriRegex = "^/time$"; //$NON-NLS-1$
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/time"; //$NON-NLS-1$
	}

	/**
	 * @see org.cynerix.pdr.padre.command.PadreCommand#execute()
	 */
	@Override
	public final PadreResponse execute() throws CommandException {
		try {
			String time = DATA_SOURCE_ADAPTER.time();
			// The time string is passed through unchanged, and its format is left to the data
			// source adapter.
			return new PadreResponse(time, "text/plain", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable t) {
			throw new CommandException("could not get server time", t); //$NON-NLS-1$
		}

	}
}
