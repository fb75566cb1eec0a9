package org.cynerix.pdr.padre;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class CharacterEncodingFilter implements Filter
{
	//<editor-fold defaultstate="collapsed" desc="member variables">
	private String _encoding;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="Filter implementation">
	/**
	 * used property: "encoding"
	 *
	 * @param filterConfig servlet configuration
	 * @throws ServletException on error
	 */
	@Override
	public final void init(FilterConfig filterConfig) throws ServletException
	{
		_encoding = filterConfig.getInitParameter("encoding");
	}

	@Override
	public final void doFilter(
		ServletRequest request,
		ServletResponse response,
		FilterChain next
	) throws IOException, ServletException
	{
		response.setCharacterEncoding(_encoding);
		next.doFilter(request, response);
	}

	@Override
	public void destroy()
	{
	}
	//</editor-fold>
}
