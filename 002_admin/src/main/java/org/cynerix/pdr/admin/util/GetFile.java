package org.cynerix.pdr.admin.util;

import java.io.File;

/**
 * Holds a chosen file, shared between a file chooser and the actions using the file.
 *
 */
public class GetFile {
	private File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
