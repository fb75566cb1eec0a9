package org.cynerix.pdr.padre;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.PropertyConfigurator;
import org.cynerix.pdr.padre.command.CommandFactory;
import org.cynerix.pdr.padre.command.PadreCommand;
import org.cynerix.pdr.padre.datasource.Registry;
import org.cynerix.pdr.padre.request.DataPart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServlet(
	name = "PaDRe Main Servlet",
	urlPatterns = { "/api/*" },
	loadOnStartup = 1,
	initParams = {},
	asyncSupported = false
)
public class FrontController extends HttpServlet
{
	//<editor-fold defaultstate="collapsed" desc="member variables">

		//<editor-fold defaultstate="collapsed" desc="member variables">
        private static final String APPLICATION_NAME = "PaDRe";
		private static final String APP_VERSION = "1.0.0";
		private static final String [] APPLICATION_AUTHORS = new String []
		{
			"Alex Example"
		};
		private static final long serialVersionUID = 8578493516500117535L;
		
		private Logger _logger;
		private ServletConfig _servletConfig;
		//</editor-fold>
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="HttpServlet implementation">
	@Override
	public final String getServletInfo()
	{
		// Each label is padded with dots to 15 characters before ". ". For example, "servlet " (8
		// chars) gets 7 dots, and "author(s) " (10 chars) gets 5, so the values line up in one
		// column.
		final StringBuilder builder = new StringBuilder();
		builder.append("servlet "); //...pad
		for(int i = 0; i < 7; i++)
		{
			builder.append('.');
		}
		builder.append(". ");
		builder.append(APPLICATION_NAME);
		builder.append('\n');

		builder.append("version "); //...pad
		for(int i = 0; i < 7; i++)
		{
			builder.append('.');
		}
		builder.append(". ");
		builder.append(APP_VERSION);
		builder.append('\n');

		builder.append("author(s) "); //...pad
		for(int i = 0; i < 5; i++)
		{
			builder.append('.');
		}
		builder.append(". ");
		// Every author is followed by ", ", and the delete after the loop strips the last
		// separator.
		for(String a : APPLICATION_AUTHORS)
		{
			builder.append(a);
			builder.append(", ");
		}
		//cut last occurrence of ", ".
		builder.delete(builder.length() - 2, builder.length());
		builder.append('\n');
		return builder.toString();
	}

	@Override
	public final void init(final ServletConfig servletConfig) throws ServletException
	{
		try
		{
			super.init(servletConfig);
			// getServletConfig is overridden to return this field, so it is stored before any
			// helper reads the servlet context.
			_servletConfig = servletConfig;

			initLog4j();
			// This must run before initCommands, because registering a command instantiates it,
			// and PadreCommand's static adapter field is created from the Registry the first time
			// that class loads.
			initDatasourceAdapter();
			initCommands();
			_logger.info("{}, v{} - initialised.", APPLICATION_NAME, APP_VERSION);
		}
		catch(final Throwable e)
		{
			// A failure in any init step fails servlet startup with a ServletException.
			handleExceptions(e);
		}
	}

	@Override
	public final void destroy()
	{
		super.destroy();
	}

	public final ServletConfig getServletConfig()
	{
		return _servletConfig;
	}

	// The HTTP method plays no part in choosing a command; all four handlers pass straight to
	// doWork, so only the path decides.
	@Override
	public final void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException
	{
		try
		{
			doWork(req, resp);
		}
		catch(final Throwable e)
		{
			handleExceptions(e);
		}
	}

	@Override
	public final void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException
	{
		try
		{
			doWork(req, resp);
		}
		catch(final Throwable e)
		{
			handleExceptions(e);
		}
	}

