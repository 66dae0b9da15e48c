/*
 * Serializable holder for a user's login name, password, remember flag and token.
 */
package com.zentaria.istudy.utilities;

import java.io.Serializable;

public final class Account implements Serializable
{
	public String loginName;
	public String password;
	public boolean remember = false;
	public String token;
}
