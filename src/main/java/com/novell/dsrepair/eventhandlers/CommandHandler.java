/*
 * Single entry point that command maps call to run one named command.
 */
package com.novell.dsrepair.eventhandlers;

public interface CommandHandler {
    public void execute(String command, Object param, Object controller);    
}
