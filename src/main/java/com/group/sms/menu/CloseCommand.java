/*
 * Menu command that ends the application by calling exit on the shared Display when chosen.
 */
package com.group.sms.menu;

import unnamed.CellHit;
import unnamed.Display;
import unnamed.Item;

final class CloseCommand extends Item
{

    CloseCommand(MainMenu menu, String s)
    {
        super(s);
    }

    public final void onCommand(CellHit e)
    {
    	Display.getDisplay().exit();

    }
	
}
