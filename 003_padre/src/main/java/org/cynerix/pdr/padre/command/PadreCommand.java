package org.cynerix.pdr.padre.command;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.datasource.DataSourceAdapter;
import org.cynerix.pdr.padre.datasource.Registry;
import org.cynerix.pdr.padre.request.DataPart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="member variables">
	protected static final Logger LOGGER = LoggerFactory.getLogger("org.cynerix.pdr.padre");
	protected static final DataSourceAdapter DATA_SOURCE_ADAPTER = Registry.getInstance().createDataSourceAdapter();
	
	protected String _identifier;
	protected String _uriRegex;
	protected Pattern _uriPattern;
	protected String _uriFormat;

	private String _uriPath;
	private DataPart _dataPart;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public PadreCommand()
	{
		this(null, null);
	}

	public PadreCommand(final String uriPath, final DataPart dataPart)
	{
		_uriPath = uriPath;
		_dataPart = dataPart;
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="public methods">
	public final void setURIPath(final String uriPath)
	{
		_uriPath = uriPath;
	}

	public final String getURIPath()
	{
		return _uriPath;
	}

	public final void setDataPart(final DataPart dataPart)
	{
		_dataPart = dataPart;
	}

	public final DataPart getDataPart()
	{
		return _dataPart;
	}

	@Override
	public final String toString()
	{
		if(LOGGER.isDebugEnabled())
		{
			return String.format("[%s] %s\n%s", getIdentifier(), _uriPath, _dataPart.getContent());
		}
		else
		{
			return String.format("[%s] %s (%d)", getIdentifier(), _uriPath, _dataPart.size());
		}
	}

	public final String getIdentifier()
	{
		return _identifier;
	}

	public final String getURIRegex()
	{
		return _uriRegex;
	}

	public final Pattern getURIPattern()
	{
		return _uriPattern;
	}

	public final String getURIFormat()
	{
		return _uriFormat;
	}

	/**
	 * get a regex pattern's group form URL by index.
	 *
	 * @param index index of pattern group to be returned
	 * @return URI path group (pattern group) as string
	 */
	protected final String getGroupFromURIPath(final int index)
	{
		final Matcher m = _uriPattern.matcher(_uriPath);
		if(m.find())
		{
			return m.group(index);
		}
		throw new IllegalArgumentException("could not get group " + Integer.toString(index) + " from pattern "
				+ _uriPattern.toString() + " in path: " + _uriPath);
	}
	//</editor-fold>
	/**
	 * actual work for this request/command. generate response by request.
	 * 
	 * @return response or null if no response is required
	 * @throws CommandException on error
	 */
	public abstract PadreResponse execute() throws CommandException;
}
