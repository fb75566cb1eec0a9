/*
 * Checked exception that commands throw from execute; FrontController catches it like any other
 * failure and rethrows it wrapped in a ServletException.
 */
package org.cynerix.pdr.padre.command;

public class CommandException extends Exception
{
	//<editor-fold defaultstate="collapsed" desc="member variables">
	private static final long serialVersionUID = -8885138775524764642L;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public CommandException()
	{
	}

	public CommandException(final String message)
	{
		super(message);
	}

	public CommandException(final Throwable cause)
	{
		super(cause);
	}

	public CommandException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
	//</editor-fold>
}
