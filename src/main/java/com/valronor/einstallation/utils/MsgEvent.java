/*
 * Immutable holder for one string message, set in the constructor and read back through getStrMsg.
 */
package com.valronor.einstallation.utils;

public class MsgEvent {
    public String getStrMsg() {
        return strMsg;
    }

    private String strMsg;
    public MsgEvent(String strMsg)
    {
        this.strMsg = strMsg;
    }
}
