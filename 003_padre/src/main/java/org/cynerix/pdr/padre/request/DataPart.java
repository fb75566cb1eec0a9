/*
 * Reads the whole input stream into a trimmed string once, at construction, and later parses that
 * string as a comma-separated, bracketed list. Both getters split the same content and turn each
 * element into a PadreID or a PadreObject, caching the list so later calls reuse it.
 */
package org.cynerix.pdr.padre.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;

public class DataPart {
	private static final int BUFFER_SIZE = 2048;
	private InputStream _inputStream;
	private String _content;
	private List<PadreID> _padreIDs;
	private List<PadreObject> _padreObjects;
	
	public DataPart(InputStream inputStream) throws DataPartException {
		_inputStream = inputStream;
		_content = readInputStream();
	}

	public final String getContent() {
		return _content;
	}

	public final int size() {
		return _content.length();
	}
	
	/**
	 * Built lazily; if a PadreID constructor throws, the field stays null and the next call parses
	 * everything again.
	 */
	public final List<PadreID> getPadreIDs() throws PadreIDException {
		if (_padreIDs == null) {
			List<PadreID> ids = new Vector<PadreID>();
			for (String idStr : splitArrayString(_content)) {
				ids.add(new PadreID(idStr));
			}
			_padreIDs = ids;
		}
		return _padreIDs;
	}

	public final List<PadreObject> getPadreObjects() throws PadreObjectException {
		if (_padreObjects == null) {
			List<PadreObject> padreObjects = new Vector<PadreObject>();
			for (String objStr : splitArrayString(_content)) {
				padreObjects.add(new PadreObject(objStr));
			}
			_padreObjects = padreObjects;
		}
		return _padreObjects;
	}

	// splits a "[a, b, c]" style string into its trimmed elements, dropping square brackets
	private static List<String> splitArrayString(String padreIDString) {
		List<String> splittedString = new Vector<String>();
		
		// Example: "[a, b]" splits into "[a" and " b]", which the loop turns into "a" and "b";
		// empty content yields one empty element.
		String strArray[] = padreIDString.split(",");
		for (String str : strArray) {
			// Removes every bracket in the element, not only those at its ends.
			str = str.replaceAll("(\\[|\\])", "");
			splittedString.add(str.trim());
		}
		
		return splittedString;
	}
	
	private String readInputStream() throws DataPartException {
		if (null == _inputStream) {
			return "";
		}
		// Decodes with the platform default charset, so the count held in bytesRead is characters,
		// not bytes.
		BufferedReader reader = new BufferedReader(new InputStreamReader(_inputStream));
		StringBuilder sb = new StringBuilder();
	    
	    char[] buffer = new char[BUFFER_SIZE];
	    int bytesRead;
	    
	    try {
			while((bytesRead = reader.read(buffer)) != -1){
			    sb.append(new String(buffer, 0, bytesRead));
			}
		} catch (IOException e) {
			throw new DataPartException(e);
		}
	    
	    String content = sb.toString();
		return content.trim();
	}
}
