/*
 * Answers a boolean for an int flag, given a second boolean value.
 */
package com.cmcm.cmgame.hostinfo;

public interface FlagProvider {
    boolean getFlag(int flag, boolean value);


}
