/*
 * A type whose only member is a constructor taking four strings.
 */
package com.zentaria.istudy.model;

/**
 * A pushed message of QueryPushMessage.
 */
public final class PushMessage {
	public PushMessage(String id, String type, String name, String content) {
	}
}
