/*
 * Plain holder for the user/superman request, which carries no fields.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan;

public class UserSuperManRequestData {

}
