/*
 * Holds one repository user's identifier, username, first and last name, password and role list as
 * mutable fields, set through the constructor or setters. The role list is stored as passed, not
 * copied, so later changes the caller makes to that list show through getRoles and getRolesString.
 */
package org.cynerix.pdr.admin.object;

import java.util.List;

import org.cynerix.pdr.utils.Identifier;

public class RepUser {
	private Identifier _identifier;
	private String _username;
	private String _firstname;
	private String _lastname;
	private String _password;
	private List<String> _roles;
	
	public RepUser(Identifier identifier, String username, String firstname, String lastname, String password, List<String> roles) {
		_identifier = identifier;
		_username = username;
		_firstname = firstname;
		_lastname = lastname;
		_password = password;
		_roles = roles;
	}

	public final String getUsername() {
		return _username;
	}

	public final void setUsername(String username) {
		this._username = username;
	}

	public final String getPassword() {
		return _password;
	}

	public final void setPassword(String password) {
		this._password = password;
	}

	public final List<String> getRoles() {
		return _roles;
	}
	
	/**
	 * Joins the roles in list order with the separator between them and none after the last, e.g.
	 * [admin, editor] with ", " gives "admin, editor"; an empty list gives an empty string.
	 */
	public final String getRolesString(String seperator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _roles.size(); i++) {
			sb.append(_roles.get(i));
			if (i < _roles.size() - 1) sb.append(seperator);
		}
		return sb.toString();
	}

	public final String getFirstname() {
		return _firstname;
	}

	public final void setFirstname(String firstname) {
		this._firstname = firstname;
	}

	public final String getLastname() {
		return _lastname;
	}

	public final void setLastname(String lastname) {
		this._lastname = lastname;
	}

	public final void setRoles(List<String> roles) {
		this._roles = roles;
	}

	public final Identifier getIdentifier() {
		return _identifier;
	}

	public final void setIdentifier(Identifier identifier) {
		this._identifier = identifier;
	}
	
	/**
	 * Returns the username alone, which is null if null was passed in.
	 */
	@Override
	public final String toString() {
		return getUsername();
	}
}
