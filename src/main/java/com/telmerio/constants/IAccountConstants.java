package com.telmerio.constants;

/**
 * Constants for the social accounts.
 */
public interface IAccountConstants {

	/**
	 * Facebook permissions asked for at login; posting a photo needs publish_actions.
	 */
	String[] PERMISSIONS = { "publish_actions" };
}
