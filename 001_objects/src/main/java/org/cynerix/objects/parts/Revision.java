package org.cynerix.objects.parts;

import org.cynerix.objects.ObjectId;

/**
 * Value holder for one record entry: a ref number, a timestamp and the authority id behind the
 * change.
 */
public class Revision {
	// Attribute
	private int _ref;
	private PdrDate _timestamp;
	private ObjectId _authority;

	// Konstruktor

	public Revision(int ref, PdrDate timestamp, ObjectId authority) {
		// The constructor goes through the setters, which are final, so no subclass can intercept
		// them during construction.
		setRef(ref);
		setTimestamp(timestamp);
		setAuthority(authority);
	}

	// Getter / Setter

	public final int getRef() {
		return _ref;
	}

	public final void setRef(int _ref) {
		this._ref = _ref;
	}

	public final PdrDate getTimestamp() {
		return _timestamp;
	}

	public final void setTimestamp(PdrDate _timestamp) {
		this._timestamp = _timestamp;
	}

	public final ObjectId getAuthority() {
		return _authority;
	}

	public final void setAuthority(ObjectId _authority) {
		this._authority = _authority;
	}
}
