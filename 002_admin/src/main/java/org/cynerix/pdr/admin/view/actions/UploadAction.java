package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.cynerix.pdr.admin.module.upload.UploadModule;
import org.cynerix.pdr.admin.util.GetFile;
import org.cynerix.pdr.admin.util.IntWrapper;

/**
 * action button for batch upload.
 */
public class UploadAction extends AbstractAction {

	/**
	 * generated uid.
	 */
	private static final long serialVersionUID = -979351016445668664L;

	/**
	 * The file selection is read on each click, so whatever is selected at that moment gets
	 * uploaded.
	 */
	private final GetFile gf;

	/**
	 * This is a shared wrapper whose value is read at click time, so changes made through it after
	 * construction take effect.
	 */
	private IntWrapper projectId;

	private final Observer observer;

	/**
	 * constructs a new UploadAction.
	 *
	 * @param gf the gf inwhich files may be set.
	 * @param projectId the projectId to which the objects will be uploaded.
	 * @param observer the observer which may be informed about the process.
	 */
	public UploadAction(final GetFile gf, final IntWrapper projectId,
			final Observer observer) {
		super("upload", null);
		this.gf = gf;
		this.projectId = projectId;
		this.observer = observer;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// With no file selected, only an error dialog appears and nothing is uploaded.
		if (gf.getFile() == null) {
			JOptionPane.showConfirmDialog(null,
				"Please select a file.", "No file selected!",
				JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
		else {
			try {
				final UploadModule uploader = new UploadModule(this.projectId
						.getValue(), gf.getFile().getAbsolutePath(), 500);
				// The observer is registered before the thread starts, so it receives every
				// notification from execute.
				uploader.addObserver(this.observer);
				// the upload runs outside the Event Dispatch Thread
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							uploader.execute();
						}
						catch (Exception ex) {
							JOptionPane.showConfirmDialog(null, ex.getMessage(),
									"ERROR",
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
							ex.printStackTrace();
						}
					}
				}).start();
			}
			catch (Exception exe) {
				// This catches only failures from creating the module or starting the thread;
				// errors inside execute are handled in the thread.
				JOptionPane.showMessageDialog(null, exe.getMessage(),
						"ERROR", JOptionPane.WARNING_MESSAGE);
				exe.printStackTrace();
			}

		}
	}

}
