/*
 * Menu command that shows a fixed Help alert explaining that a group is created first and contacts
 * are then added to it.
 */
package com.group.sms.menu;

import unnamed.Alerts;
import unnamed.CellHit;
import unnamed.Item;

final class HelpCommand extends Item
{

    HelpCommand(MainMenu menu, String s)
    {
        super(s);
    }

    public final void onCommand(CellHit e)
    {
        Alerts.show("Help", "Create new group and add contacts to the group. View group contacts by clicking on the group in View Group.", "Back", "OK");

    }
}
