/*
 * Menu command that, when chosen, pops up a fixed About alert naming the application, with Back as
 * its first button label.
 */
package com.group.sms.menu;

import unnamed.Alerts;
import unnamed.CellHit;
import unnamed.Item;

final class AboutCommand extends Item
{

    AboutCommand(MainMenu menu, String s)
    {
        super(s);
    }

    public final void onCommand(CellHit e)
    {
        Alerts.show("About", "Developer Name: Sam Reed. Application Name: GroupSMS. Version Number: 1.2", "Back", "");

    }
}
