package com.bratemex.event;

/**
 * Posted after a login, so screens showing a login prompt reload for the signed-in user.
 */
public class LoginSuccess {
}
