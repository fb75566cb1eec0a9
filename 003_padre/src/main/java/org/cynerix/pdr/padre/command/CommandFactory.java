package org.cynerix.pdr.padre.command;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.request.DataPart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommandFactory
{
	//<editor-fold defaultstate="collapsed" desc="singelton stuff">
	private static final Logger LOGGER = LoggerFactory.getLogger("org.cynerix.pdr.padre");

	private static final CommandFactory INSTANCE;
	private static final Map<Pattern, Class<?>> MAP;

	private CommandFactory()
	{
	}

	static
	{
		INSTANCE = new CommandFactory();
		MAP = new HashMap();
	}

	public static CommandFactory getInstance()
	{
		return INSTANCE;
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="public methods">
	/**
	 * Add class to factory. Only PadreCommands are accepted.
	 * 
	 * @param className class name of PadreCommand
	 * @throws Exception on error
	 */
	public void addCommand(final String className) throws Exception
	{
		final Class<?> commandClass = Class.forName(className);
		final PadreCommand command = (PadreCommand) commandClass.newInstance();
		final Pattern pattern = Pattern.compile(command.getURIRegex());
		MAP.put(pattern, commandClass);
		LOGGER.debug("added command: {} -> {}", pattern.toString(), className);
	}

	/**
	 * Create command by pattern.
	 * 
	 * @param pattern pattern
	 * @return new command
	 * @throws Exception on error
	 */
	private PadreCommand getCommand(final Pattern pattern) throws Exception
	{
		return (PadreCommand) MAP.get(pattern).newInstance();
	}

	/**
	 * Create command by URI path. fill information about request.
	 * 
	 * @param uriPath URI path of the request
	 * @param dataPart data part of the request
	 * @return new command
	 * @throws Exception on error
	 */
	public PadreCommand createCommand(final String uriPath, final DataPart dataPart) throws Exception
	{
		for(final Pattern pattern : MAP.keySet())
		{
			final Matcher m = pattern.matcher(uriPath);
			final boolean matchFound = m.find();
			if(matchFound)
			{
				final PadreCommand command = getCommand(pattern);
				command.setURIPath(uriPath);
				command.setDataPart(dataPart);
				return command;
			}
		}
		throw new IllegalArgumentException("unhandled URI path: " + uriPath);
	}
	
	public Map<String, String> getMapForDiscover() throws Exception
	{
		final Map<String, String> ret = new HashMap();
		for(Class<?> clazz : MAP.values())
		{
			final PadreCommand command = (PadreCommand) clazz.newInstance();
			ret.put(command.getIdentifier(), command.getURIFormat());
		}
		return ret;
	}
	//</editor-fold>
}
