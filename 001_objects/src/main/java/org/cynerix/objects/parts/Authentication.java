/*
 * Holds a username, a password and a list of roles without duplicates. Null credentials are
 * reported as empty strings.
 */
package org.cynerix.objects.parts;

import java.util.ArrayList;
import java.util.List;

public class Authentication {
	// ATTRIBUTE
	private String _username;
	private String _password;
	private List<Roles> _roles;

	// KONSTRUKTOR

	public Authentication() {
		// The list starts empty so that addRole and hasRole can run right away.
		setRoles(new ArrayList<Roles>());
	}

	public void clearRoles() {
		_roles.clear();
	}


	// GETTER / SETTER
	public void setRoles(List<Roles> _roles) {
		// Stores the given list reference itself, so later changes by the caller show up here.
		this._roles = _roles;
	}

	public void addRole(String role) {
		// Duplicate role names are skipped; names are compared with exact, case-sensitive
		// equality.
		if (!hasRole(role)) {
			_roles.add(new Roles(role));
		}
	}

	public boolean hasRole(String role) {
		for (Roles r : _roles) {
			if (r.getRole().equals(role)) {
				return true;
			}
		}
		return false;
	}

	public String getRolesString(String seperator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _roles.size(); i++) {
			// Appends each Roles object through its toString.
			sb.append(_roles.get(i));
			// The separator goes only between items, so three roles get two separators and one
			// role gets none.
			if (i < _roles.size() - 1) {
				sb.append(seperator);
			}
		}
		return sb.toString();
	}

	public String getUsername() {
		if(_username == null){
			return "";
		}
		return _username;
	}

	public void setUsername(String username) {
		this._username = username;
	}

	public String getPassword() {
		if(_password == null){
			return "";
		}
		return _password;
	}

	public void setPassword(String password) {
		this._password = password;

	}
	
	public List<Roles> getRoles() {
		return this._roles;
	}
}
