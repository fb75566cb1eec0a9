package org.cynerix.objects.parts;

/**
 * One role of an Authentication; toString gives the role name.
 */
public class Roles {
	private String _role;

	public Roles(String role) {
		_role = role;
	}

	public String getRole() {
		return _role;
	}

	@Override
	public String toString() {
		return _role;
	}
}