	@Override
	public final void doPut(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException
	{
		try
		{
			doWork(req, resp);
		}
		catch(final Throwable e)
		{
			handleExceptions(e);
		}
	}

	@Override
	public final void doDelete(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException
	{
		try
		{
			doWork(req, resp);
		}
		catch(final Throwable e)
		{
			handleExceptions(e);
		}
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="private methods">
	private void initLog4j()
	{
		// Path is home plus separator plus file name; for example, home "/opt/padre" and separator
		// "/" give "/opt/padre/log4j.conf".
		final String configFile =
			_servletConfig.getServletContext().getInitParameter("env.padre.home")
			+ _servletConfig.getServletContext().getInitParameter("env.path.separator")
			+ "log4j.conf";
		PropertyConfigurator.configure(configFile);
		// This is the same logger name CommandFactory and PadreCommand use, so one log4j
		// configuration governs all of them.
		_logger = LoggerFactory.getLogger("org.cynerix.pdr.padre");
	}
	
	private void doWork(final HttpServletRequest request, final HttpServletResponse response) throws Exception
	{
		final String uriPath = getURIPathFromRequest(request);
		final DataPart dataPart = getDataPart(request);
		// The factory returns a fresh command for the first registered pattern that finds a match
		// in the path, with path and body already set on it.
		final PadreCommand command = CommandFactory.getInstance().createCommand(uriPath, dataPart);
		// When debug is enabled, the command's toString includes the whole request body; otherwise
		// it includes only its size.
		_logger.info(command.toString());
		final PadreResponse padreResponse = command.execute();
		// Commands that return null, such as the delete commands, leave the response without a
		// body written here.
		if(null != padreResponse)
		{
			sendResponse(response, padreResponse);
		}
	}

	private void handleExceptions(final Throwable t) throws ServletException
	{
		_logger.error(t.getMessage());
		throw new ServletException(t);
	}

	private void initCommands() throws Exception
	{
        List<String> commands = new Vector();
		commands.add("org.cynerix.pdr.padre.command.Discover");
		commands.addAll(readCommandsFromFile());
		_logger.info("adding " + commands.size() + " commands");
		for(String commandName : commands)
		{
			CommandFactory.getInstance().addCommand(commandName);
		}
	}

	private void initDatasourceAdapter() throws Exception
	{
		Registry.getInstance().initDataSourceAdapter(_servletConfig.getServletContext());
	}

	private List<String> readCommandsFromFile() throws Exception
	{
		List<String> list = new Vector();
		final String commandsFilePath =_servletConfig.getServletContext().getInitParameter("env.padre.home")
			+ _servletConfig.getServletContext().getInitParameter("env.path.separator")
			+ "command.conf";
		// The file holds one fully qualified command class name per line, and surrounding
		// whitespace is trimmed from each.
		final LineNumberReader reader = new LineNumberReader(new FileReader(new File(commandsFilePath)));
		String line;
		while(null != (line = reader.readLine()))
		{
			list.add(line.trim());
		}
		reader.close();
		return list;
	}

	private void sendResponse(final HttpServletResponse httpServletResponse, final PadreResponse padreResponse) throws Exception
	{
		final String content = padreResponse.getContent();
		// The charset is set before getWriter is first called, so the writer encodes with it; the
		// byte length below is computed with the same charset read back from the response.
		httpServletResponse.setCharacterEncoding(padreResponse.getCharacterEncoding());
		httpServletResponse.setContentType(padreResponse.getContentType());
		// length in bytes of the encoded content, not in chars
		httpServletResponse.setContentLength(content.getBytes(httpServletResponse.getCharacterEncoding()).length);
		httpServletResponse.getWriter().print(content);
		httpServletResponse.getWriter().flush();
	}

	private String getURIPathFromRequest(final HttpServletRequest request)
	{
		StringBuilder builder = new StringBuilder(request.getRequestURI());
		// Strips the context path and servlet path prefix. For example, URI "/app/api/contains/x"
		// with context "/app" and servlet path "/api" yields "/contains/x", which the command
		// patterns are written against.
		builder.delete(0, request.getContextPath().length() + request.getServletPath().length());
		return builder.toString();
	}

	private DataPart getDataPart(final HttpServletRequest request) throws Exception
	{
		return new DataPart(request.getInputStream());
	}
	//</editor-fold>
}
