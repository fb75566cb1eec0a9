/*
 * Keeps an ordered list of revisions, each with a ref number, a timestamp and an authority id. The
 * shorter addRevision overloads fill in defaults and hand off to the fuller ones.
 */
package org.cynerix.objects.parts;

import java.util.ArrayList;
import java.util.List;

import org.cynerix.objects.ObjectId;

public class Record {
	// Attribute
	private List<Revision> _revisions;

	// Konstruktor

	public Record() {
		_revisions = new ArrayList<Revision>();
	}

	// Methoden

	public void addRevision(ObjectId authority) {
		// Stamps the revision with the current time.
		addRevision(new PdrDate(), authority);
	}

	public void addRevision(PdrDate timestamp, ObjectId authority) {
		// Assigns the next free ref number, one above the current highest ref.
		addRevision(getNextRefId(), timestamp, authority);
	}

	public void addRevision(int ref, PdrDate timestamp, ObjectId authority) {
		addRevision(new Revision(ref, timestamp, authority));
	}

	public void addRevision(Revision revision) {
		// Appends without checking refs, so an explicit ref may duplicate an existing one.
		_revisions.add(revision);
	}

	public boolean hasRevisionAuthority(ObjectId authority) {
		for (Revision r : _revisions) {
			// Authorities are matched by their printed id form.
			if (r.getAuthority().toString().equals(authority.toString())) {
				return true;
			}
		}
		return false;
	}

	// Getter / Setter
	public List<Revision> getRevisions() {
		return _revisions;
	}

	public void setRevisions(List<Revision> revision) {
		this._revisions = revision;
	}

	public int getNextRefId() {
		// Returns one above the largest ref, or 0 for an empty list. For example, refs 0, 3, 1
		// give 1, then 4, and 4 stays: the result is 4.
		int result = 0;
		for (Revision r : _revisions) {
			if (r.getRef() >= result) {
				result = r.getRef() + 1;
			}
		}
		return result;
	}
}
