/*
 * Empty request type: the cover/get request sends no command values.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet;

public class CoverGetRequestData
{
}
