/*
 * Holds a command's result body together with the MIME type and charset that FrontController
 * applies to the HTTP response before writing the body.
 */
package org.cynerix.pdr.padre;

public class PadreResponse
{
	//<editor-fold defaultstate="collapsed" desc="member variables">
	private String _content;
	private String _contentType;
	/**
	 * Charset name; it also decides the byte count sent as Content-Length.
	 */
	private String _characterEncoding;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public PadreResponse(final String content, final String contentType, final String characterEncoding)
	{
		_content = content;
		_contentType = contentType;
		_characterEncoding = characterEncoding;
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="public methods">
	public final String getContent()
	{
		return _content;
	}

	public final String getContentType()
	{
		return _contentType;
	}

	public final String getCharacterEncoding()
	{
		return _characterEncoding;
	}
	//</editor-fold>
}
