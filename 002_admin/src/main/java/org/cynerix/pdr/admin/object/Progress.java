/*
 * Immutable pair of a progress value and its description; a null description is stored as an empty
 * string.
 */
package org.cynerix.pdr.admin.object;

public class Progress {
	private int _progress;
	private String _description;

	public Progress(int progress, String description) {
		_progress = progress;
		_description = (description == null) ? "" : description;
	}

	public int getProgress() {
		return _progress;
	}

	public String getDescription() {
		return _description;
	}
}
