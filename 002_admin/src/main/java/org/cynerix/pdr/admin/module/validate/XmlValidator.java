/*
 * Validates every object read from an input file, collecting one error row per object that fails
 * and counting objects as it goes.
 */
package org.cynerix.pdr.admin.module.validate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cynerix.pdr.admin.util.ReadFile;

public class XmlValidator {
	private final File _inputFile;
	private int _validatedObjectsCount;

	public XmlValidator(File inputFile) {
		_inputFile = inputFile;
	}
	
	public final List<String[]> execute() throws Exception {
		final List<String[]> validationErrors = new ArrayList<String[]>();
		_validatedObjectsCount = 0;
		ReadFile rF = new ReadFile(_inputFile) {
			@Override
			public void lineReceiver(File file, int lineNumber, String token) {
				_validatedObjectsCount++;
				try {
					new XmlObject(token);
				} catch (Exception e) {
					// Keeps the message after its first colon and the following character, e.g.
					// "no valid PDR ID found: <x/>" becomes "<x/>"; each row is {file name, line
					// number, message}.
					String message = e.getMessage().substring(e.getMessage().indexOf(":") + 2);
					validationErrors.add(new String[]{file.getName(), Integer.toString(lineNumber), message});
				}
				
			}
		};
		rF.execute();
		return validationErrors;
	}
	
	public final int getValidatedObjectsCount() {
		return _validatedObjectsCount;
	}
}
