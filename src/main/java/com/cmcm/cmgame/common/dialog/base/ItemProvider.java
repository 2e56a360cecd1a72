/*
 * Supplies the list of strings a dialog view shows.
 */
package com.cmcm.cmgame.common.dialog.base;

import java.util.List;

public interface ItemProvider {
    List<String> getItems();
}
