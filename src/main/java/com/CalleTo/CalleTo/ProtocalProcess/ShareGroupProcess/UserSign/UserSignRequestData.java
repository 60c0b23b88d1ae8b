/*
 * Carries no fields: a user/sign request sends no command-specific data.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign;

public class UserSignRequestData {
}
